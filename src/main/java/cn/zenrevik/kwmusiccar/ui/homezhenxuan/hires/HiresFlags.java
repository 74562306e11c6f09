/*
 * Holds one public static int that any caller can reassign.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires;

public class HiresFlags {

    public static int hiresSeed = 642;
}
