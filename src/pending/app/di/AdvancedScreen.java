package app.di;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.ui.HomeActivity;

import java.util.Collections;
import java.util.List;

/**
 * Settings screen grouping app info, changelog, launcher switching and restart, legal links and
 * analytics, with the licenses section appended last.
 */
public final class AdvancedScreen extends SettingsComponent {

  public final LicensesPreference infoSection;
  public final List<SettingsComponent> children;

  public AdvancedScreen(final Payload payload) {
    super(payload, "KEY_SCREEN_ADVANCED");
    infoSection = new LicensesPreference(payload);
    // A single-element list, so getChildren always reports only the licenses section.
    children = Collections.singletonList(infoSection);
  }

  @Override
  public List<SettingsComponent> getChildren() {
    return children;
  }

  @Override
  public String getTag() {
    return "pref_screen_advanced";
  }

  @Override
  public PreferenceScreen createComponent(ScreenEnvironment environment, PreferenceScreen.Builder parent) {
    // Preferences are added to this builder in the order they appear on screen, then the built
    // screen is attached to the parent.
    PreferenceScreen.Builder builder = new PreferenceScreen.Builder(parent.context, key);
    builder.titleRes = R.string.pref_advanced;
    builder.iconRes = R.drawable.ic_more_horiz_white_24dp;
    builder.persistent = false;
    builder.collapseIcon = true;
    ClickablePreference info = new ClickablePreference("KEY_APP_INFO");
    info.titleRes = R.string.app_options_info;
    info.iconRes = R.drawable.ic_info_24dp;
    info.summary = context.getString(R.string.pref_app_info_summary, "1.7.8");
    info.clickListener = (preference, holder) -> {
      View anchor = holder.itemView;
      // Opens the system app-details page for the launcher's own package.
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
          .setData(Uri.fromParts("package", "dralalio.launcher", null));
      Context ctx = context;
      MiscUtils.setSourceBoundsFor(intent, false, 1, anchor);
      Bundle options = ActivityOptionsHelper.INSTANCE.getOptions(anchor);
      // Falls back to default activity options when none can be derived from the tapped view.
      if (options == null) {
        options = ActivityOptionsHelper.INSTANCE.makeDefaultOptions(ctx);
      }
      try {
        ctx.startActivity(intent, options);
      } catch (ActivityNotFoundException e) {
        ToastUtils.show(ctx, R.string.error_app_not_available, ctx, 0);
      } catch (Exception e) {
        ErrorReporter.INSTANCE.showError(ctx, R.string.error_unknown);
        ErrorReporter.INSTANCE.report(e, null);
      }
      EventLogger.DefaultImpls.logEvent$default(eventLogger, "pref_app_info", null, 2, null);
      return false;
    };
    builder.addPreference(info);
    ClickablePreference changelog = new ClickablePreference("KEY_CHANGELOG");
    changelog.titleRes = R.string.pref_changelog;
    changelog.iconRes = R.drawable.ic_insert_drive_file_24dp;
    changelog.clickListener = (preference, holder) -> {
      View anchor = holder.itemView;

      // Entries are ordered by versionCode, newest first, before being listed in the dialog.
      List<ChangelogEntry> entries = CollectionUtils.sorted(ChangelogEntries.create(purchaseModel.getProducts()),
          new ChangelogComparator<>());
      // Sized to the number of entries, matching the index passed for each tile.
      IconProvider iconProvider = new IconProvider(entries.size());
      dialogManager.show(new ChangelogDialog(entries, iconProvider, this, anchor));
      return false;
    };
    builder.addPreference(changelog);
    ClickablePreference homeIntent = new ClickablePreference("KEY_SET_LAUNCHER");
    homeIntent.titleRes = R.string.pref_switch_launcher;
    homeIntent.iconRes = R.drawable.ic_home_24dp;
    homeIntent.clickListener = (preference, holder) -> {
      View anchor = holder.itemView;

      HomeLauncher.INSTANCE.openHomeSettings(context, anchor);
      EventLogger.DefaultImpls.logEvent$default(eventLogger, "pref_select_home", null, 2, null);
      return false;
    };
    builder.addPreference(homeIntent);
    ClickablePreference restartIntent = new ClickablePreference("KEY_RESTART_LAUNCHER");
    restartIntent.titleRes = R.string.pref_restart_launcher;
    restartIntent.summaryRes = R.string.pref_restart_launcher_summary;
    restartIntent.iconRes = R.drawable.ic_replay_24dp;
    restartIntent.clickListener = (preference, holder) -> {
      Context ctx = context;

      // Without an AlarmManager no relaunch can be scheduled, so the process is left running.
      AlarmManager alarm = ResourceUtils.getSystemService(ctx, AlarmManager.class);
      if (alarm == null) {
        ToastUtils.show(ctx, R.string.error_unknown, ctx, 0);
        return false;
      }
      // FLAG_CANCEL_CURRENT replaces any earlier pending relaunch with the same request code;
      // FLAG_IMMUTABLE is added only where the platform supports it.
      int flags = Platform.supportsImmutableFlags
          ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
          : PendingIntent.FLAG_CANCEL_CURRENT;
      Intent launch = new Intent(ctx, HomeActivity.class);
      // Schedule a relaunch of the home activity, then kill the process
      alarm.set(
          AlarmManager.RTC,
          System.currentTimeMillis() + 100,
          PendingIntent.getActivity(
              ctx,
              15476,
              launch,
              flags
          )
      );
      // Ends the process so the home activity starts fresh from the alarm.
      System.exit(0);
      // Never reached normally; it satisfies the lambda's return requirement after System.exit.
      throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    };
    builder.addPreference(restartIntent);
    ClickablePreference privacy = new ClickablePreference("KEY_PRIVACY_POLICY");
    privacy.titleRes = R.string.terms_privacy_policy;
    privacy.clickListener = (preference, holder) -> {
      // Privacy policy and terms both log the same event name.
      EventLogger.DefaultImpls.logEvent$default(eventLogger, "pref_advanced", null, 2, null);
      Observer.openUrl(context, "https://homescreen.example/privacy");
      return false;
    };
    builder.addPreference(privacy);
    ClickablePreference tos = new ClickablePreference("KEY_TOS");
    tos.titleRes = R.string.terms_terms_of_service;
    tos.clickListener = (preference, holder) -> {
      EventLogger.DefaultImpls.logEvent$default(eventLogger, "pref_advanced", null, 2, null);
      Observer.openUrl(context, "https://homescreen.example/tos");
      return false;
    };
    builder.addPreference(tos);
    ClickablePreference analytics = new ClickablePreference("KEY_ANALYTICS");
    analytics.titleRes = R.string.analytics;
    analytics.clickListener = (preference, holder) -> {
      SubSettingsDialogCreator creator = subSettingsDialogCreator;
      creator.dialogManager.show(new AnalyticsDialog(creator));
      return false;
    };
    builder.addPreference(analytics);
    // Added after the other preferences so the licenses section appears at the bottom.
    infoSection.createComponent(environment, builder);
    PreferenceScreen screen = builder.build();
    parent.addPreference(screen);
    return screen;
  }
}
