// Stand-in for Material's dropdown end-icon touch-exploration listener (the lambda inside
// com.google.android.material.textfield.DropdownMenuEndIconDelegate, which the library keeps
// package-private): this$0 is the delegate with its text field layout and end icon.
package app.di;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class DropdownEndIconListener implements AccessibilityManagerCompat.TouchExplorationStateChangeListener {
    public Delegate this$0;

    public static final class Delegate {
        public TextInputLayout textInputLayout;
        public CheckableImageButton endIcon;
    }
}
