/*
 * Defines a Binder IPC contract for controlling and querying a music player from another process:
 * playback state, position, volume, playlist edits, per-track flags, user info and a settings map
 * exchange. A client calls Stub.asInterface on an IBinder. It gets the service object itself when
 * that object lives in the same process, or otherwise a Proxy2 that packs each call into a Parcel
 * under a numeric code and sends it through transact. On the service side, Stub.onTransact reads
 * the code, checks the interface token, calls the matching abstract method of the concrete
 * subclass, and writes an exception header followed by the result. Both sides must agree on the
 * descriptor string, the code of each method, and the order and type of every value written and
 * read. Before the normal path runs, asInterface and onTransact each let SwordProxy handle the
 * call when a bit in SwordSwitches.switches1 is set.
 */
package cn.zenrevik.autosdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.UserInfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;
import java.util.Map;

/**
 * Each method is a remote call that can throw RemoteException when the transaction fails. Each
 * method's code, from 1 to 24, is fixed in both Stub.onTransact and Proxy2, so a code must never
 * change on one side alone.
 */
public interface AutoSdkAidlInterface extends IInterface {

    boolean isFavorite(final String musicId) throws RemoteException;

    int getVolume() throws RemoteException;

    void seekTo(final int position) throws RemoteException;

    void addToPlaylist(final String music) throws RemoteException;

    void removeFromPlaylist(final String music) throws RemoteException;

    int getPlayMode() throws RemoteException;

    void pause() throws RemoteException;

    String getCurrentArtist() throws RemoteException;

    int getDuration() throws RemoteException;

    int getPlayState() throws RemoteException;

    int getCurrentPos() throws RemoteException;

    int getBufferProgress() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    /**
     * Raw Map in and out. Values travel through Parcel.writeMap and readHashMap, so every key and
     * value must be a type Parcel can write, and the reading side always rebuilds the map as a
     * HashMap.
     */
    Map syncSettings(final Map settings) throws RemoteException;

    /**
     * Remote callers get this list rebuilt by createTypedArrayList, so each element is a fresh
     * Music created from the reply parcel.
     */
    List<Music> getPlaylist() throws RemoteException;

    int getTotalCount() throws RemoteException;

    boolean isLiked(final String musicId) throws RemoteException;

    UserInfo getUserInfo() throws RemoteException;

    boolean isDownloaded(final String musicId) throws RemoteException;

    boolean isCollected(final String musicId) throws RemoteException;

    Music getCurrentMusic() throws RemoteException;

    void stop() throws RemoteException;

    /**
     * Song and source are sent as two strings in that order, and the stub reads them back in the
     * same order.
     */
    boolean playSongWithSource(final String song, final String source) throws RemoteException;

    int getStatus() throws RemoteException;

    /**
     * Service-side base class. A concrete player service extends it and implements the interface
     * methods, and Binder delivers each incoming transaction to onTransact, which dispatches it to
     * those methods.
     */
    public abstract static class Stub extends Binder implements AutoSdkAidlInterface {

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface with the same
            // string returns it. This is what lets asInterface skip the proxy for in-process
            // callers.
            attachInterface(this, "cn.zenrevik.autosdk.IAutoSdkAidlInterface");
        }

