/*
 * Holds a URI with two flags and creates builders that attach one named parameter to this request.
 */
package app.di;

import android.net.Uri;

public final class UriRequest {
    public final Uri uri;
    public final boolean recursive;
    public final boolean exact;

    /**
     * The name argument is not stored.
     */
    public UriRequest(String name, Uri uri, boolean recursive, boolean exact) {
        this.uri = uri;
        this.recursive = recursive;
        this.exact = exact;
    }


   public final RequestBuilder withDuration(String name, long duration) {
      // Wraps this request with a named long value.
      return new LongParamBuilder(this, name, duration);
   }

    public final RequestBuilder withBoolean(String name, boolean value) {
        return new BoolParamBuilder(this, name, value);
    }

    /**
     * Returns a new request with the same URI and recursive flag but exact forced to true; this
     * instance is unchanged.
     */
    public final UriRequest copyAsRecursive() {
        return new UriRequest(null, this.uri, this.recursive, true);
    }
}
