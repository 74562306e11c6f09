/*
 * Request bean exposing one PurchasedType field, null until something assigns it.
 */
package app.cgi;

import cn.zenrevik.open.base.PurchasedType;

public class PurchasedTypeHolder extends CgiRequestBase {
    private PurchasedType purchasedType;

    public PurchasedType getPurchasedType() {
        return this.purchasedType;
    }
}
