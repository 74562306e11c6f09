/*
 * Carries the play service's callbacks across processes over Binder. A caller holds a
 * PlayerDelegate, which asInterface makes either the implementing Stub itself or a Proxy around a
 * remote IBinder. Proxy packs each call's arguments into a Parcel after the DESCRIPTOR token and
 * sends it with that method's transaction code. Stub.onTransact checks the token, reads the
 * arguments back in the same order and calls the matching method on the implementation. The two
 * sides share only the descriptor, the transaction codes and the field order of each call, so
 * changing any of these on one side alone breaks the affected calls.
 */
package player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import cn.zenrevik.bean.ErrorExtraInfo;

/**
 * 播放服务向客户端回报播放过程 (the play service calls it back across processes). type is the
 * content type of the play manager that reports.
 */
public interface PlayerDelegate extends IInterface {
    /**
     * isCache crosses as an int, 1 for true and 0 for false, and the Stub reads any nonzero value
     * as true.
     */
    void onPreStart(int type, boolean isCache) throws RemoteException;

    /**
     * time travels as a long, so the Proxy's writeLong and the Stub's readLong must stay paired;
     * an int on either side would read the wrong bytes.
     */
    void onRealStart(int type, long time) throws RemoteException;

    void onPause(int type) throws RemoteException;

    void onContinue(int type) throws RemoteException;

    void onRestart(int type) throws RemoteException;

    void onWaitForBuffering(int type) throws RemoteException;

    void onWaitForBufferingFinish(int type) throws RemoteException;

    void onSecondBufferStart(int type) throws RemoteException;

    void onSecondBufferEnd(int type) throws RemoteException;

    /**
     * The four ints go in this order on both sides. Because they share a type, swapping two on one
     * side would not fail, but would hand duration in as progress, for example.
     */
    void onPlayProgress(int type, int progress, int duration, int buffered) throws RemoteException;

    void onSeek(int type, int position) throws RemoteException;

    /**
     * savePath may be null, since Parcel strings carry null through writeString and readString.
     */
    void onStop(int type, boolean isEnd, String savePath) throws RemoteException;

    /**
     * errorExtraInfo may be null: the Proxy writes a flag int before it, 1 followed by the object
     * or 0 alone, and the Stub rebuilds null for 0.
     */
    void onFailed(int type, int errorCode, ErrorExtraInfo errorExtraInfo) throws RemoteException;

    void onDownloadFinished(int type, String path) throws RemoteException;

    /**
     * Each array is sent as a length followed by its values, and a null array arrives as null.
     */
    void onFFTDataReceive(int type, double[] data, double[] extraData) throws RemoteException;

    /**
     * This and onVolumeChanged carry no content type, unlike every other callback here.
     */
    void onMuteChanged(boolean mute) throws RemoteException;

    void onVolumeChanged(int volume) throws RemoteException;

    /**
     * Stub is the receiving side: an implementation extends it, and because it is itself a Binder
     * it can be handed to the other process, which reaches it through onTransact.
     */
    abstract class Stub extends Binder implements PlayerDelegate {
        /**
         * The interface token: the Proxy writes it first in each request, and enforceInterface
         * checks it. attachInterface and queryLocalInterface also use it as the key for a
         * same-process lookup.
         */
        private static final String DESCRIPTOR = "player.PlayerDelegate";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, 0 to 16 in declaration order. Both ends
         * must use the same numbers, so inserting a method in the middle would shift the codes of
         * every method after it.
         */
        static final int TRANSACTION_onPreStart = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onRealStart = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPause = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onContinue = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onRestart = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onWaitForBuffering = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onWaitForBufferingFinish = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onSecondBufferStart = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onSecondBufferEnd = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onPlayProgress = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onSeek = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_onStop = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_onDownloadFinished = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_onFFTDataReceive = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_onMuteChanged = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_onVolumeChanged = IBinder.FIRST_CALL_TRANSACTION + 16;

