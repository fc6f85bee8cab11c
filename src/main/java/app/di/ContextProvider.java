package app.di;

import android.content.ComponentCallbacks;
import android.widget.EditText;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.Koin;

/** Helpers the build merged under one name: the Koin container of an Android component and an edit field's text. */
public class ContextProvider {
    /** The Koin container the component resolves its dependencies from. */
    public static Koin getKoin(ComponentCallbacks component) {
        return ComponentCallbackExtKt.getKoin(component);
    }

    /** The field's current text; an empty string when it holds none. */
    public static String textOf(EditText field) {
        return String.valueOf(field.getText() != null ? field.getText() : "");
    }
}
