/*
 * Handles two session problems, the need to log in again and expired data. It subscribes itself to
 * the event source for both types, answers as a flag provider whether each one is active, and
 * builds the alert dialog shown for each. The subscription is renewed whenever the session
 * repository reports an event and whenever the ask-to-log-in-again preference changes. The two
 * dialogs differ in title and in which object opens the follow-up login dialog.
 */
package app.di;

import android.content.SharedPreferences;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LoginExpiryHandler implements FlagProvider, app.EventBus.SessionListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    public final AccountRepository accountRepository;
    public final DialogManager dialogs;
    public final AnalyticsSource eventBus;
    public final SessionRepository sessionManager;

    /**
     * All fields are assigned before the two listener registrations and the first subscribe,
     * because those callbacks and subscribe read them.
     */
    public LoginExpiryHandler(AnalyticsSource eventBus, SessionRepository sessionManager, DialogManager dialogs, AccountRepository accountRepository, SharedPreferences preferences) {
        this.eventBus = eventBus;
        this.sessionManager = sessionManager;
        this.dialogs = dialogs;
        this.accountRepository = accountRepository;
        sessionManager.addListener(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        subscribe();
    }

    @Override
    public void onSessionEvent(SessionEvent event) {
        subscribe();
    }

    @Override
    public boolean isFlagEnabled(SessionEventType type) {
        boolean enabled;
        // Each flag is read from the session repository at call time, with nothing cached; any
        // type other than these two throws SwitchCaseException.
        switch (type) {
            case NIAGARALD_LOGIN_AGAIN:
                enabled = this.sessionManager.needsLoginAgain();
                break;
            case NIAGARALD_DATA_EXPIRED:
                enabled = this.sessionManager.getSessionState().expired;
                break;
            default:
                throw new SwitchCaseException(type);
        }
        return enabled;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to this one key triggers a resubscription; every other preference change
        // is ignored.
        if (BooleanUtils.equals(key, "dralalio.launcher.key.ASK_USER_TO_LOG_IN_AGAIN")) {
            subscribe();
        }
    }

    /**
     * Called from the constructor and from both change callbacks, so the handler is registered
     * again for both event types each time.
     */
    public final void subscribe() {
        this.eventBus.subscribe(SessionEventType.NIAGARALD_DATA_EXPIRED, this);
        this.eventBus.subscribe(SessionEventType.NIAGARALD_LOGIN_AGAIN, this);
    }

    @Override
    public AlertDialogModel createDialog(SessionEventType eventType, AlertDialogModel.Builder builder) {
        AlertDialogModel AlertDialog;
        // Same shape as isFlagEnabled: each handled type gets its own title string, the alert icon
        // and a click action, and other types throw.
        switch (eventType) {
            case NIAGARALD_LOGIN_AGAIN: {
                // A local class, so invoke can reach the enclosing handler's fields through
                // LoginExpiryHandler.this.
                final class ForceSignOutAction extends Lambda implements Function2 {
                    public ForceSignOutAction() {
                        super(2);
                    }

                    @Override
                    public Object invoke(Object dialog, Object view) {
                        // Read on each click, so whichever repository the field holds at that
                        // moment supplies the login client and the callback.
                        AccountRepository accountRepository = LoginExpiryHandler.this.accountRepository;
                        // mask 3: the first two arguments take their default values
                        DialogManager.DialogManagerDefaults.openDialogWithDefaults(accountRepository.loginClient, false, null, new AccountLoginCallback(accountRepository), 3, null);
                        return Unit.INSTANCE;
                    }
                }
                AlertDialog = AlertDialogs.create(builder.context, builder, R.string.niagarald_force_sign_out_error_title, null, 0, null, R.drawable.ic_alert, null, 0, new ForceSignOutAction(), 220);
                break;
            }
            case NIAGARALD_DATA_EXPIRED: {
                // Unlike the login-again action, this one opens its follow-up through the dialog
                // manager field with the shared DefaultLoginCallback.
                final class SignOutErrorAction extends Lambda implements Function2 {
                    public SignOutErrorAction() {
                        super(2);
                    }

                    @Override
                    public Object invoke(Object dialog, Object view) {
                        // mask 3: the first two arguments take their default values
                        DialogManager.DialogManagerDefaults.openDialogWithDefaults(LoginExpiryHandler.this.dialogs, false, null, DefaultLoginCallback.INSTANCE, 3, null);
                        return Unit.INSTANCE;
                    }
                }
                AlertDialog = AlertDialogs.create(builder.context, builder, R.string.niagarald_error_title, null, 0, null, R.drawable.ic_alert, null, 0, new SignOutErrorAction(), 220);
                break;
            }
            default:
                throw new SwitchCaseException(eventType);
        }
        return AlertDialog;
    }
}
