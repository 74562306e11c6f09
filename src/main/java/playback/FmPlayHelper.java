package playback;

import java.util.List;

import cn.zenrevik.base.bean.fm.FMContent;
import player.PlayerManager;

/**
 * 播放电台: plays FM programmes with the FM player.
 */
public class FmPlayHelper {
    public static boolean play(List<FMContent> fmList, int index) {
        return PlayerManager.getPlayDelegate().play(fmList, index);
    }
}
