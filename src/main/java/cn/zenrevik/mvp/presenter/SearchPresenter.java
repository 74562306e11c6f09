/*
 * Issues three independent requests whose answers go to the attached view: a fixed count of hot
 * keywords, suggestions for the typed text, and an ad record for the banner. Only suggestions keep
 * state between calls, the one pending request, so typing replaces earlier requests rather than
 * racing with them.
 */
package cn.zenrevik.mvp.presenter;

import android.text.TextUtils;

import app.ad.AdApi;
import app.callback2.SearchHintListener;
import app.model2.RecordInfo;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.OpenRequest;

import java.util.List;

/**
 * Search page: hot words, suggestions for the typed text, and the search banner.
 * The page takes hot words through onSuggestionsLoaded, suggestions through onHintsLoaded and the
 * banner through onHintSelected.
 */
public class SearchPresenter extends BasePresenter<SearchHintListener> {

    /**
     * The number of hot keywords asked for in one request.
     */
    private static final int HOT_WORD_COUNT = 30;

    /**
     * The suggestion request still pending, kept so the next call to loadSuggestions can cancel
     * it; null when none is pending.
     */
    private OpenRequest suggestionRequest;

    public void loadHotWords() {
        track(KwOpenSdk.getMusicApi().fetchHotKeywords(HOT_WORD_COUNT, new KwResultCallback<List<String>>() {
            @Override
            public void onResult(ApiResult<List<String>> result) {
                if (view == null) {
                    return;
                }
                // A failed, null or data-less answer becomes an error count via errorCode, so the
                // page can show its error state.
                if (result != null && result.isOk() && result.getData() != null) {
                    view.onSuggestionsLoaded(result.getData());
                } else {
                    view.onCountChanged(errorCode(result));
                }
            }
        }));
    }

    /**
     * Only the newest text's suggestions reach the page; empty text clears them.
     */
    public void loadSuggestions(final String text) {
        if (suggestionRequest != null) {
            suggestionRequest.cancel();
            suggestionRequest = null;
        }
        // Whitespace-only text counts as empty: for "  " trim gives "", so the page gets null
        // hints and no request is sent.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            if (view != null) {
                view.onHintsLoaded(null);
            }
            return;
        }
        suggestionRequest = track(KwOpenSdk.getMusicApi().fetchSuggestions(text.trim(), new KwResultCallback<List<String>>() {
            @Override
            public void onResult(ApiResult<List<String>> result) {
                // A failed suggestion answer is ignored, leaving the previous hints on the page.
                if (view != null && result != null && result.isOk()) {
                    view.onHintsLoaded(result.getData());
                }
            }
        }));
    }

    public void loadBanner() {
        AdApi.requestSearchAd(AdType.SEARCH_AD.getPosition(), new KwResultCallback<RecordInfo>() {
            @Override
            public void onResult(ApiResult<RecordInfo> result) {
                // A banner is shown only when a record arrives; any failure leaves the page
                // without one.
                if (view != null && result != null && result.isOk() && result.getData() != null) {
                    view.onHintSelected(result.getData());
                }
            }
        });
    }
}
