/*
 * Holds one Player and forwards playback controls, volume, speed and sound effect settings to it;
 * the Player is created lazily in reset() by the subclass's createPlayer, using the current player
 * type. Pause, resume, seek, stop and error reports go through the PlaybackController returned by
 * createPlaybackController on each call. Most getters return neutral values (0, speed 1.0, INIT
 * status) while there is no player. Volume rate, balance and the current effect are kept in fields
 * and applied to each newly created player, so they outlast release() and changePlayer(). Sound
 * effect setters edit one SoundEffectBean and push either a copy of it or, when it is flat, no
 * effect.
 */
package cn.zenrevik.unkeep.service.kwplayer;

import android.media.AudioAttributes;
import android.os.Handler;

import app.download2.DownloadTask;
import app.messaging.MessageThread;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.VolumeManager;
import cn.zenrevik.mod.audioeffect.EqualizerItem;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.Player;
import cn.zenrevik.service.effect.IEffectBean;
import cn.zenrevik.service.effect.SoundEffectBean;

/**
 * 播放管理基类 (in the play service): keeps one Player, made by createPlayer on the play thread,
 * runs the controls on it through the PlaybackController of the subclass and gathers the sound
 * effect settings into the player's effect.
 */
public abstract class BasePlayManager implements EffectPlayManager {
    private static final String TAG = "BasePlayManager";

    /**
     * Given to the player when it is created and again whenever it changes; null while no thread
     * is set.
     */
    private Handler threadHandler;
    private Player player;
    /**
     * Cleared by every reset(); only subclasses set it.
     */
    private boolean localPlayback;
    /**
     * Passed to createPlayer; 0 until changePlayer sets another type.
     */
    private int playerType;
    /**
     * Volume rate and balance percentages are kept across players and combined by applyVolume.
     */
    private float volumeRate = 1.0f;
    private int balanceLeft = 100;
    private int balanceRight = 100;
    /**
     * The working effect settings; applySoundEffect gives players a copy, not this object.
     */
    private final SoundEffectBean soundEffect = new SoundEffectBean();
    /**
     * Last effect set; applied again to a newly created player, null meaning none.
     */
    private IEffectBean currentEffect;
    private long fadeInDuration;
    private long fadeOutDuration;

    public abstract Player createPlayer(int contentType);

    public abstract PlaybackController createPlaybackController();

    /** Plays the content played last again from where it is. */
    public abstract void replayCurrent();

    public void setThreadHandler(MessageThread thread) {
        // An existing player gets the new handler too, so a thread change needs no new player.
        this.threadHandler = thread != null ? thread.getHandler() : null;
        if (player != null) {
            player.setHandler(threadHandler);
        }
    }

    public Player getPlayer() {
        return player;
    }

    /** The listener the download of the playing content reports to: the player. */
    public Player getPlayListener() {
        return player;
    }

    protected void setLocalPlayback(boolean local) {
        this.localPlayback = local;
    }

    public boolean isLocalPlayback() {
        return localPlayback;
    }

    protected void setDownloadTask(DownloadTask task) {
        // reset() is what creates the player, so it runs first when none exists; an existing
        // player is not stopped here.
        if (player == null) {
            reset();
        }
        player.setDownloadTask(task);
    }

    protected void notifyError(int errorCode) {
        Logger2.warn(TAG, "notifyError " + errorCode);
        // The error is passed on to the controller's fail with its code.
        createPlaybackController().fail(errorCode);
    }

    /** Stops what plays and makes the player when there is none yet. */
    public void reset() {
        // Either builds and configures a new player (handler, volume, effect) or stops the current
        // one with stop(false); an existing player is never replaced here.
        localPlayback = false;
        if (player == null) {
            player = createPlayer(playerType);
            player.setHandler(threadHandler);
            applyVolume();
            if (currentEffect != null) {
                player.setEffect(currentEffect);
            }
        } else {
            player.stop(false);
        }
    }

    public int getPosition() {
        return player != null ? player.getPosition() : 0;
    }

    @Override
    public int getCurrentPos() {
        return getPosition();
    }

    @Override
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public int getBufferPos() {
        return player != null ? player.getBufferPos() : 0;
    }

    @Override
    public int getPreparingPercent() {
        return player != null ? player.getPreparingPercent() : 0;
    }

    @Override
    public int getStatus() {
        // With no player, the ordinal of INIT is reported.
        return player != null ? player.getStatus() : PlayDelegate.Status.INIT.ordinal();
    }

    @Override
    public void pause() {
        // The controller receives the current player, which is null before the first reset() and
        // after release().
        createPlaybackController().pause(player);
    }

    @Override
    public void resume() {
        createPlaybackController().resume(player);
    }

    @Override
    public void seek(int pos) {
        createPlaybackController().seek(player, pos);
    }

    @Override
    public void stop() {
        createPlaybackController().stop(player);
    }

