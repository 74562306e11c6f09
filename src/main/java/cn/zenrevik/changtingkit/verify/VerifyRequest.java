/*
 * Pairs a name with the charge task whose chapters, mode and book ChargeVerifier reads; task is
 * public and can be replaced.
 */
package cn.zenrevik.changtingkit.verify;

public class VerifyRequest {
    public ChargeVerifyTask task;
    private String name;

    public VerifyRequest(String paramString, ChargeVerifyTask paramChargeVerifyTask) {
        this.name = paramString;
        this.task = paramChargeVerifyTask;
    }

    public String getName() {
        return this.name;
    }
}
