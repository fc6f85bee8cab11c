package app.di

/**
 * Each call builds a new Session, always passing false.
 */
val DefaultSessionFactory: () -> Session = { Session(false) }
