package cn.zenrevik.base.util;

import cn.zenrevik.base.bean.Music;

/** A song can be played or listed when it exists and is not marked invalid. */
public final class MusicValidator {

    private MusicValidator() {
    }

    public static boolean isValid(Music music) {
        return music != null && !music.isInvalid();
    }
}
