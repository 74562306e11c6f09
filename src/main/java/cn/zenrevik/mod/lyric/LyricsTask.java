package cn.zenrevik.mod.lyric;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.config.ConfigFacade;

/**
 * A lyrics job for one song: run() does execute() unless the job was cancelled.
 */
public abstract class LyricsTask extends LyricsTaskBase {

    protected LyricsTask(Music music) {
        this.music = music;
        this.originalMusic = music;
    }

    public abstract void execute();

    @Override
    public void run() {
        if (!cancelled) {
            execute();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /** How the lyrics' characters are shown (the lyrics setting; 0 as they come). */
    protected int getConvertMode() {
        return ConfigFacade.getInt("appconfig", "key_lyric_convert_mode", 0);
    }
}
