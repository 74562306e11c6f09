package cn.zenrevik.kwmusiccar.util;

/**
 * Lets a car integration take an audio-focus change before PlayManager handles it.
 */
public interface FocusInterceptor {

    /** Returns true when the change was handled and PlayManager must leave it. */
    boolean intercept(int focusChange);
}
