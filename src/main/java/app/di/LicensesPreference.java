/*
 * Builds a nested settings screen that lists third-party licenses, each as an expandable text
 * entry with a title, an author summary and a license body. createComponent opens a sub-screen
 * builder tied to the parent builder, adds the entries in the fixed order written, builds the
 * screen, attaches it to the parent and returns it. Most entries share one centred Apache 2.0
 * spannable. Others fill the MIT template through formatLicense. One entry appears only when the
 * coin-flip feature is reported available by the remote config manager.
 */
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
        // Passes the payload and the fixed key "KEY_LICENSES" up to SettingsComponent.
        super(payload,"KEY_LICENSES");
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Loads the string resource resId and substitutes it as the first format argument of the
     * license_mit template. The result is still HTML markup, so each caller runs it through
     * Html.fromHtml before display.
     */
    public final String formatLicense(int resId) {
        Context context = this.context;
        return context.getString(R.string.license_mit, context.getString(resId));
    }

    @Override
    public PreferenceScreen createComponent(SettingsActivity environment, PreferenceScreen.Builder builder) {
        // The sub-screen is keyed by the inherited key and collapses its icon. Its entries become
        // visible only after build and after it is added to the parent at the end of this method.
        PreferenceScreen.Builder screenBuilder = new PreferenceScreen.Builder(builder, key);
        screenBuilder.setTitleRes(R.string.pref_licenses);
        screenBuilder.setCollapseIcon(true);
        // This one spannable instance is handed to many entries, so the centring span below
        // applies to every entry that uses it. setSpan throws IndexOutOfBoundsException if the
        // parsed text is shorter than 70 characters.
        SpannableString spannable = SpannableString.valueOf(Html.fromHtml(this.context.getString(R.string.license_apache_20)));
        // Centre the first 70 characters of the Apache 2.0 text.
        spannable.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 70, 0);
        // Entries appear in the order they are added here, not sorted by title.
        ExpandableTextPreference aosp = new ExpandableTextPreference("license_aosp");
        aosp.setTitleRes(R.string.license_aosp);
        aosp.setSummaryRes(R.string.license_aosp_author);
        aosp.setText(spannable);
        screenBuilder.addPreferenceItem(aosp);
        ExpandableTextPreference androidxLicense = new ExpandableTextPreference("license_androidx");
        androidxLicense.setTitleRes(R.string.license_androidx);
        androidxLicense.setSummaryRes(R.string.license_androidx_author);
        androidxLicense.setText(spannable);
        screenBuilder.addPreferenceItem(androidxLicense);

        // When the feature is unavailable this entry is simply left out, and the keys and order of
        // the other entries stay the same.
        if (CoinFlipFeature.Companion.isAvailable(this.remoteConfigManager)) {
            ExpandableTextPreference coinFlipSound = new ExpandableTextPreference("license_coin_flip_sound");
            coinFlipSound.setTitleRes(R.string.license_coin_flip_sound);
            coinFlipSound.setSummaryRes(R.string.license_coin_flip_sound_author);
            // Unlike the other entries, this body is a plain string resource with no HTML parsing
            // or shared span.
            coinFlipSound.setTextRes(R.string.license_coin_flip_sound_text);
            screenBuilder.addPreferenceItem(coinFlipSound);
        }

        ExpandableTextPreference featherIcons = new ExpandableTextPreference("license_feather_icons");
        featherIcons.setTitleRes(R.string.license_feather_icons);
        featherIcons.setSummaryRes(R.string.license_feather_icons_author);
        featherIcons.setText(Html.fromHtml(formatLicense(R.string.license_feather_icons_copyright)));
        screenBuilder.addPreferenceItem(featherIcons);

        ExpandableTextPreference jwtDecode = new ExpandableTextPreference("license_jwt_decode");
        jwtDecode.setTitleRes(R.string.license_jwt_decode);
        jwtDecode.setSummaryRes(R.string.license_jwt_decode_author);
        jwtDecode.setText(Html.fromHtml(formatLicense(R.string.license_jwt_decode_copyright)));
        screenBuilder.addPreferenceItem(jwtDecode);

        ExpandableTextPreference kotlinLicense = new ExpandableTextPreference("license_kotlin");
        kotlinLicense.setTitleRes(R.string.license_kotlin);
        kotlinLicense.setSummaryRes(R.string.license_kotlin_author);
        kotlinLicense.setText(spannable);
        screenBuilder.addPreferenceItem(kotlinLicense);

        ExpandableTextPreference launcher3 = new ExpandableTextPreference("license_launcher_3");
        launcher3.setTitleRes(R.string.license_launcher_3);
        launcher3.setSummaryRes(R.string.license_launcher_3_author);
        launcher3.setText(spannable);
        screenBuilder.addPreferenceItem(launcher3);

        ExpandableTextPreference libsu = new ExpandableTextPreference("license_libsu");
        libsu.setTitleRes(R.string.license_libsu);
        libsu.setSummaryRes(R.string.license_libsu_author);
        libsu.setText(spannable);
        screenBuilder.addPreferenceItem(libsu);

        ExpandableTextPreference muzei = new ExpandableTextPreference("license_muzei");
        muzei.setTitleRes(R.string.license_muzei);
        muzei.setSummaryRes(R.string.license_muzei_author);
        muzei.setText(spannable);
        screenBuilder.addPreferenceItem(muzei);

        ExpandableTextPreference modernAndroidPreferences = new ExpandableTextPreference("license_modern_android_preferences");
        modernAndroidPreferences.setTitleRes(R.string.license_modern_android_preferences);
        modernAndroidPreferences.setSummaryRes(R.string.license_modern_android_preferences_author);
        modernAndroidPreferences.setText(spannable);
        screenBuilder.addPreferenceItem(modernAndroidPreferences);


        ExpandableTextPreference okHttp = new ExpandableTextPreference("license_ok_http");
        okHttp.setTitleRes(R.string.license_ok_http);
        okHttp.setSummaryRes(R.string.license_ok_http_author);
        okHttp.setText(spannable);
        screenBuilder.addPreferenceItem(okHttp);

        ExpandableTextPreference oklab = new ExpandableTextPreference("license_oklab");
        oklab.setTitleRes(R.string.license_oklab);
        oklab.setSummaryRes(R.string.license_oklab_author);
        // The plain license text and the formatted MIT block are joined into one string before
        // parsing, so both render as a single HTML body.
        oklab.setText(Html.fromHtml(this.context.getString(R.string.license_oklab_text) + formatLicense(R.string.license_oklab_copyright)));
        screenBuilder.addPreferenceItem(oklab);

        ExpandableTextPreference phosphor = new ExpandableTextPreference("license_phosphor");
        phosphor.setTitleRes(R.string.license_phosphor_icons);
        phosphor.setSummaryRes(R.string.license_phosphor_icons_author);
        phosphor.setText(Html.fromHtml(formatLicense(R.string.license_phosphor_icons_copyright)));
        screenBuilder.addPreferenceItem(phosphor);

        ExpandableTextPreference roundedImageView = new ExpandableTextPreference("license_rounded_image_view");
        // The key names the rounded image view, but the launcher3 and summary come from the plaid
        // resources.
        roundedImageView.setTitleRes(R.string.license_rounded_plaid);
        roundedImageView.setSummaryRes(R.string.license_rounded_plaid_author);
        roundedImageView.setText(spannable);
        screenBuilder.addPreferenceItem(roundedImageView);

        ExpandableTextPreference plaid = new ExpandableTextPreference("license_plaid");
        // The key names plaid, but the launcher3 and summary come from the rounded image view
        // resources.
        plaid.setTitleRes(R.string.license_rounded_image_view);
        plaid.setSummaryRes(R.string.license_rounded_image_view_author);
        plaid.setText(spannable);
        screenBuilder.addPreferenceItem(plaid);

        ExpandableTextPreference timber = new ExpandableTextPreference("license_timber");
        timber.setTitleRes(R.string.license_timber);
        timber.setSummaryRes(R.string.license_timber_author);
        timber.setText(spannable);
        screenBuilder.addPreferenceItem(timber);

        // Building happens before the screen is added to the parent builder, and the same built
        // instance is returned to the caller.
        PreferenceScreen screen = screenBuilder.build();
        builder.addPreferenceItem(screen);
        return screen;
    }
}
