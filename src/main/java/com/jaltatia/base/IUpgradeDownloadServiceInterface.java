/*
 * Declares a Binder interface for tasks keyed by a long id, and the code that carries those calls
 * between processes. Its methods start a task from two strings, query status, progress and
 * running, paused or completed state, pause, resume or cancel a task, and register an
 * IUpgradeDownloadClientInterface callback. Stub.asInterface returns the local stub in the same
 * process and a proxy otherwise. The proxy packs the token and arguments into a Parcel, transacts
 * and reads any result, while Stub.onTransact unpacks the same layout, calls the concrete method
 * and writes the result back. Booleans travel as ints, and the query methods turn a
 * RemoteException into a RuntimeException.
 */
package com.jaltatia.base;

import android.os.IInterface;

public interface IUpgradeDownloadServiceInterface extends IInterface{
    abstract class Stub extends android.os.Binder implements IUpgradeDownloadServiceInterface{

        /**
         * Written first into each outgoing parcel and checked by enforceInterface on arrival, so
         * both ends must use the same string; it is also the reply to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.jaltatia.base.IUpgradeDownloadServiceInterface";

        /**
         * Codes run from FIRST_CALL_TRANSACTION upward in declaration order, offsets 0 to 9; each
         * must stay unique and identical on both ends.
         */
        static final int TRANSACTION_startDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION);

        static final int TRANSACTION_getStatus = ( android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_getProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_pauseTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_resumeTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_cancelTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);


        static final int TRANSACTION_isCompleted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_isPaused = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);

        static final int TRANSACTION_isRunning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);

        static final int TRANSACTION_registerClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);

        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface can return it directly to
         * callers in the same process.
         */
        public Stub (){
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
        public static IUpgradeDownloadServiceInterface getDefaultImpl() {
            return UpgradeServiceProxy.sDefaultImpl;
        }

        /**
         * A null binder gives null. A binder in the same process returns the stub itself, so calls
         * skip parcels; any other binder is wrapped in a new proxy on each call.
         */
        public static IUpgradeDownloadServiceInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface content = obj.queryLocalInterface(DESCRIPTOR);
            if (content != null && content instanceof IUpgradeDownloadServiceInterface) {
                return (IUpgradeDownloadServiceInterface) content;
            }
            return new UpgradeServiceProxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Each case checks the token, reads arguments in the order the proxy wrote them and
            // calls the method. Results are written after writeNoException, so the proxy reads the
            // exception marker first and then the value. Unknown codes go to Binder's default
            // handling.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Both strings are read in order and may be null; the long result follows the
                // no-exception marker.
                case TRANSACTION_startDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    long _result = this.startDownload(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = this.getStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = this.getProgress(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pauseTask: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    this.pauseTask(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeTask: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    this.resumeTask(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelTask: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    this.cancelTask(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Booleans go back as 1 or 0; the proxy treats any non-zero int as true.
                case TRANSACTION_isCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    boolean _result = this.isCompleted(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case TRANSACTION_isPaused: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    boolean _result = this.isPaused(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                }
                case TRANSACTION_isRunning: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    boolean _result = this.isRunning(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                }
                // The callback arrives as a binder and is turned back into an interface by the
                // client stub: the original object when it lives in this process, a proxy
                // otherwise, or null if none was sent.
                case TRANSACTION_registerClient: {
                    data.enforceInterface(DESCRIPTOR);
                    com.jaltatia.base.IUpgradeDownloadClientInterface _arg0;
                    _arg0 = com.jaltatia.base.IUpgradeDownloadClientInterface.UpgradeClientStub.asInterface(data.readStrongBinder());
                    this.registerClient(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class UpgradeServiceProxy implements IUpgradeDownloadServiceInterface {

            private android.os.IBinder remote;

            /**
             * Shared by every proxy instance; when set, it receives any call whose transact
             * returns false.
             */
            public static IUpgradeDownloadServiceInterface sDefaultImpl;

            UpgradeServiceProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerClient(com.jaltatia.base.IUpgradeDownloadClientInterface callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((((callback != null))?(callback.asBinder()):(null)));
                    boolean _status = remote.transact(TRANSACTION_registerClient, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().registerClient(callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long startDownload(java.lang.String url, java.lang.String md5) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                long _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    data.writeString(md5);
                    boolean _status = remote.transact(TRANSACTION_startDownload, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().startDownload(url, md5);
                    }
                    reply.readException();
                    _result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void resumeTask(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    boolean _status = remote.transact(TRANSACTION_resumeTask, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().resumeTask(id);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pauseTask(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    boolean _status = remote.transact(TRANSACTION_pauseTask, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().pauseTask(id);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancelTask(long id) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    boolean _status = remote.transact(TRANSACTION_cancelTask, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().cancelTask(id);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getProgress(long id) {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    boolean _status = remote.transact(TRANSACTION_getProgress, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getProgress(id);
                    }
                    reply.readException();
                    _result = reply.readInt();
                } catch (android.os.RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getStatus(long id) {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    boolean _status = remote.transact(TRANSACTION_getStatus, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getStatus(id);
                    }
                    reply.readException();
                    _result = reply.readInt();
                } catch (android.os.RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isRunning(long id) {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    boolean _status = remote.transact(TRANSACTION_isRunning, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isRunning(id);
                    }
                    reply.readException();
                    _result = 0!=reply.readInt();
                } catch (android.os.RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPaused(long id) {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    boolean _status = remote.transact(TRANSACTION_isPaused, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isPaused(id);
                    }
                    reply.readException();
                    _result = 0!=reply.readInt();
                } catch (android.os.RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isCompleted(long id) {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(id);
                    boolean _status = remote.transact(TRANSACTION_isCompleted, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isCompleted(id);
                    }
                    reply.readException();
                    _result = 0!=reply.readInt();
                } catch (android.os.RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * registerClient and the four methods after it declare RemoteException, which the proxy lets
     * propagate to the caller.
     */
    void registerClient(com.jaltatia.base.IUpgradeDownloadClientInterface callback) throws android.os.RemoteException;

    long startDownload(String url, String md5) throws android.os.RemoteException;

    void resumeTask(long id) throws android.os.RemoteException;

    void pauseTask(long id) throws android.os.RemoteException;

    void cancelTask(long id) throws android.os.RemoteException;

    /**
     * The query methods declare no checked exception, so their proxy wraps RemoteException in
     * RuntimeException.
     */
    int getProgress(long id);

    int getStatus(long id);

    boolean isRunning(long id);

    boolean isPaused(long id);

    boolean isCompleted(long id);
}
