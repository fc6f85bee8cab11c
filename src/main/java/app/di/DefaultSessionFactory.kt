/*
 * Builds a fresh Session, constructed with false, on each invocation.
 */
package app.di

import app.di.lib.Session

val DefaultSessionFactory: () -> Session = { Session(false) }
