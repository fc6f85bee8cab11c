package app.di;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;

import dralalio.launcher.R;
import de.Maxr1998.modernpreferences.PreferenceScreen;
import de.Maxr1998.modernpreferences.preferences.ExpandableTextPreference;

public final class LicensesPreference extends SettingsComponent {
    public LicensesPreference(SettingsComponent.Payload payload) {
        // The key set here is also the key of the nested licenses screen built below.
        super(payload,"KEY_LICENSES");
    }

    @Override
    public String getTag() {
        // A null tag means this component has no tag.
        return null;
    }

    public final String formatLicense(int resId) {
        Context context = this.context;
        return context.getString(R.string.license_mit, context.getString(resId));
    }

    @Override
    public PreferenceScreen createComponent(SettingsActivity environment, PreferenceScreen.Builder builder) {
        // The licenses live on their own collapsed sub screen that is added to the parent builder
        // at the end.
        PreferenceScreen.Builder intersectionObserver = new PreferenceScreen.Builder(builder, key);
        intersectionObserver.setTitleRes(R.string.pref_licenses);
        intersectionObserver.setCollapseIcon(true);
        // One Apache 2.0 text is built once and shared by every entry below that uses that
        // license.
        SpannableString spannable = SpannableString.valueOf(Html.fromHtml(this.context.getString(R.string.license_apache_20)));
        // Centre the first 70 characters of the Apache 2.0 text.
        spannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 70, 0);
        ExpandableTextPreference currentView = new ExpandableTextPreference("license_aosp");
        currentView.setTitleRes(R.string.license_aosp);
        currentView.setSummaryRes(R.string.license_aosp_author);
        currentView.setText(spannable);
        intersectionObserver.addPreferenceItem(currentView);
        ExpandableTextPreference voiceInteractionSession = new ExpandableTextPreference("license_androidx");
        voiceInteractionSession.setTitleRes(R.string.license_androidx);
        voiceInteractionSession.setSummaryRes(R.string.license_androidx_author);
        voiceInteractionSession.setText(spannable);
        intersectionObserver.addPreferenceItem(voiceInteractionSession);

        // The coin flip sound license is listed only when that feature is available in remote
        // config.
        if (CoinFlipFeature.Companion.isAvailable(this.remoteConfigManager)) {
            ExpandableTextPreference distanceBucket = new ExpandableTextPreference("license_coin_flip_sound");
            distanceBucket.setTitleRes(R.string.license_coin_flip_sound);
            distanceBucket.setSummaryRes(R.string.license_coin_flip_sound_author);
            // This entry takes its text from a resource id instead of a built spannable.
            distanceBucket.setTextRes(R.string.license_coin_flip_sound_text);
            intersectionObserver.addPreferenceItem(distanceBucket);
        }

        ExpandableTextPreference SPLIT_TYPE_HEADER = new ExpandableTextPreference("license_feather_icons");
        SPLIT_TYPE_HEADER.setTitleRes(R.string.license_feather_icons);
        SPLIT_TYPE_HEADER.setSummaryRes(R.string.license_feather_icons_author);
        SPLIT_TYPE_HEADER.setText(Html.fromHtml(formatLicense(R.string.license_feather_icons_copyright)));
        intersectionObserver.addPreferenceItem(SPLIT_TYPE_HEADER);

        ExpandableTextPreference utable = new ExpandableTextPreference("license_jwt_decode");
        utable.setTitleRes(R.string.license_jwt_decode);
        utable.setSummaryRes(R.string.license_jwt_decode_author);
        utable.setText(Html.fromHtml(formatLicense(R.string.license_jwt_decode_copyright)));
        intersectionObserver.addPreferenceItem(utable);

        ExpandableTextPreference source = new ExpandableTextPreference("license_kotlin");
        source.setTitleRes(R.string.license_kotlin);
        source.setSummaryRes(R.string.license_kotlin_author);
        source.setText(spannable);
        intersectionObserver.addPreferenceItem(source);

