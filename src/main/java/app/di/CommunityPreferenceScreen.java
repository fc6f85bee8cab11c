/*
 * Builds the community settings sub-screen as a nested preference screen whose entries open
 * outside links, a share chooser or a mail composer, check for a handling app, or move the list to
 * a credits screen. createComponent adds the entries in a fixed order, which is also their display
 * order, and then attaches the finished screen to the parent builder. Every click listener logs an
 * event named after its entry and returns false. Two entries appear only when remote config does
 * not turn them off. The three injected fields are each read by just one listener: settings and
 * navigator by credits, externalAppChecker by rate.
 */
package app.di;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import de.Maxr1998.modernpreferences.Preference;
import de.Maxr1998.modernpreferences.PreferenceScreen;
import de.Maxr1998.modernpreferences.PreferencesAdapter;

public final class CommunityPreferenceScreen extends SettingsComponent {
    /**
     * Read only by the credits listener, which takes the payload, remote config and theme from it
     * to build the next screen.
     */
    public final SettingsStore settings;
    /**
     * Consulted only by the rate entry, which passes it the tapped row and shows a toast when the
     * check returns false.
     */
    public final ExternalAppChecker externalAppChecker;
    /**
     * Used only by the credits entry to replace the current screen in place instead of starting an
     * activity.
     */
    public final ListScreenController navigator;

    public CommunityPreferenceScreen(SettingsComponent.Payload payload, SettingsStore settingsStore, ExternalAppChecker externalAppChecker, ListScreenController listScreenController) {
        super(payload, "KEY_SCREEN_COMMUNITY");
        this.settings = settingsStore;
        this.externalAppChecker = externalAppChecker;
        this.navigator = listScreenController;
    }

    @Override
    public String getTag() {
        // This tag is a different string from the screen key passed to super in the constructor,
        // so the two are not interchangeable.
        return "pref_screen_community";
    }

    /**
     * Loads the drawable through AppCompatResources so vector resources work, resolves the color
     * resource to a color int, and wraps both in a TintedIcon. The other constructor arguments are
     * fixed, so the link entries' icons differ only in drawable and color. Entries without a brand
     * color use setIconRes instead and skip this wrapper.
     */
    public final Drawable createIcon(int drawableId, int tintColorId) {
        Context ctx = this.context;
        Drawable drawable = AppCompatResources.getDrawable(ctx, drawableId);
        return new TintedIcon(ctx, drawable, -1, ContextCompat.getColor(ctx, tintColorId), 1.5f, 0);
    }

    @Override
    public PreferenceScreen createComponent(final SettingsActivity env, PreferenceScreen.Builder parent) {
        String screenKey = this.key;
        PreferenceScreen.Builder builder = new PreferenceScreen.Builder(parent, screenKey);
        builder.setTitleRes(R.string.pref_category_community);
        builder.setIconRes(R.drawable.ic_hand_waving);

        Preference discord = new Preference("KEY_DISCORD");
        discord.setTitleRes(R.string.pref_discord);
        discord.setSummaryRes(R.string.pref_discord_summary_new);
        discord.setIcon(this.createIcon(R.drawable.ic_logo_discord_foreground_svg, R.color.discord));
        discord.setClickListener(new Preference.OnClickListener() {
            @Override
            public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
                // The tapped row's view is passed to both prepareLaunchIntent and
                // getOptionsForView, so the launch is tied to where the user tapped.
                View view = holder.itemView;
                Context ctx = CommunityPreferenceScreen.this.context;
                String link = ctx.getString(R.string.discord_link);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                IntentUtils.prepareLaunchIntent(intent, false, 1, view);
                ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
                Bundle bundle = optionsHelper.getOptionsForView(view);
                // getOptionsForView can return null. In that case the default options for the
                // context are used, so startActivity still gets a bundle.
                Bundle options = bundle == null ? optionsHelper.getDefaultOptions(ctx) : bundle;
                // Java requires the narrower ActivityNotFoundException to be caught before
                // Exception. With no handler for the link, the user sees the "app not available"
                // toast; any other failure shows a generic message and is also sent to the error
                // reporter.
                try {
                    ctx.startActivity(intent, options);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(ctx, R.string.error_app_not_available, ctx, 0);
                } catch (Exception e) {
                    ErrorReporter errorReporter = ErrorReporter.INSTANCE;
                    errorReporter.showMessage(ctx, R.string.error_unknown);
                    errorReporter.report(e, null);
                }
                // Logging comes after the try block, so the event is recorded whether the launch
                // succeeded, found no handler or failed.
                EventLogger.DefaultImpls.logEvent$default(CommunityPreferenceScreen.this.eventLogger, "pref_discord", null, 2, null);
                return false;
            }
        });
        builder.addPreferenceItem(discord);

