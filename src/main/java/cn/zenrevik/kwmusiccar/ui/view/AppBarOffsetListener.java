/*
 * Turns each AppBarLayout offset change into a state code and a progress fraction, then hands both
 * to the subclass through onOffsetUpdate, which subclasses must implement.
 */
package cn.zenrevik.kwmusiccar.ui.view;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // When the switch array exists, the bit is set and the proxy reports the call supported,
        // the method returns without calling onOffsetUpdate.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[635] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{appBarLayout, verticalOffset}, this, 5088).isSupported) {
            return;
        }

        int state;

        // State is 0 when fully expanded, 1 once the offset reaches the total scroll range, and 2
        // in between; e.g. offset -150 with range 300 gives state 2 and progress 0.5.
        if (verticalOffset == 0) {
            state = 0;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = 1;
        } else {
            state = 2;
        }

        onOffsetUpdate(state, verticalOffset, Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange());
    }

    public abstract void onOffsetUpdate(int state, int verticalOffset, float progress);
}
