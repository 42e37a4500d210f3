/*
 * Runs FeatController through a full online cycle against a PushServer on a free local port. The
 * server pushes one message as soon as a registration arrives. The controller hands it to the
 * message listener and sends an acknowledgement, and a heartbeat follows later on the same
 * connection. FeatController is a singleton, so tearDown always takes it offline before stopping
 * the server; without that, one test's connection would carry into the next.
 */
package com.fennorix.featmessage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennorix.android.app.EduApplication;
import com.fennorix.featmessage.entity.SlimMessage;
import com.fennorix.standin.PushServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FeatController against the push stand-in on localhost: register, push, acknowledgement, heartbeat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduApplication.class)
public class FeatPushExchangeTest {

    private PushServer server;

    @After
    public void tearDown() throws Exception {
        FeatController.getInstance().offline();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Polls for up to 15 s and drains the Robolectric main looper each round so that callbacks
     * posted there run. It returns false on timeout, so the assertion fails instead of hanging.
     * The 15 s leaves room for the first heartbeat, which comes 9 s after going online.
     */
    private static boolean waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void registersAndReceivesPushedMessage() throws Exception {
        // Port 0 lets the server pick a free port, which is read back through getPort. The pushed
        // JSON uses single quotes and msgType 1, which the assertions below expect to arrive as
        // NOTICE.
        server = new PushServer(0).pushOnRegister("{'msgType':'1','msgCode':'120010','content':'hi'}");
        server.start();
        final List<SlimMessage> received = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag. OR-ing keeps it true once
        // any status call reported both connected and registered, even if a later call reports
        // otherwise.
        final boolean[] registered = {false};
        FeatController.getInstance("127.0.0.1", server.getPort())
                .setMessageListener(new FeatMessageListener() {
                    @Override
                    public void onMessage(SlimMessage message) {
                        received.add(message);
                    }
                })
                .setFeatStatusListener(new FeatStatusListener() {
                    @Override
                    public void onStatus(boolean isConnected, boolean isRegistered) {
                        registered[0] |= isConnected && isRegistered;
                    }
                })
                .onLine("u1", "d1", "t1");

        assertTrue(waitFor(() -> !received.isEmpty() && !server.getAcks().isEmpty()));
        assertEquals("{'deviceId':'d1','token':'t1','userId':'u1'}", server.getRegisters().get(0));
        assertTrue(registered[0]);
        SlimMessage msg = received.get(0);
        assertEquals("120010", msg.getMsgCode());
        assertEquals(SlimMessage.MessageType.NOTICE, msg.getMsgType());
        assertEquals("hi", msg.getProperty("content"));
        // The acknowledgement must carry the received message's id, compared as a Long with the
        // first ack the server logged.
        assertEquals(Long.valueOf(msg.getMsgId()), server.getAcks().get(0));

        // the first heartbeat goes out 9 s after going online, on the same registration
        assertTrue(waitFor(() -> server.getHeartBeats() > 0));
        assertEquals(1, server.getRegisters().size());
    }

    @Test(expected = RuntimeException.class)
    public void onLineWithoutHostFails() {
        // A host of only a space is expected to make onLine throw a RuntimeException.
        FeatController.getInstance().setServiceAddress(" ", 1).onLine("u1", "d1", "t1");
    }
}
