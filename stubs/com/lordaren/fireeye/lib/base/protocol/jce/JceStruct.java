/* Stand-in for the JCE (Tars) serialisation base of the FireEye SDK's protocol beans, which cannot be had here. */
package com.lordaren.fireeye.lib.base.protocol.jce;

import java.io.Serializable;

import jce.JceInputStream;
import jce.JceOutputStream;

public abstract class JceStruct implements Serializable {
    public abstract void readFrom(JceInputStream in);

    public abstract void writeTo(JceOutputStream out);

    public abstract void describe(StringBuilder sb, int level);
}
