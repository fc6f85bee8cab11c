package app.di

/** The login an account holds: the value the backend issued for it at sign-in. */
data class Credentials(val value: String)
