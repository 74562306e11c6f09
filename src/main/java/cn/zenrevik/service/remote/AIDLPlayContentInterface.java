/*
 * Defines the cross-process play interface and its Binder plumbing. Stub.asInterface returns
 * either the local object or a Proxy that writes each call into a Parcel and sends it with
 * IBinder.transact. On the receiving side, Stub.onTransact matches the code, checks the interface
 * token and reads the arguments in the order the Proxy wrote them. It then calls the implementing
 * method and writes an exception header followed by any result. Both sides depend on the same
 * DESCRIPTOR, the same code numbering and the same argument order, so changing one side alone
 * corrupts later reads.
 */
package cn.zenrevik.service.remote;

import android.media.AudioAttributes;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import cn.zenrevik.bean.ContentPlayInfo;
import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.mod.audioeffect.EqualizerItem;
import cn.zenrevik.service.effect.IEffectBean;
import player.PlayerDelegate;

/**
 * 远程播放服务接口 (the play service's binder, RemoteService): plays content by type and reports
 * back through the PlayerDelegate.
 */
public interface AIDLPlayContentInterface extends IInterface {
    /**
     * Each method declares RemoteException because a Proxy call crosses a process boundary, and
     * transact can fail, for example with a DeadObjectException when the remote process is gone.
     */
    void onConnect() throws RemoteException;

    /**
     * Takes a bare IBinder rather than a typed interface, so the Stub hands it to the
     * implementation exactly as readStrongBinder returned it, without wrapping.
     */
    void setClient(IBinder binder) throws RemoteException;

    /**
     * The delegate travels as its binder. On the receiving side it is rewrapped through
     * PlayerDelegate.Stub.asInterface, so the implementation gets a PlayerDelegate again rather
     * than a raw binder.
     */
    void setDelegate(PlayerDelegate delegate) throws RemoteException;

    /**
     * A null content is allowed on the wire. The Proxy writes a 0 marker instead of the object and
     * the Stub turns that back into null, so implementations must accept null here.
     */
    void play(PlayContent content) throws RemoteException;

    void prefetch(PlayContent content) throws RemoteException;

    /**
     * From here on, most methods take an int type as their first argument. This interface only
     * copies it through and never inspects it, so its meaning belongs to the implementation.
     */
    void cancelPrefetch(int type) throws RemoteException;

    void pause(int type) throws RemoteException;

    void resume(int type) throws RemoteException;

    void stop(int type) throws RemoteException;

    void seek(int type, int pos) throws RemoteException;

    /**
     * Int getters return a value read straight from the reply. What the number means is set by the
     * implementation, not by this interface.
     */
    int getStatus(int type) throws RemoteException;

    int getDuration(int type) throws RemoteException;

    int getCurrentPos(int type) throws RemoteException;

    int getBufferPos(int type) throws RemoteException;

    int getPreparingPercent(int type) throws RemoteException;

    int getTryBegainTime(int type) throws RemoteException;

    int getTryEndTime(int type) throws RemoteException;

    /**
     * May return null. The reply then carries only a 0 marker after the exception header, and the
     * Proxy returns null without calling ContentPlayInfo.CREATOR.
     */
    ContentPlayInfo getPlayLogInfo(int type) throws RemoteException;

    void setPauseFailed(int type, boolean isPauseFailed) throws RemoteException;

    /**
     * Takes a platform AudioAttributes, which crosses the process boundary as a parcelable and may
     * be null.
     */
    void setAudioAttributes(int type, AudioAttributes attributes) throws RemoteException;

    void setStreamType(int type, int streamType) throws RemoteException;

    int getAudioSessionId(int type) throws RemoteException;

    /**
     * startTime and endTime are 64-bit and sent with writeLong/readLong, while step stays an int.
     * The request therefore holds int, long, long, int in that order after the token.
     */
    void setAudioFadeout(int type, long startTime, long endTime, int step) throws RemoteException;

    void setFFTDataEnable(int type, boolean enable) throws RemoteException;

    void openUltimateSound(int type) throws RemoteException;

    void closeUltimateSound(int type) throws RemoteException;

    /**
     * The volume methods take no type argument, so their requests hold only the interface token
     * and the value itself.
     */
    void setVolume(int volume) throws RemoteException;

    void setMute(boolean mute) throws RemoteException;

    int getMaxVolume() throws RemoteException;

    boolean isMute() throws RemoteException;

