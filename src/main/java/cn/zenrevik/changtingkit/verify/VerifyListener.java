/*
 * Receives the stages of one charge check; onSuccess also gets the verifier that ran it.
 */
package cn.zenrevik.changtingkit.verify;

public interface VerifyListener {
    void onFailure(VerifyRequest paramVerifyRequest);

    void onStart(VerifyRequest paramVerifyRequest);

    void onSuccess(VerifyRequest paramVerifyRequest, ChargeVerifier paramChargeVerifier);
}
