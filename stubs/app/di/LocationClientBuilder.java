// Stand-in for the obfuscated client builder of Google Play services' location API
// (play-services-location keeps its own builder package-private): LocationApi only creates one
// and hands it to the Api it builds, so the builder keeps the library's default client building.
package app.di;

import com.google.android.gms.common.api.Api;

public final class LocationClientBuilder extends Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions> {
}