        /**
         * Registers this object under DESCRIPTOR, so that asInterface given this binder in the
         * same process returns the object itself instead of a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A binder living in this process yields the implementation directly,
         * with no parceling; any other binder is wrapped in a new Proxy, so each such call makes a
         * fresh wrapper.
         */
        public static PlayerDelegate asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof PlayerDelegate) {
                return (PlayerDelegate) iin;
            }
            return new Proxy(obj);
        }

        /**
         * The Stub is its own binder; this is the object passed across to the other process.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reached for calls coming from another process. Each case checks the token, reads the
         * fields in the order the Proxy wrote them, calls the method, then writes the no-exception
         * header that the caller's readException expects.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query without checking a token, since that query carries
                // none.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPreStart: {
                    // enforceInterface throws SecurityException when the token is not DESCRIPTOR,
                    // so a parcel meant for another interface is never read as this one.
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // Example: the Proxy writes 1 for true, which reads back as true; 0 reads back
                    // as false.
                    boolean _isCache = (data.readInt() != 0);
                    this.onPreStart(_type, _isCache);
                    // Written after the method returns; the Proxy's readException consumes this
                    // header and returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRealStart: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    long _time = data.readLong();
                    this.onRealStart(_type, _time);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPause: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    this.onPause(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onContinue: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    this.onContinue(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRestart: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    this.onRestart(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onWaitForBuffering: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    this.onWaitForBuffering(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onWaitForBufferingFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    this.onWaitForBufferingFinish(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSecondBufferStart: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    this.onSecondBufferStart(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSecondBufferEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    this.onSecondBufferEnd(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _progress = data.readInt();
                    int _duration = data.readInt();
                    int _buffered = data.readInt();
                    this.onPlayProgress(_type, _progress, _duration, _buffered);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSeek: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _position = data.readInt();
                    this.onSeek(_type, _position);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStop: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    boolean _isEnd = (data.readInt() != 0);
                    // readString returns null when the sender wrote null.
                    String _savePath = data.readString();
                    this.onStop(_type, _isEnd, _savePath);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _errorCode = data.readInt();
                    // A 0 flag gives null without reading further; 1 means the ErrorExtraInfo
                    // fields follow, and CREATOR reads them.
                    ErrorExtraInfo _errorExtraInfo = (data.readInt() != 0 ? ErrorExtraInfo.CREATOR.createFromParcel(data) : null);
                    this.onFailed(_type, _errorCode, _errorExtraInfo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDownloadFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    String _path = data.readString();
                    this.onDownloadFinished(_type, _path);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFFTDataReceive: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // createDoubleArray allocates a new array from the length the sender wrote, or
                    // returns null for a null array.
                    double[] _data = data.createDoubleArray();
                    double[] _extraData = data.createDoubleArray();
                    this.onFFTDataReceive(_type, _data, _extraData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMuteChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // No type field here: mute is the first value after the token.
                    boolean _mute = (data.readInt() != 0);
                    this.onMuteChanged(_mute);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVolumeChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _volume = data.readInt();
                    this.onVolumeChanged(_volume);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than the ones above fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Proxy is the sending side: every method makes a blocking call into the remote binder and
         * rethrows any exception the remote side wrote into the reply.
         */
        private static class Proxy implements PlayerDelegate {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than a local one, so passing a Proxy on hands
                // out the original remote object.
                return remote;
            }

            @Override
            public void onPreStart(int type, boolean isCache) throws RemoteException {
                // Both parcels come from Parcel's pool and must go back through recycle, which the
                // finally block does on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because the Stub's enforceInterface reads it before any
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(isCache ? 1 : 0);
                    // Flags 0 make this a two-way call: the thread waits until the remote method
                    // has returned, and a dead remote process surfaces here as a RemoteException.
                    remote.transact(Stub.TRANSACTION_onPreStart, _data, _reply, 0);
                    // Reads the header the Stub wrote; when the remote side wrote an exception
                    // instead, that exception is thrown from here.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRealStart(int type, long time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // A long, paired with readLong in the Stub.
                    _data.writeLong(time);
                    remote.transact(Stub.TRANSACTION_onRealStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPause(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_onPause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onContinue(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_onContinue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRestart(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_onRestart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onWaitForBuffering(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_onWaitForBuffering, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onWaitForBufferingFinish(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_onWaitForBufferingFinish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSecondBufferStart(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_onSecondBufferStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSecondBufferEnd(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_onSecondBufferEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPlayProgress(int type, int progress, int duration, int buffered) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // The order progress, duration, buffered must match the Stub's reads, since
                    // nothing in the parcel marks which int is which.
                    _data.writeInt(progress);
                    _data.writeInt(duration);
                    _data.writeInt(buffered);
                    remote.transact(Stub.TRANSACTION_onPlayProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSeek(int type, int position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(position);
                    remote.transact(Stub.TRANSACTION_onSeek, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStop(int type, boolean isEnd, String savePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(isEnd ? 1 : 0);
                    // writeString accepts null, which the Stub reads back as null.
                    _data.writeString(savePath);
                    remote.transact(Stub.TRANSACTION_onStop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailed(int type, int errorCode, ErrorExtraInfo errorExtraInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(errorCode);
                    // The flag int tells the Stub whether an ErrorExtraInfo follows; without it, a
                    // null could not be told apart from a present object.
                    if (errorExtraInfo != null) {
                    _data.writeInt(1);
                    // Flags 0 is the plain write, not PARCELABLE_WRITE_RETURN_VALUE, since the
                    // object is an argument and not a return value.
                    errorExtraInfo.writeToParcel(_data, 0);
                    } else {
                    _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDownloadFinished(int type, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(path);
                    remote.transact(Stub.TRANSACTION_onDownloadFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFFTDataReceive(int type, double[] data, double[] extraData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // writeDoubleArray writes the length and then each value, and writes -1 alone
                    // for a null array.
                    _data.writeDoubleArray(data);
                    _data.writeDoubleArray(extraData);
                    remote.transact(Stub.TRANSACTION_onFFTDataReceive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onMuteChanged(boolean mute) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No type is written: mute follows the token directly, matching the Stub's
                    // read.
                    _data.writeInt(mute ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_onMuteChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVolumeChanged(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // volume is the only argument, again with no type before it, so the Stub reads
                    // it right after the token.
                    _data.writeInt(volume);
                    remote.transact(Stub.TRANSACTION_onVolumeChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
