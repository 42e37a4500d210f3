/*
 * Binder interface with one incoming call, onLoginResult(status, ticket). The nested
 * AdvertisementClickListener is the receiving side that an implementation extends, and its
 * onTransact turns a transaction with the matching code back into that call.
 */
package com.fennorix.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IPC interface through which the authorization app reports a login result to
 * PsdAuthorizedService (onLoginResult(status, ticket)).
 */
public interface BasePresenter extends IInterface {

    void onLoginResult(int status, String ticket) throws RemoteException;

    abstract class AdvertisementClickListener extends Binder implements BasePresenter {
        private static final String DESCRIPTOR = "com.fennorix.remote.BasePresenter";
        static final int TRANSACTION_onLoginResult = IBinder.FIRST_CALL_TRANSACTION;

        public AdvertisementClickListener() {
            // Registers this object under DESCRIPTOR, so a same-process lookup of that descriptor
            // gets this object directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onLoginResult) {
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read as an int then a string, so the sender must write them in
                // that order after the interface token.
                onLoginResult(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
