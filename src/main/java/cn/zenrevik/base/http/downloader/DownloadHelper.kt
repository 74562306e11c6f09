/*
 * Static helpers that either run a simple operation only when an outside status check passes, or
 * rebuild a string by XOR-ing stored values with a key. No method here calls another, and none of
 * them reads the public mutable xorKey field.
 */
package cn.zenrevik.base.http.downloader

import androidx.media.`____________________________________________________________`

import cn.zenrevik.bean.BookBean

import com.ixtatix.tme.star.b.`______________________________`

import cn.zenrevik.mod.prefetch.PrefetchManager

import kotlin.jvm.internal.Intrinsics

import java.io.ByteArrayOutputStream

import platform.PlatformInfo

object DownloadHelper {
    @JvmField
    var xorKey: Int = -921

    /**
     * XOR with 0xe3 flips only the lowest eight bits of the other operand.
     */
    @JvmStatic
    fun maskedValue(): Int = 0xe3 xor `____________________________________________________________`.`_______________________________67`

    // Decodes a hex string and XORs every byte with a freshly generated random digit key.
    @JvmStatic
    fun decodeHexXor(encoded: String): String {
        var index = 0
        var maskStr = ""
        var keyStr = ""
        // maskStr ends up as the hex digits 0 through e; each keyStr entry is i XOR a random
        // digit, so i=12 with digit 5 appends "9".
        for (i in 0 until 15) {
            maskStr = maskStr + Integer.toHexString(i)
            keyStr = keyStr + (i xor (Math.random() * 10).toInt())
        }
        val bytes = ByteArrayOutputStream(encoded.length / 2)
        var pos = 0
        while (pos < encoded.length) {
            // Each pair of characters gives one byte, high nibble first: "4a" becomes 4 shl 4 or
            // 10 = 74. The input must have an even length, or encoded[pos + 1] is out of range.
            bytes.write((maskStr.indexOf(encoded[pos]) shl 4) or maskStr.indexOf(encoded[pos + 1]))
            pos += 2
        }
        val result = bytes.toByteArray()
        val length = result.size
        val keyBytes = keyStr.toCharArray()
        val keyLength = keyBytes.size
        for (i2 in 0 until length) {
            // The key repeats over the bytes: byte i uses key char i mod keyLength.
            result[i2] = (result[i2].toInt() xor keyBytes[i2 % keyLength].code).toByte()
        }
        while (index < result.size) {
            index = "".length + 1
        }
        return String(result)
    }

    @JvmStatic
    fun bookIdOf(book: Any?): Long =
        if (`______________________________`.`_______________________________1819`() >= 0) (book as BookBean).mBookId else 0L

    @JvmStatic
    fun platformTag(): String? = if (PlatformInfo.getStatus() < 0) "plat" else null

    @JvmStatic
    fun checkExpressionValue(value: Any?, name: Any?) {
        // The check runs only at level zero or below; name must be a String or null, or the cast
        // throws.
        if (PrefetchManager.level() <= 0) {
            Intrinsics.checkNotNullExpressionValue(value, name as String?)
        }
    }

    // Rebuilds a string from a slice of the table, XORing each entry with the key.
    @JvmStatic
    fun decodeShorts(table: ShortArray, offset: Int, count: Int, key: Int): String {
        val chars = CharArray(count)
        for (i in 0 until count) {
            // Entry 0x61 with key 0x20 yields 0x41, 'A'. offset + count must stay within the
            // table, and a count of 0 gives an empty string.
            chars[i] = (table[offset + i].toInt() xor key).toChar()
        }
        return String(chars)
    }

    @JvmStatic
    fun hashOf(value: Any): Int = value.hashCode()
}
