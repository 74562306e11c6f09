/*
 * Holds one public static int that starts at 0 and can be reassigned.
 */
package androidx.legacy.content;

public class ____________________________________________________________ {
    public static int _______________________________56 = 0;
}
