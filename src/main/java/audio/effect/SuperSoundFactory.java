package audio.effect;

import android.content.Context;

import com.tencent.qqmusic.supersound.SuperSoundJni;

import cn.zenrevik.mod.audioeffect.supersound.SuperSoundManager;

/**
 * 至臻音效的 SuperSound 实例: loads the engine and sets up the instances the ultimate sound uses.
 */
public class SuperSoundFactory {
    public static final SuperSoundFactory INSTANCE = new SuperSoundFactory();

    /** The engine's effect type and id of the ultimate (至臻) sound. */
    private static final int ULTIMATE_TYPE = 1;
    private static final int ULTIMATE_ID = 1;

    private Context context;

    /** Loads the SuperSound engine and its effect files. */
    public void init(Context context) {
        this.context = context;
        SuperSoundManager.getInstance().reset();
    }

    /** Gives the instance the ultimate sound effect; 0 when it took it. */
    public int configureInstance(long instance) {
        if (instance <= 0) {
            return -1;
        }
        int result = SuperSoundJni.supersound_set_effect(instance, ULTIMATE_TYPE, ULTIMATE_ID);
        return result != 0 ? result : SuperSoundJni.supersound_effect_modify_complete(instance);
    }

    /** A super-resolution instance lifting bitrate sound at sampleRate; 0 when none can be made. */
    public long createHrsInstance(int bitrate, int sampleRate, int channels) {
        return SuperSoundJni.supersound_hrs_create_inst(sampleRate, channels, bitrate);
    }
}
