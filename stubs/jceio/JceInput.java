/* Stand-in for the FireEye crash module's copy of the JCE input stream, which cannot be had here: the same reader as jce.JceInputStream. */
package jceio;

public class JceInput extends jce.JceInputStream {
    public JceInput(byte[] data) {
        super(data);
    }
}
