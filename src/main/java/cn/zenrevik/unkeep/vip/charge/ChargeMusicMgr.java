package cn.zenrevik.unkeep.vip.charge;

import cn.zenrevik.base.bean.Music;

/**
 * Records a downloaded song whose right came from a purchase (policy "song" or "album") as bought.
 */
public class ChargeMusicMgr {
    private static final ChargeMusicMgr INSTANCE = new ChargeMusicMgr();

    public static ChargeMusicMgr getInstance() {
        return INSTANCE;
    }

    public void onMusicDownloaded(Music music) {
        if (music == null || music.authInfo == null) {
            return;
        }
        String policy = music.authInfo.G(MusicChargeConstant.AuthType.DOWNLOAD);
        if ("song".equals(policy) || "album".equals(policy)) {
            VipManager.getInstance().addBought(music.rid);
        }
    }
}
