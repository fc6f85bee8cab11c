/*
 * Contract for turning a string and a char sequence into a list of RemoteActionCompat objects.
 */
package app.di;

import androidx.core.app.RemoteActionCompat;

import java.util.List;

public interface ActionBuilder {
    List<RemoteActionCompat> createActions(String str, CharSequence charSequence);
}
