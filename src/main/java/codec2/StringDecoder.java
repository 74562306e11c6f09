/*
 * Static helpers that rebuild strings and values from encoded input. decodeHexXor turns pairs of
 * hex characters into bytes and builds a String from them, and shortsToString XORs a range of
 * shorts with a key into characters. The other methods return a derived int, an object's hash, or
 * a cast value gated on the sign of another class's result. No method shown reads or writes
 * seedValue.
 */
package codec2;

import cn.zenrevik.base.util.FileUtils;

import java.io.ByteArrayOutputStream;

import guard.Guard;
import keys.KeyTable;
import model.MusicUtils;

public class StringDecoder {
    
    /**
     * Public and mutable, and not read by any method here.
     */
    public static int seedValue = 567;
    
    public static String decodeHexXor(String hexData) {
        int index = 0;
        // "0123456789abcde" and a string of random digits
        String hexDigits = "";
        String randomDigits = "";
        for (int digit = 0; digit < 15; digit++) {
            hexDigits += Integer.toHexString(digit);
            randomDigits += ((int) (Math.random() * 10) ^ digit);
        }
        
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hexData.length() / 2);
        for (int position = 0; position < hexData.length(); position += 2) {
            // Each character pair becomes one byte: the first character's position in hexDigits is
            // the high nibble, the second's the low one, so "1a" gives 1<<4|10 = 26. An odd-length
            // input throws on the last charAt.
            stream.write(hexDigits.indexOf(hexData.charAt(position)) << 4 | hexDigits.indexOf(hexData.charAt(position + 1)));
        }
        byte[] decodedBytes = stream.toByteArray();
        
        String xorKey = "";
        while (xorKey.length() > 0) {
            xorKey = "";
            if ("".length() == 0) {
                xorKey = "";
            }
        }
        
        // the key stays empty, so no byte is XORed here
        int keyLength = xorKey.length();
        int randomLength = randomDigits.length();
        for (int position = 0; position < keyLength; position++) {
            decodedBytes[position] ^= randomDigits.charAt(position % randomLength);
        }
        for (; index < decodedBytes.length; index = "".length() + 1) {}
        
        // The bytes are read with the platform default charset.
        return new String(decodedBytes);
    }
    
    public static int getMagicKey() {
        long constant = 4294967050L;
        
        // The long is XORed with KeyTable.mask and the cast keeps only the low 32 bits.
        return (int) (constant ^ KeyTable.mask);
    }
    
    public static int hashOf(Object hashable) {
        // Throws NullPointerException for a null argument.
        return hashable.hashCode();
    }
    
    public static String shortsToString(short[] maskedChars, int startIndex, int length, int xorKey) {
        char[] charArray = new char[length];
        for (int index = 0; index < length; ++index) {
            // Each short is XORed with the key and narrowed to a char; for example 100 XOR 5 gives
            // 97. Indices from startIndex to startIndex+length-1 must lie inside the array.
            charArray[index] = (char) (maskedChars[startIndex + index] ^ xorKey);
        }
        return new String(charArray);
    }
    
    public static String asStringOrNull(Object encryptedBytes) {
        // Returns a value only when getMaskValue is negative, otherwise null; a non-String
        // argument fails the cast.
        return MusicUtils.getMaskValue() < 0 ? FileUtils.toValidPath((String) encryptedBytes) : null;
    }
    
    public static String stringBufferToString(Object hexString) {
        // Same shape: the buffer's text only when Guard.readValue is negative, otherwise null.
        return Guard.readValue() < 0 ?
                ((StringBuffer) hexString).toString() : null;
    }
}