        public static AutoSdkAidlInterface asInterface(final IBinder iBinder) {
            // Lets SwordProxy take over the call when its switch is on
            byte[] switches = SwordSwitches.switches1;
            // A null array skips the hook; otherwise bit 4 of the third byte decides. If
            // SwordProxy reports the call as unsupported, the normal lookup below still runs.
            if (switches != null && (switches[2] >> 4 & 1) > 0) {
                // This runs before the null check, so the hook also receives a null binder.
                SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(iBinder, null, 21);
                if (swordProxyResult.isSupported) {
                    return (AutoSdkAidlInterface) swordProxyResult.result;
                }
            }
            // A null binder yields null, so callers must check the result before using it.
            if (iBinder == null) {
                return null;
            }
            final IInterface queryLocalInterface = iBinder.queryLocalInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
            // Same-process case: the binder is a Stub that attached this descriptor, so it is
            // returned directly and calls become plain method calls with no parceling.
            if (queryLocalInterface != null && queryLocalInterface instanceof AutoSdkAidlInterface) {
                return (AutoSdkAidlInterface) queryLocalInterface;
            }
            // Cross-process case, or a local binder registered under another descriptor: the
            // binder is wrapped so that each call becomes a transact.
            return new Proxy2(iBinder);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so it returns itself; Proxy2 instead returns the
            // remote binder it wraps.
            return (IBinder) this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Lets SwordProxy take over the call when its switch is on
            byte[] switches = SwordSwitches.switches1;
            // Tests bit 5 of the fourth byte. When SwordProxy handles the transaction, its boolean
            // result is returned and none of the cases below run.
            if (switches != null && (switches[3] >> 5 & 1) > 0) {
                SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{code, data, reply, flags}, this, 30);
                if (swordProxyResult.isSupported) {
                    return (Boolean) swordProxyResult.result;
                }
            }
            // The default branch is written first, but Java still matches every numbered case
            // before it falls to default.
            switch (code) {
                default: {
                    // 1598968902 is the interface descriptor query
                    if (code != 1598968902) {
                        // Hands every other unrecognised code to Binder's own handling, which
                        // decides the return value.
                        return super.onTransact(code, data, reply, flags);
                    }
                    // Answers the query with the descriptor alone, with no exception header,
                    // unlike the numbered cases.
                    reply.writeString("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    return true;
                }
                case 24: {
                    // Every numbered case first checks that the caller wrote this interface's
                    // token, so a parcel built for another interface is rejected before any method
                    // runs. It then writes the no-exception header before any result, which
                    // matches the proxy's order of readException and then the value read.
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final int duration = this.getDuration();
                    reply.writeNoException();
                    reply.writeInt(duration);
                    return true;
                }
                case 23: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case 22: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    // Reads the single string the proxy wrote through transactWithString with code
                    // 22.
                    this.removeFromPlaylist(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 21: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final int status = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                }
                case 20: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    // The map is read with the class loader of this stub's runtime class, which
                    // must be able to load any custom values inside it. The result goes back with
                    // writeMap, to be read by the proxy's readHashMap.
                    final Map syncSettings = this.syncSettings(data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    reply.writeMap(syncSettings);
                    return true;
                }
                case 19: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final UserInfo userInfo = this.getUserInfo();
                    reply.writeNoException();
                    // A leading int marks presence: 1 followed by the parceled UserInfo, or 0
                    // alone for null. Proxy2.getUserInfo reads this marker before deciding whether
                    // to call the creator, so both branches must write it.
                    if (userInfo != null) {
                        reply.writeInt(1);
                        userInfo.writeToParcel(reply, 1);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                }
                case 18: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final int volume = this.getVolume();
                    reply.writeNoException();
                    reply.writeInt(volume);
                    return true;
                }
                case 17: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final boolean playing = this.isPlaying();
                    reply.writeNoException();
                    // Booleans cross the boundary as int 1 or 0, and the proxy counts any non-zero
                    // value as true.
                    reply.writeInt(playing ? 1 : 0);
                    return true;
                }
                case 16: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final String currentArtist = this.getCurrentArtist();
                    reply.writeNoException();
                    reply.writeString(currentArtist);
                    return true;
                }
                case 15: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case 14: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    // The position arrives as a raw int, and no range check is done here, so
                    // limits are left to the implementing subclass.
                    this.seekTo(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case 13: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    this.addToPlaylist(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 12: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final int bufferProgress = this.getBufferProgress();
                    reply.writeNoException();
                    reply.writeInt(bufferProgress);
                    return true;
                }
                case 11: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    // Two readString calls in the same order the proxy wrote them: song, then
                    // source.
                    final boolean playSongWithSource = this.playSongWithSource(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(playSongWithSource ? 1 : 0);
                    return true;
                }
                case 10: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final boolean like = this.isLiked(data.readString());
                    reply.writeNoException();
                    reply.writeInt(like ? 1 : 0);
                    return true;
                }
                case 9: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final boolean collected = this.isCollected(data.readString());
                    reply.writeNoException();
                    reply.writeInt(collected ? 1 : 0);
                    return true;
                }
                case 8: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final boolean downloaded = this.isDownloaded(data.readString());
                    reply.writeNoException();
                    reply.writeInt(downloaded ? 1 : 0);
                    return true;
                }
                case 7: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final boolean favorite = this.isFavorite(data.readString());
                    reply.writeNoException();
                    reply.writeInt(favorite ? 1 : 0);
                    return true;
                }
                case 6: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final int totalCount = this.getTotalCount();
                    reply.writeNoException();
                    reply.writeInt(totalCount);
                    return true;
                }
                case 5: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final int currentPos = this.getCurrentPos();
                    reply.writeNoException();
                    reply.writeInt(currentPos);
                    return true;
                }
                case 4: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final List playlist = this.getPlaylist();
                    reply.writeNoException();
                    // writeTypedList writes the list and each Music in a layout that the proxy's
                    // createTypedArrayList reads back.
                    reply.writeTypedList(playlist);
                    return true;
                }
                case 3: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final Music currentMusic = this.getCurrentMusic();
                    reply.writeNoException();
                    // Uses the same presence-marker scheme as getUserInfo: 1 and the Music data,
                    // or 0 when there is no current track.
                    if (currentMusic != null) {
                        reply.writeInt(1);
                        currentMusic.writeToParcel(reply, 1);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                }
                case 2: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final int playMode = this.getPlayMode();
                    reply.writeNoException();
                    reply.writeInt(playMode);
                    return true;
                }
                case 1: {
                    data.enforceInterface("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    final int playState = this.getPlayState();
                    reply.writeNoException();
                    reply.writeInt(playState);
                    return true;
                }
            }
        }

        /**
         * Client-side implementation that forwards each interface method to the remote binder
         * under the code the Stub expects. Apart from the binder, it keeps no state.
         */
        private static class Proxy2 implements AutoSdkAidlInterface {

            /**
             * Binder of the service. Every call goes through its transact, and asBinder hands it
             * back to callers.
             */
            private IBinder remote;

            Proxy2(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            // Sends a call without arguments and reads back an int
            private int transactForInt(final int code) throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, even when
                // transact or readException throws. Flag 0 makes the call two-way, so the calling
                // thread waits for the reply. readException rethrows any exception the service
                // reported, and it must come before readInt because the header comes before the
                // value in the reply.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Sends a call with one string and reads back a boolean
            private boolean transactForBoolean(final int code, final String value) throws RemoteException {
                // Serves the four per-track flag queries, codes 7 to 10. Any non-zero reply int
                // counts as true, which matches the 1 or 0 the stub writes.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    data.writeString(value);
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Sends a call with one string and no result
            private void transactWithString(final int code, final String value) throws RemoteException {
                // Serves playlist add (13) and remove (22). The reply is still read for its
                // exception header, so failures on the service side reach the caller.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    data.writeString(value);
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Sends a call without arguments and no result
            private void transactVoid(final int code) throws RemoteException {
                // Serves pause (15) and stop (23). It still waits for the reply, so a remote
                // exception is rethrown here rather than lost.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    this.remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getPlayState() throws RemoteException {
                // Codes in this class must equal the case labels in Stub.onTransact. For example,
                // getPlayState sends 1, and the stub's case 1 calls getPlayState and writes one
                // int, which transactForInt reads.
                return this.transactForInt(1);
            }

            @Override
            public int getPlayMode() throws RemoteException {
                return this.transactForInt(2);
            }

            @Override
            public Music getCurrentMusic() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        // The Music is built from the reply before finally recycles the parcel,
                        // because Java evaluates the return expression before the finally block
                        // runs.
                        return Music.CREATOR.createFromParcel(reply);
                    }
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<Music> getPlaylist() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    // Reads back the list written by writeTypedList, creating each element with
                    // Music.CREATOR.
                    return reply.createTypedArrayList(Music.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCurrentPos() throws RemoteException {
                return this.transactForInt(5);
            }

            @Override
            public int getTotalCount() throws RemoteException {
                return this.transactForInt(6);
            }

            @Override
            public boolean isFavorite(final String musicId) throws RemoteException {
                return this.transactForBoolean(7, musicId);
            }

            @Override
            public boolean isDownloaded(final String musicId) throws RemoteException {
                return this.transactForBoolean(8, musicId);
            }

            @Override
            public boolean isCollected(final String musicId) throws RemoteException {
                return this.transactForBoolean(9, musicId);
            }

            @Override
            public boolean isLiked(final String musicId) throws RemoteException {
                return this.transactForBoolean(10, musicId);
            }

            @Override
            public boolean playSongWithSource(final String song, final String source) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    // The write order defines the wire format: song first, then source, matching
                    // the two reads in case 11.
                    data.writeString(song);
                    data.writeString(source);
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getBufferProgress() throws RemoteException {
                return this.transactForInt(12);
            }

            @Override
            public void addToPlaylist(final String music) throws RemoteException {
                this.transactWithString(13, music);
            }

            @Override
            public void seekTo(final int position) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    // The position is the only value after the token, and case 14 reads it with
                    // readInt.
                    data.writeInt(position);
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                this.transactVoid(15);
            }

            @Override
            public String getCurrentArtist() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    this.remote.transact(16, data, reply, 0);
                    reply.readException();
                    // Can return null when the service returned null, since writeString and
                    // readString carry null across.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isPlaying() throws RemoteException {
                // Reuses the int reader for code 17, because the stub writes this boolean as 1 or
                // 0.
                return this.transactForInt(17) != 0;
            }

            @Override
            public int getVolume() throws RemoteException {
                return this.transactForInt(18);
            }

            @Override
            public UserInfo getUserInfo() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    this.remote.transact(19, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        return UserInfo.CREATOR.createFromParcel(reply);
                    }
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Map syncSettings(final Map settings) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("cn.zenrevik.autosdk.IAutoSdkAidlInterface");
                    data.writeMap(settings);
                    this.remote.transact(20, data, reply, 0);
                    reply.readException();
                    // Uses this proxy class's loader to rebuild the map, and that loader must be
                    // able to resolve every class stored in the reply.
                    return reply.readHashMap(this.getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getStatus() throws RemoteException {
                // Status travels as a single int read after the exception header, the same as the
                // other int getters.
                return this.transactForInt(21);
            }

            @Override
            public void removeFromPlaylist(final String music) throws RemoteException {
                // Sends the same single-string layout as addToPlaylist, differing only in the
                // code.
                this.transactWithString(22, music);
            }

            @Override
            public void stop() throws RemoteException {
                this.transactVoid(23);
            }

            @Override
            public int getDuration() throws RemoteException {
                // Highest code in use. A new method needs a new code here and a matching case in
                // onTransact with the same argument and result order.
                return this.transactForInt(24);
            }
        }
    }

}
