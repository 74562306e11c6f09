/* Stand-in for the billing (pay) service, which cannot be had here: every right and every
 * purchase is unpaid. Only a test may set it to paid (setPaid), to reach the paths of a user
 * who has paid. Used by the pay and VIP handlers of the content server's stand-in. */
package contentserver;

public final class Billing {
    private static volatile boolean paid;

    private Billing() {
    }

    /** For tests only: answer every right as paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    static boolean isPaid() {
        return paid;
    }
}
