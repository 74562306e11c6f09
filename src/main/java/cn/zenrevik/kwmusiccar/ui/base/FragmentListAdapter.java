/*
 * Serves a fixed set of fragment instances, built by the caller, to a ViewPager2. setFragments
 * copies the given references into the adapter's own list, and createFragment and getItemCount
 * read that list by position. Each method except the constructor first checks a SwordSwitches bit
 * and returns the SwordProxy result when it reports the call as supported.
 */
package cn.zenrevik.kwmusiccar.ui.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void setFragments(List<Fragment> fragments) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[226] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(fragments, this, 1815).isSupported) {
            return;
        }
        // Clearing and then adding replaces the whole set, so later edits to the caller's list are
        // not seen. A null argument makes addAll throw NullPointerException.
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[227] >> 3 & 1) > 0) {
            SwordProxyResult proxyObj3 = SwordProxy.proxyOneArg(position, this, 1820);
            if (proxyObj3.isSupported) {
                return (Fragment) proxyObj3.result;
            }
        }
        // Returns the stored instance itself; a position outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[227] >> 5 & 1) > 0) {
            SwordProxyResult proxyObj23 = SwordProxy.proxyOneArg(null, this, 1822);
            if (proxyObj23.isSupported) {
                return (Integer) proxyObj23.result;
            }
        }
        return fragments == null ? 0 : fragments.size();
    }
}
