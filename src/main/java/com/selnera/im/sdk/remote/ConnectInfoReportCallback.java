/*
 * Binder interface for sending a pair of ints, reportId and reportResult, from one process to
 * another. Stub is the receiving side: onTransact checks the interface token, reads the two ints
 * and calls report. Proxy is the calling side, which writes the same token and ints and waits for
 * the reply. asInterface returns the local Stub when the binder lives in this process and a Proxy
 * otherwise.
 */
package com.selnera.im.sdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ConnectInfoReportCallback extends IInterface {
    abstract class Stub extends Binder implements ConnectInfoReportCallback {
        /**
         * Both sides must use this exact string, because enforceInterface rejects calls whose
         * token differs.
         */
        private static final String DESCRIPTOR = "com.selnera.im.sdk.remote.ConnectInfoReportCallback";
        static final int TRANSACTION_report = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ConnectInfoReportCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof ConnectInfoReportCallback ? (ConnectInfoReportCallback) iin : new Proxy(binder);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_report: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first int read is reportId,
                    // matching the Proxy's write order.
                    report(data.readInt(), data.readInt());
                    // Lets the Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ConnectInfoReportCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void report(int reportId, int reportResult) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reportId);
                    _data.writeInt(reportResult);
                    // Flag 0 makes the call wait for the reply, so readException can report a
                    // failure from the other side.
                    this.mRemote.transact(TRANSACTION_report, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void report(int reportId, int reportResult) throws RemoteException;
}
