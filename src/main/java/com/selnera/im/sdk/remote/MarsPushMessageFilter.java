/*
 * Binder interface that passes a command id and a byte buffer to another process and gets back a
 * boolean plus the buffer's possibly changed bytes. Stub decodes transaction 1, calls onRecv and
 * writes the result followed by the buffer. Proxy writes the id and buffer, waits for the reply
 * and copies the returned bytes into the caller's array. asInterface skips marshaling when the
 * binder is local.
 */
package com.selnera.im.sdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MarsPushMessageFilter extends IInterface {
    abstract class Stub extends Binder implements MarsPushMessageFilter {
        private static final String DESCRIPTOR = "com.selnera.im.sdk.remote.MarsPushMessageFilter";
        static final int TRANSACTION_onRecv = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static MarsPushMessageFilter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof MarsPushMessageFilter ? (MarsPushMessageFilter) iin : new Proxy(binder);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onRecv: {
                    data.enforceInterface(DESCRIPTOR);
                    int cmdId = data.readInt();
                    // A null array written by the caller arrives as null.
                    byte[] _byte = data.createByteArray();
                    boolean _result = this.onRecv(cmdId, _byte);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    // The buffer is sent back after onRecv, so changes the receiver makes to its
                    // contents reach the caller.
                    reply.writeByteArray(_byte);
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

        private static class Proxy implements MarsPushMessageFilter {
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

            public boolean onRecv(int cmdId, byte[] buffer) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result = false;

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmdId);
                    _data.writeByteArray(buffer);
                    // Flag 0 blocks until the other process has replied.
                    this.mRemote.transact(TRANSACTION_onRecv, _data, _reply, 0);
                    _reply.readException();
                    // The result travels as 1 or 0, and any nonzero value counts as true.
                    _result = _reply.readInt() != 0;
                    // Overwrites the caller's array in place; Parcel.readByteArray throws if the
                    // returned length differs from the buffer's length.
                    _reply.readByteArray(buffer);
                } finally {
                    // Recycled even on failure so the obtained Parcels are returned.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    boolean onRecv(int cmdId, byte[] buffer) throws RemoteException;
}
