/*
 * Carries out the individual player actions and reports each outcome as an AutoSdkResult. Every
 * method first tests its bit in SwordSwitches.switches1 and returns the proxy's result when the
 * proxy reports the call as supported. Otherwise it queries the player, quality, list and effect
 * managers and maps the outcome to a result. That result is success, code 11 when nothing needed
 * to change, 21 or 22 for login or permission limits, 26 for bad parameters, 27 for missing data,
 * or 33 for playback-state problems.
 */
package app.action;

import android.text.TextUtils;

import talnoro.PageOperations;

import cn.zenrevik.autosdk.utils.MusicDownloader;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.kwmusiccar.ui.adapter.ListItemInfo;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.MusicQualityUtils;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.audioeffect.AudioEffectManager;
import cn.zenrevik.mod.audioeffect.supersound.bean.KwSuperSoundItem;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.unkeep.base.bean.PlayFrom;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import player.PlayerManager;

public class PlayerActions {
   public static AutoSdkResult switchSoundQuality(Map<?, ?> params) {
     
       byte[] switches = SwordSwitches.switches1; 
       if (switches != null && (switches[0] >> 5 & 1) > 0) {
           SwordProxyResult switches2 = SwordProxy.proxyOneArg(params, (Object)null, 6);
           if (switches2.isSupported) {
               return (AutoSdkResult)switches2.result;
           }
       } 
      String qualityName = getParam(params, "soundQuality");
      if (TextUtils.isEmpty(qualityName)) {
         return AutoSdkResult.ofCode26("no soundQuality");
      } else {
         // Looks up the quality item whose title matches the given name among those built for the
         // current song.
         ListItemInfo item = findSoundByName(qualityName);
         if (item == null) {
            return AutoSdkResult.ofCode26("no sound found, quality name : " + qualityName);
         } else {
            // The item's kind serves directly as the quality value compared with the current
            // quality and with HIGHQUALITY's ordinal.
            int quality = item.kind;
            // Asking for the quality already in use returns code 11 without touching the player.
            if (quality == PlayerManager.getQualityMgr().getPlayQuality()) {
               return AutoSdkResult.ofCode11();
            } else if (quality > MusicQuality.HIGHQUALITY.ordinal() && !UserInfoNative.isLoggedIn() && ConfigFacade.getBoolean("appconfig", "key_open_login_quality", false)) {
               return AutoSdkResult.ofCode21();
            } else if (quality > MusicQuality.HIGHQUALITY.ordinal() && !UserInfoNative.canUseHighQuality()) {
               return AutoSdkResult.ofCode22();
            } else {
               // The quality is stored before the current song is started again through
               // playInNowPlaying.
               PlayerManager.getQualityMgr().setQuality(quality);
               Music music = PlayerManager.getPlayControl().getCurPlayMusic();
               PlayManager.getInstance().playInNowPlaying(music);
               return AutoSdkResult.successNoData();
            }
         }
      }
   }

