package cn.zenrevik.mod.quku;

/**
 * The state of an online content request as its listener hears it: LOADING while it runs, then
 * SUCCESS with the result or one of the failures.
 */
public enum QukuRequestState {
    SUCCESS,
    LOADING,
    FAILURE,
    HTTP_ERROR,
    DATA_PARSE_ERROR,
    EMPTY_DATA,
    UNSUPPORTED_PARSER,
    NET_UNAVAILABLE,
    READ_CACHE_ERROR,
    CPU_NOALLOW,
    NOT_LOGIN,
    PARAM__ERROR,
    VINYL_COLLECTED,
    VINYL_UNCOLLECTED
}
