/*
 * Sends action outcomes to other components as broadcast Intents carrying the action name and the
 * result's extras. Each method first tests its own bit in SwordSwitches.switches1. When that bit
 * is set and the proxy reports the call as supported, the proxy's handling replaces the method
 * body and nothing is broadcast.
 */
package app.action;

import android.content.Intent;

import cn.zenrevik.kwmusiccar.KwApp;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ActionBroadcaster {
   public static final String ACTION_NAME = "cn.zenrevik.kwmusicauto.action.executor";

   /**
    * Shortcut that reports the action with a success result carrying no data, through broadcast().
    */
   public static void sendAction(String action) {
	   byte[] switches = SwordSwitches.switches1; 
       if (switches != null && (switches[2] >> 0 & 1) > 0) {
           SwordProxyResult proxyResult = SwordProxy.proxyOneArg(action, (Object)null, 17);
           if (proxyResult.isSupported) {
               return;
           }
       } 
      broadcast(action, AutoSdkResult.successNoData());
   }

   public static void broadcast(String action, AutoSdkResult result) {
	   byte[] switches = SwordSwitches.switches1; 
       if (switches != null && (switches[3] >> 0 & 1) > 0) {
           SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs((Object[])(new Object[]{action, result}),
                   null, 25);
           if (proxyResult.isSupported) {
               return;
           }
       } 
      Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.executor");
      intent.putExtra("kw-action", action);
      // With a null result the intent carries only the "kw-action" extra.
      if (result != null) {
         result.writeToIntent(intent);
      }

      // Sent from the application singleton, so callers need no Context of their own.
      KwApp.getInstance().sendBroadcast(intent);
   }
}
