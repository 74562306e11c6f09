/*
 * Shows a book's chapters as a paged, pull-to-refresh list: either the online list, or, when the
 * isDownload argument is set, a downloaded list with the adapter in edit mode. The sequence runs
 * as follows. onCreate reads the book and that flag from the arguments. onViewCreated builds the
 * views and the adapter. The first visibility attaches the presenter and asks for page 0. The
 * presenter answers through the ChapterListener callbacks, which append each page to the shared
 * chapters list that item taps, play-all, download and delete index into. Two observers passed to
 * MessageCenter redraw the list on playback and download events. Nearly every method opens with a
 * SwordProxy switch check that can end it early.
 */
package cn.zenrevik.tingshu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;
import app.callback2.ChapterListener;
import app.ui.decoration.TopLeftSpacingDecoration;
import cn.zenrevik.changtingkit.mgr.download.DownloadManager;
import observer.ChapterCallback;
import cn.zenrevik.changtingkit.core.play.download.DownloadTask;
import app.message.MessageCenter;
import app.message.MessageType;
import listening.PlayObserver;
import request.BookChargeRequest;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.bean.online.BookChargeInfo;
import cn.zenrevik.bean.online.ChapterListInfo;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.changtingkit.service.PlayDelegate;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.ui.view.refresh.RefreshListener;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mvp.presenter.TingShuChapterPresenter;
import cn.zenrevik.tingshu.adapter.ChapterAdapter;
import cn.zenrevik.tingshu.adapter.ChapterAdapter.OnDeleteListener;
import cn.zenrevik.tingshu.adapter.ChapterAdapter.OnDownloadListener;
import cn.zenrevik.mvp.presenter.BasePresenter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own presenter view (ChapterListener) and as the retry target of StateView. The
 * presenter type comes from createPresenter and is reached through the inherited presenter field.
 */
