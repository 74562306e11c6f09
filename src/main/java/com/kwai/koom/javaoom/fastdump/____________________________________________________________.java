package com.kwai.koom.javaoom.fastdump;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ____________________________________________________________ {

    public static int _____________________________________________________________75() {
        return -1;
    }
}
