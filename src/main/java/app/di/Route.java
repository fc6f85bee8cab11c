/*
 * Value object for one connection route: an OkHttp Address, the Proxy used, and the resolved
 * socket address. Two routes are equal only when all three fields are equal, and the hash combines
 * the same three fields. requiresTunnel reports when the connection must be tunnelled through the
 * proxy.
 */
package app.di;

import java.net.InetSocketAddress;
import java.net.Proxy;
import okhttp3.Address;

public final class Route {
    public final Address address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override
    public boolean equals(Object param) {
        if (param instanceof Route) {
            Route route = (Route) param;
            if (EqualityUtils.equal(route.address, this.address) && EqualityUtils.equal(route.proxy, this.proxy) && EqualityUtils.equal(route.socketAddress, this.socketAddress)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        int addressHash = this.address.hashCode();
        int proxyHash = this.proxy.hashCode();
        int socketHash = this.socketAddress.hashCode();
        // Folds the fields in order as ((527 + address) * 31 + proxy) * 31 + socket, where 527 is
        // 17 * 31.
        return socketHash + (proxyHash + (addressHash + 527) * 31) * 31;
    }

    @Override
    public String toString() {
        // Only the socket address is printed, as in Route{host/ip:port}.
        return StringHelper.newBuilder("Route{").append(this.socketAddress).append('}').toString();
    }

    public final boolean requiresTunnel() {
        // A tunnel is needed when the address uses TLS (it has an SSL socket factory) and the
        // proxy is HTTP; a direct or SOCKS route returns false.
        return this.address.sslSocketFactory() != null && this.proxy.type() == Proxy.Type.HTTP;
    }
}
