package cn.zenrevik.commercialization;

/**
 * 免费模式状态：HIDDEN 不提供免费模式，CLOSE 提供但未开启，OPEN 已开启
 */
public enum FreeModeType {
    HIDDEN,
    CLOSE,
    OPEN
}
