package app.di;

import okhttp3.MediaType;

/**
 * The media type of the JSON bodies sent to the backend.
 */
public final class ApiContentType {
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json");

    private ApiContentType() {}
}
