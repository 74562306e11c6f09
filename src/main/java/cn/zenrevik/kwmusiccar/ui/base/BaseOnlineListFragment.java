/*
 * Keeps a paged online list: each batch handed to onListLoaded is appended to dataList through
 * saveData and then advances the page counter, so page counts the batches received since the last
 * reset. loadData(true) resets the counter to 0 and empties the list, while loadData(false) keeps
 * both. Only page is written to instance state, and onFragmentFirstVisible either replays the
 * items it holds or starts a full reload. Most methods first check a SwordSwitches bit and return
 * early when SwordProxy reports the call as supported.
 */
package cn.zenrevik.kwmusiccar.ui.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback2.KwListListener;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.mvp.presenter.BasePresenter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

public abstract class BaseOnlineListFragment<V extends KwListListener<D>, T extends BasePresenter<V>, D> extends BaseListFragment<V, T> implements KwListListener<D> {

    private static final String LOG_TAG = "BaseOnlineListFragment";

    /**
     * Items from every batch since the last reset, plus the total reported by the most recent
     * batch.
     */
    private KwList<D> dataList = new KwList<>();
    /**
     * Batches loaded so far; subclasses read it through getPage and can overwrite it with setPage.
     */
    private int page;

    protected static final String PAGE_KEY = "key_page";

    static {
        LibraryLoader.load("", "");
    }

    @Override
    public void onFragmentFirstVisible(Bundle args) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[225] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(args, this, 1806).isSupported) {
            return;
        }
        super.onFragmentFirstVisible(args);
        if (dataList != null && dataList.size() > 0) {
            // 已有数据时重新分发，页码先回退一页
            KwList<D> kwList = new KwList<D>(dataList);
            Logger2.info(LOG_TAG, this + "onFragmentFirstVisible");
            // Worked example: with 3 batches (60 items) cached, page drops to 2 and onListLoaded
            // re-adds the 60 items and raises page back to 3, so the counter and the list end
            // where they started, with no duplicates.
            page--;
            // Replacing the list object instead of clearing it leaves kwList's contents alone, and
            // routing through onListLoaded lets any override treat the cached items as a fresh
            // batch.
            dataList = new KwList<>();
            onListLoaded(kwList);
        } else {
            Logger2.info(LOG_TAG, this + "onFragmentFirstVisible load");
            // No cached items, so the list restarts from page 0.
            loadData(true);
        }
    }

    @Override
    public void onListLoaded(KwList<D> kwList) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[227] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(kwList, this, 1821).isSupported) {
            return;
        }
        saveData(kwList);
        ++page;
    }

    public int getPage() {
        return page;
    }

    /**
     * With reset, the counter becomes 0 and dataList is emptied; otherwise the counter stays at
     * getPage(). The body sends no request itself.
     */
    public void loadData(boolean reset) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[226] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(reset, this, 1814).isSupported) {
            return;
        }
        Logger2.info(LOG_TAG, this + "loadData");
        int page = getPage();
        if (reset) {
            page = 0;
            dataList.clear();
        }
        setPage(page);
    }

    public void saveData(KwList<D> listData) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[228] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(listData, this, 1827).isSupported) {
            return;
        }
        // A null batch adds nothing, but onListLoaded still increments page afterwards.
        if (listData != null) {
            Logger2.info(LOG_TAG, this + "saveData kwList: " + listData.size() + " saveDataList: " + dataList.size());
            // total is overwritten and items are appended: a 20-item list plus a 20-item batch
            // reporting total 100 gives 40 items with total 100.
            dataList.setTotal(listData.getTotal());
            dataList.addAll(listData.getItems());
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[224] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(outState, this, 1800).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Only the page number goes into the bundle; the items in dataList are not saved.
        outState.putInt(PAGE_KEY, page);
        Logger2.info(LOG_TAG, this + "onSaveInstanceState page: " + page + " saveDataList: " + dataList.size());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[223] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 1792).isSupported) {
            return;
        }
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Bundle.getInt yields 0 when the key is absent.
            page = savedInstanceState.getInt(PAGE_KEY);
        }
        Logger2.info(LOG_TAG, this + "onViewStateRestored: " + dataList + "page:" + page);
    }
}
