/*
 * Defines a Binder interface for six identifier queries, three of which take a package name, and
 * both ends of its wire format. The nested stub is the service side: onTransact checks the
 * interface token, reads any package-name argument, calls the abstract method, then writes a
 * no-exception header followed by the result. The proxy is the client side: each method writes the
 * token and argument in the same order, makes a blocking transact, rethrows any remote exception,
 * then reads the result. asInterface chooses between a same-process implementation and a proxy.
 * Booleans cross the wire as an int.
 */
package identifier.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdentifierService extends IInterface {
    String getPrimaryId() throws RemoteException;
    String getPrimaryIdFor(String packageName) throws RemoteException;
    String getSecondaryId() throws RemoteException;
    String getSecondaryIdFor(String packageName) throws RemoteException;
    boolean isSupported() throws RemoteException;
    boolean isSupportedFor(String packageName) throws RemoteException;

    /**
     * Service-side base class: a subclass supplies the six methods, and the constructor registers
     * this object under DESCRIPTOR so queryLocalInterface in the same process finds it.
     */
    public static abstract class IdentifierServiceStub extends Binder implements IdentifierService {
        /**
         * Both sides must use this exact string, because writeInterfaceToken on the proxy is
         * checked by enforceInterface in onTransact; it is also the reply to
         * INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "OO00.OOO0.OOOo.OOoo.OOOO.O00O";
        /**
         * These codes are the wire protocol and must match the service.
         */
        public static final int TRANSACTION_getPrimaryId = 1;
        /**
         * Codes 1 to 3 serve the no-argument calls and 4 to 6 their package-name variants; each
         * proxy method and its onTransact case must use the same constant.
         */
        public static final int TRANSACTION_getPrimaryIdFor = 4;
        public static final int TRANSACTION_getSecondaryId = 2;
        public static final int TRANSACTION_getSecondaryIdFor = 5;
        public static final int TRANSACTION_isSupported = 3;
        public static final int TRANSACTION_isSupportedFor = 6;

        public static class IdentifierServiceProxy implements IdentifierService {
            /**
             * Every transaction goes through this binder, and asBinder hands it back unchanged.
             */
            private IBinder mRemote;

            public IdentifierServiceProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Answered from the local constant without a transaction.
             */
            public String getInterfaceDescriptor() {
                return IdentifierServiceStub.DESCRIPTOR;
            }

            @Override
            public String getPrimaryId() throws RemoteException {
                // Both parcels come from the pool, and the finally block recycles them even when
                // transact or a read throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IdentifierServiceStub.DESCRIPTOR);
                    // Flags 0 make this a synchronous call that blocks until the service has
                    // filled reply; a failed binder call surfaces as RemoteException.
                    this.mRemote.transact(TRANSACTION_getPrimaryId, data, reply, 0);
                    // Must come before reading the result, because the stub writes a no-exception
                    // header first; an exception written by the service is rethrown here instead.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPrimaryIdFor(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IdentifierServiceStub.DESCRIPTOR);
                    // Written after the token, matching the stub's data.readString after
                    // enforceInterface; a null name is sent as a null string.
                    data.writeString(packageName);
                    this.mRemote.transact(TRANSACTION_getPrimaryIdFor, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupportedFor(String packageName) throws RemoteException {
                boolean supported = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IdentifierServiceStub.DESCRIPTOR);
                    data.writeString(packageName);
                    this.mRemote.transact(TRANSACTION_isSupportedFor, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as true; the stub writes 1 or 0.
                    if (0 != reply.readInt()) {
                        supported = true;
                    }
                    return supported;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getSecondaryId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IdentifierServiceStub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_getSecondaryId, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getSecondaryIdFor(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IdentifierServiceStub.DESCRIPTOR);
                    data.writeString(packageName);
                    this.mRemote.transact(TRANSACTION_getSecondaryIdFor, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                boolean supported = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IdentifierServiceStub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_isSupported, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        supported = true;
                    }
                    return supported;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public IdentifierServiceStub() {
            // Makes queryLocalInterface(DESCRIPTOR) on this binder return this object, which is
            // what lets asInterface skip the proxy in-process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a binder whose local interface is an IdentifierService is returned
         * directly with no parceling; any other binder, such as one from a remote process, is
         * wrapped in a new proxy.
         */
        public static IdentifierService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IdentifierService)) {
                return new IdentifierServiceProxy(obj);
            }
            return (IdentifierService) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getPrimaryId:
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR, so
                    // the method is never called on a mismatched request.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getPrimaryId();
                    // The header must precede the result so the proxy's readException consumes it
                    // before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getSecondaryId:
                    data.enforceInterface(DESCRIPTOR);
                    String _result2 = getSecondaryId();
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                case TRANSACTION_isSupported:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result3 = isSupported();
                    reply.writeNoException();
                    // Encodes the boolean as 1 or 0 for the proxy's nonzero check.
                    reply.writeInt(_result3 ? 1 : 0);
                    return true;
                case TRANSACTION_getPrimaryIdFor:
                    data.enforceInterface(DESCRIPTOR);
                    // The package name is the only argument and is read right after the token, in
                    // the order the proxy wrote it.
                    String _result4 = getPrimaryIdFor(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result4);
                    return true;
                case TRANSACTION_getSecondaryIdFor:
                    data.enforceInterface(DESCRIPTOR);
                    String _result5 = getSecondaryIdFor(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result5);
                    return true;
                case TRANSACTION_isSupportedFor:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result6 = isSupportedFor(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result6 ? 1 : 0);
                    return true;
                // Binder's standard descriptor query arrives without an interface token, so it is
                // answered without enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not listed here go to Binder, which handles its own built-in codes and
                    // otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
