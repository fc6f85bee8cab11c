/*
 * Builds the "advanced" settings sub-screen as a collapsible nested preference screen attached to
 * a parent builder. createComponent adds fixed action rows (app details, changelog sheet, home
 * picker, process restart, two web pages, analytics dialog), then lets the licenses child append
 * its items to the same builder before building. The click handlers read context, eventLogger,
 * dialogManager and related members inherited from SettingsComponent when they run, not when the
 * screen is built.
 */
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

import androidx.core.content.ContextCompat;

import de.Maxr1998.modernpreferences.Preference;
import de.Maxr1998.modernpreferences.PreferenceScreen;

import dralalio.launcher.R;
import dralalio.launcher.ui.HomeActivity;

import java.util.Collections;
import java.util.List;

public final class AdvancedScreen extends SettingsComponent {

  /**
   * The same instance is kept as a field and as the only child, so the child that getChildren
   * reports is the one whose items are placed inside this screen.
   */
  public final LicensesPreference licensesSection;
  public final List<SettingsComponent> children;

  public AdvancedScreen(final Payload payload) {
    super(payload, "KEY_SCREEN_ADVANCED");
    licensesSection = new LicensesPreference(payload);
    children = Collections.singletonList(licensesSection);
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
  public PreferenceScreen createComponent(SettingsActivity environment, PreferenceScreen.Builder parent) {
    PreferenceScreen.Builder builder = new PreferenceScreen.Builder(parent, key);
    builder.setTitleRes(R.string.pref_advanced);
    builder.setIconRes(R.drawable.ic_more_horiz_white_24dp);
    builder.setCollapseIcon(true);
    Preference info = new Preference("KEY_APP_INFO");
    info.setTitleRes(R.string.app_options_info);
    info.setIconRes(R.drawable.ic_info_24dp);
    info.setSummary(context.getString(R.string.pref_app_info_summary, "1.7.8"));
    info.setClickListener((preference, holder) -> {
      View anchor = holder.itemView;
      // Points the system application-details page at this launcher's own package through a
      // package: URI.
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
          .setData(Uri.fromParts("package", "dralalio.launcher", null));
      Context ctx = context;
      MiscUtils.setSourceBoundsFor(intent, false, 1, anchor);
      // Launch options come from the tapped row when it supplies them; otherwise default options
      // are built from the context.
      Bundle options = ActivityOptionsHelper.INSTANCE.getOptions(anchor);
      if (options == null) {
        options = ActivityOptionsHelper.INSTANCE.makeDefaultOptions(ctx);
      }
      // A missing settings activity only shows a toast, while any other failure shows a generic
      // error and is reported. The event is logged after either outcome.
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
    });
    builder.addPreferenceItem(info);
    Preference changelog = new Preference("KEY_CHANGELOG");
    changelog.setTitleRes(R.string.pref_changelog);
    changelog.setIconRes(R.drawable.ic_insert_drive_file_24dp);
    changelog.setClickListener((preference, holder) -> {
      View anchor = holder.itemView;

      // Entries are sorted newest version first, and the gradient generator is sized to the entry
      // count, matching the indices ChangelogDialog passes to it.
      List<ChangelogEntry> entries = CollectionUtils.sorted(ChangelogEntries.create(purchaseModel.getProducts()),
          new ChangelogComparator<>());
      GradientColorGenerator iconProvider = new GradientColorGenerator(entries.size());
      dialogManager.openSheet(new ChangelogDialog(entries, iconProvider, this, anchor));
      return false;
    });
    builder.addPreferenceItem(changelog);
    Preference switchLauncher = new Preference("KEY_SET_LAUNCHER");
    switchLauncher.setTitleRes(R.string.pref_switch_launcher);
    switchLauncher.setIconRes(R.drawable.ic_home_24dp);
    switchLauncher.setClickListener((preference, holder) -> {
      View anchor = holder.itemView;

      HomeLauncher.INSTANCE.openHomeSettings(context, anchor);
      EventLogger.DefaultImpls.logEvent$default(eventLogger, "pref_select_home", null, 2, null);
      return false;
    });
    builder.addPreferenceItem(switchLauncher);
    Preference restartLauncher = new Preference("KEY_RESTART_LAUNCHER");
    restartLauncher.setTitleRes(R.string.pref_restart_launcher);
    restartLauncher.setSummaryRes(R.string.pref_restart_launcher_summary);
    restartLauncher.setIconRes(R.drawable.ic_replay_24dp);
    restartLauncher.setClickListener((preference, holder) -> {
      Context ctx = context;

      AlarmManager alarm = ContextCompat.getSystemService(ctx, AlarmManager.class);
      // Without an AlarmManager no relaunch can be scheduled, so the handler shows an error and
      // leaves the process running.
      if (alarm == null) {
        ToastUtils.show(ctx, R.string.error_unknown, ctx, 0);
        return false;
      }
      // FLAG_CANCEL_CURRENT discards any earlier pending intent with the same request code, so the
      // alarm carries this one. FLAG_IMMUTABLE is added only where the platform supports it.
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
      // The process ends here, and the alarm, set 100 ms ahead on the wall clock, starts
      // HomeActivity in a fresh process. The throw after it never runs; it only gives the lambda
      // an ending without a return value.
      System.exit(0);
      throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    });
    builder.addPreferenceItem(restartLauncher);
    Preference privacy = new Preference("KEY_PRIVACY_POLICY");
    privacy.setTitleRes(R.string.terms_privacy_policy);
    privacy.setClickListener((preference, holder) -> {
      EventLogger.DefaultImpls.logEvent$default(eventLogger, "pref_advanced", null, 2, null);
      WebLinks.openUrl(context, "https://homescreen.example/privacy");
      return false;
    });
    builder.addPreferenceItem(privacy);
    Preference tos = new Preference("KEY_TOS");
    tos.setTitleRes(R.string.terms_terms_of_service);
    tos.setClickListener((preference, holder) -> {
      EventLogger.DefaultImpls.logEvent$default(eventLogger, "pref_advanced", null, 2, null);
      WebLinks.openUrl(context, "https://homescreen.example/tos");
      return false;
    });
    builder.addPreferenceItem(tos);
    Preference analytics = new Preference("KEY_ANALYTICS");
    analytics.setTitleRes(R.string.analytics);
    analytics.setClickListener((preference, holder) -> {
      Session creator = subSettingsDialogCreator;
      // Opens the dialog through the sub-settings session's own dialog manager, not this screen's
      // dialogManager.
      creator.dialogManager.openDialog(true, null, new AnalyticsDialog(creator));
      return false;
    });
    builder.addPreferenceItem(analytics);
    // Adds the licenses items to this screen's builder rather than the parent's, after the fixed
    // rows and before build().
    licensesSection.createComponent(environment, builder);
    PreferenceScreen screen = builder.build();
    parent.addPreferenceItem(screen);
    return screen;
  }
}
