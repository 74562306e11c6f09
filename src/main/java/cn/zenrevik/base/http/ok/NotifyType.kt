package cn.zenrevik.base.http.ok

/**
 * The stages of an asynchronous request that a ResponseCallback reports to its HttpListener.
 */
enum class NotifyType {
    NOTIFY_STATUS,
    NOTIFY_START,
    NOTIFY_RESULT,
    NOTIFY_FAILED,
    NOTIFY_FINISH,
    NOTIFY_PROXY_FAILED
}
