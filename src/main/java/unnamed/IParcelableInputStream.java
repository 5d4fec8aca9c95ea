/*
 * Defines a byte stream that can be read across processes through Android Binder, in the usual
 * AIDL shape. Stub runs on the side that owns the data: onTransact unpacks each call by
 * transaction code, calls the real method and writes the result. Proxy runs on the calling side:
 * each method packs its arguments, sends them to the remote binder and reads the reply. Both sides
 * must agree on the descriptor token, on every transaction code and on the order in which values
 * are written and read.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a call may cross into another process, and that
 * process can die mid-call.
 */
public interface IParcelableInputStream extends IInterface {

    int available() throws RemoteException;

    void close() throws android.os.RemoteException;

    int getLength() throws RemoteException;

    int getOffset() throws RemoteException;

    int read(byte[] bytes) throws RemoteException;

    /**
     * Takes the count to skip as an int but returns the count skipped as a long.
     */
    long skip(int i) throws RemoteException;

    abstract class Stub extends Binder implements IParcelableInputStream {

        /**
         * The proxy writes this token first in every call, and the stub checks it with
         * enforceInterface. A mismatch makes the stub reject the call with a SecurityException.
         */
        private static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableInputStream";
        /**
         * Stub and Proxy share these constants, so each value must be the same on both ends. They
         * are not in method order: getOffset uses 6, while read and skip use 4 and 5.
         */
        static final int TRANSACTION_available = 1;
        static final int TRANSACTION_close = 2;
        static final int TRANSACTION_getLength = 3;
        static final int TRANSACTION_getOffset = 6;
        static final int TRANSACTION_read = 4;
        static final int TRANSACTION_skip = 5;

        public Stub() {

            // Registers this object under the descriptor, so queryLocalInterface on it returns the
            // object itself.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A binder from the same process gives its local object, with no
         * marshalling. Any other binder is wrapped in a Proxy.
         */
        public static IParcelableInputStream asInterface(IBinder binder) {

            if (binder == null) {

                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof IParcelableInputStream)) {

                return (IParcelableInputStream) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {

            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {

            boolean rst;

            // Each case checks the token, runs the method, then writes writeNoException before the
            // result, which is the order the proxy's readException and read calls expect.
            switch (code) {

                // The system's query for the interface name is answered without a token check.
                case INTERFACE_TRANSACTION:

                    reply.writeString(DESCRIPTOR);
                    rst = true;
                    break;
                case TRANSACTION_available:

                    data.enforceInterface(DESCRIPTOR);
                    int i = available();
                    reply.writeNoException();
                    reply.writeInt(i);
                    rst = true;
                    break;
                case TRANSACTION_close:

                    data.enforceInterface(DESCRIPTOR);
                    close();
                    reply.writeNoException();
                    rst = true;
                    break;
                case TRANSACTION_getLength:

                    data.enforceInterface(DESCRIPTOR);
                    i = getLength();
                    reply.writeNoException();
                    reply.writeInt(i);
                    rst = true;
                    break;
                case TRANSACTION_read:

                    data.enforceInterface(DESCRIPTOR);
                    // The caller sends only a buffer length, where -1 stands for a null buffer. A
                    // fresh buffer of that size is filled by read and sent back after the returned
                    // count.
                    int length = data.readInt();
                    byte[] bytes = length < 0 ? null : new byte[length];
                    i = read(bytes);
                    reply.writeNoException();
                    reply.writeInt(i);
                    reply.writeByteArray(bytes);
                    rst = true;
                    break;
                case TRANSACTION_skip:

                    data.enforceInterface(DESCRIPTOR);
                    long skipped = skip(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(skipped);
                    rst = true;
                    break;
                case TRANSACTION_getOffset:

                    data.enforceInterface(DESCRIPTOR);
                    i = getOffset();
                    reply.writeNoException();
                    reply.writeInt(i);
                    rst = true;
                    break;
                default:

                    // Binder handles its standard system codes and returns false for any other
                    // code.
                    rst = super.onTransact(code, data, reply, flags);
            }
            return rst;
        }

        static class Proxy implements IParcelableInputStream{

            private IBinder remote;

            Proxy(IBinder iBinder) {

                remote = iBinder;
            }

            @Override
            public int available() throws RemoteException {

                // Both parcels come from the shared pool and are returned in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {

                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_available, data, reply, 0);
                    // Rethrows an exception the stub reported, before any result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {

                return remote;
            }

            @Override
            public void close() throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {

                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_close, data, reply, 0);
                    reply.readException();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getLength() throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {

                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getLength, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getOffset() throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {

                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getOffset, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int read(byte[] b) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {

                    data.writeInterfaceToken(DESCRIPTOR);
                    // The length written here sets the size of the stub's buffer, so it bounds how
                    // many bytes read can hand back.
                    if (b == null) {

                        data.writeInt(-1);
                    } else {

                        data.writeInt(b.length);
                    }
                    remote.transact(TRANSACTION_read, data, reply, 0);
                    reply.readException();
                    int i = reply.readInt();
                    // Copies the returned bytes into b in place. Parcel.readByteArray requires the
                    // array in the reply to have the same length as b.
                    reply.readByteArray(b);
                    return i;
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long skip(int i) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {

                    data.writeInterfaceToken(DESCRIPTOR);
                    // The skip count follows the token, matching the single readInt in the stub.
                    data.writeInt(i);
                    remote.transact(TRANSACTION_skip, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {

                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
