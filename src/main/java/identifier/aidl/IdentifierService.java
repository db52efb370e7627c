package identifier.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdentifierService extends IInterface {
    String getPrimaryId() throws RemoteException;
    String getPrimaryIdFor(String str) throws RemoteException;
    String getSecondaryId() throws RemoteException;
    String getSecondaryIdFor(String str) throws RemoteException;
    boolean isSupported() throws RemoteException;
    boolean isSupportedFor(String str) throws RemoteException;

    /**
     * Server-side base: subclasses implement the six methods, and onTransact turns each incoming
     * code into one of those calls.
     */
    public static abstract class IdentifierServiceStub extends Binder implements IdentifierService {
        /**
         * Both processes must use this exact token, because enforceInterface rejects a call whose
         * token differs.
         */
        private static final String DESCRIPTOR = "OO00.OOO0.OOOo.OOoo.OOOO.O00O";
        /**
         * These codes are the wire protocol and must match the service. The proxy below passes the
         * same numbers as literals, so change them together.
         */
        public static final int TRANSACTION_getPrimaryId = 1;
        public static final int TRANSACTION_getPrimaryIdFor = 4;
        public static final int TRANSACTION_getSecondaryId = 2;
        public static final int TRANSACTION_getSecondaryIdFor = 5;
        public static final int TRANSACTION_isSupported = 3;
        public static final int TRANSACTION_isSupportedFor = 6;

        /**
         * Client-side marshaller: writes the token and arguments, sends the call and reads the
         * reply in the order onTransact writes it.
         */
        public static class IdentifierServiceProxy implements IdentifierService {
            private IBinder mRemote;

            public IdentifierServiceProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IdentifierServiceStub.DESCRIPTOR;
            }

            @Override
            public String getPrimaryId() throws RemoteException {
                // Parcels come from a shared pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String readString;
                try {
                    obtain.writeInterfaceToken(IdentifierServiceStub.DESCRIPTOR);
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    // The reply starts with the exception header from writeNoException. Read it
                    // before the result, or a remote exception would be read as the string.
                    obtain2.readException();
                    readString = obtain2.readString();
                    return readString;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getPrimaryIdFor(String packageName) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String readString;
                try {
                    obtain.writeInterfaceToken(IdentifierServiceStub.DESCRIPTOR);
                    // Arguments must be written in the order onTransact reads them with
                    // data.readString().
                    obtain.writeString(packageName);
                    this.mRemote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    readString = obtain2.readString();
                    return readString;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isSupportedFor(String packageName) throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IdentifierServiceStub.DESCRIPTOR);
                    obtain.writeString(packageName);
                    this.mRemote.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                    // Booleans travel as ints; any non-zero value counts as true.
                    if (0 != obtain2.readInt()) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getSecondaryId() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String readString;
                try {
                    obtain.writeInterfaceToken(IdentifierServiceStub.DESCRIPTOR);
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    readString = obtain2.readString();
                    return readString;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getSecondaryIdFor(String packageName) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String readString;
                try {
                    obtain.writeInterfaceToken(IdentifierServiceStub.DESCRIPTOR);
                    obtain.writeString(packageName);
                    this.mRemote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    readString = obtain2.readString();
                    return readString;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IdentifierServiceStub.DESCRIPTOR);
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    if (0 != obtain2.readInt()) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        /**
         * Registering this object lets queryLocalInterface return it in the same process, so
         * asInterface skips parceling.
         */
        public IdentifierServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local implementation is returned directly, and anything else
         * is wrapped in a proxy.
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
            boolean z;
            switch (code) {
                case 1:
                    // Each case checks the caller's token first; enforceInterface throws
                    // SecurityException on a mismatch.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getPrimaryId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getSecondaryId /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    String _result2 = getSecondaryId();
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                case TRANSACTION_isSupported /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result3 = isSupported();
                    reply.writeNoException();
                    // Written as 1 or 0 to match the proxy's readInt check.
                    reply.writeInt(_result3 ? 1 : 0);
                    return true;
                case TRANSACTION_getPrimaryIdFor /*4*/:
                    data.enforceInterface(DESCRIPTOR);
                    String _result4 = getPrimaryIdFor(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result4);
                    return true;
                case TRANSACTION_getSecondaryIdFor /*5*/:
                    data.enforceInterface(DESCRIPTOR);
                    String _result5 = getSecondaryIdFor(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result5);
                    return true;
                case TRANSACTION_isSupportedFor /*6*/:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result6 = isSupportedFor(data.readString());
                    reply.writeNoException();
                    if (_result6) {
                        z = true;
                    } else {
                        z = false;
                    }
                    reply.writeInt(z ? 1 : 0);
                    return true;
                // IBinder.INTERFACE_TRANSACTION asks for the descriptor and carries no interface
                // token, so no enforceInterface here.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Unrecognised codes go to Binder's own handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
