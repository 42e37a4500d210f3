/*
 * Checks the path from synced service settings to an app broadcast. featHost and featPort are
 * saved through ApiRequestHelper as a sync would leave them, and then FeatMessageService is
 * created and started. It connects to the local PushServer, and the message pushed on registration
 * must come out as a remotoLogin broadcast carrying its msgCode. tearDown takes the singleton
 * FeatController offline before stopping the server.
 */
package com.fennorix.featmessage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fennorix.android.app.EduApplication;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.ServiceInfo;
import com.fennorix.nep.student.common.message.FeatMessageService;
import com.fennorix.standin.PushServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** FeatMessageService goes online at the synced feat address and a pushed message reaches its dispatch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduApplication.class)
public class FeatServiceTest {

    private PushServer server;

    @After
    public void tearDown() throws Exception {
        FeatController.getInstance().offline();
        server.stop();
    }

    /**
     * Builds one key/value pair in the shape saveServiceInfos stores.
     */
    private static ServiceInfo service(String key, String val) {
        ServiceInfo s = new ServiceInfo();
        s.setpKey(key);
        s.setpVal(val);
        return s;
    }

    @Test
    public void pushedRemoteLoginIsBroadcast() throws Exception {
        // msgCode 120001 is the code the test expects the service to turn into the remotoLogin
        // broadcast.
        server = new PushServer(0).pushOnRegister("{'msgType':'1','msgCode':'120001'}");
        server.start();
        List<ServiceInfo> services = new ArrayList<>();
        services.add(service("featHost", "127.0.0.1"));
        services.add(service("featPort", String.valueOf(server.getPort())));
        ApiRequestHelper.saveServiceInfos(services, RuntimeEnvironment.getApplication());

        Robolectric.buildService(FeatMessageService.class).create().startCommand(0, 1);

        Intent remote = null;
        long end = System.currentTimeMillis() + 15000;
        // Each round rescans every broadcast sent so far, because Robolectric keeps the whole
        // list. The loop ends once a remotoLogin intent has been seen, or after 15 s.
        while (remote == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("remotoLogin".equals(i.getAction())) {
                    remote = i;
                }
            }
            Thread.sleep(50);
        }
        assertTrue(remote != null);
        assertEquals("120001", remote.getStringExtra("msgCode"));
        // The server saw a single registration, so starting the service connected only once.
        assertEquals(1, server.getRegisters().size());
    }
}
