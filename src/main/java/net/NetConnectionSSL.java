package net;

import interfaces.NetConnectionInterface;

/**
 * NetConnection for an https address: HttpsURLConnection with the platform's default trust.
 */
public class NetConnectionSSL extends NetConnection {
    public NetConnectionSSL(boolean doEncode, String charset, String url, HttpMethod method,
                            NetConnectionInterface.iSetHeader header, NetConnectionInterface.iConnectListener listener,
                            int timeOut, String... kvs) {
        super(doEncode, charset, url, method, header, listener, timeOut, kvs);
    }
}
