/*
 * Binder interface with a single call, sendResult, which can cross process boundaries. The stub
 * side unpacks an incoming call in onTransact and runs its own sendResult. asInterface gives
 * callers either the stub itself, when the binder is in the same process, or a Proxy that writes
 * the arguments into a Parcel and transacts. Both sides must agree on DESCRIPTOR, the transaction
 * code and the argument order: int first, then String.
 */
package com.fennorix.nep.student;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IPC interface of the authorization service (com.fennorix.psdapp AccreditService) that
 * AccreditActivity binds: the ticket result is sent back through sendResult.
 */
public interface TicketService extends IInterface {

    void sendResult(int code, String result) throws RemoteException;

    abstract class TicketServiceStub extends Binder implements TicketService {
        /**
         * Interface token the Proxy writes and onTransact checks; both ends must use the identical
         * string.
         */
        private static final String DESCRIPTOR = "com.fennorix.nep.student.TicketService";
        static final int TRANSACTION_sendResult = IBinder.FIRST_CALL_TRANSACTION;

        public TicketServiceStub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it for callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object, with no marshalling, for an
         * in-process binder. Any other binder gets a new Proxy wrapping it.
         */
        public static TicketService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof TicketService) {
                return (TicketService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_sendResult) {
                // Throws SecurityException if the caller's token differs from DESCRIPTOR. The
                // reads that follow take the int and then the String, the same order the Proxy
                // writes them.
                data.enforceInterface(DESCRIPTOR);
                sendResult(data.readInt(), data.readString());
                // Marks a normal return; the caller's readException consumes this marker.
                reply.writeNoException();
                return true;
            }
            // Other codes, including the interface-query transaction, fall through to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements TicketService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendResult(int code, String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(result);
                    // Flag 0 makes the call synchronous: this thread blocks until the remote
                    // onTransact returns.
                    remote.transact(TRANSACTION_sendResult, data, reply, 0);
                    // Rethrows here any exception the remote side reported in the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws, so neither may
                    // be used afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
