/*
 * Fills a selection sheet with a yearly recap of top apps. It adds a title with the year and a
 * header that shows a tinted icon followed by the app name. Then it adds one tile per entry of
 * topApps, ranked from 1 in iteration order, each showing the open count and an approximate time
 * spent. It closes with an okay button, or, when a "recap_link" link exists, an article message
 * with read and cancel buttons. The constructor only captures the values that invoke uses.
 */
package app.di;

import kotlin.time.DurationUnit;

import androidx.appcompat.content.res.AppCompatResources;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import dralalio.launcher.R;

public final class TopAppsRecapDialog extends Lambda implements Function1 {

    public final int year;
    public final TopAppsData host;
    public final SettingsActivity context;
    public final Collection<TopAppsData.AppUsage> topApps;
    public final YearlyTipManager tipManager;

    public TopAppsRecapDialog(int year, TopAppsData host, SettingsActivity context, Collection<TopAppsData.AppUsage> topApps, YearlyTipManager tipManager) {
        super(1);
        this.year = year;
        this.host = host;
        this.context = context;
        this.topApps = topApps;
        this.tipManager = tipManager;
    }

    @Override
    public Object invoke(Object obj) {
        SelectionSheet.SheetBuilder sheet = (SelectionSheet.SheetBuilder) obj;
        sheet.title = sheet.context.getString(R.string.dialog_top_apps_title, new Object[]{Integer.valueOf(this.year)});
        TopAppsData host = this.host;
        SettingsActivity context = this.context;
        Objects.requireNonNull(host);
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_niagara_outlined);
        // The icon is 14 scaled pixels square: a scaledDensity of 3 gives 42 pixels.
        int iconSize = MathKt.roundToInt(host.hostContext.getResources().getDisplayMetrics().scaledDensity * 14);
        drawable.setBounds(0, 0, iconSize, iconSize);
        // This one theme color tints both the icon and the app name that follows it.
        int themeColor = CoroutineUtils.resolveThemeColor$default(context, R.attr.primaryColorThin, null, false, 6);
        ColorUtils.setDrawableTint(drawable, themeColor);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The placeholder word "image" is drawn as the icon, aligned to the text baseline.
        spannableStringBuilder.append("image", new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0);
        // The leading space keeps the name apart from the icon.
        spannableStringBuilder.append(" " + host.hostContext.getString(R.string.app_name_untranslated), new ForegroundColorSpan(themeColor), 0);
        SelectionSheet.SheetBuilder.addMessage$default(sheet, spannableStringBuilder, false, 2, null);
        Iterator<TopAppsData.AppUsage> it = this.topApps.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int rank = index + 1;
            // The index only goes negative after int overflow, and then throwCountOverflow throws.
            if (index >= 0) {
                TopAppsData.AppUsage appUsage = (TopAppsData.AppUsage) next;
                ListItem app = appUsage.app;
                int openCount = appUsage.openCount;
                long timeSpent = appUsage.durationMillis;
                String openCountText = sheet.context.getString(R.string.dialog_top_apps_open_count, new Object[]{Integer.valueOf(openCount)});
                Resources resources = sheet.context.getResources();
                int hours = (int) DurationUtils.toHours(timeSpent);
                // Only the minutes left over after whole hours count: 125 minutes gives 2 hours
                // and 5 minutes.
                int minutes = ((int) DurationUtils.toLong(timeSpent, DurationUnit.MINUTES)) % 60;
                // When the hour count is nonzero, only hours are shown and the leftover minutes
                // are dropped, so 2 hours 5 minutes shows as 2 hours. Under an hour, minutes are
                // shown, for example 45.
                String durationText = hours != 0 ? resources.getQuantityString(R.plurals.duration_hours_shortest, hours, new Object[]{Integer.valueOf(hours)}) : resources.getQuantityString(R.plurals.duration_minutes_shortest, minutes, new Object[]{Integer.valueOf(minutes)});
                // The tile title joins the rank and app name, and the subtitle joins the open
                // count text with the duration wrapped in the approximated_number string. Tapping
                // the tile runs AppInfoAction for that app.
                SelectionSheet.SheetBuilder.addTile$default(sheet, app, 0, sheet.context.getString(R.string.dialog_top_apps_item_title, new Object[]{String.valueOf(rank), app.name}), 0, sheet.context.getString(R.string.top_apps_app_info_text, new Object[]{openCountText, resources.getString(R.string.approximated_number, new Object[]{durationText})}), new AppInfoAction(app, null), null, false, 74, null);
                index = rank;
            } else {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
        }
        // Whether this link exists decides how the sheet ends: a plain okay button, or an article
        // prompt that gets the link.
        String link = this.host.links.getLink("recap_link");
        if (link == null) {
            SelectionSheet.SheetBuilder.addButton$default(sheet, R.string.button_okay, 0, new DismissAction(this.tipManager), 2, null);
        } else {
            SelectionSheet.SheetBuilder.addMessage$default(sheet, sheet.context.getString(R.string.recap_article_info, new Object[]{Integer.valueOf(this.year)}), false, 2, null);
            SelectionSheet.SheetBuilder.addButton$default(sheet, R.string.recap_article_read_prompt, 0, new ViewActionHandler(this.tipManager, sheet, link), 2, null);
            // Both dismissal paths hand the tip manager to their action, as the okay button does.
            sheet.addNegativeButton(R.string.button_cancel, new CancelAction(this.tipManager));
        }
        return Unit.INSTANCE;
    }
}
