package com.tencent.qqmusic.sword;

/**
 * Stand-in for the hot-patch framework's call result: never supported, so the caller runs its own
 * body.
 */
public class SwordProxyResult {
    public boolean isSupported = false;
    public Object result = null;
}