        Preference twitter = new Preference("KEY_TWITTER");
        twitter.setTitleRes(R.string.pref_twitter);
        twitter.setSummaryRes(R.string.pref_twitter_summary);
        twitter.setIcon(this.createIcon(R.drawable.ic_logo_twitter_foreground, R.color.twitter));
        twitter.setClickListener(new Preference.OnClickListener() {
            @Override
            public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
                // Same launch sequence as the discord entry; only the link resource and the logged
                // event name differ.
                View view = holder.itemView;
                Context ctx = CommunityPreferenceScreen.this.context;
                String link = ctx.getString(R.string.twitter_link);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                IntentUtils.prepareLaunchIntent(intent, false, 1, view);
                ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
                Bundle bundle = optionsHelper.getOptionsForView(view);
                Bundle options = bundle == null ? optionsHelper.getDefaultOptions(ctx) : bundle;
                try {
                    ctx.startActivity(intent, options);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(ctx, R.string.error_app_not_available, ctx, 0);
                } catch (Exception e) {
                    ErrorReporter errorReporter = ErrorReporter.INSTANCE;
                    errorReporter.showMessage(ctx, R.string.error_unknown);
                    errorReporter.report(e, null);
                }
                EventLogger.DefaultImpls.logEvent$default(CommunityPreferenceScreen.this.eventLogger, "pref_twitter", null, 2, null);
                return false;
            }
        });
        builder.addPreferenceItem(twitter);

        Preference medium = new Preference("KEY_MEDIUM");
        medium.setTitleRes(R.string.pref_medium);
        medium.setSummaryRes(R.string.pref_medium_summary);
        medium.setIcon(this.createIcon(R.drawable.ic_logo_medium_foreground, R.color.medium));
        medium.setClickListener(new Preference.OnClickListener() {
            @Override
            public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
                Context ctx = CommunityPreferenceScreen.this.context;
                // Unlike the other link entries, the medium and press kit entries open through
                // WebLinks.openUrl and have no local error handling here.
                WebLinks.openUrl(ctx, ctx.getString(R.string.medium_link));
                EventLogger.DefaultImpls.logEvent$default(CommunityPreferenceScreen.this.eventLogger, "pref_medium", null, 2, null);
                return false;
            }
        });
        builder.addPreferenceItem(medium);

        Preference telegram = new Preference("KEY_TELEGRAM");
        telegram.setTitleRes(R.string.pref_telegram_group);
        telegram.setSummaryRes(R.string.pref_telegram_group_summary);
        telegram.setIcon(this.createIcon(R.drawable.ic_logo_telegram_foreground, R.color.telegram));
        telegram.setClickListener(new Preference.OnClickListener() {
            @Override
            public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
                // Same launch sequence as the discord entry, with the discussion group link and
                // its own event name.
                View view = holder.itemView;
                Context ctx = CommunityPreferenceScreen.this.context;
                String link = ctx.getString(R.string.telegram_discussion_group_link);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                IntentUtils.prepareLaunchIntent(intent, false, 1, view);
                ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
                Bundle bundle = optionsHelper.getOptionsForView(view);
                Bundle options = bundle == null ? optionsHelper.getDefaultOptions(ctx) : bundle;
                try {
                    ctx.startActivity(intent, options);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(ctx, R.string.error_app_not_available, ctx, 0);
                } catch (Exception e) {
                    ErrorReporter errorReporter = ErrorReporter.INSTANCE;
                    errorReporter.showMessage(ctx, R.string.error_unknown);
                    errorReporter.report(e, null);
                }
                EventLogger.DefaultImpls.logEvent$default(CommunityPreferenceScreen.this.eventLogger, "pref_telegram", null, 2, null);
                return false;
            }
        });
        builder.addPreferenceItem(telegram);

        Preference reddit = new Preference("KEY_REDDIT");
        reddit.setTitleRes(R.string.pref_reddit);
        reddit.setSummaryRes(R.string.pref_reddit_summary);
        reddit.setIcon(this.createIcon(R.drawable.ic_logo_reddit_foreground_svg, R.color.reddit));
        reddit.setClickListener(new Preference.OnClickListener() {
            @Override
            public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
                // Same launch sequence as the discord entry; only the link resource and the event
                // name change.
                View view = holder.itemView;
                Context ctx = CommunityPreferenceScreen.this.context;
                String link = ctx.getString(R.string.reddit_link);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                IntentUtils.prepareLaunchIntent(intent, false, 1, view);
                ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
                Bundle bundle = optionsHelper.getOptionsForView(view);
                Bundle options = bundle == null ? optionsHelper.getDefaultOptions(ctx) : bundle;
                try {
                    ctx.startActivity(intent, options);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(ctx, R.string.error_app_not_available, ctx, 0);
                } catch (Exception e) {
                    ErrorReporter errorReporter = ErrorReporter.INSTANCE;
                    errorReporter.showMessage(ctx, R.string.error_unknown);
                    errorReporter.report(e, null);
                }
                EventLogger.DefaultImpls.logEvent$default(CommunityPreferenceScreen.this.eventLogger, "pref_reddit", null, 2, null);
                return false;
            }
        });
        builder.addPreferenceItem(reddit);

        Preference shareApp = new Preference("KEY_SHARE_APP");
        // The title is resolved to a string once, when the screen is built, rather than passed as
        // a resource id as the link entries do.
        shareApp.setTitle(this.context.getString(R.string.pref_share));
        shareApp.setIconRes(R.drawable.ic_share);
        shareApp.setClickListener(new Preference.OnClickListener() {
            @Override
            public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
                // This listener ignores the holder, so it passes no view to an options helper and
                // always uses the default options.
                Context ctx = CommunityPreferenceScreen.this.context;
                String appName = ctx.getString(R.string.app_name_untranslated);
                // A plain-text ACTION_SEND intent. The subject is the untranslated app name, and
                // the body joins the name and the store link through the concatenation_newline
                // format, for example the name on one line and the link on the next.
                Intent shareIntent = new Intent("android.intent.action.SEND").setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", appName);
                shareIntent.putExtra("android.intent.extra.TEXT", ctx.getString(R.string.concatenation_newline, appName, ctx.getString(R.string.play_store_link)));
                try {
                    // createChooser makes the system show its picker even when one app could
                    // handle the share. The three flags are combined with bitwise OR into a single
                    // flag value on the chooser intent.
                    ctx.startActivity(Intent.createChooser(shareIntent, ctx.getString(R.string.pref_share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME), ActivityOptionsHelper.INSTANCE.getDefaultOptions(ctx));
                } catch (ActivityNotFoundException it) {
                    // Only ActivityNotFoundException is caught here, and it is handed to
                    // ColorUtils.showErrorToast instead of the toast-and-report path the link
                    // entries use.
                    ColorUtils.showErrorToast(it, ctx, null, 2);
                }
                EventLogger.DefaultImpls.logEvent$default(CommunityPreferenceScreen.this.eventLogger, "pref_share", null, 2, null);
                return false;
            }
        });
        builder.addPreferenceItem(shareApp);

        String str;
        // The rate entry is left out only when the config value equals Boolean.FALSE: with true it
        // is added, with false it is skipped. The same FALSE constant is reused for the contact
        // check below.
        Boolean showRate = RemoteConfig.get("show_rate_button");
        Boolean hidden = Boolean.FALSE;
        if (!BooleanUtils.isEqual(showRate, hidden)) {
            Preference rate = new Preference("KEY_RATE");
            str = this.context.getString(R.string.pref_rate);
            rate.setTitle(str);
            rate.setIconRes(R.drawable.ic_star);
            rate.setClickListener(new Preference.OnClickListener() {
                @Override
                public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
                    View view = holder.itemView;
                    // Only a false result from canHandle leads to a toast; when it returns true
                    // this listener does nothing further before logging.
                    if (!CommunityPreferenceScreen.this.externalAppChecker.canHandle(view)) {
                        Context ctx = CommunityPreferenceScreen.this.context;
                        ToastUtils.show(ctx, R.string.error_app_not_available, ctx, 0);
                    }
                    EventLogger.DefaultImpls.logEvent$default(CommunityPreferenceScreen.this.eventLogger, "pref_rate", null, 2, null);
                    return false;
                }
            });
            builder.addPreferenceItem(rate);
        }

        // Same rule as the rate entry: the mail entry is skipped only when the config value equals
        // Boolean.FALSE.
        if (!BooleanUtils.isEqual(RemoteConfig.get("show_contact_via_mail_button"), hidden)) {
            Preference contactViaMail = new Preference("KEY_CONTACT_VIA_MAIL");
            str = this.context.getString(R.string.pref_contact_us);
            contactViaMail.setTitle(str);
            contactViaMail.setIconRes(R.drawable.ic_mail);
            contactViaMail.setClickListener(new Preference.OnClickListener() {
                @Override
                public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
                    Context ctx = CommunityPreferenceScreen.this.context;
                    // The subject resource is formatted with a version string written into this
                    // line, so that string does not update on its own when the build changes.
                    String subject = ctx.getString(R.string.mail_subject, "1.7.8");
                    // SENDTO with bare mailto: data limits the handlers to mail apps. The
                    // recipient comes from the EXTRA_EMAIL array, which holds one address
                    // resource, and the body is set to an empty string.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{ctx.getString(R.string.support_mail_address)});
                    intent.putExtra("android.intent.extra.SUBJECT", subject);
                    intent.putExtra("android.intent.extra.TEXT", "");
                    ColorUtils.prepareIntent(intent, false, 1);
                    // Source bounds are cleared after prepareIntent, so the intent carries none
                    // whatever that call set. No row view is available to this launch, which is
                    // why getOptionsForView gets null just below.
                    intent.setSourceBounds(null);
                    ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
                    Bundle bundle = optionsHelper.getOptionsForView(null);
                    // If no view-based bundle comes back, the default options are used, in the
                    // same way as the link entries.
                    Bundle options = bundle == null ? optionsHelper.getDefaultOptions(ctx) : bundle;
                    try {
                        ctx.startActivity(intent, options);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show(ctx, R.string.error_app_not_available, ctx, 0);
                    } catch (Exception e) {
                        ErrorReporter errorReporter = ErrorReporter.INSTANCE;
                        errorReporter.showMessage(ctx, R.string.error_unknown);
                        errorReporter.report(e, null);
                    }
                    EventLogger.DefaultImpls.logEvent$default(CommunityPreferenceScreen.this.eventLogger, "pref_contact_via_mail", null, 2, null);
                    return false;
                }
            });
            builder.addPreferenceItem(contactViaMail);
        }

        // Same launch sequence as the discord entry, using the translations link and its own event
        // name.
        Preference translations = new Preference("KEY_TRANSLATIONS");
        translations.setTitleRes(R.string.pref_translations);
        translations.setIconRes(R.drawable.ic_translate);
        translations.setClickListener(new Preference.OnClickListener() {
            @Override
            public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
                View view = holder.itemView;
                Context ctx = CommunityPreferenceScreen.this.context;
                String link = ctx.getString(R.string.translations_link);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                IntentUtils.prepareLaunchIntent(intent, false, 1, view);
                ActivityOptionsHelper optionsHelper = ActivityOptionsHelper.INSTANCE;
                Bundle bundle = optionsHelper.getOptionsForView(view);
                Bundle options = bundle == null ? optionsHelper.getDefaultOptions(ctx) : bundle;
                try {
                    ctx.startActivity(intent, options);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(ctx, R.string.error_app_not_available, ctx, 0);
                } catch (Exception e) {
                    ErrorReporter errorReporter = ErrorReporter.INSTANCE;
                    errorReporter.showMessage(ctx, R.string.error_unknown);
                    errorReporter.report(e, null);
                }
                EventLogger.DefaultImpls.logEvent$default(CommunityPreferenceScreen.this.eventLogger, "pref_translations", null, 2, null);
                return false;
            }
        });
        builder.addPreferenceItem(translations);

        Preference credits = new Preference("KEY_CREDITS");
        credits.setTitle(this.context.getString(R.string.pref_credits));
        credits.setIconRes(R.drawable.ic_popcorn);
        credits.setClickListener(new Preference.OnClickListener() {
            @Override
            public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
                // Unlike the other entries, credits logs its event before acting, so the event is
                // recorded even if building the next screen throws.
                EventLogger.DefaultImpls.logEvent$default(CommunityPreferenceScreen.this.eventLogger, "pref_credits", null, 2, null);
                CommunityPreferenceScreen screen = CommunityPreferenceScreen.this;
                ListScreenController navigator = screen.navigator;
                SettingsStore settings = screen.settings;
                // The credits screen receives the payload, remote config and theme from the shared
                // SettingsStore, so it works with the same settings instances as this screen.
                navigator.setCurrentScreen(new CreditsScreen(settings.payload, settings.remoteConfig, settings.theme));
                return false;
            }
        });
        builder.addPreferenceItem(credits);

        Preference pressKit = new Preference("KEY_PRESS_KIT");
        // Title resolved at build time as a string, like the share, rate, contact and credits
        // entries.
        pressKit.setTitle(this.context.getString(R.string.pref_press_kit));
        pressKit.setIconRes(R.drawable.ic_presentation);
        pressKit.setClickListener(new Preference.OnClickListener() {
            @Override
            public final boolean onClick(Preference preference, PreferencesAdapter.ViewHolder holder) {
                // The address is written into this line rather than read from a string resource,
                // and it opens through WebLinks.openUrl without local error handling, as the
                // medium entry does.
                WebLinks.openUrl(CommunityPreferenceScreen.this.context, "https://help.app.example/article/83-press-kit");
                EventLogger.DefaultImpls.logEvent$default(CommunityPreferenceScreen.this.eventLogger, "pref_press_kit", null, 2, null);
                return false;
            }
        });
        builder.addPreferenceItem(pressKit);

        // The built screen is added to the parent and also returned; the caller gets the
        // same instance that was attached.
        PreferenceScreen result = builder.build();
        parent.addPreferenceItem(result);
        return result;
    }
}
