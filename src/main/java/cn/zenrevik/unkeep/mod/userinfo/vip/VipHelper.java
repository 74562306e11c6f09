package cn.zenrevik.unkeep.mod.userinfo.vip;

/**
 * Obfuscator helper: mixes two values (an outlined XOR).
 */
public class VipHelper {

    public static int compute(int first, int second) {
        return first ^ second;
    }
}
