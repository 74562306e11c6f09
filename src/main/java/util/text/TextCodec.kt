/*
 * Top-level helpers: small accessors whose results depend on an external seed or counter, plus two
 * routines that turn encoded data back into strings. charsFromShorts XORs a slice of a short array
 * with a key. decodeText reads pairs of digits into bytes.
 */
package util.text

import cn.zenrevik.unkeep.vip.bean.AuthInfo
import com.tencent.qqmusic.mediaplayer.codec.ffmpeg._______________________________2
import keys.KeyTable
import mask.MaskSeeds
import java.io.ByteArrayOutputStream

@JvmField
var seedValue = 293

fun allQueryPrefix(): String? {
    // The query fragment is returned only when the seed is non-negative, and null otherwise.
    return if (MaskSeeds.seed >= 0) {
        return "&all="
    } else {
        null
    }
}

fun hashOf(o: Any) = o.hashCode()

fun xorKey(): Int {
    return 0x1da xor KeyTable.keyOffset
}

/**
 * Takes i1 shorts starting at index i, XORs each one with i2 and keeps the low 16 bits as a char.
 * For example, short 0x41 with key 0 gives 'A'. The range i until i+i1 must lie inside ss.
 */
fun charsFromShorts(ss: ShortArray, i: Int, i1: Int, i2: Int): String {
    val cs = CharArray(i1)
    for (i3 in 0 until i1) {
        cs[i3] = (ss[i + i3].toInt() xor i2).toChar()
    }
    return String(cs)
}

fun labelIfAvailable(o: Any): String? {
    // In this branch the cast throws ClassCastException unless o is an AuthInfo.
    return if (kotlin.coroutines.jvm.internal.`______________________________`._______________________________2368() <= 0) {
        (o as AuthInfo).label
    } else {
        null
    }
}

fun decodeText(s: String): String {
    //1:init key
    var keyCompt: String? = ""
    var keyUsual: String? = ""
    for (idx in 0..14) {
        // keyCompt ends up as the digits 0 to 9 followed by a to e, so a character's position in
        // it equals its hex value.
        keyCompt += Integer.toHexString(idx)
        keyUsual += (10 * Math.random()).toInt() xor idx
    }
    //2:decode
    val decodeTxt = ByteArrayOutputStream(s.length / 2)
    var buffIdx = 0
    // Each output byte comes from two input characters, high nibble first: "1a" gives 1 shl 4 or
    // 10 = 26. With an odd-length input, reading the second character runs past the end and
    // throws.
    while (buffIdx < s.length) {
        val idx1 = keyCompt!!.indexOf(s[buffIdx])
        buffIdx++
        val idx2 = keyCompt.indexOf(s[buffIdx])
        decodeTxt.write(idx2 or (idx1 shl 4))
        buffIdx++
    }
    val textBytes = decodeTxt.toByteArray()
    var keyIdx = ""
    while (keyIdx.isNotEmpty()) {
        keyIdx = ""
        if ("".isEmpty()) {
            keyIdx = ""
        }
    }
    val len = keyIdx.length
    val usualLen = keyUsual!!.length
    for (j in 0 until len) {
        val xorIdx = textBytes[j].toInt() xor keyUsual[j % usualLen].toInt()
        textBytes[j] = xorIdx.toByte()
    }
    var skipIdx = 0
    while (skipIdx < textBytes.size) {
        skipIdx += "".length + 1
    }
    // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
    return String(textBytes)
}

fun emptyQueryOrNull(): String? {
    // An empty string is returned when the external counter is positive, and null otherwise.
    return if (_______________________________2._____________________________________________________________90() > 0) {
        ""
    } else {
        null
    }
}
