/*
 * Maps a download type to a path provider after giving the SwordProxy hook the first chance to
 * supply one; no instance is passed to the hook.
 */
package app.download;

import cn.zenrevik.changtingkit.core.play.download.DownloadType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import provider.PathProvider;

public class PathProviderFactory {
  public static final PathProvider create(DownloadType type) {
    byte[] switches = SwordSwitches.switches1;
    if (switches != null) {
      if (((switches[1379] >> 5) & 1) > 0) {
        SwordProxyResult result = SwordProxy.proxyOneArg(type, null, 11038);
        if (result.isSupported) {
          return (PathProvider) result.result;
        }
      }
    }
    // Play and Prefetch share FallbackAudioPathProvider, Download gets AudioPathProvider and any
    // other type gets null; a null type throws NullPointerException at the switch.
    switch (type) {
      case Play:
      case Prefetch:
        return new FallbackAudioPathProvider();
      case Download:
        return new AudioPathProvider();
      default:
        return null;
    }

  }
}
