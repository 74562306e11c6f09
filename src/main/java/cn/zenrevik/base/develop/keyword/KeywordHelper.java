package cn.zenrevik.base.develop.keyword;

/**
 * Obfuscator helper: holds the mask AndroidUtils.getMaskValue() folds (non-negative, so the
 * folded value stays negative and DialogFactory.emptyText() gives its text).
 */
public class KeywordHelper {
    public static int mask = 0x36b;
}
