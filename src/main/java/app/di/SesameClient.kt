package app.di

/**
 * The item pages' link to Sesame (the Sesame bridge, stubs/ninja/sesame); a page is handed one and
 * reads nothing of it yet.
 */
class SesameClient