    int getVolume() throws RemoteException;

    /**
     * rate is a float and stays one on the wire, unlike the int volume passed to setVolume.
     */
    void setPlayerVolumeRate(int type, float rate) throws RemoteException;

    void set3DSoundParam(int type, String param) throws RemoteException;

    void set3DSoundEnable(int type, boolean enable) throws RemoteException;

    void set3DSoundChannel(int type, int channel, boolean enable) throws RemoteException;

    void setEqualizer(int type, EqualizerItem eqItem) throws RemoteException;

    void setStrength(int type, int strength) throws RemoteException;

    void setBassStrength(int type, int strength) throws RemoteException;

    void setVisualizerStrength(int type, int strength) throws RemoteException;

    void setVoiceBalance(int type, int left, int right) throws RemoteException;

    void setSpectrumEnable(int type, boolean enable) throws RemoteException;

    /**
     * This is the only setter that returns a value. The Stub writes the int after the exception
     * header, and the Proxy reads it back once readException has passed.
     */
    int setEffect(int type, IEffectBean effect) throws RemoteException;

    /**
     * Pairs with getCurrentPlayerType. Both take the same int type selector, and changePlayer adds
     * the int player type to switch to.
     */
    void changePlayer(int type, int playerType) throws RemoteException;

    int getCurrentPlayerType(int type) throws RemoteException;

    /**
     * Speed is sent as a float in both directions, here and in getSpeed.
     */
    void setSpeed(int type, float speed) throws RemoteException;

    float getSpeed(int type) throws RemoteException;

    /**
     * Carries no arguments and returns nothing. The Proxy still waits for the reply, so the call
     * returns only after the Stub has written its exception header.
     */
    void killYourself() throws RemoteException;

    /**
     * Receiving-side base class. An implementation extends Stub and supplies the interface
     * methods, while Stub turns incoming Parcels into calls on them.
     */
    abstract class Stub extends Binder implements AIDLPlayContentInterface {
        /**
         * The Proxy writes this token first in every request, and enforceInterface checks it on
         * every call except INTERFACE_TRANSACTION. The string must be identical in both processes.
         */
        private static final String DESCRIPTOR = "cn.zenrevik.service.remote.AIDLPlayContentInterface";
        /**
         * Codes run sequentially from IBinder.FIRST_CALL_TRANSACTION, which is 1, so onConnect is
         * 1, seek is 1 + 9 = 10 and killYourself is 1 + 46 = 47. Proxy and Stub match calls only
         * by these numbers. Inserting or reordering a constant therefore shifts every later code
         * and breaks calls between processes built from different copies.
         */
        static final int TRANSACTION_onConnect = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setClient = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setDelegate = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_prefetch = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_cancelPrefetch = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_seek = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getCurrentPos = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getBufferPos = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getPreparingPercent = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getTryBegainTime = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getTryEndTime = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getPlayLogInfo = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setPauseFailed = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setAudioAttributes = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setStreamType = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_getAudioSessionId = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_setAudioFadeout = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_setFFTDataEnable = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_openUltimateSound = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_closeUltimateSound = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_setMute = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_getMaxVolume = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_isMute = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_getVolume = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_setPlayerVolumeRate = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_set3DSoundParam = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_set3DSoundEnable = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_set3DSoundChannel = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_setEqualizer = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_setStrength = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_setBassStrength = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_setVisualizerStrength = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_setVoiceBalance = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_setSpectrumEnable = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_setEffect = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_changePlayer = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_getCurrentPlayerType = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_setSpeed = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_getSpeed = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_killYourself = IBinder.FIRST_CALL_TRANSACTION + 46;

