/*
 * Carries download progress callbacks from one process to another over Binder, so a download
 * service can report start, progress, completion and final result to a listener elsewhere. A
 * holder of an IBinder passes it to Stub.asInterface, which returns either the local
 * implementation or a Proxy that packs each call into a Parcel and sends it under a fixed
 * transaction code. On the receiving side, Stub.onTransact checks the interface token, reads the
 * arguments back and calls the matching method on the concrete subclass. Each Proxy method must
 * write its arguments in exactly the order that the matching onTransact case reads them, or the
 * fields are misread.
 */
package cn.zenrevik.service.remote.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import cn.zenrevik.bean.ErrorExtraInfo;

/**
 * 下载过程回调 (called back across processes by the download service).
 */
public interface AIDLDownloadDelegate extends IInterface {
    void DownloadDelegate_Start(int taskId, int type, String url, String tempPath, int totalSize, int currentSize, int extra, int dataSrcIndex) throws RemoteException;

    void DownloadDelegate_Progress(int taskId, int type, int totalSize, int currentSize, float progress) throws RemoteException;

    void DownloadDelegate_Finish(int taskId, int type, int errorCodeIndex, String savePath, ErrorExtraInfo errorExtraInfo) throws RemoteException;

    void DownloadDelegate_NotifyResult(int taskId, ErrorExtraInfo errorExtraInfo) throws RemoteException;

    abstract class Stub extends Binder implements AIDLDownloadDelegate {
        private static final String DESCRIPTOR = "cn.zenrevik.service.remote.downloader.AIDLDownloadDelegate";
        /**
         * Both sides match a call only by this numeric value, so the sending and receiving
         * processes must agree on the same numbering.
         */
        static final int TRANSACTION_DownloadDelegate_Start = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_DownloadDelegate_Progress = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_DownloadDelegate_Finish = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_DownloadDelegate_NotifyResult = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object when caller and implementation share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and returns the object itself when the binder is local,
         * so no parceling happens. Otherwise it wraps the binder in a new Proxy on every call.
         */
        public static AIDLDownloadDelegate asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AIDLDownloadDelegate) {
                return (AIDLDownloadDelegate) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The descriptor query is answered without enforcing a token, because it is how
                // the other side learns which interface this binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_DownloadDelegate_Start: {
                    // Rejects a parcel whose leading token is not DESCRIPTOR, so a call meant for
                    // another interface is not read as this one.
                    data.enforceInterface(DESCRIPTOR);
                    int _taskId = data.readInt();
                    int _type = data.readInt();
                    String _url = data.readString();
                    String _tempPath = data.readString();
                    int _totalSize = data.readInt();
                    int _currentSize = data.readInt();
                    int _extra = data.readInt();
                    int _dataSrcIndex = data.readInt();
                    this.DownloadDelegate_Start(_taskId, _type, _url, _tempPath, _totalSize, _currentSize, _extra, _dataSrcIndex);
                    // This is the success marker that Proxy's readException consumes on the
                    // calling side.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_DownloadDelegate_Progress: {
                    data.enforceInterface(DESCRIPTOR);
                    int _taskId = data.readInt();
                    int _type = data.readInt();
                    int _totalSize = data.readInt();
                    int _currentSize = data.readInt();
                    // The float is read after the four ints, matching the Proxy's writeFloat,
                    // which comes last.
                    float _progress = data.readFloat();
                    this.DownloadDelegate_Progress(_taskId, _type, _totalSize, _currentSize, _progress);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_DownloadDelegate_Finish: {
                    data.enforceInterface(DESCRIPTOR);
                    int _taskId = data.readInt();
                    int _type = data.readInt();
                    int _errorCodeIndex = data.readInt();
                    String _savePath = data.readString();
                    // A leading int flags presence. Nonzero means an ErrorExtraInfo follows and is
                    // rebuilt through its CREATOR, and zero gives null. For example, a Proxy call
                    // with a null errorExtraInfo writes 0, so the implementation receives null.
                    ErrorExtraInfo _errorExtraInfo = (data.readInt() != 0 ? ErrorExtraInfo.CREATOR.createFromParcel(data) : null);
                    this.DownloadDelegate_Finish(_taskId, _type, _errorCodeIndex, _savePath, _errorExtraInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_DownloadDelegate_NotifyResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int _taskId = data.readInt();
                    // Uses the same presence-flag scheme as the Finish case, so a null
                    // ErrorExtraInfo on the sending side arrives as null.
                    ErrorExtraInfo _errorExtraInfo = (data.readInt() != 0 ? ErrorExtraInfo.CREATOR.createFromParcel(data) : null);
                    this.DownloadDelegate_NotifyResult(_taskId, _errorExtraInfo);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes this interface does not define fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Each method is a blocking two-way call that returns only after the remote implementation
         * has run and replied.
         */
        private static class Proxy implements AIDLDownloadDelegate {
            /**
             * This is the binder of the remote implementation, and asBinder returns it rather than
             * the Proxy itself.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void DownloadDelegate_Start(int taskId, int type, String url, String tempPath, int totalSize, int currentSize, int extra, int dataSrcIndex) throws RemoteException {
                // Both parcels come from a shared pool and are returned in the finally block, even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(type);
                    _data.writeString(url);
                    _data.writeString(tempPath);
                    _data.writeInt(totalSize);
                    _data.writeInt(currentSize);
                    _data.writeInt(extra);
                    _data.writeInt(dataSrcIndex);
                    // Flag 0 makes this a two-way transaction, so the caller waits and a reply
                    // parcel is filled.
                    remote.transact(Stub.TRANSACTION_DownloadDelegate_Start, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply. Otherwise
                    // it just consumes the success marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void DownloadDelegate_Progress(int taskId, int type, int totalSize, int currentSize, float progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(type);
                    _data.writeInt(totalSize);
                    _data.writeInt(currentSize);
                    // The float goes last, after the four ints, which is the order onTransact
                    // reads them in.
                    _data.writeFloat(progress);
                    remote.transact(Stub.TRANSACTION_DownloadDelegate_Progress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void DownloadDelegate_Finish(int taskId, int type, int errorCodeIndex, String savePath, ErrorExtraInfo errorExtraInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    _data.writeInt(type);
                    _data.writeInt(errorCodeIndex);
                    _data.writeString(savePath);
                    // Writes 1 and then the object's own fields, or only 0 when it is null,
                    // mirroring the presence check in onTransact.
                    if (errorExtraInfo != null) {
                    _data.writeInt(1);
                    errorExtraInfo.writeToParcel(_data, 0);
                    } else {
                    _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_DownloadDelegate_Finish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void DownloadDelegate_NotifyResult(int taskId, ErrorExtraInfo errorExtraInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    // Uses the same 1-or-0 presence flag as Finish, followed by the object's
                    // fields only when it is non-null.
                    if (errorExtraInfo != null) {
                    _data.writeInt(1);
                    errorExtraInfo.writeToParcel(_data, 0);
                    } else {
                    _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_DownloadDelegate_NotifyResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
