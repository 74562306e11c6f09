/*
 * JCE record of five string fields carried under tags 0 to 4. readFrom marks only tag 0 as
 * required. writeTo always writes tag 0 but writes tags 1 to 4 only when their fields are
 * non-null, so a sender can omit them by setting null.
 */
package com.lordaren.fireeye.lib.base.protocol.fireeye;

import com.lordaren.fireeye.lib.base.protocol.jce.JceStruct;

import jce.JceInputStream;
import jce.JceOutputStream;

public final class AppInfo extends JceStruct implements Cloneable {
    public String tag0;
    public String tag1;
    public String tag2;
    public String tag3;
    public String tag4;

    /**
     * Every field starts as an empty string rather than null, so a fresh instance writes all five
     * tags.
     */
    public AppInfo() {
        this.tag0 = "";
        this.tag1 = "";
        this.tag2 = "";
        this.tag3 = "";
        this.tag4 = "";
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.tag0 = jceInputStream.readString(0, true);
        this.tag1 = jceInputStream.readString(1, false);
        this.tag2 = jceInputStream.readString(2, false);
        this.tag3 = jceInputStream.readString(3, false);
        this.tag4 = jceInputStream.readString(4, false);
    }

    /**
     * describe appends nothing to sb, so this record adds no text to any description.
     */
    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void describe(StringBuilder sb, int i) {
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.writeString(this.tag0, 0);
        String tag1 = this.tag1;
        if (tag1 != null) {
            jceOutputStream.writeString(tag1, 1);
        }
        String tag2 = this.tag2;
        if (tag2 != null) {
            jceOutputStream.writeString(tag2, 2);
        }
        String tag3 = this.tag3;
        if (tag3 != null) {
            jceOutputStream.writeString(tag3, 3);
        }
        String tag4 = this.tag4;
        if (tag4 != null) {
            jceOutputStream.writeString(tag4, 4);
        }
    }
}
