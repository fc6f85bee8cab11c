package common

/**
 * The notification listener's registry of the app's services, looked up from its Koin scope
 * (ServiceRegistryProvider). No member of it is called here.
 */
interface ServiceRegistry
