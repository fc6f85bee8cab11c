package app.di;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;

import dralalio.launcher.R;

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
    public PreferenceScreen createComponent(ScreenEnvironment environment, PreferenceScreen.Builder builder) {
        // The licenses live on their own collapsed sub screen that is added to the parent builder
        // at the end.
        PreferenceScreen.Builder intersectionObserver = new PreferenceScreen.Builder(builder.context, key);
        intersectionObserver.titleRes = R.string.pref_licenses;
        intersectionObserver.collapsed = true;
        // One Apache 2.0 text is built once and shared by every entry below that uses that
        // license.
        SpannableString spannable = SpannableString.valueOf(Html.fromHtml(this.context.getString(R.string.license_apache_20)));
        // Centre the first 70 characters of the Apache 2.0 text.
        spannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 70, 0);
        PreferenceEntry currentView = new PreferenceEntry("license_aosp");
        currentView.titleRes = R.string.license_aosp;
        currentView.summaryRes = R.string.license_aosp_author;
        currentView.text = spannable;
        intersectionObserver.addPreference(currentView);
        PreferenceEntry voiceInteractionSession = new PreferenceEntry("license_androidx");
        voiceInteractionSession.titleRes = R.string.license_androidx;
        voiceInteractionSession.summaryRes = R.string.license_androidx_author;
        voiceInteractionSession.text = spannable;
        intersectionObserver.addPreference(voiceInteractionSession);

        // The coin flip sound license is listed only when that feature is available in remote
        // config.
        if (CoinFlipFeature.Companion.isAvailable(this.remoteConfigManager)) {
            PreferenceEntry distanceBucket = new PreferenceEntry("license_coin_flip_sound");
            distanceBucket.titleRes = R.string.license_coin_flip_sound;
            distanceBucket.summaryRes = R.string.license_coin_flip_sound_author;
            // This entry takes its text from a resource id instead of a built spannable.
            distanceBucket.textRes = R.string.license_coin_flip_sound_text;
            intersectionObserver.addPreference(distanceBucket);
        }

        PreferenceEntry SPLIT_TYPE_HEADER = new PreferenceEntry("license_feather_icons");
        SPLIT_TYPE_HEADER.titleRes = R.string.license_feather_icons;
        SPLIT_TYPE_HEADER.summaryRes = R.string.license_feather_icons_author;
        SPLIT_TYPE_HEADER.text = Html.fromHtml(formatLicense(R.string.license_feather_icons_copyright));
        intersectionObserver.addPreference(SPLIT_TYPE_HEADER);

        PreferenceEntry utable = new PreferenceEntry("license_jwt_decode");
        utable.titleRes = R.string.license_jwt_decode;
        utable.summaryRes = R.string.license_jwt_decode_author;
        utable.text = Html.fromHtml(formatLicense(R.string.license_jwt_decode_copyright));
        intersectionObserver.addPreference(utable);

        PreferenceEntry source = new PreferenceEntry("license_kotlin");
        source.titleRes = R.string.license_kotlin;
        source.summaryRes = R.string.license_kotlin_author;
        source.text = spannable;
        intersectionObserver.addPreference(source);

        PreferenceEntry title = new PreferenceEntry("license_launcher_3");
        title.titleRes = R.string.license_launcher_3;
        title.summaryRes = R.string.license_launcher_3_author;
        title.text = spannable;
        intersectionObserver.addPreference(title);

        PreferenceEntry libsu = new PreferenceEntry("license_libsu");
        libsu.titleRes = R.string.license_libsu;
        libsu.summaryRes = R.string.license_libsu_author;
        libsu.text = spannable;
        intersectionObserver.addPreference(libsu);

        PreferenceEntry dbsTablePrefix = new PreferenceEntry("license_muzei");
        dbsTablePrefix.titleRes = R.string.license_muzei;
        dbsTablePrefix.summaryRes = R.string.license_muzei_author;
        dbsTablePrefix.text = spannable;
        intersectionObserver.addPreference(dbsTablePrefix);

        PreferenceEntry dbsTable = new PreferenceEntry("license_modern_android_preferences");
        dbsTable.titleRes = R.string.license_modern_android_preferences;
        dbsTable.summaryRes = R.string.license_modern_android_preferences_author;
        dbsTable.text = spannable;
        intersectionObserver.addPreference(dbsTable);


        PreferenceEntry SPLIT_TYPE_FOOTER = new PreferenceEntry("license_ok_http");
        SPLIT_TYPE_FOOTER.titleRes = R.string.license_ok_http;
        SPLIT_TYPE_FOOTER.summaryRes = R.string.license_ok_http_author;
        SPLIT_TYPE_FOOTER.text = spannable;
        intersectionObserver.addPreference(SPLIT_TYPE_FOOTER);

        PreferenceEntry kempt = new PreferenceEntry("license_oklab");
        kempt.titleRes = R.string.license_oklab;
        kempt.summaryRes = R.string.license_oklab_author;
        kempt.text = Html.fromHtml(this.context.getString(R.string.license_oklab_text) + formatLicense(R.string.license_oklab_copyright));
        intersectionObserver.addPreference(kempt);

        PreferenceEntry errororhandler = new PreferenceEntry("license_phosphor");
        errororhandler.titleRes = R.string.license_phosphor_icons;
        errororhandler.summaryRes = R.string.license_phosphor_icons_author;
        errororhandler.text = Html.fromHtml(formatLicense(R.string.license_phosphor_icons_copyright));
        intersectionObserver.addPreference(errororhandler);

        PreferenceEntry strategy = new PreferenceEntry("license_rounded_image_view");
        // The key names the rounded image view, but the title and summary come from the plaid
        // resources.
        strategy.titleRes = R.string.license_rounded_plaid;
        strategy.summaryRes = R.string.license_rounded_plaid_author;
        strategy.text = spannable;
        intersectionObserver.addPreference(strategy);

        PreferenceEntry getExactTimeKeeping = new PreferenceEntry("license_plaid");
        // The key names plaid, but the title and summary come from the rounded image view
        // resources.
        getExactTimeKeeping.titleRes = R.string.license_rounded_image_view;
        getExactTimeKeeping.summaryRes = R.string.license_rounded_image_view_author;
        getExactTimeKeeping.text = spannable;
        intersectionObserver.addPreference(getExactTimeKeeping);

        PreferenceEntry refresher = new PreferenceEntry("license_timber");
        refresher.titleRes = R.string.license_timber;
        refresher.summaryRes = R.string.license_timber_author;
        refresher.text = spannable;
        intersectionObserver.addPreference(refresher);

        // The screen is built after all entries are added, so they appear in this order.
        PreferenceScreen singleton = intersectionObserver.build();
        // The built screen is added to the parent and also returned to the caller.
        builder.addPreference(singleton);
        return singleton;
    }
}
