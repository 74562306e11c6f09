package cn.zenrevik.kwmusiccar.ui.dialog;

/** Obfuscator helper: a seed mixed into the key of a hidden string of the login dialog. */
class DialogSeeds {
    static int seed = 0;
}
