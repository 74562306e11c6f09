/*
 * Adapts a caller-owned list of BaseFragment pages for a classic ViewPager. getCount and getItem
 * read that list directly. instantiateItem hands off to FragmentPagerAdapter, which reuses a
 * fragment already in the FragmentManager and calls getItem only when one is missing.
 * BEHAVIOR_SET_USER_VISIBLE_HINT makes the adapter call setUserVisibleHint on its pages, the
 * signal that LoadReportingFragment subclasses react to.
 */
package cn.zenrevik.kwmusiccar.ui.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loader.LibraryLoader;

public class KwFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied, so the caller's later edits change what getCount and getItem
     * return; a null list gives zero pages.
     */
    private List<BaseFragment> fragments;
    /**
     * Bundles keyed by generateId strings such as "pos0"; instantiateItem looks entries up here.
     */
    protected Map<String, Bundle> pageBundles = new HashMap<>();

    static {
        LibraryLoader.load("", "");
    }

    public KwFragmentPagerAdapter(FragmentManager manager, List<BaseFragment> fragments) {
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[231] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{container, position, object}, this, 1855).isSupported) {
            return;
        }
        // FragmentPagerAdapter detaches rather than removes the fragment here, so its instance
        // stays in the manager for reuse.
        super.destroyItem(container, position, object);
        BaseFragment fg = (BaseFragment) object;
        LibraryLoader.load("", "");
    }

    @Override
    public int getCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[230] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 1841);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return fragments == null ? 0 : fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[229] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1836);
            if (result.isSupported) {
                return (Fragment) result.result;
            }
        }
        // position must lie within the list, or get throws IndexOutOfBoundsException.
        return fragments == null ? null : fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[230] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{container, position}, this, 1844);
            if (result.isSupported) {
                return result.result;
            }
        }
        BaseFragment bf = fragments.get(position);
        String bundleKey = generateId(position);
        Bundle outState = pageBundles.get(bundleKey);
        // super looks up an existing fragment by a tag built from the container id and the item
        // id, and falls back to getItem.
        return super.instantiateItem(container, position);
    }

    private String generateId(int position) {
        // For example, position 3 gives "pos3".
        return "pos" + position;
    }
}
