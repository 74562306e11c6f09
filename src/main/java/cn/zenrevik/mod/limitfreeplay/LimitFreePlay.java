/*
 * Answers limited-time free-play questions through four static entry points: whether the feature
 * is enabled, whether a Music counts as free, whether it may be played, and a reset. All four
 * delegate to one callback picked in the static initializer. That callback is LimitFreePlayImpl
 * when AppInfoUtil reports support, and otherwise an anonymous callback that falls back to the
 * LimitFreePlayCallbackHelper defaults. Every static method and every anonymous-callback method
 * first tests one bit of SwordSwitches.switches1. When that bit is set and SwordProxy reports the
 * call supported, the proxy's outcome replaces the normal path.
 */
package cn.zenrevik.mod.limitfreeplay;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.AppInfoUtil;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class LimitFreePlay {
  /**
   * Assigned exactly once during class initialization and read by all four static methods, so the
   * implementation chosen at load time holds for the life of the class.
   */
  private static final LimitFreePlayCallback impl;
  
  static {
    LimitFreePlayCallback limitFreePlayCallback;
    new LimitFreePlay();
    if (AppInfoUtil.isLimitFreePlaySupported()) {
      limitFreePlayCallback = new LimitFreePlayImpl();
    } else {
      limitFreePlayCallback = new LimitFreePlayCallback() {
          @Override
          public boolean isLimitFreeEnabled() {
            byte[] switches1 = SwordSwitches.switches1;
            // The test isolates one bit: if switches1[1480] were 0x40, shifting right by 6 gives 1
            // and masking with 1 keeps 1, so the proxy is tried; a null array or a clear bit goes
            // straight to the default.
            if (switches1 != null && (switches1[1480] >> 6 & 1) > 0) {
              SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, this, 11847);
              // The proxy result is cast to Boolean and unboxed, so it must be a non-null Boolean
              // whenever isSupported is true.
              if (swordProxyResult.isSupported)
                return (Boolean) swordProxyResult.result;
            }
            return LimitFreePlayCallback.LimitFreePlayCallbackHelper.defaultIsEnabled(this);
          }
          
          @Override
          public boolean canPlay(Music music, boolean flag) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1479] >> 3 & 1) > 0) {
              SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs(new Object[] { music, flag }, this, 11836);
              if (swordProxyResult.isSupported)
                return (Boolean) swordProxyResult.result;
            }
            return LimitFreePlayCallback.LimitFreePlayCallbackHelper.defaultCanPlay(this, music, flag);
          }
          
          @Override
          public boolean isFreeTrack(Music music) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1478] >> 6 & 1) > 0) {
              SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(music, this, 11831);
              if (swordProxyResult.isSupported)
                return (Boolean) swordProxyResult.result;
            }
            return LimitFreePlayCallback.LimitFreePlayCallbackHelper.defaultIsFreeTrack(this, music);
          }
          
          @Override
          public void refresh() {
            byte[] switches1 = SwordSwitches.switches1;
            // For a void method a supported proxy call counts as fully handled, and onInit is then
            // skipped.
            if (switches1 != null && (switches1[1481] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 11853).isSupported)
              return;
            LimitFreePlayCallback.LimitFreePlayCallbackHelper.onInit(this); 
          }
        };
    } 
    impl = limitFreePlayCallback;
  }
  
  private LimitFreePlay() {}
  
  public static final void resetFreePlay() {
    byte[] switches1 = SwordSwitches.switches1;
    // Static methods pass null as the proxy target since there is no instance.
    if (switches1 != null && (switches1[1486] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, null, 11889).isSupported)
      return;
    impl.refresh(); 
  }
  
  public static final boolean isFreePlayEnabled() {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1484] >> 7 & 1) > 0) {
      SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, null, 11880);
      if (swordProxyResult.isSupported)
        return (Boolean) swordProxyResult.result;
    }
    return impl.isLimitFreeEnabled();
  }
  
  public static final boolean canPlay(Music music, boolean flag) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1484] >> 3 & 1) > 0) {
      // Both arguments travel as one Object array, with the boolean boxed.
      SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs(new Object[] { music, flag }, null, 11876);
      if (swordProxyResult.isSupported)
        return (Boolean) swordProxyResult.result;
    }
    return impl.canPlay(music, flag);
  }
  
  public static final boolean isFreeMusic(Music music) {
    byte[] switches1 = SwordSwitches.switches1;
    if (switches1 != null && (switches1[1483] >> 7 & 1) > 0) {
      SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(music, null, 11872);
      if (swordProxyResult.isSupported)
        return (Boolean) swordProxyResult.result;
    }
    return impl.isFreeTrack(music);
  }
}
