// Stand-in for datatransport-cct's abstract LogResponse (com.google.android.datatransport.cct.internal, not
// served by any registry): a backend log response that tells how long to wait before the next upload.
package app.di;

public abstract class WaitMillisResponse {
    /** Milliseconds the backend asks the uploader to wait before its next request. */
    public abstract long getNextRequestWaitMillis();
}
