/*
 * Starts the local push and sync servers and stops them together. The push server starts first
 * because the sync server is built with its port, so sync replies can point the app at it.
 */
package com.fennorix.nep.student.app;

import com.fennorix.standin.PushServer;
import com.fennorix.standin.SyncRoute;
import com.fennorix.standin.SyncServer;

/**
 * The sync and push stand-ins on this machine. m.sync.example resolves to 127.0.0.1 through the
 * hosts file in surefire's argLine; SyncRoute takes the app's https requests to the sync
 * stand-in's port, trusting its certificate. The sync reply points featHost/featPort at the
 * push stand-in.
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
        // Comes after sync.start so the route targets a server that is already listening.
        SyncRoute.routeAppClient(sync);
        return new StandIns(push, sync);
    }

    /**
     * Stops sync before push, the reverse of start. An exception from sync.stop leaves the push
     * server running.
     */
    public void stop() throws Exception {
        sync.stop();
        push.stop();
    }
}
