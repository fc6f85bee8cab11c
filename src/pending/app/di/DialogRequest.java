package app.di;

import androidx.lifecycle.LifecycleOwner;

/**
 * A host that can display dialogs (an activity or a screen). It observes the dialog manager while
 * its lifecycle is active, takes the dialogs of its priority() and displays each built window it
 * is handed through complete().
 */
public interface DialogRequest extends LifecycleOwner {
    DialogPriority priority();

    void complete(DialogResult<? extends DialogScope> result);
}
