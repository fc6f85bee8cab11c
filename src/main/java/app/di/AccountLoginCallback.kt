package app.di

import android.text.InputType
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.account.AuthenticationResponse
import dralalio.launcher.util.HttpException
import dralalio.launcher.util.ServerConnectionException

/**
 * The sign-in dialog of the account: its password is entered and sent with the account's mail;
 * a sign-in stores the credentials and says so, refused credentials open the dialog again with its
 * error, other failures show the connection error.
 */
class AccountLoginCallback @JvmOverloads constructor(private val repo: AccountRepository, private val refused: Boolean = false) : (ViewDsl) -> Unit {
    override fun invoke(dialog: ViewDsl) {
        val context = dialog.context
        var password: CharSequence = ""
        dialog.setTitle(R.string.niagarald_login_dialog_title)
        dialog.setMessage(context.getString(R.string.niagarald_login_dialog_text, repo.accountId))
        dialog.setTextInput(
            "",
            context.getText(R.string.niagarald_login_password),
            if (refused) context.getText(R.string.niagarald_login_refused) else "",
            null,
            InputType.TYPE_CLASS_TEXT,
            true,
            { text, _, _ -> password = text.toString() },
            { _, _ -> },
            { _, _ -> },
        )
        dialog.setPositiveButton(R.string.niagarald_login_button) {
            val request = HttpRequest("/api/account/login", mapOf("mail" to repo.accountId, "password" to password.toString()))
            try {
                val response = StoreAuthenticationResponse(repo, request)()
                @Suppress("UNCHECKED_CAST")
                repo.loginClient.createItem(true, null, LoginSuccessAction(response.mail) as (ViewDsl) -> Unit)
            } catch (e: HttpException) {
                if (e.statusCode == 401) {
                    repo.loginClient.createItem(true, null, AccountLoginCallback(repo, true))
                } else {
                    repo.store.api.showError(repo.loginClient, null)
                }
            } catch (e: ServerConnectionException) {
                repo.store.api.showError(repo.loginClient, null)
            }
        }
    }
}
