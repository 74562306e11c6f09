package com.tencent.qqmusic.sword;

/**
 * Stand-in for the hot-patch framework's switch table. No patch is ever loaded here, so the table
 * stays null and every hook falls through to the real code.
 */
public class SwordSwitches {
    public static byte[] switches1 = null;
}
