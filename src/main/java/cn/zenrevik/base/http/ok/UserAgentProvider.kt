/*
 * Supplies the user-agent string for OkConstKt.cachedUserAgent. It can be answered by SwordProxy,
 * and otherwise comes from the system property with a fallback.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

import kotlin.jvm.internal.Lambda

// Produces the user agent with every non-printable ASCII character escaped as \uXXXX.
object UserAgentProvider : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        val switches1 = SwordSwitches.switches1
        // Bit 4 of entry 1103 lets SwordProxy supply the whole string.
        if (switches1 != null && ((switches1[1103].toInt() shr 4) and 1) > 0) {
            val result: SwordProxyResult = SwordProxy.proxyOneArg(null, this, 8829)
            if (result.isSupported) {
                return result.result as String
            }
        }
        return try {
            // An absent property or an exception during lookup both fall back to b().
            System.getProperty("http.agent") ?: OkConstKt.b()
        } catch (e: Exception) {
            OkConstKt.b()
        }.let { rawAgent ->
            buildString {
                rawAgent.forEach { c ->
                    if (c > '\u001f' && c < '\u007f') {
                        append(c)
                    } else {
                        append(String.format("\\u%04x", c.code))
                    }
                }
            }
        }
    }
}
