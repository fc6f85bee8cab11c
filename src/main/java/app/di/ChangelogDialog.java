/*
 * Fills a selection sheet builder with the changelog: a title, a message, one tile per entry in
 * list order, and a closing tile. Clicking an entry runs EntryClickAction with the owning screen.
 * The closing tile's MoreClickAction gets the builder and the anchor view.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.view.View;

import dralalio.launcher.R;

import java.util.List;

public final class ChangelogDialog extends Lambda implements Function1 {

  public final List<ChangelogEntry> entries;
  public final GradientColorGenerator iconProvider;
  public final SettingsComponent screen;
  public final View view;

  public ChangelogDialog(List<ChangelogEntry> entries, GradientColorGenerator iconProvider,
                  SettingsComponent screen, View view) {
    super(1);
    this.entries = entries;
    this.iconProvider = iconProvider;
    this.screen = screen;
    this.view = view;
  }

  @Override
  public Object invoke(Object p1) {
    SelectionSheet.SheetBuilder builder = (SelectionSheet.SheetBuilder) p1;
    builder.setTitleRes(R.string.pref_changelog);
    SelectionSheet.SheetBuilder.addMessageResDefaults(builder,
        R.string.changelog_dialog_message, false, 2, null);
    // The running index picks each entry's icon from iconProvider, starting at 0 for the first
    // entry. A negative index means the counter wrapped past Integer.MAX_VALUE.
    int i = 0;
    for (Object element : entries) {
      int index = i++;
      if (index < 0) {
        CollectionUtils.throwIndexOverflow();
      }

      ChangelogEntry entry = (ChangelogEntry) element;
      SelectionSheet.SheetBuilder.addTile(builder, entry, entry.titleRes, null, 0, null,
          builder.createIconProvider(entry.iconRes, iconProvider, index),
          new EntryClickAction(screen, entry), false, 156, null
      );
    }
    SelectionSheet.SheetBuilder.addTile(builder, null,
        R.string.changelog_dialog_button_more, null, 0, null,
        builder.createDrawableProvider(
            R.drawable.ic_launch_24px),
        new MoreClickAction(builder, view), false, 156, null
    );
    return Unit.INSTANCE;
  }
}