   private static ListItemInfo findSoundByName(String qualityName) {
     
       byte[] switches = SwordSwitches.switches1; 
       if (switches != null && (switches[10] >> 0 & 1) > 0) {
           SwordProxyResult switches2 = SwordProxy.proxyOneArg(qualityName, (Object)null, 81);
           if (switches2.isSupported) {
               return (ListItemInfo)switches2.result;
           }
       } 
      // Items are built from the song playing now, so available names can differ from song to
      // song.
      List items = MusicQualityUtils.buildQualityItems(PlayerManager.getPlayControl().getCurPlayMusic());
      if (items.isEmpty()) {
         return null;
      } else {
         Iterator iterator = items.iterator();

         ListItemInfo item;
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            // Stops at the first item whose title equals the name exactly. With titles "A" and
            // "B", asking for "B" returns the second item, and any other name gives null.
            item = (ListItemInfo)iterator.next();
         } while(!qualityName.equals(item.title));

         return item;
      }
   }

   public static AutoSdkResult playDownloadList() {
     
       byte[] switches = SwordSwitches.switches1; 
       if (switches != null && (switches[3] >> 3 & 1) > 0) {
           SwordProxyResult switches2 = SwordProxy.proxyOneArg((Object)null, (Object)null, 28);
           if (switches2.isSupported) {
               return (AutoSdkResult)switches2.result;
           }
       } 
      // The "download.finish" list supplies the songs. A null or empty list yields code 27 instead
      // of changing the queue.
      MusicList downloaded = PlayerManager.getListMgr().getListByName("download.finish");
      if (downloaded != null && !downloaded.isEmpty()) {
         // Replaces the play queue with the downloaded songs and starts at index 0, tagging the
         // play source as external operations.
         PlayManager.getInstance().replaceAndPlay(downloaded.toList(), 0, PlayFrom.EXTERNALOPERATIONS.getValue());
         return AutoSdkResult.successNoData();
      } else {
         return AutoSdkResult.ofCode27("no downloaded song");
      }
   }

   public static AutoSdkResult replay() {
     
       byte[] switches = SwordSwitches.switches1; 
       if (switches != null && (switches[3] >> 7 & 1) > 0) {
           SwordProxyResult switches2 = SwordProxy.proxyOneArg((Object)null, (Object)null, 32);
           if (switches2.isSupported) {
               return (AutoSdkResult)switches2.result;
           }
       } 
      // Restarts whatever getCurPlayMusic returns. Unlike downloadCurrentMusic, it does not check
      // for null here.
      Music music = PlayerManager.getPlayControl().getCurPlayMusic();
      PlayManager.getInstance().playInNowPlaying(music);
      return AutoSdkResult.successNoData();
   }

   public static AutoSdkResult openSoundEffect(Map<?, ?> params) {
     
       byte[] switches = SwordSwitches.switches1; 
       if (switches != null && (switches[4] >> 1 & 1) > 0) {
           SwordProxyResult switches2 = SwordProxy.proxyOneArg(params, (Object)null, 34);
           if (switches2.isSupported) {
               return (AutoSdkResult)switches2.result;
           }
       } 
      String effectName = getParam(params, "soundEffect");
      // Checks run in a fixed order: empty name gives 26, no permission 22, play type other than 1
      // gives 33, an unsupported song 33, and a null or empty effect list 27.
      if (TextUtils.isEmpty(effectName)) {
         return AutoSdkResult.ofCode26("soundEffect must not be null or empty");
      } else if (!UserInfoNative.canUseSoundEffect()) {
         return AutoSdkResult.ofCode22();
      } else if (PlayerStateManager.getInstance().getPlayerState().getPlayType() != 1) {
         return AutoSdkResult.ofCode33("现在播放的歌曲不支持使用音效 02");
      } else if (MusicActionUtil.isEffectUnsupported(PlayerManager.getPlayControl().getCurPlayMusic())) {
         return AutoSdkResult.ofCode33("现在播放的歌曲不支持使用音效 01");
      } else {
         AudioEffectManager effectManager = new AudioEffectManager();
         List effects = effectManager.getEffectItems();
         if (effects != null && !effects.isEmpty()) {
            KwSuperSoundItem found = null;
            Iterator iterator = effects.iterator();

            while(iterator.hasNext()) {
               KwSuperSoundItem candidate = (KwSuperSoundItem)iterator.next();
               // Matching is by substring and the first hit wins, so "Studio" would select an
               // effect named "Super Studio" if it comes first.
               if (candidate.name.contains(effectName)) {
                  found = candidate;
                  break;
               }
            }

            if (found == null) {
               return AutoSdkResult.ofCode26("没有这个音效，soundEffect ： " + effectName);
            } else {
               // Passes true along with the matched item when opening it.
               effectManager.openEffect(found, true);
               return AutoSdkResult.successNoData();
            }
         } else {
            return AutoSdkResult.ofCode27("没有银河音效数据");
         }
      }
   }

   public static AutoSdkResult closeSoundEffect() {
     
       byte[] switches = SwordSwitches.switches1; 
       if (switches != null && (switches[7] >> 4 & 1) > 0) {
           SwordProxyResult switches2 = SwordProxy.proxyOneArg((Object)null, (Object)null, 61);
           if (switches2.isSupported) {
               return (AutoSdkResult)switches2.result;
           }
       } 
      AudioEffectManager effectManager = new AudioEffectManager();
      // Closing when no effect is open returns code 11 instead of success.
      if (effectManager.isEffectOpen()) {
         effectManager.closeEffect(true);
         return AutoSdkResult.successNoData();
      } else {
         return AutoSdkResult.ofCode11();
      }
   }

   public static AutoSdkResult downloadCurrentMusic() {
     
       byte[] switches = SwordSwitches.switches1; 
       if (switches != null && (switches[8] >> 2 & 1) > 0) {
           SwordProxyResult switches2 = SwordProxy.proxyOneArg((Object)null, (Object)null, 67);
           if (switches2.isSupported) {
               return (AutoSdkResult)switches2.result;
           }
       } 
      Music music = PlayerManager.getPlayControl().getCurPlayMusic();
      if (music == null) {
         return AutoSdkResult.ofCode33("当前没有播放的音乐");
      } else if (!FileUtils.hasEnoughSpace()) {
         return AutoSdkResult.ofCode33("剩余存储空间不足");
      } else {
          // Only starts the download. The method then returns code 10008 rather than success,
          // without waiting for the download to finish.
          MusicDownloader.getInstance().download(music);

      return AutoSdkResult.ofCode10008();
      }
   }

   public static AutoSdkResult getCurPageSongCount() {
     
       byte[] switches = SwordSwitches.switches1; 
       if (switches != null && (switches[9] >> 3 & 1) > 0) {
           SwordProxyResult switches2 = SwordProxy.proxyOneArg((Object)null, (Object)null, 76);
           if (switches2.isSupported) {
               return (AutoSdkResult)switches2.result;
           }
       } 
      // The count comes from PageOperations.getCurrentTabIndex(). Only a positive value is
      // returned, as a decimal string, while zero or below gives code 33.
      int count = PageOperations.getCurrentTabIndex();
      if (count > 0) {
         return AutoSdkResult.success(String.valueOf(count));
      } else {
         return AutoSdkResult.ofCode33("没有获取到歌曲数");
      }
   }

   public static String getParam(Map<?, ?> params, String key) {
     
       byte[] switches = SwordSwitches.switches1; 
       if (switches != null && (switches[11] >> 0 & 1) > 0) {
           SwordProxyResult switches2 = SwordProxy.proxyMoreArgs(new Object[]{params, key}, (Object)null, 89);
           if (switches2.isSupported) {
               return (String)switches2.result;
           }
       } 
      // Null map or null key gives null rather than throwing.
      if (params == null) {
         return null;
      } else if (key == null) {
         return null;
      } else {
         Object value = params.get(key);
         // Non-string values are turned into text, so an Integer 3 comes back as "3".
         return value == null ? null : value.toString();
      }
   }

   public static AutoSdkResult getPlayMode() {
     
       byte[] switches = SwordSwitches.switches1; 
       if (switches != null && (switches[8] >> 7 & 1) > 0) {
           SwordProxyResult switches2 = SwordProxy.proxyOneArg((Object)null, (Object)null, 72);
           if (switches2.isSupported) {
               return (AutoSdkResult)switches2.result;
           }
       } 
      // The play mode int is returned as its decimal string in the success result.
      return AutoSdkResult.success(String.valueOf(PlayerManager.getPlayControl().getPlayMode()));
   }
}
