package app.di

import android.content.SharedPreferences
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import dralalio.launcher.util.HttpException
import dralalio.launcher.util.ServerConnectionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.Continuation

/**
 * The signed-in account: its id (the mail it signs in with), the preferences its credentials are
 * kept in, the store that signs it in with the backend and the dialogs its sign-in is shown in.
 * It owns its sign-in form: the form's password is checked and signed in with on its scope.
 */
class AccountRepository(
    val accountId: String,
    override val prefs: SharedPreferences,
    api: NetworkApi,
    @JvmField val loginClient: DialogManager,
) : ScopeOwner(CoroutineScope(SupervisorJob() + Dispatchers.Main)), CredentialsStorage.Provider {
    val store = AccountStore(this, api)

    suspend fun currentCredentials(): Credentials? = LoadCredentials(this)()

    suspend fun setCredentials(credentials: Credentials?) {
        CredentialsStorage.save(accountId, prefs, credentials)
    }

    /**
     * The sign-in form's password was checked: an empty one opens the form again with its error,
     * an entered one is sent with the account's mail. A sign-in stores the credentials and says
     * so, refused credentials open the form again saying so, other failures show the connection
     * error.
     */
    override suspend fun onFieldChecked(fieldName: String, text: String, error: CharSequence?) {
        if (error != null) {
            loginClient.openDialog(true, null, AccountLoginCallback(this, false, error))
            return
        }
        val request = HttpRequest("/api/account/login", mapOf("mail" to accountId, "password" to text))
        try {
            val response = StoreAuthenticationResponse(this, request)()
            @Suppress("UNCHECKED_CAST")
            loginClient.openDialog(true, null, LoginSuccessAction(response.mail) as (ViewDsl) -> Unit)
        } catch (e: HttpException) {
            if (e.statusCode == 401) {
                loginClient.openDialog(true, null, AccountLoginCallback(this, true))
            } else {
                store.api.showError(loginClient, null)
            }
        } catch (e: ServerConnectionException) {
            store.api.showError(loginClient, null)
        }
    }

    companion object {
        /**
         * The sign-in button (EditTextInputLambda): the form's field, named by its hint, is checked
         * on the account's scope, so the outcome arrives after the form has closed. Never suspends.
         */
        fun setupInput(repository: AccountRepository, dialog: DialogScope, layout: TextInputLayout, editText: EditText, continuation: Continuation<Unit>): Any? =
            InputValidationAction(repository, layout.hint.toString()).invoke(dialog.window, layout, editText)
    }
}
