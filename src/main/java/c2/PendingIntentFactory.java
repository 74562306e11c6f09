/*
 * Maps an integer request code and a Context to a PendingIntent.
 */
package c2;

import android.app.PendingIntent;
import android.content.Context;

public interface PendingIntentFactory {

    public PendingIntent create(int what, Context context);

}
