// Part of the sync stand-in (see SyncServer): routes the app's https requests for
// m.sync.example:443 to the stand-in's own port, for a run that can't bind port 443.
package com.fennorix.standin;

import com.fennorix.core.HttpManager;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.lang.reflect.Field;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpParams;

public class SyncRoute {

    /** Routes the app's own HTTP client (HttpManager's AsyncHttpClient) to the stand-in. */
    public static void routeAppClient(SyncServer server) throws Exception {
        Field f = HttpManager.class.getDeclaredField("client");
        f.setAccessible(true);
        AsyncHttpClient client = (AsyncHttpClient) f.get(HttpManager.getInstance());
        routeTo(server, client.getHttpClient().getConnectionManager().getSchemeRegistry());
    }

    /**
     * For a run that can't bind port 443: https requests of the given HTTP client's scheme
     * registry (AsyncHttpClient.getHttpClient().getConnectionManager().getSchemeRegistry()) go to
     * the sync stand-in's port, trusting its certificate. The client keeps port 443 in its
     * routes, so the socket factory, not the scheme's default port, picks the port.
     */
    public static void routeTo(SyncServer server, SchemeRegistry registry) throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(SyncServer.DIR, "sync-truststore.p12"))) {
            trust.load(in, "standin".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        final javax.net.ssl.SSLSocketFactory sockets = ssl.getSocketFactory();
        final int port = server.getPort();
        registry.register(new Scheme("https", new SocketFactory() {
            public Socket createSocket() throws IOException {
                return sockets.createSocket();
            }

            public Socket connectSocket(Socket sock, String host, int p, InetAddress local, int localPort,
                    HttpParams params) throws IOException {
                Socket s = sock != null ? sock : createSocket();
                s.connect(new InetSocketAddress(InetAddress.getByName(host), port), 15000);
                ((SSLSocket) s).startHandshake();
                return s;
            }

            // as the route is planned for a scheme without layering; the socket is TLS all the same
            public boolean isSecure(Socket sock) {
                return false;
            }
        }, 443));
    }
}
