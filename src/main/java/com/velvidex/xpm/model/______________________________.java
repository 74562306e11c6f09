/*
 * Holds one public, non-final static int, initialised to 0, that any code may reassign.
 */
package com.velvidex.xpm.model;

public class ______________________________ {
    public static int _______________________________248 = 0;
}
