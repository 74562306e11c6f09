// Stand-in for the packer's warning screen (com.alhs.TC), shown by the packed build when its checks
// fail. Nothing is packed, so there is nothing to show.
package com.alhs;

import android.app.Activity;

public final class TC {

    private TC() {
    }

    public static void AlhsShowOne(Activity activity) {
    }
}
