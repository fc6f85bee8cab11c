package app.di;

/**
 * The app's feed repository: the home screens register with it while attached (ScreenState
 * attach/detach) and the widget host, action dispatcher and service factories are handed it.
 * Its register/unregister members come with ScreenState, their only caller, when that returns.
 */
public class ServiceEta {
}
