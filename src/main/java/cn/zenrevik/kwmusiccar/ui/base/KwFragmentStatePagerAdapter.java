/*
 * Builds ViewPager pages on demand through the abstract createFragment and tags each instantiated
 * page with its position for logging. It also carries one extra Bundle, stateBundle, that the
 * owner persists by calling writeStateBundle while saving and readStateBundle while restoring.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page reaches the resumed state. An
 * exception from the base class's restoreState is logged instead of propagated.
 */
package cn.zenrevik.kwmusiccar.ui.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class KwFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private static final String LOG_TAG = "KwFragmentPageAdapter";

    private static final String KEY_BUNDLE = "key_bundle";

    /**
     * Extra state for subclasses, saved nested under KEY_BUNDLE in the owner's bundle; after
     * readStateBundle it is never null.
     */
    protected Bundle stateBundle = new Bundle();

    public KwFragmentStatePagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[226] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{state, loader}, this, 1816).isSupported) {
            return;
        }
        try {
            // Any exception from FragmentStatePagerAdapter's restore is caught and logged at debug
            // level and does not reach the caller.
            super.restoreState(state, loader);
        } catch (Exception e) {
            Logger2.debug(LOG_TAG, "restoreState exception " + e.getMessage());
        }
    }

    @Override
    public BaseFragment getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[228] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1831);
            if (result.isSupported) {
                return (BaseFragment) result.result;
            }
        }
        // FragmentStatePagerAdapter calls this only when it holds no fragment for the position, so
        // each call asks the subclass for a page.
        return createFragment(position);
    }


    /**
     * Supplies the page for position; the BaseFragment return type lets instantiateItem cast the
     * result and call setLogTag on it.
     */
    public abstract BaseFragment createFragment(int position);

    public void readStateBundle(Bundle state) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[225] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(state, this, 1808).isSupported) {
            return;
        }
        // A null state keeps the current bundle, and a state without KEY_BUNDLE makes getBundle
        // return null, which the next check replaces with an empty Bundle.
        if (state != null) {
            stateBundle = state.getBundle(KEY_BUNDLE);
        }
        if (stateBundle == null) {
            stateBundle = new Bundle();
        }
    }

    public void writeStateBundle(Bundle outState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[227] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(outState, this, 1823).isSupported) {
            return;
        }
        // outState must be non-null.
        outState.putBundle(KEY_BUNDLE, stateBundle);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[229] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{container, position}, this, 1835);
            if (result.isSupported) {
                return result.result;
            }
        }
        String tag = "pos" + position;
        Logger2.info(LOG_TAG, "fragment: " + null);
        // super returns the fragment already kept for this position or a new one from getItem, so
        // restored pages get the tag too; position 2 gives "pos2".
        BaseFragment bf = (BaseFragment) super.instantiateItem(container, position);
        bf.setLogTag(tag);
        return bf;
    }
}
