package lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hears that an activity was created.
 */
public interface ActivityCreatedListener {

    void onActivityCreated(Activity activity, Bundle savedState);
}
