package cgi;

/**
 * Holds one signature of a request (getSignature).
 */
public class SignatureHolder {
    private String signature;

    public String getSignature() {
        return this.signature;
    }
}
