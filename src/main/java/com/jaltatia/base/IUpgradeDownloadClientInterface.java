/*
 * Declares a Binder interface of callback methods keyed by a long id, some with an extra int, and
 * the code that carries those calls between processes. A caller gets an implementation from
 * UpgradeClientStub.asInterface. In the same process this is the local stub itself; otherwise it
 * is a proxy that writes the interface token and arguments into a Parcel and sends them with a
 * transaction code. On the receiving side, onTransact checks the token, reads the arguments in the
 * same order and calls the concrete method. Both sides use the same transaction constants, so a
 * code and its argument layout must change on both together.
 */
package com.jaltatia.base;

import android.os.IInterface;

public interface IUpgradeDownloadClientInterface extends IInterface {
    abstract class UpgradeClientStub extends android.os.Binder implements IUpgradeDownloadClientInterface {

        /**
         * Written first into every outgoing parcel and checked by enforceInterface on arrival, so
         * both ends must use the same string; it is also the reply to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.jaltatia.base.IUpgradeDownloadClientInterface";

        static final int TRANSACTION_onStatusChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION);

        static final int TRANSACTION_onResume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Codes follow FIRST_CALL_TRANSACTION but not declaration order: onCancel is +2 and
         * onPause is +3. Only the constant names are used on either side, so each number just
         * needs to be unique and shared by both ends.
         */
        static final int TRANSACTION_onPause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_onCancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_setRetryCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_setSpeedLimit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface can return it directly to
         * callers in the same process.
         */
        public UpgradeClientStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Fallback the proxy uses when transact returns false; it is null unless the proxy's
         * static sDefaultImpl has been set.
         */
        public static IUpgradeDownloadClientInterface getDefaultImpl() {
            return UpgradeClientProxy.sDefaultImpl;
        }

        /**
         * A null binder gives null. A binder in the same process returns the stub itself with no
         * marshalling; any other binder is wrapped in a new proxy on each call.
         */
        public static IUpgradeDownloadClientInterface asInterface(android.os.IBinder obj) {
            if (obj == null) { 
                return null;
            }
            android.os.IInterface content = obj.queryLocalInterface(DESCRIPTOR);
            if (content != null && content instanceof IUpgradeDownloadClientInterface) {
                return (IUpgradeDownloadClientInterface) content;
            }
            return new UpgradeClientProxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Each case mirrors one proxy method. enforceInterface rejects a parcel without the
            // matching token, arguments are read in the order the proxy wrote them, and
            // writeNoException marks success so the proxy's readException returns normally.
            // Unknown codes fall through to Binder's default handling.
            switch (code) {
                // Answers the descriptor query without a token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    this.onStatusChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResume: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    this.onResume(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPause: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    this.onPause(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCancel: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    this.onCancel(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRetryCount: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    this.setRetryCount(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSpeedLimit: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _arg1 = data.readInt();
                    this.setSpeedLimit(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class UpgradeClientProxy implements IUpgradeDownloadClientInterface {

            private android.os.IBinder remote;

            /**
             * Shared by every proxy instance; when set, it receives any call whose transact
             * returns false.
             */
            public static IUpgradeDownloadClientInterface sDefaultImpl;

            UpgradeClientProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onStatusChanged(long id, int newStatus) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(UpgradeClientStub.DESCRIPTOR);
                    data.writeLong(id);
                    data.writeInt(newStatus);
                    boolean status = remote.transact(UpgradeClientStub.TRANSACTION_onStatusChanged, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onStatusChanged(id, newStatus);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the wrapped remote binder, not this proxy, so passing it on refers to
                // the remote object.
                return remote;
            }

            @Override
            public void onCancel(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(UpgradeClientStub.DESCRIPTOR);
                    data.writeLong(id);
                    boolean status = remote.transact(UpgradeClientStub.TRANSACTION_onCancel, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onCancel(id);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPause(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(UpgradeClientStub.DESCRIPTOR);
                    data.writeLong(id);
                    boolean status = remote.transact(UpgradeClientStub.TRANSACTION_onPause, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onPause(id);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResume(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(UpgradeClientStub.DESCRIPTOR);
                    data.writeLong(id);
                    boolean status = remote.transact(UpgradeClientStub.TRANSACTION_onResume, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onResume(id);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setRetryCount(long id, int count) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(UpgradeClientStub.DESCRIPTOR);
                    data.writeLong(id);
                    data.writeInt(count);
                    boolean status = remote.transact(UpgradeClientStub.TRANSACTION_setRetryCount, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().setRetryCount(id, count);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setSpeedLimit(long id, int speed) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(UpgradeClientStub.DESCRIPTOR);
                    data.writeLong(id);
                    data.writeInt(speed);
                    boolean status = remote.transact(UpgradeClientStub.TRANSACTION_setSpeedLimit, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().setSpeedLimit(id, speed);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Every method declares RemoteException, which a proxy call can throw when the binder
     * transaction fails.
     */
    void onStatusChanged(long id, int newStatus) throws android.os.RemoteException;

    void onCancel(long id) throws android.os.RemoteException;

    void onPause(long id) throws android.os.RemoteException;

    void onResume(long id) throws android.os.RemoteException;

    void setRetryCount(long id, int count) throws android.os.RemoteException;

    void setSpeedLimit(long id, int speed) throws android.os.RemoteException;
}
