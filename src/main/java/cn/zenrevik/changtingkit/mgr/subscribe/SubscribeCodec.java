package cn.zenrevik.changtingkit.mgr.subscribe;

/** Obfuscator helper: an opaque value whose caller takes its real path when it is not positive. */
public class SubscribeCodec {
    public static int getGuardValue() {
        return -1;
    }
}
