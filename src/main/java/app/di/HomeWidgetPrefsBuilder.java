/*
 * Populates a settings sheet for the home widget: invoked with a SelectionSheet.SheetBuilder, it
 * adds rows whose titles, summaries and on/off states come from the Session's preferences, license
 * state, custom widget host, widget state and media player. Each row gets its own click listener
 * built from the same Session, so taps act on shared state. The showHomeHints flag changes the
 * layout: when true, a hint message is added and the favorites, settings and promo section is left
 * out.
 */
package app.di;

import android.content.Context;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the home widget settings sheet with its entries and switches.
 */
public final class HomeWidgetPrefsBuilder extends Lambda implements Function1 {
    public final boolean showHomeHints;
    public final Session settingsHost;

    public HomeWidgetPrefsBuilder(boolean showHomeHints, Session settingsHost) {
        // Passing 1 sets the Kotlin lambda arity to one, matching the single argument of
        // Function1.
        super(1);
        this.showHomeHints = showHomeHints;
        this.settingsHost = settingsHost;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a SheetBuilder; any other type makes this cast throw
        // ClassCastException.
        SelectionSheet.SheetBuilder sheetBuilder = (SelectionSheet.SheetBuilder) obj;
        sheetBuilder.fullyExpandOnOpen = false;
        sheetBuilder.setTitleRes(R.string.pref_category_home_widget);
        if (this.showHomeHints) {
            SelectionSheet.SheetBuilder.addMessageResDefaults(sheetBuilder, R.string.pref_category_home_widget_hint, false, 2, null);
        }
        // The weather switch shows as on only when the stored flag is true and the license is pro,
        // so a non-pro user with the flag saved as true sees it off. Its summary joins the
        // location and units strings with the comma concatenation resource.
        SelectionSheet.SheetBuilder.addSwitch(sheetBuilder, "KEY_WEATHER", R.string.pref_weather, null, 0, SummaryFormatter.joinSummary(sheetBuilder.context, R.string.concatenation_comma, R.string.weather_location, R.string.pref_weather_units, null, null, 24), sheetBuilder.createDrawableProvider(R.drawable.ic_sun_24dp), new WeatherLocationClickListener(this.settingsHost), this.settingsHost.preferences.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false) && this.settingsHost.licenseState.isPro(), 12, null);
        Context context = sheetBuilder.context;
        // The calendar summary is formed by passing the events and show-date strings as format
        // arguments to the comma concatenation resource.
        SelectionSheet.SheetBuilder.addEntry(sheetBuilder, "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", R.string.pref_home_widget_calendar, null, 0, context.getString(R.string.concatenation_comma, context.getString(R.string.pref_calendar_home_events), sheetBuilder.context.getString(R.string.pref_show_date)), sheetBuilder.createDrawableProvider(R.drawable.ic_calendar_24dp), new CalendarEventsClickListener(this.settingsHost), false, 140, null);
        // customWidget may be null; the next row then uses the add title and no summary, otherwise
        // the edit title and the widget's label. The listener receives the same value, null
        // included.
        ListItem customWidget = this.settingsHost.customWidgetHost.getState().getCustomWidget();
        SelectionSheet.SheetBuilder.addEntry(sheetBuilder, "KEY_WIDGETS", customWidget != null ? R.string.pref_custom_widget_edit : R.string.pref_custom_widget_add, null, 0, customWidget != null ? customWidget.label : null, sheetBuilder.createDrawableProvider(R.drawable.ic_widget_24dp), new CustomWidgetClickListener(customWidget, this.settingsHost, this.showHomeHints), false, 140, null);
        SelectionSheet.SheetBuilder.addEntry(sheetBuilder, "KEY_MOVE_HOME_WIDGET", R.string.pref_move_home_widget, null, 0, null, sheetBuilder.createDrawableProvider(R.drawable.ic_unfold_more_24dp), new MoveHomeWidgetClickListener(this.settingsHost, this.showHomeHints), false, 156, null);
        if (!this.settingsHost.widgetState.disabledByWidget) {
            boolean clockEnabled = this.settingsHost.preferences.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true);
            SelectionSheet.SheetBuilder.addSwitch(sheetBuilder, "dralalio.launcher.key.SHOW_CLOCK", R.string.pref_show_clock, null, 0, null, null, new ShowClockClickListener(this.settingsHost), clockEnabled, 60, null);
        } else {
            // When a widget has disabled the clock, a plain entry with an explanatory summary
            // replaces the switch, so the clock cannot be toggled from here.
            SelectionSheet.SheetBuilder.addEntry(sheetBuilder, "dralalio.launcher.key.SHOW_CLOCK", R.string.pref_show_clock, null, R.string.pref_show_clock_summary_disabled_by_widget, null, null, new ShowClockDisabledClickListener(sheetBuilder), false, 180, null);
        }
        // isActive is read once and shared by the switch state and its listener, so both see the
        // same value; a saved true with an inactive player shows the switch off.
        boolean isActive = this.settingsHost.mediaPlayer.isActive();
        boolean mediaPlayerEnabled = this.settingsHost.preferences.getBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", true) && isActive;
        SelectionSheet.SheetBuilder.addSwitch(sheetBuilder, "dralalio.launcher.key.SHOW_MEDIA_PLAYER", R.string.pref_media_player, null, R.string.pref_media_player_summary, null, null, new MediaPlayerClickListener(isActive, this.settingsHost, sheetBuilder), mediaPlayerEnabled, 52, null);
        boolean batteryEnabled = this.settingsHost.preferences.getBoolean("dralalio.launcher.key.SHOW_BATTERY", false) && this.settingsHost.licenseState.isPro();
        SelectionSheet.SheetBuilder.addSwitch(sheetBuilder, "dralalio.launcher.key.SHOW_BATTERY", R.string.pref_show_battery, null, 0, null, null, new BatteryClickListener(this.settingsHost), batteryEnabled, 60, null);
        if (!this.showHomeHints) {
            sheetBuilder.addDivider();
            SelectionSheet.SheetBuilder.addEntry(sheetBuilder, "KEY_EDIT_FAVORITES", R.string.app_options_edit_favorites, null, 0, null, sheetBuilder.createDrawableProvider(R.drawable.ic_star), new EditFavoritesClickListener(this.settingsHost), false, 156, null);
            SelectionSheet.SheetBuilder.addEntry(sheetBuilder, "KEY_SETTINGS_BUTTON", R.string.pref_title, null, 0, null, sheetBuilder.createDrawableProvider(R.drawable.settings_gear), new SettingsButtonClickListener(this.settingsHost, sheetBuilder), false, 156, null);
            // The promo row is added only for non-pro users, and it passes the promo's title and
            // description as strings instead of resource IDs.
            if (!this.settingsHost.licenseState.isPro()) {
                PurchaseUi.Promo createPromo = this.settingsHost.promoProvider.createPromo(true, PromoAnchor.BOTTOM_HSI);
                SelectionSheet.SheetBuilder.addEntry(sheetBuilder, "KEY_PRO", 0, createPromo.title, 0, createPromo.description, sheetBuilder.createDrawableProvider(R.drawable.ic_niagara_outlined_with_spark), new ProClickListener(createPromo), false, 138, null);
            }
        }
        // A Unit-returning Kotlin lambda must return Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
