package app.di

/**
 * The navigation services the list controller is handed (NavigatorRefDefinition builds it from
 * seventeen of the app's services); it keeps them for its screens.
 */
class NavigatorRef(val purchaseModel: LlmClient, val itemOpener: ItemOpener, val environment: ActivityHub,
    val analytics: Analytics, val groupStates: StateBroadcaster, val sigma: ServiceSigma, val serviceEight: ServiceEight,
    val alerts: AnalyticsSource, val theme: ThemeService, val alertDialogs: AlertDialogs, val tau: ServiceTau,
    val upsilon: ServiceUpsilon, val screenPayload: ScreenState.Payload, val notificationAccess: NotificationAccess,
    val rho: ServiceRho, val phi: ServicePhi, val chi: ServiceChi)
