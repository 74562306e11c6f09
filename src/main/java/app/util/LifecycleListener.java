package app.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * LifecycleWatcher 转发的页面生命周期
 */
public interface LifecycleListener {
    void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState);

    void onFragmentViewDestroyed(FragmentManager fm, Fragment f);

    void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState);

    void onFragmentDestroyed(FragmentManager fm, Fragment f);

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityDestroyed(Activity activity);
}
