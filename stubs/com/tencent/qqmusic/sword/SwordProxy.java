package com.tencent.qqmusic.sword;

/**
 * Stand-in for the hot-patch framework's dispatcher. No patch is loaded: each call answers
 * "not supported" so that the caller goes on with its own code.
 */
public class SwordProxy {
    public static SwordProxyResult proxyOneArg(Object arg, Object target, int id) {
        return new SwordProxyResult();
    }

    public static SwordProxyResult proxyMoreArgs(Object[] args, Object target, int id) {
        return new SwordProxyResult();
    }
}
