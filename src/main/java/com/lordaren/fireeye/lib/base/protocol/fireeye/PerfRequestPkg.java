/*
 * JCE record of 19 fields under tags 0 to 18: strings, ints, longs, a byte array at tag 8 and a
 * string map at tag 11. readFrom reads the tags in ascending order and requires tags 0 to 3 and 5
 * to 8. writeTo uses the same order, always emitting the required tags and the longs at 13 and 18
 * and skipping other fields that are null.
 */
package com.lordaren.fireeye.lib.base.protocol.fireeye;

import com.lordaren.fireeye.lib.base.protocol.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

import jce.JceInputStream;
import jce.JceOutputStream;

public final class PerfRequestPkg extends JceStruct {
    /**
     * tag8Prototype and tag11Prototype serve only as sample arguments to readBytes and readValue
     * in readFrom; the static block gives them one zero byte and one empty-string entry.
     */
    static byte[] tag8Prototype;
    static Map<String, String> tag11Prototype;
    /**
     * Fields are declared in name order, not tag order. The wire order comes only from readFrom
     * and writeTo, so reordering the declarations does not change the encoding.
     */
    public int tag0;
    public String tag1;
    public String tag10;
    public Map<String, String> tag11;
    public String tag12;
    public long tag13;
    public String tag14;
    public String tag15;
    public String tag16;
    public String tag17;
    public long tag18;
    public String tag2;
    public String tag3;
    public String tag4;
    public String tag5;
    public String tag6;
    public int tag7;
    public byte[] tag8;
    public String tag9;

    static {
        tag8Prototype = new byte[1];
        tag8Prototype[0] = 0;
        Map<String, String> map = new HashMap<>();
        tag11Prototype = map;
        map.put("", "");
    }

    /**
     * Strings start empty rather than null, so a fresh instance writes every optional string tag;
     * tag8 and tag11 start null and the numbers start at zero.
     */
    public PerfRequestPkg() {
        this.tag0 = 0;
        this.tag1 = "";
        this.tag2 = "";
        this.tag3 = "";
        this.tag4 = "";
        this.tag5 = "";
        this.tag6 = "";
        this.tag7 = 0;
        this.tag8 = null;
        this.tag9 = "";
        this.tag10 = "";
        this.tag11 = null;
        this.tag12 = "";
        this.tag13 = 0;
        this.tag14 = "";
        this.tag15 = "";
        this.tag16 = "";
        this.tag17 = "";
        this.tag18 = 0;
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Numeric reads pass the current field value as their first argument, and the trailing
        // true or false marks whether the tag is required.
        this.tag0 = jceInputStream.readInt(this.tag0, 0, true);
        this.tag1 = jceInputStream.readString(1, true);
        this.tag2 = jceInputStream.readString(2, true);
        this.tag3 = jceInputStream.readString(3, true);
        this.tag4 = jceInputStream.readString(4, false);
        this.tag5 = jceInputStream.readString(5, true);
        this.tag6 = jceInputStream.readString(6, true);
        this.tag7 = jceInputStream.readInt(this.tag7, 7, true);
        byte[] bytesPrototype = tag8Prototype;
        this.tag8 = jceInputStream.readBytes(bytesPrototype, 8, true);
        this.tag9 = jceInputStream.readString(9, false);
        this.tag10 = jceInputStream.readString(10, false);
        Map<String, String> mapPrototype = tag11Prototype;
        // readValue returns Object, so the result is cast to a raw Map; the sample map has String
        // keys and values.
        this.tag11 = (Map) jceInputStream.readValue(mapPrototype, 11, false);
        this.tag12 = jceInputStream.readString(12, false);
        this.tag13 = jceInputStream.readLong(this.tag13, 13, false);
        this.tag14 = jceInputStream.readString(14, false);
        this.tag15 = jceInputStream.readString(15, false);
        this.tag16 = jceInputStream.readString(16, false);
        this.tag17 = jceInputStream.readString(17, false);
        this.tag18 = jceInputStream.readLong(this.tag18, 18, false);
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void describe(StringBuilder sb, int i) {
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.writeInt(this.tag0, 0);
        jceOutputStream.writeString(this.tag1, 1);
        jceOutputStream.writeString(this.tag2, 2);
        jceOutputStream.writeString(this.tag3, 3);
        // Tag 4 is optional in readFrom, so it is written only when non-null.
        String tag4 = this.tag4;
        if (tag4 != null) {
            jceOutputStream.writeString(tag4, 4);
        }
        jceOutputStream.writeString(this.tag5, 5);
        jceOutputStream.writeString(this.tag6, 6);
        jceOutputStream.writeInt(this.tag7, 7);
        jceOutputStream.writeBytes(this.tag8, 8);
        String tag9 = this.tag9;
        if (tag9 != null) {
            jceOutputStream.writeString(tag9, 9);
        }
        String tag10 = this.tag10;
        if (tag10 != null) {
            jceOutputStream.writeString(tag10, 10);
        }
        // tag11 is null until it is set or read, so a fresh instance omits tag 11.
        Map<String, String> tag11 = this.tag11;
        if (tag11 != null) {
            jceOutputStream.writeMap(tag11, 11);
        }
        String tag12 = this.tag12;
        if (tag12 != null) {
            jceOutputStream.writeString(tag12, 12);
        }
        // A long has no null state, so tags 13 and 18 are always written, even at zero.
        jceOutputStream.writeLong(this.tag13, 13);
        String tag14 = this.tag14;
        if (tag14 != null) {
            jceOutputStream.writeString(tag14, 14);
        }
        String tag15 = this.tag15;
        if (tag15 != null) {
            jceOutputStream.writeString(tag15, 15);
        }
        String tag16 = this.tag16;
        if (tag16 != null) {
            jceOutputStream.writeString(tag16, 16);
        }
        String tag17 = this.tag17;
        if (tag17 != null) {
            jceOutputStream.writeString(tag17, 17);
        }
        jceOutputStream.writeLong(this.tag18, 18);
    }
}
