package cn.zenrevik.unkeep.vip.charge;

import android.text.TextUtils;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.mod.userinfo.UserInfoNative;

import java.util.HashSet;
import java.util.Set;

/**
 * The songs the user has bought (a granted right of the "song" or "album" policy, recorded by
 * ChargeMusicMgr) and the rights that follow from them. Stored per user in the "vip" config.
 */
public class VipManager {
    private static VipManager instance;
    private final Set<Long> bought = new HashSet<>();

    public static synchronized VipManager getInstance() {
        if (instance == null) {
            instance = new VipManager();
        }
        return instance;
    }

    /** Loads the bought songs of the signed-in user. */
    public static void init() {
        getInstance().load();
    }

    private String key() {
        return "key_bought_" + UserInfoNative.getUserInfo().getLoginType();
    }

    private synchronized void load() {
        bought.clear();
        String stored = ConfigFacade.getString("vip", key(), "");
        if (TextUtils.isEmpty(stored)) {
            return;
        }
        for (String id : stored.split(",")) {
            try {
                bought.add(Long.parseLong(id));
            } catch (NumberFormatException e) {
                // a damaged entry is skipped
            }
        }
    }

    public synchronized void addBought(long musicId) {
        if (musicId > 0 && UserInfoNative.isLogin() && bought.add(musicId)) {
            ConfigFacade.setString("vip", key(), TextUtils.join(",", bought), false);
        }
    }

    /** Whether the signed-in user bought the song. */
    public synchronized boolean hasBought(long musicId) {
        return UserInfoNative.isLogin() && bought.contains(musicId);
    }

    /** The right to the studio-master (ZP) qualities: super VIP, or the song bought. */
    public boolean hasZpRight(long musicId) {
        return UserInfoNative.isSuperVip() || hasBought(musicId);
    }
}
