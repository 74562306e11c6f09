package cn.zenrevik.mod.radio;

import cn.zenrevik.unkeep.base.bean.PlayFrom;

/**
 * 电台: plays a radio as the list "list.radio" and refills the list while it plays.
 */
public interface RadioMgr {
    /** Plays the radio radioID (showName shown, from the source tag of the logs). */
    boolean startRadio(int radioID, String showName, String from, PlayFrom play);

    /** Starts following the play control, to refill the list; paired with release. */
    void addPlayListener();

    void release();
}
