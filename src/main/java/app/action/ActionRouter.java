/*
 * Turns a parameter map into one player operation and returns that operation's AutoSdkResult. The
 * "kw-action" value is first mapped to a small index and then, in a second switch, to the matching
 * PlayerActions method. A set bit in SwordSwitches.switches1 lets the proxy answer instead.
 */
package app.action;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

public class ActionRouter {
   public static AutoSdkResult dispatch(Map<?, ?> params) {
     
       byte[] switches = SwordSwitches.switches1; 
       // Preset to 2 because the "replay" case breaks without assigning, so replay relies on this
       // starting value.
       int actionIndex = 2;
       if (switches != null && (switches[2] >> 1 & 1) > 0) {
           SwordProxyResult switches2 = SwordProxy.proxyOneArg(params, (Object)null, 18);
           if (switches2.isSupported) {
               return (AutoSdkResult)switches2.result;
           }
       } 
      String action = PlayerActions.getParam(params, "kw-action");
      // A missing map, missing key or null value all end here with code 26. This also keeps the
      // string switch from receiving null.
      if (action == null) {
         return AutoSdkResult.ofCode26("no action");
      } else {
         // "replay" keeps the preset index 2
         switch(action) {
         case "replay":
            break;
         case "switchSoundQuality":
            actionIndex = 0;
            break;
         case "getCurPageSongCount":
            actionIndex = 7;
            break;
         case "getPlayMode":
            actionIndex = 6;
            break;
         case "openSoundEffect":
            actionIndex = 3;
            break;
         case "downloadCurrentMusic":
            actionIndex = 5;
            break;
         case "closeSoundEffect":
            actionIndex = 4;
            break;
         case "playDownloadList":
            actionIndex = 1;
            break;
         default:
            // Any unlisted name maps to -1 and falls into the "not implement" default below.
            // Example trace: "getPlayMode" sets 6, and case 6 calls PlayerActions.getPlayMode().
            actionIndex = -1;
            break;
         }

         switch(actionIndex) {
         case 0:
            return PlayerActions.switchSoundQuality(params);
         case 1:
            return PlayerActions.playDownloadList();
         case 2:
            return PlayerActions.replay();
         case 3:
            return PlayerActions.openSoundEffect(params);
         case 4:
            return PlayerActions.closeSoundEffect();
         case 5:
            return PlayerActions.downloadCurrentMusic();
         case 6:
            return PlayerActions.getPlayMode();
         case 7:
            return PlayerActions.getCurPageSongCount();
         default:
            return AutoSdkResult.ofCode26("action :" + action + " not implement");
          }
      }
   }
}
