// Stand-in for the feat push server that FeatController connects to (featHost:featPort from the
// sync reply). It speaks the frame format of FeatEncoder/FeatDecoder on this machine: a 4-byte
// length (2 + body), a 2-byte transact code, the body; numbers most significant byte first.
package com.fennorix.standin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Client codes: 0 register, 2 heartbeat, 3 response (ack of a push). Server codes: 1 register
 * response, 2 heartbeat, 4 push data (8-byte message id + JSON text).
 */
public class PushServer {

    public static final int DEFAULT_PORT = 9601;

    private final ServerSocket serverSocket;
    private final List<String> onRegister = new ArrayList<>();
    private final List<DataOutputStream> registered = new CopyOnWriteArrayList<>();
    private final List<String> registers = new CopyOnWriteArrayList<>();
    private final List<Long> acks = new CopyOnWriteArrayList<>();
    private final AtomicLong heartBeats = new AtomicLong();
    private final AtomicLong nextId = new AtomicLong(1);

    public PushServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
    }

    /** Messages (JSON text) pushed to each client as soon as it registers. */
    public PushServer pushOnRegister(String json) {
        onRegister.add(json);
        return this;
    }

    public void start() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket s = serverSocket.accept();
                        Thread c = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }, "push-standin-client");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "push-standin");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        DataOutputStream out = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int length = in.readInt();
                short code = in.readShort();
                byte[] body = new byte[length - 2];
                in.readFully(body);
                if (code == 0) {
                    registers.add(new String(body, StandardCharsets.UTF_8));
                    send(out, (short) 1, new byte[0]);
                    registered.add(out);
                    for (String json : onRegister) {
                        send(out, (short) 4, pushBody(nextId.getAndIncrement(), json));
                    }
                } else if (code == 2) {
                    heartBeats.incrementAndGet();
                    send(out, (short) 2, new byte[0]);
                } else if (code == 3) {
                    long id = 0;
                    for (int i = 0; i < 8; i++) {
                        id = (id << 8) | (body[i] & 0xff);
                    }
                    acks.add(id);
                }
            }
        } catch (IOException e) {
            // client gone
        } finally {
            registered.remove(out);
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    private static byte[] pushBody(long id, String json) {
        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[8 + text.length];
        for (int i = 0; i < 8; i++) {
            body[i] = (byte) (id >>> (56 - i * 8));
        }
        System.arraycopy(text, 0, body, 8, text.length);
        return body;
    }

    private static void send(DataOutputStream out, short code, byte[] body) throws IOException {
        synchronized (out) {
            out.writeInt(body.length + 2);
            out.writeShort(code);
            out.write(body);
            out.flush();
        }
    }

    /** Pushes one message to every registered client; returns its id. */
    public long push(String json) {
        long id = nextId.getAndIncrement();
        for (DataOutputStream out : registered) {
            try {
                send(out, (short) 4, pushBody(id, json));
            } catch (IOException e) {
                registered.remove(out);
            }
        }
        return id;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The register bodies received, in order. */
    public List<String> getRegisters() {
        return registers;
    }

    /** The message ids the clients acknowledged. */
    public List<Long> getAcks() {
        return acks;
    }

    public long getHeartBeats() {
        return heartBeats.get();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /**
     * Arguments: [port, default 9601] [JSON messages pushed to each client when it registers].
     * Each line typed on standard input is pushed to every registered client.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        PushServer server = new PushServer(port);
        for (int i = 1; i < args.length; i++) {
            server.pushOnRegister(args[i]);
        }
        server.start();
        System.out.println("push stand-in on 127.0.0.1:" + server.getPort());
        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = stdin.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                System.out.println("pushed " + server.push(line.trim()));
            }
        }
        // keep serving after standard input ends
        Thread.currentThread().join();
    }
}
