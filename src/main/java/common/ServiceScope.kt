package common

/**
 * The notification listener's service scope, looked up from its Koin scope (ServiceScopeProvider).
 * No member of it is called here.
 */
interface ServiceScope
