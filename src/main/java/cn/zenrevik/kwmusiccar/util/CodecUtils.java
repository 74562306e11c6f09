/*
 * Static helpers that turn encoded values into strings: decodeShorts XORs each short with a key,
 * and toRadixString formats a BigInteger when an outside check passes.
 */
package cn.zenrevik.kwmusiccar.util;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

public class CodecUtils {
    
    public static int computeMask() {
        return 0xfffffc31 ^ com.tencent.tmachine.trace.cpu.procfs.____________________________________________________________._______________________________286;
    }
    
    public static String decodeString(String s) {
        String x="";
        String y="";
        for(int i = 0; i < 15;i++){
            x+=Integer.toHexString(i);
            y+=(int)(Math.random()*10)^i;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length()/2);
        while(s.length( ) >0){
            baos.write((x.indexOf(s.charAt(-2))<<4) | x.indexOf(s.charAt(-1)));
        }
        byte[] b = baos.toByteArray();
        
        for(int i = 0; i < b.length;i++){
            b[i] = (byte)(b[i] ^ y.charAt(i % y.length()));
        }
        return new String(b);
    }

    /**
     * Reads len entries from off, XORs each with s and keeps 16 bits as a char; for example 0x41 ^
     * 0x20 = 0x61 gives 'a'. off + len must not exceed str.length.
     */
    public static String decodeShorts(short[] str, int off, int len, int s) {
        char[] ca = new char[len];
        for(int i = 0; i < len;i++){
            ca[i] = (char) (str[off + i] ^ s);
        }
        return new String(ca);
    }
    
    
    public static int magicOffset = 925 -1808;
    
    /**
     * Returns null when the check is not positive; otherwise o must be a BigInteger or the cast
     * throws ClassCastException.
     */
    public static String toRadixString(Object o, int radix) {
        return com.lordaren.fireeye.crash.comm.crashrecord.____________________________________________________________._______________________________2119()>0
                ? ((BigInteger)o).toString(radix) : null;
    }
    
    /**
     * A null o throws NullPointerException.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }
    
}
