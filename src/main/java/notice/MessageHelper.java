package notice;

import cn.zenrevik.kwmusiccar.util.ToastUtil;

/**
 * Tells the user a message of the open API (licence and expiry notices) as a toast.
 */
public class MessageHelper {
    public static void showMessage(String message) {
        ToastUtil.show(message);
    }
}
