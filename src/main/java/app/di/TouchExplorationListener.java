/*
 * Wraps an androidx touch-exploration listener so it can be registered with the platform
 * AccessibilityManager. Equality and hashing delegate to the wrapped owner, so two wrappers of the
 * same owner are interchangeable as set or map keys. When touch exploration turns on or off, it
 * reaches the owner's text input layout. If the edit text there has no key listener, it switches
 * the end icon's accessibility importance to match.
 */
package app.di;

import android.text.method.KeyListener;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

public final class TouchExplorationListener
        implements AccessibilityManager.TouchExplorationStateChangeListener {
    /**
     * The wrapped listener; it is the basis of equality and must be a DropdownEndIconListener when
     * a state change arrives.
     */
    public final AccessibilityManagerCompat.TouchExplorationStateChangeListener owner;

    public TouchExplorationListener(AccessibilityManagerCompat.TouchExplorationStateChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean equals(Object param) {
        if (this == param) {
            return true;
        } else {
             if (!(param instanceof TouchExplorationListener)) {
                 return false;
             } else {
                 TouchExplorationListener listener = (TouchExplorationListener) param;
                 return this.owner.equals(listener.owner);
             }
        }
    }

    @Override
    public int hashCode() {
        return this.owner.hashCode();
    }

    @Override
    public void onTouchExplorationStateChanged(boolean touchExplorationState) {
        // Any other owner type makes this cast throw ClassCastException.
        DropdownEndIconListener endIconDelegate = (DropdownEndIconListener) this.owner;
        TextInputLayout textInputLayout = endIconDelegate.this$0.textInputLayout;
        if (textInputLayout != null) {
            boolean hasKeyListener = false;
            // The edit text must be an AutoCompleteTextView or null; a null one means nothing
            // changes.
            EditText inputEditText = (AutoCompleteTextView) textInputLayout.getEditText();
            if (inputEditText != null) {
                KeyListener keyListener = inputEditText.getKeyListener();
                if (keyListener != null) {
                    hasKeyListener = true;
                }

                // Only a field without a key listener (not typed into) has its end icon adjusted;
                // for an editable field the icon's importance is left as it was.
                if (!hasKeyListener) {
                    CheckableImageButton endIcon = endIconDelegate.this$0.endIcon;
                    int importance;
                    // Not important for accessibility while touch exploration is on, important when it
                    // is off.
                    if (touchExplorationState) {
                        importance = ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO;
                    } else {
                        importance = ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES;
                    }
                    ViewCompat.setImportantForAccessibility(endIcon, importance);
                }
            }
        }
    }
}
