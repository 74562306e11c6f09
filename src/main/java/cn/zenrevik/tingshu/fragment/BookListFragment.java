/*
 * Shows a paged, single-column list of books for the book passed in the arguments and updates each
 * row's playing mark as playback changes. Loading starts when the fragment first becomes visible:
 * loadBooks sets the page and asks BookPresenter for it, which answers through onBookResults or
 * onCountChanged. The shared page field tells those callbacks whether to replace or append the
 * list, and to finish a refresh or a load-more. Pull-to-refresh, load-more and the retry button
 * all go back through loadBooks. A BookListener is handed to MessageCenter for BOOK_PLAY_STATE to
 * mark rows as playing.
 */
package cn.zenrevik.tingshu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.ui.view.refresh.RefreshListener;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.mvp.presenter.BookPresenter;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.tingshu.adapter.BookAdapter;
import cn.zenrevik.mvp.presenter.BasePresenter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.callback2.BookRankListener;
import app.ui.decoration.TopLeftSpacingDecoration;
import app.message.MessageCenter;
import app.message.MessageType;
import observer.BookListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @note 书列表
 */
public class BookListFragment extends BaseListFragment<BookRankListener, BookPresenter>
        implements BookRankListener, StateView.RetryListener {

    private RecyclerView recyclerView;
    private CommonRefreshLayout refreshLayout;
    private BookAdapter adapter;
    private StateView stateView;
    /**
     * Null until the first result arrives; afterwards it is the list the adapter shows, replaced
     * on page 0 and appended on later pages.
     */
    private List<BookBean> books;
    /**
     * Only ever cleared, on refresh; nothing in this class adds to it.
     */
    private List<ChapterBean> chapters = new ArrayList<>();
    private TextView playStateText;
    /**
     * Parent book read from the "bookBean" argument in onCreate and passed to every requestBooks
     * call; stays null if the argument is absent.
     */
    private BookBean book;
    /**
     * Zero-based index of the page last requested. It is moved before the request and moved back
     * if a later page fails.
     */
    private int page = 0;
    private int pageSize = 30;
    private CommonScrollBar scrollBar;
    private NavController navController;
    /**
     * Handed to MessageCenter for BOOK_PLAY_STATE in onViewCreated so playback changes reach this
     * list.
     */
    BookListener bookChangeListener = new BookListener() {
        @Override
        public void onBookLoaded(BookBean curBook, boolean isPlaying) {
            // Every method opens with this check: when the switch bit is set and SwordProxy
            // reports the call as supported, the body is skipped. Methods that return a value
            // return the proxy's result instead.
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && ((switches[856] >> 1) & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{curBook, isPlaying}, this, 6850).isSupported)
                return;
            // The scan stops at the first row whose book id matches. If none matches, pos stays -1
            // and no row changes, so a book that is not on this list is ignored.
            if (books != null) {
                int pos = -1;
                for (int i = 0; i < books.size(); i++) {
                    if (books.get(i).mBookId == curBook.mBookId) {
                        pos = i;
                        break;
                    }
                }
                if (pos >= 0) {
                    if (isPlaying) {
                        adapter.setItemPlaying(pos, true);
                    } else {
                        adapter.setItemPlaying(pos, false);
                    }
                }
            }
        }

        @Override
        public void onBookClosed() {

        }
    };

    public BookListFragment() {
        super();
        setContentLayoutRes(R.layout.fragment_search_music_result);
    }

    private void initRefresh() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[865] >> 1) & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6922).isSupported)
            return;
        // Refresh resets to page 0 through loadBooks(true), and load-more asks for the next page
        // through loadBooks(false).
        refreshLayout.init();
        refreshLayout.setScrollBar(scrollBar);
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && ((switches[855] >> 3) & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 6844).isSupported)
                    return;
                loadBooks(true);
            }

            @Override
            public void onLoadMore() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[856] & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 6849).isSupported)
                    return;
                loadBooks(false);
            }
        });
    }

    private void initViews(View view) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[863] >> 3) & 1) > 0
                && SwordProxy.proxyOneArg(view, this, 6908).isSupported) return;
        // Resolves the controller from the view, so this must run after the view is attached; the
        // item click handler depends on it.
        navController = Navigation.findNavController(view);
        View btnPlayAll = view.findViewById(R.id.ll_play);
        // This list has no play-all action, so the button from the shared layout is hidden.
        btnPlayAll.setVisibility(View.GONE);
        playStateText = view.findViewById(R.id.text_play_state);
        stateView = new StateView(view, this);
        // The loading state stays until onBookResults hides it or onCountChanged replaces it with
        // an error or empty state.
        stateView.showLoading();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        scrollBar = view.findViewById(R.id.scrollBar);
        recyclerView = view.findViewById(R.id.recycle_view);
        KwGridLayoutManager manager = new KwGridLayoutManager(getContext(), 1, 1, false);
        TopLeftSpacingDecoration decoration = new TopLeftSpacingDecoration(
                1, (int) getResources().getDimension(R.dimen.x1));
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(decoration);
        adapter = new BookAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && ((switches[855] >> 6) & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{adapter, position}, this, 6847).isSupported) return;
                BookBean bookBean = (BookBean) adapter.getItem(position);
                String title = getResources().getString(R.string.album_detail);
                // The detail screen receives the title plus a source path that extends this
                // fragment's root source type with that title.
                Bundle bundle = BaseFragment.buildArguments(
                        title, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(title));
                bundle.putParcelable("bookBean", bookBean);
                // Single-top, with an inclusive pop to the album detail destination, so an
                // existing detail screen is removed before the new one is pushed.
                NavOptions navOptions = new NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(R.id.tingShuAlbumDetailFragment, true)
                        .build();
                NavigationUtil.navigate(navController,
                        R.id.action_tingShuAlbumDetailFragment_to_me, bundle, navOptions);
            }
        });
        adapter.setOnPlayClickListener(new BookAdapter.OnPlayClickListener() {
            @Override
            public void onPlayClick(int position) {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && ((switches[855] >> 5) & 1) > 0
                        && SwordProxy.proxyOneArg(position, this, 6846).isSupported) return;
                // Playback needs a logged-in user; otherwise a guide dialog is shown and nothing
                // is played.
                if (UserInfoNative.isLogin()) {
                    presenter.playBook(adapter.getItem(position));
                } else {
                    DialogUtils.showGuideDialog(getContext());
                }
            }
        });
        initRefresh();
        ImageView playAll = view.findViewById(R.id.img_play_all);
        playAll.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.playall));
        // Applies the current skin mode to the text and rows as soon as the views exist.
        onPlayStateChanged(SkinManager.getInstance().isDeepMode());
    }

    private void loadBooks(boolean isRefresh) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[865] >> 5) & 1) > 0
                && SwordProxy.proxyOneArg(isRefresh, this, 6926).isSupported) return;
        // A refresh restarts at page 0. Load-more increments before the request, so the callbacks
        // see the page being fetched: from page 2 a load-more requests page 3, and if it fails
        // onCountChanged moves back to 2.
        if (isRefresh) {
            page = 0;
            chapters.clear();
        } else {
            ++page;
        }
        presenter.requestBooks(book, page, pageSize);
    }

    @Override
    public void onCountChanged(int errorCode) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[867] >> 3) & 1) > 0
                && SwordProxy.proxyOneArg(errorCode, this, 6940).isSupported) return;
        // A failed first page has no list to fall back on, so a full-screen state is chosen from
        // the error code: network error, empty, or otherwise server error.
        if (0 == page) {
            refreshLayout.finishRefresh(false);
            if (errorCode == BasePresenter.ERROR_NETWORK) {
                stateView.showDefaultNetworkError();
            } else if (errorCode == BasePresenter.ERROR_EMPTY) {
                stateView.showDefaultEmpty();
            } else {
                stateView.showDefaultServerError();
            }
        } else {
            // Undoes the increment from loadBooks so the next load-more asks for the same page
            // again.
            --page;
            refreshLayout.finishLoadMore(false);
            ToastUtil.show("网络异常");
        }
    }

    @Override
    public void onRetry() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[868] >> 3) & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6948).isSupported) return;
        stateView.showLoading();
        loadBooks(true);
    }

    @Override
    public void onRefreshed() {
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[862] >> 2) & 1) > 0
                && SwordProxy.proxyOneArg(isDeep, this, 6899).isSupported) return;
        // Text color follows the deep or shallow skin color, and the adapter is refreshed so
        // visible rows rebind with the new skin. The adapter is null if the views are not built
        // yet.
        super.onPlayStateChanged(isDeep);
        if (isDeep) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), playStateText);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text), playStateText);
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBookResults(List<BookBean> list) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[869] & 1) > 0
                && SwordProxy.proxyOneArg(list, this, 6953).isSupported) return;
        // Any loading, error or empty state is cleared once a result arrives, even an empty one.
        stateView.hideState();
        // Page 0 replaces the whole list, a later page is appended, and list must not be null.
        if (0 == page || books == null) {
            books = new ArrayList<>(list);
        } else {
            books.addAll(list);
        }
        // The adapter always gets the whole accumulated list, not just the new page.
        adapter.setData(books);
        if (0 == page) {
            refreshLayout.finishRefresh(true);
        } else {
            refreshLayout.finishLoadMore(true);
        }
        // An empty result does not clear the no-more-data flag.
        if (list.size() > 0) {
            refreshLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onFragmentFirstVisible(Bundle rootSavedInstance) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[866] >> 7) & 1) > 0
                && SwordProxy.proxyOneArg(rootSavedInstance, this, 6936).isSupported) return;
        super.onFragmentFirstVisible(rootSavedInstance);
        // The presenter is attached before the first request so its callbacks reach this fragment.
        // Loading waits until the fragment is first visible instead of happening at view creation.
        presenter.attachView(this);
        loadBooks(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[860] >> 4) & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 6885).isSupported) return;
        super.onCreate(savedInstanceState);
        // Without arguments, or without the "bookBean" key, book keeps its null value and requests
        // are made with null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("bookBean")) {
                book = bundle.getParcelable("bookBean");
            }
        }
    }

    @Override
    public void onDestroy() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[861] >> 5) & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6894).isSupported) return;
        super.onDestroy();
        // refreshLayout is set only in initViews, so it is null when no view was ever created.
        if (null != refreshLayout) {
            refreshLayout.release();
        }
        // Passes the same listener to MessageCenter again for BOOK_PLAY_STATE, this time through
        // the delayed send.
        MessageCenter.getInstance().sendDelayed(MessageType.BOOK_PLAY_STATE, bookChangeListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[860] >> 1) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 6882).isSupported) return;
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Sent after initViews, because the listener uses books and adapter.
        MessageCenter.getInstance().send(MessageType.BOOK_PLAY_STATE, bookChangeListener);
    }

    @Override
    public BookPresenter createPresenter() {
        byte[] switches = SwordSwitches.switches1;
        // Returns the proxy's presenter when the call is supported; otherwise a new BookPresenter
        // is created each time the base class asks.
        if (switches != null && ((switches[861] >> 2) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 6891);
            if (proxyResult.isSupported) return (BookPresenter) proxyResult.result;
        }
        return new BookPresenter();
    }
}
