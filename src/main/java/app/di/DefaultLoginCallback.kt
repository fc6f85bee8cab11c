package app.di

import dralalio.launcher.R

/** The notice that the account's signed-in data has expired and it has to be signed in again. */
object DefaultLoginCallback : (ViewDsl) -> Unit {
    override fun invoke(dialog: ViewDsl) {
        dialog.setTitle(R.string.niagarald_error_title)
        dialog.setMessage(R.string.niagarald_data_expired_text)
        dialog.setPositiveButton(R.string.button_okay)
    }
}
