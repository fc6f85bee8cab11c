package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** The home-widget sheet's custom widget row: opens the picker to add the custom widget, or to edit the one shown. */
public final class CustomWidgetClickListener extends Lambda implements Function2 {
    public final ListItem customWidget;
    public final Session settingsHost;
    public final boolean showHomeHints;

    public CustomWidgetClickListener(ListItem customWidget, Session settingsHost, boolean showHomeHints) {
        super(2);
        this.customWidget = customWidget;
        this.settingsHost = settingsHost;
        this.showHomeHints = showHomeHints;
    }

    @Override
    public final Object invoke(Object context, Object view) {
        this.settingsHost.customWidgetHost.editCustomWidget(this.customWidget, this.showHomeHints);
        return Unit.INSTANCE;
    }
}