        /**
         * attachInterface records this object under DESCRIPTOR. That is what lets
         * queryLocalInterface in asInterface find it when the caller and the Stub share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder belongs to this
         * process, and otherwise a new Proxy that marshals each call. Callers get the same
         * interface type in all three cases.
         */
        public static AIDLPlayContentInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface matches only a local object attached under this descriptor. For
            // a binder from another process it returns null, so the instanceof test fails and a
            // Proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AIDLPlayContentInterface) {
                return (AIDLPlayContentInterface) iin;
            }
            // A new Proxy is made on every call. It holds nothing but the binder, so several
            // Proxies for one binder behave the same.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is its own Binder, so the object handed across processes is this instance.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query by writing DESCRIPTOR. This case reads no token, so
                // there is no enforceInterface call.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onConnect: {
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it is not DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    this.onConnect();
                    // The exception header always comes before any result. If the implementation
                    // throws, this line is never reached and the exception leaves onTransact;
                    // Binder's transaction handling reports it, and the Proxy's readException
                    // rethrows it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setClient: {
                    data.enforceInterface(DESCRIPTOR);
                    // The raw binder is passed through unchanged. A null written by the Proxy
                    // comes back as null here.
                    IBinder _binder = data.readStrongBinder();
                    this.setClient(_binder);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDelegate: {
                    data.enforceInterface(DESCRIPTOR);
                    // Rewraps the received binder as a PlayerDelegate through its
                    // Stub.asInterface, mirroring the delegate.asBinder() the Proxy sent.
                    PlayerDelegate _delegate = PlayerDelegate.Stub.asInterface(data.readStrongBinder());
                    this.setDelegate(_delegate);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_play: {
                    data.enforceInterface(DESCRIPTOR);
                    // Nullable-object layout: an int marker, then the object's fields only if the
                    // marker is nonzero. For a null content the Parcel holds the token and a
                    // single 0, and play receives null.
                    PlayContent _content = (data.readInt() != 0 ? PlayContent.CREATOR.createFromParcel(data) : null);
                    this.play(_content);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prefetch: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same marker-then-object layout as play; only the transaction code differs.
                    PlayContent _content = (data.readInt() != 0 ? PlayContent.CREATOR.createFromParcel(data) : null);
                    this.prefetch(_content);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelPrefetch: {
                    data.enforceInterface(DESCRIPTOR);
                    // Single int argument. cancelPrefetch, pause, resume, stop and the open/close
                    // sound calls all share this one-int layout.
                    int _type = data.readInt();
                    this.cancelPrefetch(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    this.pause(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    this.resume(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // stop has the same layout as pause and resume; only the code matched in the
                    // switch tells them apart.
                    this.stop(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seek: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // type is read before pos because the Proxy writes them in that order. For
                    // example, seek(2, 30000) arrives as the ints 2 then 30000.
                    int _pos = data.readInt();
                    this.seek(_type, _pos);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // Getter cases call the method first, then write the exception header, then
                    // the int result, which is the order the Proxy reads them back.
                    int _result = this.getStatus(_type);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getDuration: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // getDuration, getCurrentPos, getBufferPos and the other int getters share
                    // this pattern: one int in, one int out after the header.
                    int _result = this.getDuration(_type);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentPos: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _result = this.getCurrentPos(_type);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getBufferPos: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _result = this.getBufferPos(_type);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPreparingPercent: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _result = this.getPreparingPercent(_type);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getTryBegainTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _result = this.getTryBegainTime(_type);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getTryEndTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _result = this.getTryEndTime(_type);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPlayLogInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    ContentPlayInfo _result = this.getPlayLogInfo(_type);
                    reply.writeNoException();
                    // Same marker scheme in the reply direction: 1 followed by the object, or a
                    // lone 0 when the method returned null.
                    if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 0);
                    } else {
                    reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setPauseFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // Booleans travel as ints, and any nonzero value reads as true. The Proxy only
                    // ever sends 1 or 0.
                    boolean _isPauseFailed = (data.readInt() != 0);
                    this.setPauseFailed(_type, _isPauseFailed);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAudioAttributes: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // AudioAttributes is rebuilt by the platform's own CREATOR after the 1/0
                    // marker, so a null argument reaches the implementation as null.
                    AudioAttributes _attributes = (data.readInt() != 0 ? AudioAttributes.CREATOR.createFromParcel(data) : null);
                    this.setAudioAttributes(_type, _attributes);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStreamType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _streamType = data.readInt();
                    // Two plain ints, type then streamType, with no validation at this layer.
                    this.setStreamType(_type, _streamType);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAudioSessionId: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _result = this.getAudioSessionId(_type);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setAudioFadeout: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // The two readLong calls must match the Proxy's two writeLong calls. Reading
                    // them as ints would misalign step and everything after it.
                    long _startTime = data.readLong();
                    long _endTime = data.readLong();
                    int _step = data.readInt();
                    this.setAudioFadeout(_type, _startTime, _endTime, _step);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFFTDataEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    boolean _enable = (data.readInt() != 0);
                    this.setFFTDataEnable(_type, _enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openUltimateSound: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // openUltimateSound and closeUltimateSound each carry only the type int.
                    this.openUltimateSound(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_closeUltimateSound: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    this.closeUltimateSound(_type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    // No type argument here; the Parcel holds the token and the volume int only.
                    int _volume = data.readInt();
                    this.setVolume(_volume);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMute: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _mute = (data.readInt() != 0);
                    // setMute takes no type; its single value is the flag encoded as an int.
                    this.setMute(_mute);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMaxVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    // There is nothing to read beyond the token, which enforceInterface has
                    // already consumed.
                    int _result = this.getMaxVolume();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isMute: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isMute();
                    reply.writeNoException();
                    // The boolean result is written as 1 or 0 so the Proxy can decode it with
                    // readInt() != 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getVolume();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setPlayerVolumeRate: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // readFloat pairs with the Proxy's writeFloat, so the rate keeps its
                    // fractional part on the way.
                    float _rate = data.readFloat();
                    this.setPlayerVolumeRate(_type, _rate);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_set3DSoundParam: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // readString returns null when the Proxy wrote a null string, so param may be
                    // null.
                    String _param = data.readString();
                    this.set3DSoundParam(_type, _param);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_set3DSoundEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    boolean _enable = (data.readInt() != 0);
                    this.set3DSoundEnable(_type, _enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_set3DSoundChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _channel = data.readInt();
                    // Three values in fixed order: type, channel, then enable as an int flag.
                    boolean _enable = (data.readInt() != 0);
                    this.set3DSoundChannel(_type, _channel, _enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEqualizer: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // EqualizerItem is rebuilt by its own CREATOR after the marker. Its field
                    // layout is whatever its writeToParcel produced on the Proxy side.
                    EqualizerItem _eqItem = (data.readInt() != 0 ? EqualizerItem.CREATOR.createFromParcel(data) : null);
                    this.setEqualizer(_type, _eqItem);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStrength: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _strength = data.readInt();
                    // setStrength, setBassStrength and setVisualizerStrength share this two-int
                    // layout and differ only in code and target method.
                    this.setStrength(_type, _strength);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBassStrength: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _strength = data.readInt();
                    this.setBassStrength(_type, _strength);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVisualizerStrength: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    int _strength = data.readInt();
                    this.setVisualizerStrength(_type, _strength);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVoiceBalance: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // left is read before right, matching the Proxy. Swapping the reads would swap
                    // the two values without raising any error.
                    int _left = data.readInt();
                    int _right = data.readInt();
                    this.setVoiceBalance(_type, _left, _right);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSpectrumEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    boolean _enable = (data.readInt() != 0);
                    this.setSpectrumEnable(_type, _enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEffect: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // IEffectBean is rebuilt with its CREATOR after the marker. The effect is null
                    // when the marker is 0.
                    IEffectBean _effect = (data.readInt() != 0 ? IEffectBean.CREATOR.createFromParcel(data) : null);
                    int _result = this.setEffect(_type, _effect);
                    reply.writeNoException();
                    // The int from setEffect is written after the header and returned to the
                    // Proxy's caller unchanged.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_changePlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // type first, playerType second; both are plain ints passed through.
                    int _playerType = data.readInt();
                    this.changePlayer(_type, _playerType);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCurrentPlayerType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    // Returns the player type as an int after the header, which the Proxy reads
                    // with readInt.
                    int _result = this.getCurrentPlayerType(_type);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setSpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    float _speed = data.readFloat();
                    this.setSpeed(_type, _speed);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _type = data.readInt();
                    float _result = this.getSpeed(_type);
                    reply.writeNoException();
                    // The speed result goes back as a float, matched by readFloat in the Proxy.
                    reply.writeFloat(_result);
                    return true;
                }
                case TRANSACTION_killYourself: {
                    data.enforceInterface(DESCRIPTOR);
                    // killYourself runs before the reply is written, so the caller's transact
                    // returns only after the method has returned here.
                    this.killYourself();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's own onTransact, which covers the framework's
            // built-in codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller-side implementation used when the Stub is not local. Each method writes the token
         * and its arguments into a new Parcel, sends it with transact and decodes the reply.
         */
        private static class Proxy implements AIDLPlayContentInterface {
            /**
             * The Proxy's only state: the remote binder, fixed at construction and used for every
             * transact.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than this, so passing a Proxy on sends
                // the same underlying binder.
                return remote;
            }

            @Override
            public void onConnect() throws RemoteException {
                // Each call takes one Parcel for the request and one for the reply. Both are
                // returned in the finally block, including when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because the Stub's enforceInterface reads it before
                    // anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call. transact blocks until the Stub has
                    // written the reply, so a slow implementation also blocks the caller.
                    remote.transact(Stub.TRANSACTION_onConnect, _data, _reply, 0);
                    // readException consumes the header the Stub wrote with writeNoException. If
                    // the remote side reported an exception, it is rethrown here in the caller's
                    // thread.
                    _reply.readException();
                } finally {
                    // Recycled even if transact or readException threw; after recycle, neither
                    // Parcel may be used again.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setClient(IBinder binder) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeStrongBinder accepts null, which the Stub reads back as a null binder.
                    _data.writeStrongBinder(binder);
                    remote.transact(Stub.TRANSACTION_setClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDelegate(PlayerDelegate delegate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null delegate is sent as a null binder instead of calling asBinder on it,
                    // which would throw a NullPointerException.
                    _data.writeStrongBinder(delegate != null ? delegate.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_setDelegate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void play(PlayContent content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the 1/0 presence marker the Stub checks before calling
                    // PlayContent.CREATOR. Without it, the Stub could not tell a null from a real
                    // object.
                    if (content != null) {
                    _data.writeInt(1);
                    content.writeToParcel(_data, 0);
                    } else {
                    _data.writeInt(0);
                    }
                    // The code selects the play case in the Stub's switch. Sending another
                    // method's code would run that method on this data.
                    remote.transact(Stub.TRANSACTION_play, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void prefetch(PlayContent content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (content != null) {
                    _data.writeInt(1);
                    // Flag 0 on writeToParcel writes the object as a plain argument, with no
                    // return-value flag.
                    content.writeToParcel(_data, 0);
                    } else {
                    _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_prefetch, _data, _reply, 0);
                    // Any exception from the remote prefetch is rethrown here, before the Parcels
                    // are recycled.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelPrefetch(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // type is the only argument, so the request is the token followed by one int.
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_cancelPrefetch, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resume(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_resume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void seek(int type, int pos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // The order must match the Stub's two readInt calls: type, then pos.
                    _data.writeInt(pos);
                    remote.transact(Stub.TRANSACTION_seek, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getStatus(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared before try so it can be assigned inside it and returned after the
                // finally block has recycled both Parcels.
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException returns normally. If readException throws, the
                    // method exits with that exception and _result is never used.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // Reached only when the try block completed, so _result is always assigned by this
                // point.
                return _result;
            }

            @Override
            public int getDuration(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_getDuration, _data, _reply, 0);
                    _reply.readException();
                    // Reads the single int that the Stub's getDuration case wrote after its
                    // header.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCurrentPos(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_getCurrentPos, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getBufferPos(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_getBufferPos, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getPreparingPercent(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_getPreparingPercent, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getTryBegainTime(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_getTryBegainTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getTryEndTime(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_getTryEndTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ContentPlayInfo getPlayLogInfo(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ContentPlayInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_getPlayLogInfo, _data, _reply, 0);
                    _reply.readException();
                    // A 0 marker yields null without touching CREATOR; otherwise ContentPlayInfo
                    // is rebuilt from the rest of the reply.
                    _result = (_reply.readInt() != 0 ? ContentPlayInfo.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setPauseFailed(int type, boolean isPauseFailed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // true is sent as 1 and false as 0, matching the Stub's readInt() != 0 test.
                    _data.writeInt(isPauseFailed ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setPauseFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAudioAttributes(int type, AudioAttributes attributes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    if (attributes != null) {
                    _data.writeInt(1);
                    // AudioAttributes is parcelable, so it follows the same 1/0 marker and
                    // writeToParcel pattern as the app's own types.
                    attributes.writeToParcel(_data, 0);
                    } else {
                    _data.writeInt(0);
                    }
                    // The request now holds the token, type, marker and, when present, the
                    // attributes' fields.
                    remote.transact(Stub.TRANSACTION_setAudioAttributes, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setStreamType(int type, int streamType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(streamType);
                    remote.transact(Stub.TRANSACTION_setStreamType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getAudioSessionId(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_getAudioSessionId, _data, _reply, 0);
                    _reply.readException();
                    // The session id is read as a plain int; no check is made on its value here.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setAudioFadeout(int type, long startTime, long endTime, int step) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // startTime and endTime take eight bytes each via writeLong, and step is
                    // written after them as an int.
                    _data.writeLong(startTime);
                    _data.writeLong(endTime);
                    _data.writeInt(step);
                    remote.transact(Stub.TRANSACTION_setAudioFadeout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setFFTDataEnable(int type, boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(enable ? 1 : 0);
                    // Same transact-then-readException sequence as every void method; no result
                    // follows the header.
                    remote.transact(Stub.TRANSACTION_setFFTDataEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openUltimateSound(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_openUltimateSound, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeUltimateSound(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_closeUltimateSound, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVolume(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Unlike most calls, no type precedes the value.
                    _data.writeInt(volume);
                    remote.transact(Stub.TRANSACTION_setVolume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMute(boolean mute) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The mute flag is the only argument, encoded as 1 or 0.
                    _data.writeInt(mute ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setMute, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMaxVolume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The request carries just the interface token; there are no arguments to
                    // write.
                    remote.transact(Stub.TRANSACTION_getMaxVolume, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isMute() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_isMute, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true; the Stub writes 1 or 0.
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getVolume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getVolume, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setPlayerVolumeRate(int type, float rate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // writeFloat keeps the fractional rate; the Stub reads it back with readFloat.
                    _data.writeFloat(rate);
                    remote.transact(Stub.TRANSACTION_setPlayerVolumeRate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void set3DSoundParam(int type, String param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // writeString accepts null, so a null param reaches the Stub as null.
                    _data.writeString(param);
                    remote.transact(Stub.TRANSACTION_set3DSoundParam, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void set3DSoundEnable(int type, boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(enable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_set3DSoundEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void set3DSoundChannel(int type, int channel, boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(channel);
                    // enable is written last, after type and channel, as 1 or 0.
                    _data.writeInt(enable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_set3DSoundChannel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEqualizer(int type, EqualizerItem eqItem) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    if (eqItem != null) {
                    _data.writeInt(1);
                    // The equalizer settings are flattened by EqualizerItem's own writeToParcel
                    // after the presence marker.
                    eqItem.writeToParcel(_data, 0);
                    } else {
                    _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_setEqualizer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setStrength(int type, int strength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(strength);
                    remote.transact(Stub.TRANSACTION_setStrength, _data, _reply, 0);
                    // Strength is sent as is; any range limits are left to the implementation.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBassStrength(int type, int strength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(strength);
                    remote.transact(Stub.TRANSACTION_setBassStrength, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVisualizerStrength(int type, int strength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(strength);
                    remote.transact(Stub.TRANSACTION_setVisualizerStrength, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVoiceBalance(int type, int left, int right) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // left then right; the Stub reads them in this order into setVoiceBalance.
                    _data.writeInt(left);
                    _data.writeInt(right);
                    remote.transact(Stub.TRANSACTION_setVoiceBalance, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSpectrumEnable(int type, boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(enable ? 1 : 0);
                    remote.transact(Stub.TRANSACTION_setSpectrumEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setEffect(int type, IEffectBean effect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    if (effect != null) {
                    _data.writeInt(1);
                    // The effect is flattened after its marker, and the Stub's IEffectBean.CREATOR
                    // must read exactly what this writes.
                    effect.writeToParcel(_data, 0);
                    } else {
                    _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_setEffect, _data, _reply, 0);
                    _reply.readException();
                    // The int returned by the implementation's setEffect, read after the exception
                    // header.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void changePlayer(int type, int playerType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // playerType follows type; both are passed through without checks.
                    _data.writeInt(playerType);
                    remote.transact(Stub.TRANSACTION_changePlayer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCurrentPlayerType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_getCurrentPlayerType, _data, _reply, 0);
                    _reply.readException();
                    // The result is read after the header, as in every int getter.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setSpeed(int type, float speed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // speed is sent as a float, so values such as 1.5 arrive intact.
                    _data.writeFloat(speed);
                    remote.transact(Stub.TRANSACTION_setSpeed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public float getSpeed(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                float _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    remote.transact(Stub.TRANSACTION_getSpeed, _data, _reply, 0);
                    _reply.readException();
                    // Reads the float that the Stub wrote with writeFloat after its exception
                    // header.
                    _result = _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void killYourself() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments: the request is only the token, and the reply only the
                    // exception header.
                    remote.transact(Stub.TRANSACTION_killYourself, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled on both the normal and the exceptional path, as in every method
                    // above.
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
