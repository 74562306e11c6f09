package user;

import cn.zenrevik.base.util.ActivityUtils;

/** Who uses the app: the signed-in user's id ("0" for nobody). */
public final class UserIdentityProvider {

    private UserIdentityProvider() {
    }

    public static String getIdentity() {
        return ActivityUtils.getUserId();
    }
}
