/*
 * JCE record of two strings at tags 0 and 1, both required on read and always written.
 */
package com.lordaren.fireeye.lib.base.protocol.fireeye;

import com.lordaren.fireeye.lib.base.protocol.jce.JceStruct;

import jce.JceInputStream;
import jce.JceOutputStream;

public final class RqdSecurity extends JceStruct implements Cloneable {
    public String tag0;
    public String tag1;

    /**
     * Both fields start empty rather than null, so a fresh instance writes two empty strings.
     */
    public RqdSecurity() {
        this.tag0 = "";
        this.tag1 = "";
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.tag0 = jceInputStream.readString(0, true);
        this.tag1 = jceInputStream.readString(1, true);
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void describe(StringBuilder sb, int i) {
    }

    @Override // com.lordaren.fireeye.lib.base.protocol.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.writeString(this.tag0, 0);
        jceOutputStream.writeString(this.tag1, 1);
    }
}
