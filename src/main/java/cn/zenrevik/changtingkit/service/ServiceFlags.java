package cn.zenrevik.changtingkit.service;

/** Obfuscator helper: an opaque value whose caller takes its real path when it is not positive. */
public class ServiceFlags {
    public static int getServiceLevel() {
        return -1;
    }
}
