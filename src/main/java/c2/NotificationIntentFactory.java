/*
 * Builds the PendingIntent that a notification attaches to one of its controls, chosen by an
 * integer code. A runtime switch can first hand the call to SwordProxy, whose result is returned
 * when it reports support. Otherwise code 67333 makes an intent that opens MainActivity as a
 * launcher entry, and each other listed code makes a broadcast with its own action, addressed
 * explicitly to NotificationReceiver. Any code not listed gives null.
 */
package c2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.mod.notification.NotificationReceiver;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NotificationIntentFactory  implements PendingIntentFactory{
    @Override
    public PendingIntent create(int what, Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        // (b >> 3 & 1) reads bit 3 of byte 755. The proxy is asked only when the switch array
        // exists and that bit is set, and its result is used only when isSupported is true. If
        // not, the local switch below runs.
        if (switches1 != null && (switches1[755] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{what, context}, this, 6044);
            if (result.isSupported) {
                return (PendingIntent) result.result;
            }
        }
        // Both stay null for a code with no case, so create returns null rather than throwing.
        PendingIntent pendingIntent=null;
        Intent intent =null;
        switch (what){
            case 67333:
                intent = new Intent(context, MainActivity.class);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
                // FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and updates its
                // extras. Request code 1 here is separate from the 0 used by every broadcast
                // below.
                pendingIntent = PendingIntent.getActivity(context, 1, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 67334:
                intent = new Intent(NotificationReceiver.ACTION_SKIP_PREVIOUS);
                // setClass makes the broadcast explicit, so it is delivered only to
                // NotificationReceiver and not to other apps that filter the same action.
                intent.setClass(context, NotificationReceiver.class);
                // Every broadcast shares request code 0. They stay separate PendingIntents because
                // Intent.filterEquals compares actions, and each case sets a different action.
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 67335:
                intent = new Intent("kuwo.musichd_car.next");
                intent.setClass(context, NotificationReceiver.class);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 67336:
                intent = new Intent("kuwo.musichd_car.playing");
                intent.setClass(context, NotificationReceiver.class);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 67337:
                intent = new Intent("kuwo.musichd_car.desklrc.enable");
                intent.setClass(context, NotificationReceiver.class);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 67338:
                intent = new Intent("");
                intent.setClass(context, NotificationReceiver.class);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            case 67343:
                intent = new Intent("kuwo.musichd_car.exitapp");
                intent.setClass(context, NotificationReceiver.class);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                break;

        }

        return pendingIntent;
    }


}
