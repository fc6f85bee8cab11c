/*
 * Value type that pairs a numeric id with a TransportContext and an EventInternal; AutoValue
 * generates its equals, hashCode and toString.
 */
package app.di;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ItemKey {

    public abstract long id();

    public abstract TransportContext transportContext();

    public abstract EventInternal event();
}
