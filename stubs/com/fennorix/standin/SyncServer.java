// Stand-in for the sync server that SyncManager posts to (https://m.sync.example/m/com_v2.do).
// It runs on this machine: the JVM setting -Djdk.net.hosts.file=stubs/com/fennorix/standin/hosts
// points m.sync.example at 127.0.0.1, and -Djavax.net.ssl.trustStore=.../sync-truststore.p12
// (password "standin") makes its self-signed certificate (sync-standin.p12) trusted.
// It also stands in for the api service (banhaiService, the same host) for the one apiCode the
// app names, "590020": the asking user's contacts from its store, contacts.tsv.
package com.fennorix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers POST /m/com_v2.do with a successful sync reply: the versions, the appVersion, and the
 * serviceList (featHost/featPort of the push stand-in), paramList, dictList and apiList; and
 * GET /m/contacts.do (apiCode 590020) with the contacts of the request's userId.
 */
public class SyncServer {

    public static final String PATH = "/m/com_v2.do";
    public static final String CONTACTS_PATH = "/m/contacts.do";
    /** Where the key store, trust store and hosts file lie (run from the project folder). */
    public static final String DIR = System.getProperty("standin.dir", "stubs/com/fennorix/standin");

    private final HttpsServer server;
    private final String featHost;
    private final int featPort;
    private final List<String> requests = new ArrayList<>();
    private volatile String appVersionCode = "1";

    public SyncServer(int port, String featHost, int featPort) throws Exception {
        this.featHost = featHost;
        this.featPort = featPort;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                answer(exchange);
            }
        };
        server.createContext(PATH, handler);
        server.createContext(CONTACTS_PATH, handler);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "sync-standin.p12"))) {
            ks.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void answer(HttpExchange exchange) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            String query = exchange.getRequestURI().getRawQuery();
            synchronized (requests) {
                // A request's query string is kept if it has one, else its body, so getRequests
                // shows what each call sent.
                requests.add(query != null ? query : body.toString("UTF-8"));
            }
            boolean contacts = CONTACTS_PATH.equals(exchange.getRequestURI().getPath());
            // Every request to PATH gets the same reply whatever its form holds; only a request to
            // CONTACTS_PATH reads anything from the request, and then only the userId in its
            // query.
            byte[] reply = (contacts ? contacts(param(query, "userId")) : reply()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /** The reply, in the Response form: resCode "000000" and the lists under data. */
    public String reply() {
        return "{\"resCode\":\"000000\",\"resMsg\":\"ok\",\"currTime\":\"" + System.currentTimeMillis() + "\","
                + "\"data\":{"
                + "\"userId\":\"10001\",\"userIdentity\":\"1\",\"token\":\"standin-token\","
                + "\"paramVersion\":\"2\",\"dictVersion\":\"3\",\"serviceVersion\":\"4\",\"apiVersion\":\"5\","
                + "\"appVersion\":{\"versionCode\":\"" + appVersionCode + "\",\"versionName\":\"1.0\",\"syc\":\"0\",\"url\":\"\",\"versionDes\":\"\"},"
                + "\"serviceList\":["
                + "{\"pKey\":\"featHost\",\"pVal\":\"" + featHost + "\",\"des\":\"push host\"},"
                + "{\"pKey\":\"featPort\",\"pVal\":\"" + featPort + "\",\"des\":\"push port\"},"
                + "{\"pKey\":\"banhaiService\",\"pVal\":\"https://m.sync.example\",\"des\":\"api base\"}],"
                + "\"paramList\":[{\"pKey\":\"pageSize\",\"pVal\":\"20\"},{\"pKey\":\"heartBeat\",\"pVal\":\"9\"}],"
                + "\"dictList\":[{\"dictCode\":\"grade_1\",\"dictVal\":\"Grade 1\"},{\"dictCode\":\"grade_2\",\"dictVal\":\"Grade 2\"}],"
                + "\"apiList\":[{\"apiCode\":\"590020\",\"apiDesc\":\"contacts\",\"apiUrl\":\"" + CONTACTS_PATH + "\",\"serviceName\":\"banhaiService\"}]"
                + "}}";
    }

    /**
     * The reply to 590020: the rows of contacts.tsv whose userId is the given one, each as an
     * object of its columns, in the list its "list" column names (contactsList, teacherList, ptList).
     */
    public static String contacts(String userId) throws Exception {
        List<String> lists = Arrays.asList("contactsList", "teacherList", "ptList");
        StringBuilder[] items = {new StringBuilder(), new StringBuilder(), new StringBuilder()};
        String[] columns = null;
        for (String line : Files.readAllLines(new File(DIR, "contacts.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] row = line.split("\t");
            if (line.startsWith("#")) {
                continue;
            } else if (columns == null) {
                columns = row;
            } else if (row[0].equals(userId)) {
                // Once the # lines are skipped, the first line gives the column names; a row
                // counts when its first column equals userId, and its third column picks the list.
                // With columns userId, name, list, the row 10001, T1, teacherList joins
                // teacherList as {"userId":"10001","name":"T1","list":"teacherList"}.
                StringBuilder item = items[lists.indexOf(row[2])];
                item.append(item.length() > 0 ? ",{" : "{");
                for (int i = 0; i < columns.length; i++) {
                    item.append(i > 0 ? "," : "").append('"').append(columns[i]).append("\":\"").append(row[i]).append('"');
                }
                item.append('}');
            }
        }
        return "{\"resCode\":\"000000\",\"resMsg\":\"ok\",\"currTime\":\"" + System.currentTimeMillis() + "\",\"data\":{"
                + "\"contactsList\":[" + items[0] + "],\"teacherList\":[" + items[1] + "],\"ptList\":[" + items[2] + "]}}";
    }

    private static String param(String query, String name) throws Exception {
        for (String pair : String.valueOf(query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    /** The versionCode the reply's appVersion carries ("1", the app's own, unless set). */
    public void setAppVersionCode(String versionCode) {
        this.appVersionCode = versionCode;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The form bodies posted and the query strings asked so far. */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Arguments: [https port, default 443] [push stand-in port, default 9601]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        int featPort = args.length > 1 ? Integer.parseInt(args[1]) : PushServer.DEFAULT_PORT;
        SyncServer s = new SyncServer(port, "127.0.0.1", featPort);
        s.start();
        System.out.println("sync stand-in on https://127.0.0.1:" + s.getPort() + PATH + " (feat 127.0.0.1:" + featPort + ")");
    }
}
