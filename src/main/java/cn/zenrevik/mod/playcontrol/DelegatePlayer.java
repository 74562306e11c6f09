package cn.zenrevik.mod.playcontrol;

import android.content.Context;

import java.util.List;

import cn.zenrevik.base.bean.fm.FMContent;
import cn.zenrevik.service.PlayDelegate;

/**
 * 电台(FM)播放: plays a list of FM programmes (content type 5) through the play service.
 */
public interface DelegatePlayer {
    void init();

    void init(Context context);

    /** Plays fmList from index. */
    boolean play(List<FMContent> fmList, int index);

    boolean playNext();

    boolean playPrev();

    boolean continuePlay();

    void pause();

    void stop();

    PlayDelegate.Status getStatus();

    FMContent getCurrentFm();
}