        ExpandableTextPreference title = new ExpandableTextPreference("license_launcher_3");
        title.setTitleRes(R.string.license_launcher_3);
        title.setSummaryRes(R.string.license_launcher_3_author);
        title.setText(spannable);
        intersectionObserver.addPreferenceItem(title);

        ExpandableTextPreference libsu = new ExpandableTextPreference("license_libsu");
        libsu.setTitleRes(R.string.license_libsu);
        libsu.setSummaryRes(R.string.license_libsu_author);
        libsu.setText(spannable);
        intersectionObserver.addPreferenceItem(libsu);

        ExpandableTextPreference dbsTablePrefix = new ExpandableTextPreference("license_muzei");
        dbsTablePrefix.setTitleRes(R.string.license_muzei);
        dbsTablePrefix.setSummaryRes(R.string.license_muzei_author);
        dbsTablePrefix.setText(spannable);
        intersectionObserver.addPreferenceItem(dbsTablePrefix);

        ExpandableTextPreference dbsTable = new ExpandableTextPreference("license_modern_android_preferences");
        dbsTable.setTitleRes(R.string.license_modern_android_preferences);
        dbsTable.setSummaryRes(R.string.license_modern_android_preferences_author);
        dbsTable.setText(spannable);
        intersectionObserver.addPreferenceItem(dbsTable);


        ExpandableTextPreference SPLIT_TYPE_FOOTER = new ExpandableTextPreference("license_ok_http");
        SPLIT_TYPE_FOOTER.setTitleRes(R.string.license_ok_http);
        SPLIT_TYPE_FOOTER.setSummaryRes(R.string.license_ok_http_author);
        SPLIT_TYPE_FOOTER.setText(spannable);
        intersectionObserver.addPreferenceItem(SPLIT_TYPE_FOOTER);

        ExpandableTextPreference kempt = new ExpandableTextPreference("license_oklab");
        kempt.setTitleRes(R.string.license_oklab);
        kempt.setSummaryRes(R.string.license_oklab_author);
        kempt.setText(Html.fromHtml(this.context.getString(R.string.license_oklab_text) + formatLicense(R.string.license_oklab_copyright)));
        intersectionObserver.addPreferenceItem(kempt);

        ExpandableTextPreference errororhandler = new ExpandableTextPreference("license_phosphor");
        errororhandler.setTitleRes(R.string.license_phosphor_icons);
        errororhandler.setSummaryRes(R.string.license_phosphor_icons_author);
        errororhandler.setText(Html.fromHtml(formatLicense(R.string.license_phosphor_icons_copyright)));
        intersectionObserver.addPreferenceItem(errororhandler);

        ExpandableTextPreference strategy = new ExpandableTextPreference("license_rounded_image_view");
        // The key names the rounded image view, but the title and summary come from the plaid
        // resources.
        strategy.setTitleRes(R.string.license_rounded_plaid);
        strategy.setSummaryRes(R.string.license_rounded_plaid_author);
        strategy.setText(spannable);
        intersectionObserver.addPreferenceItem(strategy);

        ExpandableTextPreference getExactTimeKeeping = new ExpandableTextPreference("license_plaid");
        // The key names plaid, but the title and summary come from the rounded image view
        // resources.
        getExactTimeKeeping.setTitleRes(R.string.license_rounded_image_view);
        getExactTimeKeeping.setSummaryRes(R.string.license_rounded_image_view_author);
        getExactTimeKeeping.setText(spannable);
        intersectionObserver.addPreferenceItem(getExactTimeKeeping);

        ExpandableTextPreference refresher = new ExpandableTextPreference("license_timber");
        refresher.setTitleRes(R.string.license_timber);
        refresher.setSummaryRes(R.string.license_timber_author);
        refresher.setText(spannable);
        intersectionObserver.addPreferenceItem(refresher);

        // The screen is built after all entries are added, so they appear in this order.
        PreferenceScreen singleton = intersectionObserver.build();
        // The built screen is added to the parent and also returned to the caller.
        builder.addPreferenceItem(singleton);
        return singleton;
    }
}
