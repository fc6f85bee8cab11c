package app.di;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Takes the scope, the layout and the edit text as its three arguments. It reads the current text
 * and validates the field in a coroutine on the owner's scope, so invoke returns before validation
 * completes.
 */
public final class InputValidationAction extends Lambda implements Function3 {
    public final ScopeOwner owner;
    public final String fieldName;

    public InputValidationAction(ScopeOwner owner, String fieldName) {
        super(3);
        this.owner = owner;
        this.fieldName = fieldName;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        TitledDialogWindow window = (TitledDialogWindow) p1;
        // only cast; the layout itself is not used
        TextInputLayout layout = (TextInputLayout) p2;
        String text = ContextProvider.textOf((TextInputEditText) p3);
        // The validation starts at once in the owner's scope, with no context of its own.
        BuildersKt.launch(owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ValidationCoroutine(owner, text, fieldName, window, null));
        return Unit.INSTANCE;
    }
}
