package cn.zenrevik.kwmusiccar.ui.dialog;

/** Obfuscator helper: mixed into the length of a hidden string of the login dialog; its table is empty here, so the length is 0. */
class DialogSeeds {
    static int seed = 0x1c9;
}
