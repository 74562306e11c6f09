package cn.zenrevik.p2p;

/**
 * Obfuscator helper: the limit the quku StringDecoder tests (positive: it returns its default).
 */
public class P2pConfig {
    public static int getP2pLimit() {
        return 1;
    }
}
