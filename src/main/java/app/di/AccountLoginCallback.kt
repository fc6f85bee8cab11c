package app.di

import android.text.InputType
import android.view.View
import dralalio.launcher.R

/**
 * The sign-in dialog of the account: its password is entered and, with the sign-in button, checked
 * and sent with the account's mail (AccountRepository.onFieldChecked). The dialog opens again with
 * [error] under the field for an empty password, or saying so when the credentials were [refused].
 */
class AccountLoginCallback @JvmOverloads constructor(
    private val repo: AccountRepository,
    private val refused: Boolean = false,
    private val error: CharSequence? = null,
) : (ViewDsl) -> Unit {
    override fun invoke(dialog: ViewDsl) {
        val context = dialog.context
        dialog.setTitle(R.string.niagarald_login_dialog_title)
        dialog.setMessage(context.getString(R.string.niagarald_login_dialog_text, repo.accountId))
        dialog.setTextInput(
            "",
            context.getText(R.string.niagarald_login_password),
            error ?: if (refused) context.getText(R.string.niagarald_login_refused) else "",
            null,
            InputType.TYPE_CLASS_TEXT,
            true,
            { _, _, _ -> },
            { _, _ -> },
            { _, _ -> },
        )
        @Suppress("UNCHECKED_CAST")
        dialog.setPositiveButton(R.string.niagarald_login_button, onClick = EditTextInputLambda(repo, null) as suspend TitledDialogWindow.(View) -> Unit)
    }
}