    @Override
    public void release() {
        // Dropping the reference makes the next reset() build a new player, which then gets the
        // stored volume and effect.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public float getSpeed() {
        return player != null ? player.getSpeed() : 1.0f;
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    @Override
    public int getMaxVolume() {
        // Device volume and mute go through VolumeManager rather than the player;
        // setPlayerVolumeRate is the per-player level.
        return VolumeManager.getInstance().getMaxVolume();
    }

    @Override
    public int getVolume() {
        return VolumeManager.getInstance().getVolume();
    }

    @Override
    public void setVolume(int vol) {
        VolumeManager.getInstance().setVolume(vol);
    }

    @Override
    public void updateVolume() {
        applyVolume();
    }

    @Override
    public boolean isMute() {
        return VolumeManager.getInstance().isMute();
    }

    @Override
    public void setMute(boolean isMute) {
        VolumeManager.getInstance().setMute(isMute);
    }

    @Override
    public void setStreamType(int streamType) {
        if (player != null) {
            player.setStreamType(streamType);
        }
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }

    @Override
    public void openUltimateSound() {
        if (player != null) {
            player.openUltimateSound();
        }
    }

    @Override
    public void closeUltimateSound() {
        if (player != null) {
            player.closeUltimateSound();
        }
    }

    @Override
    public void setPlayerVolumeRate(float rate) {
        volumeRate = rate;
        applyVolume();
    }

    @Override
    public void setVoiceBalance(int left, int right) {
        balanceLeft = left;
        balanceRight = right;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            // Balance is not split per channel: the louder side scales the rate. Example: rate 0.8
            // with left 100 and right 60 gives 0.8 × 100 / 100 = 0.8; rate 1.0 with both at 50
            // gives 0.5.
            player.setVolume(volumeRate * Math.max(balanceLeft, balanceRight) / 100f);
        }
    }

    @Override
    public void setAudioAttributes(AudioAttributes attributes) {
        if (player != null) {
            player.setAudioAttributes(attributes);
        }
    }

    @Override
    public void setFFTDataEnable(boolean enable) {
        if (player != null) {
            player.setFFTDataEnableReceive(enable);
        }
    }

    @Override
    public void setAudioFadeout(long fadeinDuration, long fadeoutDuration, int seekFadeType) {
        this.fadeInDuration = fadeinDuration;
        this.fadeOutDuration = fadeoutDuration;
        // The durations are stored and seekFadeType is only logged; nothing is applied to the
        // player here.
        Logger2.info(TAG, "setAudioFadeout in: " + fadeinDuration + " out: " + fadeoutDuration + " type: " + seekFadeType);
    }

    /** Switches the decoder kind; what plays starts again on the new one. */
    @Override
    public void changePlayer(int type) {
        // The same type changes nothing; otherwise release() drops the player so the next reset()
        // builds one of the new type, and replayCurrent starts the content again.
        if (type == playerType) {
            return;
        }
        playerType = type;
        release();
        replayCurrent();
    }

    @Override
    public int getCurrentPlayerType() {
        return playerType;
    }

    @Override
    public void setPauseFailed(boolean val) {
        if (player != null) {
            player.setPauseFailed(val);
        }
    }

    // ---- TrialPlayManager: the trial window of the playing track ----

    public int getTryBeginTime() {
        Music music = player != null ? player.getMusic() : null;
        // Outside a trial listen both bounds are 0.
        return music != null && music.isTrialListen() ? music.trialStart : 0;
    }

    public int getTryEndTime() {
        Music music = player != null ? player.getMusic() : null;
        return music != null && music.isTrialListen() ? music.trialEnd : 0;
    }

    // ---- EffectPlayManager ----

    private void applySoundEffect() {
        // A flat setting clears the effect; otherwise a copy is sent, so later edits to
        // soundEffect reach the player only through the next apply.
        setEffect(soundEffect.isFlat() ? null : new SoundEffectBean(soundEffect));
    }

    @Override
    public void set3DSoundParam(String param) {
        soundEffect.surroundParam = param;
        applySoundEffect();
    }

    @Override
    public void set3DSoundEnable(boolean enable) {
        soundEffect.surround = enable;
        applySoundEffect();
    }

    @Override
    public void set3DSoundChannel(int channel, boolean enable) {
        // Bit n of surroundChannels is channel n: enabling 2 on 0b001 gives 0b101, then disabling
        // 0 gives 0b100.
        soundEffect.surroundChannels = enable ? soundEffect.surroundChannels | (1 << channel)
                : soundEffect.surroundChannels & ~(1 << channel);
        applySoundEffect();
    }

    @Override
    public void setEqualizer(EqualizerItem item) {
        soundEffect.setEqualizer(item);
        applySoundEffect();
    }

    @Override
    public void setStrength(int strength) {
        soundEffect.strength = strength;
        applySoundEffect();
    }

    @Override
    public void setBassStrength(int strength) {
        soundEffect.bassStrength = strength;
        applySoundEffect();
    }

    @Override
    public void setVisualizerStrength(int strength) {
        // Only stored; unlike the other setters, no effect is applied again here.
        soundEffect.visualizerStrength = strength;
    }

    @Override
    public void setSpectrumEnable(boolean enable) {
        setFFTDataEnable(enable);
    }

    @Override
    public void setEffect(IEffectBean effect) {
        // Kept even with no player, so reset() can apply it to the next one.
        currentEffect = effect;
        if (player != null) {
            player.setEffect(effect);
        }
    }
}
