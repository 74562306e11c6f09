/*
 * Holds one public, non-final static int, initialised to 0, that any code may reassign.
 */
package com.tencent.smtt.sdk;

public class _______________________________2 {
    public static int _____________________________________________________________114 = 0;
}
