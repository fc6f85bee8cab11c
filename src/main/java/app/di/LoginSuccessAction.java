/*
 * Kotlin one-argument lambda that configures a ViewDsl login-success dialog with a title, a
 * message and an okay button, then returns Unit.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginSuccessAction extends Lambda implements Function1 {
   public final String mail;

   public LoginSuccessAction(String mail) {
      super(1);
      this.mail = mail;
   }

   @Override
   public Object invoke(Object builder) {
      ViewDsl dialog = (ViewDsl) builder;
      dialog.setTitle(dralalio.launcher.R.string.niagarald_login_success_dialog_title);
      // Uses the message text that includes the mail only when mail is non-null.
      ViewDsl.Defaults.setMessage$default(dialog,
            this.mail != null
                  ? dialog.getContext().getString(dralalio.launcher.R.string.niagarald_login_success_dialog_text_mail, this.mail)
                  : dialog.getContext().getString(dralalio.launcher.R.string.niagarald_login_success_dialog_text),
            false, 2, null);
      ViewDsl.Defaults.setPositiveButton$default(dialog, dralalio.launcher.R.string.button_okay, 0, true, false, null, 26, null);
      return Unit.INSTANCE;
   }
}