public class TingShuChapterListFragment extends BaseListFragment<ChapterListener, TingShuChapterPresenter>
        implements ChapterListener, StateView.RetryListener {

    private CommonRefreshLayout refreshLayout;
    private CommonScrollBar scrollBar;
    private RecyclerView recyclerView;
    /**
     * Built in initViews, so it stays null until the view exists; showChapters, onPlayStateChanged
     * and the download observer test it for null before use.
     */
    private ChapterAdapter chapterAdapter;
    /**
     * Read only from the "bookBean" argument in onCreate. It is passed unchanged to every playBook
     * call and presenter request, so it is null if that argument was absent.
     */
    private BookBean book;

    private StateView stateView;

    private TextView playStateText;
    private LinearLayout playAllLayout;
    /**
     * Taken from the "isDownload" argument. It turns on the adapter's edit mode, is sent with each
     * chapter request, and in onChapterListLoaded picks the direct display path over
     * presenter.checkChapters.
     */
    private boolean isDownload;

    /**
     * Holds every page loaded so far, in order. Adapter positions, play-all (index 0) and
     * onPageIndexChanged all index into this list. Only a refresh in loadChapters clears it.
     */
    private List<ChapterBean> chapters = new ArrayList<>();
    /**
     * Zero-based page of the last request. loadChapters moves it, and onCountChanged steps it back
     * when a load-more fails.
     */
    private int pageIndex = 0;
    private int pageSize = 30;

    public TingShuChapterListFragment() {
        // Every instance uses the same content layout resource. initViews then looks up its
        // play-state text, play-all row, refresh layout, scroll bar and recycler view by id.
        setContentLayoutRes(R.layout.fragment_search_music_result);
    }

    /**
     * Handed to MessageCenter under TYPE_I in onViewCreated and again through sendDelayed in
     * onDestroy. Only the loaded and error callbacks do any work; the other three are empty.
     */
    ChapterCallback downloadObserver = new ChapterCallback() {
        @Override
        public void onChapterLoaded(DownloadTask datas) {
            byte[] switches1 = SwordSwitches.switches1;
            // When this switch bit is set and SwordProxy reports the call supported, the redraw is
            // skipped. Every method here repeats this pattern with its own byte, bit and id.
            if (switches1 != null && (switches1[850] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(datas, this, 6801).isSupported) {
                return;
            }
            // Any finished task redraws the whole list, so each row can re-read its own download
            // state.
            if (chapterAdapter != null) {
                chapterAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onChaptersLoaded(List<DownloadTask> datas) {

        }

        @Override
        public void onChapterChanged(DownloadTask data) {

        }

        @Override
        public void onChapterError(ChapterBean chapterBean, int err, String msg) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[848] >> 0 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{chapterBean, err, msg}, this, 6785).isSupported) {
                return;
            }

            Logger2.d("kuwolog", "IChangTingDownloadObserver_SingleAddResult:" + err + "msg:" + msg);

            if (chapterAdapter != null) {
                chapterAdapter.notifyDataSetChanged();
            }
            if (NavigationUtil.getCurrentFragment() instanceof TingShuAlbumDetailFragment) {
                // This branch runs only while the album detail fragment is on screen, for a
                // chapter whose mPayType is 0, and for error codes -5, -6 or -7. Any other code
                // only logs and redraws.
                if (chapterBean.mPayType == 0 && (err == -5 || err == -6 || err == -7)) {
                    BookChargeRequest request = new BookChargeRequest();
                    request.setBookId(chapterBean.mBookId);
                    // Asks for the book's charge information by its id. The reply arrives in
                    // onResult.
                    BookApi.fetchCharge(request, new Callback<BookChargeInfo>() {
                        @Override
                        public void onResult(ErrorInfo error, BookChargeInfo result) {
                            byte[] switches1 = SwordSwitches.switches1;
                            if (switches1 != null && (switches1[847] >> 3 & 1) > 0
                                    && SwordProxy.proxyMoreArgs(new Object[]{error, result}, this, 6780).isSupported) {
                                return;
                            }
                            // A null result shows nothing. Otherwise a VIP book opens the VIP page
                            // on the main activity, and any other book shows the need-to-buy
                            // toast.
                            if (null != result) {
                                if (result.isVIP) {
                                    JumpUtils.openBookVip(MainActivity.getActivity(), false);
                                } else {
                                    ToastUtil.show(KwApp.getApp().getResources().getString(R.string.tips_need_buy_book));
                                }
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onChapterSelected(DownloadTask datas) {

        }
    };


    /**
     * Redraws the chapter list on pause, continue, stop, real play, visibility change and play
     * failure, so that rows showing the playing state stay current. The same MessageCenter calls
     * as downloadObserver use TYPE_J for this observer.
     */
    private PlayObserver playObserver = new PlayObserver() {

        @Override
        public void onPause() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[851] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6814).isSupported) {
                return;
            }
            super.onPause();
            // This callback, like the others in this observer, calls chapterAdapter directly, with
            // no null check.
            chapterAdapter.notifyDataSetChanged();
        }

        @Override
        public void onContinue() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[852] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6817).isSupported) {
                return;
            }
            super.onContinue();
            chapterAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayStop(boolean isSuccess) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[851] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6812).isSupported) {
                return;
            }
            super.onPlayStop(isSuccess);
            chapterAdapter.notifyDataSetChanged();
        }

        @Override
        public void onRealPlay() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[850] >> 7 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6808).isSupported) {
                return;
            }
            super.onRealPlay();
            chapterAdapter.notifyDataSetChanged();
        }

        @Override
        public void onVisibilityChanged(boolean show) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[853] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(show, this, 6825).isSupported) {
                return;
            }
            super.onVisibilityChanged(show);
            chapterAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayFailed(PlayDelegate.ErrorCode error, long duration, long position) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[852] >> 4 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{error, duration, position}, this, 6821).isSupported) {
                return;
            }
            chapterAdapter.notifyDataSetChanged();
        }

    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[857] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 6859).isSupported) {
            return;
        }
        // initViews must run after onCreate has read isDownload, because it sets the adapter's
        // edit mode from that flag.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The observers are handed over only once the views exist, since their callbacks redraw
        // chapterAdapter.
        MessageCenter.getInstance().send(MessageType.TYPE_J, playObserver);
        MessageCenter.getInstance().send(MessageType.TYPE_I, downloadObserver);
    }

    @Override
    public TingShuChapterPresenter createPresenter() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[858] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 6872);
            if (result.isSupported) {
                return (TingShuChapterPresenter) result.result;
            }
        }
        return new TingShuChapterPresenter();
    }

    private void setupRefresh() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[862] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6902).isSupported) {
            return;
        }
        // init runs before the scroll bar and listener are set. Pull-down reloads from page 0, and
        // pull-up asks for the next page.
        refreshLayout.init();
        refreshLayout.setScrollBar(scrollBar);
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[849] >> 5 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 6798).isSupported) {
                    return;
                }
                loadChapters(true);
            }

            @Override
            public void onLoadMore() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[850] >> 3 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 6804).isSupported) {
                    return;
                }
                loadChapters(false);
            }
        });
    }

    private void initViews(View view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[860] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(view, this, 6884).isSupported) {
            return;
        }
        playStateText = view.findViewById(R.id.text_play_state);
        // The loading state shows until the first page arrives in showChapters or an error arrives
        // in onCountChanged.
        stateView = new StateView(view, this);
        stateView.showLoading();

        playAllLayout = view.findViewById(R.id.ll_play);
        playAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[847] >> 5 & 1) > 0
                        && SwordProxy.proxyOneArg(v, this, 6782).isSupported) {
                    return;
                }
                // Play-all does nothing until at least one chapter has loaded. Otherwise it starts
                // the loaded list from its first chapter.
                if (chapters.size() > 0) {
                    PlayManager.getInstance().playBook(book, chapters, 0);
                }
            }
        });

        refreshLayout = view.findViewById(R.id.refreshLayout);
        scrollBar = view.findViewById(R.id.scrollBar);
        recyclerView = view.findViewById(R.id.recycle_view);

        // A one-column vertical grid, so each chapter takes a full row.
        KwGridLayoutManager gridLayoutManager =
                new KwGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false);

        // Spacing between rows is one x1 dimension.
        TopLeftSpacingDecoration decoration =
                new TopLeftSpacingDecoration(1, (int)getResources().getDimension(R.dimen.x1));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(decoration);

        chapterAdapter = new ChapterAdapter(this);
        chapterAdapter.setEditMode(isDownload);
        bindRecyclerView(recyclerView);
        recyclerView.setAdapter(chapterAdapter);
        chapterAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter parent, int position) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[848] >> 4 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{parent, position}, this, 6789).isSupported) {
                    return;
                }
                // The tapped position is used as an index into chapters, which stays in step with
                // the adapter because both are fed the same list in showChapters.
                PlayManager.getInstance().playBook(book, chapters, position);
            }
        });
        chapterAdapter.setOnDownloadListener(new OnDownloadListener() {
            @Override
            public void onDownload(int pos) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[849] >> 2 & 1) > 0
                        && SwordProxy.proxyOneArg(pos, this, 6795).isSupported) {
                    return;
                }
                // With no network, only a toast is shown and no task is touched.
                if (!NetworkStateUtil.isConnected()) {
                    ToastUtil.show(getString(R.string.network_error));
                    return;
                }

                ChapterBean chapter = chapterAdapter.getItem(pos);
                // The task is looked up by the chapter's mRid. With no task, a new one is added. A
                // task in any state other than Failed shows an "already downloaded" toast. A
                // Failed task is resumed.
                DownloadTask task = DownloadManager.getInstance().getTask(chapter.mRid);
                if (task == null) {
                    downloadChapter(book, chapter);
                    DownloadManager.getInstance().addTask(book, chapter, true);
                } else if (task.state != DownloadState.Failed) {
                    ToastUtil.show("该章节已经下载");
                } else {
                    DownloadManager.getInstance().resumeTask(task, true);
                }

            }
        });

        chapterAdapter.setOnDeleteListener(new OnDeleteListener() {

            @Override
            public void onDelete(int pos) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[850] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(pos, this, 6802).isSupported) {
                    return;
                }
                // getTask can find no task for this mRid. deleteTask's boolean decides between the
                // "deleted" toast and the "delete failed" toast.
                ChapterBean chapter = chapterAdapter.getItem(pos);
                DownloadTask task = DownloadManager.getInstance().getTask(chapter.mRid);
                if (DownloadManager.getInstance().deleteTask(task)) {
                    ToastUtil.show("已删除");
                    // After a successful delete, the list reloads from page 0, so the removed
                    // chapter drops out of chapters as well as out of the adapter.
                    loadChapters(true);
                } else {
                    ToastUtil.show("删除失败");
                }
            }
        });

        setupRefresh();

        ((ImageView) view.findViewById(R.id.img_play_all)).setImageDrawable(
                SkinManager.getInstance().getDrawable(R.drawable.playall));

        // Colours the play-state text for the current skin mode, so it is correct before any later
        // mode change.
        onPlayStateChanged(SkinManager.getInstance().isDeepMode());


    }

    private void loadChapters(boolean refresh) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[863] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(refresh, this, 6905).isSupported) {
            return;
        }
        // A refresh resets the page to 0 and drops all loaded chapters. A load-more advances one
        // page. For example, with pageSize 30 the third load asks for pageIndex 2, which covers
        // items 60 to 89.
        if (refresh) {
            pageIndex = 0;
            chapters.clear();
        } else {
            pageIndex++;
        }
        // The result comes back through onChapterListLoaded or onCountChanged.
        presenter.requestChapters(book, pageIndex, pageSize, isDownload);
    }

    private void downloadChapter(BookBean book, ChapterBean chapter) {
    }

    private void showChapters(ChapterListInfo listInfo, List<ChapterBean> chapters) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[867] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{listInfo, chapters}, this, 6938).isSupported) {
            return;
        }
        // Replies that arrive before initViews has built the adapter are dropped.
        if (chapterAdapter == null) return;

        stateView.hideState();
        // Both the refresh and the load-more spinners are stopped, because this page may answer
        // either one.
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        this.chapters.addAll(chapters);

        // Load-more stays on while the server total exceeds what has loaded. With a total of 75,
        // it stays on after 30 and 60 items and turns off once the third page brings the count to
        // 75.
        if (listInfo.getTotal() > this.chapters.size()) {
            refreshLayout.setLoadMoreEnabled(true);
        } else {
            refreshLayout.setLoadMoreEnabled(false);
        }
        chapterAdapter.updateChapters(this.chapters);

        // The empty state is shown after the adapter update, so an empty first page leaves an
        // empty list under it.
        if (this.chapters.isEmpty()) {
            stateView.showDefaultEmpty();
        }
    }

    @Override
    public void onPageIndexChanged(int page) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[869] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(page, this, 6956).isSupported) {
            return;
        }
        // Page 0 is never played here, and an index at or past the loaded count is ignored. With
        // 30 chapters loaded, 29 plays and 30 does nothing.
        if (book != null && chapters != null && page > 0 && chapters.size() > page) {
            PlayManager.getInstance().playBook(book, chapters, page);
        }
    }

    @Override
    public void onCountChanged(int errorCode) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[864] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(errorCode, this, 6919).isSupported) {
            return;
        }
        // A failed first page shows a full-screen state chosen by the error code: network error,
        // empty, or server error for any other code.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh(false);
            if (errorCode == BasePresenter.ERROR_NETWORK) {
                stateView.showDefaultNetworkError();
            } else if (errorCode == BasePresenter.ERROR_EMPTY) {
                stateView.showDefaultEmpty();
            } else {
                stateView.showDefaultServerError();
            }
        } else {
            // A failed load-more moves pageIndex back one step, so the next pull-up asks for the
            // same page again. It also shows a "network error" toast.
            pageIndex--;
            refreshLayout.finishLoadMore(false);
            ToastUtil.show("网络异常");
        }
    }

    @Override
    public void onRetry() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[868] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6950).isSupported) {
            return;
        }
        // Puts the loading state back before reloading from page 0.
        stateView.showLoading();
        loadChapters(true);
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[859] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 6879).isSupported) {
            return;
        }
        super.onPlayStateChanged(isDeep);
        // Picks the deep or shallow skin text colour for the play-state text, then redraws rows so
        // they can follow the same mode.
        if (isDeep) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), playStateText);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text), playStateText);

        }
        if (chapterAdapter != null) {
            chapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[864] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 6913).isSupported) {
            return;
        }
        super.onFragmentFirstVisible(savedInstanceState);
        // The presenter must be attached before the first request, since loadChapters calls it
        // right away.
        presenter.attachView(this);
        loadChapters(true);
    }

    @Override
    public void onRefreshed() {
    }

    @Override
    public void onChapterListLoaded(ChapterListInfo chapterListInfo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[865] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(chapterListInfo, this, 6924).isSupported) {
            return;
        }
        // The downloaded list is shown exactly as it arrives. The online list is passed to
        // presenter.checkChapters first.
        if (isDownload) {
            showChapters(chapterListInfo, chapterListInfo.getChapterBeans());
        } else {
            presenter.checkChapters(book, chapterListInfo);
        }
    }

    @Override
    public void onChaptersLoaded(ChapterListInfo chapterListInfo, List<ChapterBean> chapPage) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[866] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{chapterListInfo, chapPage}, this, 6932).isSupported) {
            return;
        }
        showChapters(chapterListInfo, chapPage);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[857] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 6864).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Only the keys that are present are read. A missing "isDownload" leaves the flag false,
        // and a missing "bookBean" leaves book null.
        if (getArguments() != null) {
            Bundle args = getArguments();
            if (args.containsKey("bookBean")) {
                book = args.getParcelable("bookBean");
            }
            if (args.containsKey("bookChargeInfo")) {
                BookChargeInfo bookChargeInfo = (BookChargeInfo) args.getSerializable("bookChargeInfo");
            }
            if (args.containsKey("isDownload")) {
                isDownload = args.getBoolean("isDownload");
            }
        }
    }


    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[859] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6875).isSupported) {
            return;
        }
        super.onDestroy();
        // Hands both observers to MessageCenter through sendDelayed under the same types used in
        // onViewCreated.
        MessageCenter.getInstance().sendDelayed(MessageType.TYPE_J, playObserver);
        MessageCenter.getInstance().sendDelayed(MessageType.TYPE_I, downloadObserver);
        // refreshLayout is null if the view was never created, so release runs only when initViews
        // has set it.
        if (refreshLayout != null) {
            refreshLayout.release();
        }
    }
}
