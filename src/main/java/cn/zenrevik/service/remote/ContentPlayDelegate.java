/*
 * Forwards player events to a PlayerDelegate. Each method first tests its own bit in
 * SwordSwitches.switches1, and when that bit is set and the proxy reports the call as supported,
 * the method returns without logging or forwarding. Otherwise most methods log the event and call
 * the matching delegate method with the instance's type as the first argument. Mute and volume
 * changes are forwarded without the type, and progress and FFT data are forwarded without a log
 * line. setPlayDelegate must run before the first event, because every method dereferences
 * playDelegate without a null check.
 */
package cn.zenrevik.service.remote;

import android.os.RemoteException;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.bean.ErrorExtraInfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.PlayerDelegate;

// Every callback is first offered to the Sword hotfix proxy and returns early when the proxy handled it.
public class ContentPlayDelegate {
    private static final String TAG = "ContentPlayDelegate";
    /**
     * Null until setPlayDelegate is called, so any event that gets past the switch check before
     * then throws NullPointerException.
     */
    private PlayerDelegate playDelegate;
    /**
     * Fixed at construction and passed as the first argument of every forwarded call except
     * onMuteChanged and onVolumeChanged.
     */
    private int type;

    public ContentPlayDelegate(int type) {
        this.type = type;
    }

    public void PlayDelegate_Continue() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        // The test reads bit 0 of byte 1720, so a byte value of 0x01 gives (1 >> 0 & 1) = 1 > 0
        // and the proxy is consulted with id 13761. Because && short-circuits, the proxy is never
        // called when switches1 is null or the bit is clear. Null is passed as the argument
        // because this method takes none.
        if (switches1 != null && (switches1[1720] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13761).isSupported) {
            return;
        }
        Logger2.log(TAG, "PlayDelegate_Continue");
        this.playDelegate.onContinue(this.type);
    }

    public void PlayDelegate_DownloadFinished(String path) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 1 of byte 1725 gates the proxy. The single path argument is handed to it as is.
        if (switches1 != null && (switches1[1725] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(path, this, 13802).isSupported) {
            return;
        }
        Logger2.log(TAG, "PlayDelegate_DownloadFinished: " + path);
        this.playDelegate.onDownloadFinished(this.type, path);
    }

    public void PlayDelegate_Failed(int errorCode, ErrorExtraInfo errorExtraInfo) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1720] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(errorCode), errorExtraInfo}, this, 13766).isSupported) {
            return;
        }
        // Only the code is logged; errorExtraInfo is passed to the delegate without being logged.
        Logger2.log(TAG, "PlayDelegate_Failed: " + errorCode);
        this.playDelegate.onFailed(this.type, errorCode, errorExtraInfo);
    }

    public void PlayDelegate_OnRestart() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1726] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13813).isSupported) {
            return;
        }
        Logger2.log(TAG, "PlayDelegate_OnRestart");
        this.playDelegate.onRestart(this.type);
    }

    public void PlayDelegate_Pause() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1719] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13756).isSupported) {
            return;
        }
        Logger2.log(TAG, "PlayDelegate_Pause");
        this.playDelegate.onPause(this.type);
    }

    public void PlayDelegate_PlayProgress(int progress, int duration, int buffered) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1722] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(progress), Integer.valueOf(duration), Integer.valueOf(buffered)}, this, 13782).isSupported) {
            return;
        }
        // Forwarded without a log line, unlike most events here. All three ints reach the delegate
        // unchanged.
        this.playDelegate.onPlayProgress(this.type, progress, duration, buffered);
    }

    public void PlayDelegate_PreStart(boolean flag) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        // The primitive is boxed because the proxy takes an Object.
        if (switches1 != null && (switches1[1718] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(Boolean.valueOf(flag), this, 13745).isSupported) {
            return;
        }
        Logger2.log(TAG, "PlayDelegate_PreStart: " + flag);
        this.playDelegate.onPreStart(this.type, flag);
    }

    public void PlayDelegate_RealStart(long time) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        // The long time is boxed to Long for the proxy and passed to onRealStart unchanged.
        if (switches1 != null && (switches1[1718] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(Long.valueOf(time), this, 13752).isSupported) {
            return;
        }
        Logger2.log(TAG, "PlayDelegate_RealStart: " + time);
        this.playDelegate.onRealStart(this.type, time);
    }

    public void PlayDelegate_Seek(int position) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1727] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(Integer.valueOf(position), this, 13822).isSupported) {
            return;
        }
        Logger2.log(TAG, "PlayDelegate_Seek: " + position);
        this.playDelegate.onSeek(this.type, position);
    }

    public void PlayDelegate_SetMute(boolean mute) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1725] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(Boolean.valueOf(mute), this, 13804).isSupported) {
            return;
        }
        Logger2.log(TAG, "PlayDelegate_SetMute: " + mute);
        // The delegate gets only the mute flag, not this instance's type.
        this.playDelegate.onMuteChanged(mute);
    }

    public void PlayDelegate_SetVolume(int volume) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1725] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(Integer.valueOf(volume), this, 13803).isSupported) {
            return;
        }
        Logger2.log(TAG, "PlayDelegate_SetVolume: " + volume);
        // As with mute, the volume is forwarded without the type.
        this.playDelegate.onVolumeChanged(volume);
    }

    public void PlayDelegate_Stop(boolean flag, String savePath) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1721] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{Boolean.valueOf(flag), savePath}, this, 13771).isSupported) {
            return;
        }
        // Both the flag and savePath are logged; a null savePath prints as "null".
        Logger2.log(TAG, "PlayDelegate_Stop: " + flag + " savePath: " + savePath);
        this.playDelegate.onStop(this.type, flag, savePath);
    }

    public void PlayDelegate_WaitForBuffering() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1723] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13788).isSupported) {
            return;
        }
        Logger2.log(TAG, "PlayDelegate_WaitForBuffering");
        this.playDelegate.onWaitForBuffering(this.type);
    }

    public void PlayDelegate_WaitForBufferingFinish() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1724] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13796).isSupported) {
            return;
        }
        Logger2.log(TAG, "PlayDelegate_WaitForBufferingFinish");
        this.playDelegate.onWaitForBufferingFinish(this.type);
    }

    public void PlayDelegate_onFFTDataReceive(double[] data, double[] extraData) throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        // Both arrays are placed in the Object[] as is. This method, like progress, writes no log
        // line.
        if (switches1 != null && (switches1[1726] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{data, extraData}, this, 13816).isSupported) {
            return;
        }
        this.playDelegate.onFFTDataReceive(this.type, data, extraData);
    }

    public void notifySecondBufferEnd() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1728] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13830).isSupported) {
            return;
        }
        Logger2.log(TAG, "notifySecondBufferEnd ");
        // Notifies the end of the second buffering phase with the instance's type;
        // notifySecondBufferStart below is its counterpart.
        this.playDelegate.onSecondBufferEnd(this.type);
    }

    public void notifySecondBufferStart() throws RemoteException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1728] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13827).isSupported) {
            return;
        }
        Logger2.log(TAG, "notifySecondBufferStart");
        this.playDelegate.onSecondBufferStart(this.type);
    }

    /**
     * Replaces any earlier delegate. There is no null check, so passing null makes later events
     * throw.
     */
    public void setPlayDelegate(PlayerDelegate playerDelegate) {
        this.playDelegate = playerDelegate;
    }
}
