package app.di;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import dralalio.launcher.R;

/** Click action of the changelog sheet's last tile: opens the full changelog page from the anchor view. */
public final class MoreClickAction extends Lambda implements Function2 {

    public final SelectionSheet.SheetBuilder builder;
    public final View view;

    public MoreClickAction(SelectionSheet.SheetBuilder builder, View view) {
        super(2);
        this.builder = builder;
        this.view = view;
    }

    @Override
    public Object invoke(Object context, Object clicked) {
        WebLinks.openUrl(view.getContext(), builder.context.getString(R.string.changelog_url));
        return Unit.INSTANCE;
    }
}
