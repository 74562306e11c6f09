package cn.zenrevik.open;

import app.online.OnlineRootInfo;
import cn.zenrevik.base.bean.quku.BaseQukuItemList;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.unkeep.mod.quku.OnlineType;
import cn.zenrevik.unkeep.mod.quku.OnlineUrlBuilder;
import cn.zenrevik.unkeep.mod.quku.QukuLoader;
import cn.zenrevik.unkeep.mod.quku.QukuRequest;
import cn.zenrevik.unkeep.mod.quku.QukuResultListener;

/**
 * The online library for the app's own car commands: the hot song lists (sections) and the
 * items of one list, loaded by QukuLoader from the content server.
 */
public class QukuApi {

    /** A page of the library. */
    public interface Callback {
        void onResult(QukuRequestState state, String message, OnlineRootInfo rootInfo);
    }

    /** The end of a library request made for a radio. */
    public interface RequestListener {
        void onRequestFinish(QukuRequestState state, String message, OnlineRootInfo rootInfo);
    }

    public static void fetchSections(int page, int pageSize, Callback callback) {
        QukuRequest request = QukuRequest.create(0, "5", OnlineType.LIBRARY_HOT_SONGLIST);
        request.setPageSize(1);
        load(OnlineUrlBuilder.buildUrl(request, page, pageSize), request, callback);
    }

    public static void fetchItemList(BaseQukuItemList item, int page, int pageSize, Callback callback) {
        if (item instanceof CategoryListInfo) {
            // a category's items are its song lists
            QukuRequest request = QukuRequest.create(item.getId(), item.getPicUrl(), OnlineType.TAG_LIST);
            load(NativeRequestBuilder.buildCategoryUrl(request, page, pageSize), request, callback);
            return;
        }
        QukuRequest request = QukuRequest.create(item.getId(), item.getPicUrl(), OnlineType.LIBRARY_SUBLIST);
        load(OnlineUrlBuilder.buildUrl(request, page, pageSize), request, callback);
    }

    private static void load(String url, QukuRequest request, final Callback callback) {
        QukuLoader.startLoad(new QukuLoader.Builder().setUrl(url).setRequest(request), new QukuResultListener() {
            @Override
            public void onResult(QukuRequestState state, OnlineRootInfo result, String message) {
                if (callback != null) {
                    callback.onResult(state, message, result);
                }
            }
        });
    }
}
