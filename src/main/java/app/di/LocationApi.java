/*
 * Defines one shared Play services Api named "LocationServices.API". It is built once, when the
 * class loads, from a new client key and a LocationClientBuilder.
 */
package app.di;

import com.google.android.gms.common.api.Api;

public class LocationApi {

    public static final Api<Api.ApiOptions.NoOptions> API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        LocationClientBuilder clientBuilder = new LocationClientBuilder();
        API = new Api<>("LocationServices.API", clientBuilder, clientKey);
    }
}
