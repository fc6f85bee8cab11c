/*
 * Serves as the row's click callback: it ignores the context and view it is invoked with, and
 * hands the stored showHomeHints flag to the settings host's custom widget host to begin the move,
 * returning Unit.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** The home-widget sheet's move row: starts moving the home widget. */
public final class MoveHomeWidgetClickListener extends Lambda implements Function2 {
    public final Session settingsHost;
    public final boolean showHomeHints;

    public MoveHomeWidgetClickListener(Session settingsHost, boolean showHomeHints) {
        super(2);
        this.settingsHost = settingsHost;
        this.showHomeHints = showHomeHints;
    }

    @Override
    public final Object invoke(Object context, Object view) {
        this.settingsHost.customWidgetHost.moveHomeWidget(this.showHomeHints);
        return Unit.INSTANCE;
    }
}
