/*
 * Two-argument Kotlin function object like ViewGrantCallbackA, except that it binds a
 * ViewGrantHost.ViewGrantHandler, which it hands to handleViewGrant together with the view and
 * result.
 */
package app.di;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ViewGrantCallbackB extends Lambda implements Function2 {

    public final ViewGrantHost host;
    public final ViewGrantHost.ViewGrantHandler callback;

    public ViewGrantCallbackB(ViewGrantHost host, ViewGrantHost.ViewGrantHandler callback) {
        super(2);
        this.host = host;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object viewObject, Object resultObject) {
        // The casts throw ClassCastException unless invoke receives a View first and a
        // ViewGrantResult second.
        ViewGrantHost.handleViewGrant(host, (ViewGrantHost.ViewGrantResult) (resultObject), callback, (View) viewObject);
        return Unit.INSTANCE;
    }
}
