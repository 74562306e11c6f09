/*
 * Written by FreeMode.notifyChanged just before each free-mode broadcast.
 */
package cn.zenrevik.commercialization;

/**
 * 当前免费模式及剩余秒数，页面创建时据此恢复显示
 */
public class FreeModeState {
    public static volatile FreeModeType currentMode = FreeModeType.HIDDEN;
    public static volatile long remainSeconds;
}
