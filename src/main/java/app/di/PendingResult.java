/*
 * Abstract type parameterized by a Result subtype, exposing only a nested callback that receives a
 * Status.
 */
package app.di;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Result;

public abstract class PendingResult<R extends Result> {
    public interface StatusCallback {
        void onStatus(Status s);
    }
}
