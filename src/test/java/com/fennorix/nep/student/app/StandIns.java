package com.fennorix.nep.student.app;

import com.fennorix.core.HttpManager;
import com.fennorix.standin.PushServer;
import com.fennorix.standin.SyncServer;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The sync and push stand-ins on this machine. m.sync.example resolves to 127.0.0.1 through the
 * hosts file in surefire's argLine; the app's HTTP client takes https on the sync stand-in's
 * port and trusts its certificate.
 */
public final class StandIns {

    public final PushServer push;
    public final SyncServer sync;

    private StandIns(PushServer push, SyncServer sync) {
        this.push = push;
        this.sync = sync;
    }

    public static StandIns start() throws Exception {
        PushServer push = new PushServer(0);
        push.start();
        SyncServer sync = new SyncServer(0, "127.0.0.1", push.getPort());
        sync.start();
        KeyStore trust = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(SyncServer.DIR, "sync-truststore.p12"))) {
            trust.load(in, "standin".toCharArray());
        }
        Field f = HttpManager.class.getDeclaredField("client");
        f.setAccessible(true);
        AsyncHttpClient client = (AsyncHttpClient) f.get(HttpManager.getInstance());
        client.getHttpClient().getConnectionManager().getSchemeRegistry()
                .register(new Scheme("https", new SSLSocketFactory(trust), sync.getPort()));
        return new StandIns(push, sync);
    }

    public void stop() throws Exception {
        sync.stop();
        push.stop();
    }
}
