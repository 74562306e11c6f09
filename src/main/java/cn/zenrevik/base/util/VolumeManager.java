/*
 * Controls the music stream volume through AudioManager as an eagerly created singleton. The
 * constructor caches the AudioManager and the stream's maximum level. setVolume ignores
 * out-of-range or unchanged values, and setMute stores the prior level in savedVolume so that
 * unmuting can restore it. Most methods first test a bit in SwordSwitches.switches1 and let
 * SwordProxy handle the call when it reports support.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.media.AudioManager;

import cn.zenrevik.application.App;
import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VolumeManager {

    private static final String TAG = "";

    /**
     * Created when the class initializes, so App.getContext() must already return a context by the
     * time of the first getInstance call.
     */
    private static final VolumeManager INSTANCE = new VolumeManager();

    private AudioManager audioManager;

    /**
     * -1 means no level is saved. Any other value is the level to restore on unmute.
     */
    private int savedVolume = -1;
    /**
     * Read once in init and returned by getMaxVolume without asking the system again.
     */
    private int maxVolume;

    private VolumeManager() {
        init(App.getContext());
    }

    public static VolumeManager getInstance() {
        return INSTANCE;
    }

    private void init(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1289] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(context, this, 10319).isSupported) {
            return;
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 音量的最大值
     */
    public int getMaxVolume() {
        return this.maxVolume;
    }

    /**
     * 获取音量
     */
    public int getVolume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1290] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 10327);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 是否处于静音状态
     */
    public boolean isMute() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1291] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 10335);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return getVolume() == 0;
    }

    /**
     * 设置静音/取消静音
     *
     * @param mute true - 静音，false - 取消静音
     */
    public void setMute(boolean mute) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1292] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(mute, this, 10339).isSupported) {
            return;
        }

        int volume = getVolume();
        if (mute) {
            if (volume == 0) {
                Logger2.log(TAG, "已经是静音了，无操作。");
                return;
            }
            // setVolume resets savedVolume to -1, so the level is stored only after that call. At
            // volume 7, setVolume(0) clears savedVolume, and then savedVolume becomes 7.
            setVolume(0);
            savedVolume = volume;
        } else {
            // Unmuting does nothing if there was no earlier mute, or if a setVolume call has since
            // cleared the saved level.
            if (savedVolume < 0) {
                Logger2.log(TAG, "之前未调用setMute设置静音，无需处理");
                return;
            }
            // Restoring through setVolume also clears savedVolume, so a second unmute is a no-op.
            setVolume(savedVolume);
            savedVolume = -1;
        }
    }

    /**
     * 设置音量
     *
     * @param newVolume 范围 0 - getMaxVolume
     */
    public void setVolume(int newVolume) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1309] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(newVolume, this, 10474).isSupported) {
            return;
        }

        Logger2.log(TAG, "setVolume: " + newVolume);
        // Any direct volume change discards a pending unmute level, so a later setMute(false) does
        // nothing.
        savedVolume = -1;
        int maxVolume = getMaxVolume();
        // Valid values run from 0 to the cached maximum inclusive. With a maximum of 15, both 0
        // and 15 pass, while -1 and 16 are logged and ignored.
        if (newVolume < 0 || newVolume > maxVolume) {
            Logger2.log(TAG, "volume invalid: " + newVolume + " maxVolume: " + maxVolume);
            return;
        }

        int oldVolume = getVolume();
        if (newVolume == oldVolume) {
            Logger2.log(TAG, "old volume is " + oldVolume + " do nothing");
            return;
        }
        // Flags 0 applies the change without showing the system volume UI or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
    }
}
