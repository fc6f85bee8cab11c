/*
 * Two-argument click callback of the home-widget sheet's favourites row: it ignores the context
 * and view it is passed and opens the favourites editor through the session's custom widget host.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** The home-widget sheet's favourites row: opens the favourites editor. */
public final class EditFavoritesClickListener extends Lambda implements Function2 {
    public final Session settingsHost;

    public EditFavoritesClickListener(Session settingsHost) {
        super(2);
        this.settingsHost = settingsHost;
    }

    @Override
    public final Object invoke(Object context, Object view) {
        this.settingsHost.customWidgetHost.editFavorites();
        return Unit.INSTANCE;
    }
}
