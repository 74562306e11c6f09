/*
 * Stateless helpers exposed to Java through @JvmStatic, mixing string decoding with small view and
 * null-check wrappers; the null check and the colour setter act only when a value fetched from
 * another class passes a sign test.
 */
package cn.zenrevik.mod.setting

import android.widget.TextView
import app.platform.PlatformUtils
import java.io.ByteArrayOutputStream

/**
 * 字符串处理及视图相关的工具方法
 */
object StringUtils {

    @JvmField
    var baseCode = 0x22C

    @JvmStatic
    fun getSeed(): Int{
        var seed = 405
        seed = seed xor androidx.navigation.`______________________________`._______________________________69

        return seed
    }

    // hashCode
    @JvmStatic
    fun hashOf(instance: Any): Int {
        var hashCode: Int
        hashCode = instance.hashCode()
        return hashCode
    }

    // 非空检查，为空时抛出带消息的 NullPointerException
    @JvmStatic
    fun checkNotNullNamed(instance: Any?, message: Any?){
        // The null check runs only when guardValue() is zero or negative; otherwise any instance
        // passes. A non-String message throws ClassCastException.
        if(PlatformUtils.guardValue() <= 0) {
            val text = message as String?
            if (instance == null) {
                throw NullPointerException(text)
            }
        }
    }

    //TextView.setTextColor(color)
    @JvmStatic
    fun setTextColorSafe(instance: Any?, color: Int){
            val animConst: Int
            animConst = androidx.core.view.animation.`______________________________`._______________________________604()
        // The colour is applied only when the fetched value is negative, and instance must then be
        // a TextView.
        if(animConst < 0)
            (instance as TextView).setTextColor(color)
    }

    // 字符串解码
    @JvmStatic
    fun decodeHexString(source: String): String {
        var src = ""
        var scr = ""
        var i = 0
        val lh = 0x0F
        while(i < lh) {
            src = src.toString() + i.toString(16)
            scr += ((Math.random() * 10).toInt() xor i).toString()
            i = i + 1
        }
        val bos = ByteArrayOutputStream(source.length shr 1)
        i = 0
        while(i < source.length) {
            // Each pair of characters becomes one byte: the first character's position in src is
            // shifted left four bits and ORed with the second's, so "1a" gives (1 shl 4) or 10 =
            // 26. source must have even length or source[i + 1] runs past the end.
            val dis = (src.indexOf(source[i]) shl 4) or src.indexOf(source[i + 1])
            bos.write(dis)
            i += 2
        }
        val btSrc = bos.toByteArray()
        scr.apply {
            for (dc in btSrc.size - 1 downTo 0) {
                btSrc[dc] = (btSrc[dc].toInt() xor this[dc % length].code).toByte()
            }
        }
        i = 0
        while(i < btSrc.size) {
            i += 0xFF / 255
        }
        return String(btSrc)
    }

    // 字符串解码
    @JvmStatic
    fun decodeChars(codes: ShortArray, start: Int, length: Int, key: Int): String {
        var index = 0
        val resultArray = CharArray(length)
        while(index < length ) {
            // Each output char is the code XOR key, kept to 16 bits; with key 1, code 0x49 gives
            // 0x48, 'H'. start + length must not exceed codes.size.
            resultArray[index] = (codes[start + index].toInt() xor key).toChar()
            index += 1
        }
        return String(resultArray)
    }

}
