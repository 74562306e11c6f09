/*
 * Lists the audiobooks that DownloadManager reports as downloaded in a one-column list. Tapping a
 * book opens its album detail screen, and the delete action asks for confirmation before removing
 * all of that book's downloaded chapters. reloadBooks fetches the current list into
 * downloadedBooks and refreshList shows it or an empty state. The pair runs when the view is
 * built, after a confirmed delete, and from downloadListener when a chapter is selected, loaded or
 * loaded in a batch. onPlayStateChanged recolors the header texts and redraws the rows for the
 * deep or shallow skin. As in the other fragments, most methods first test a SwordSwitches bit and
 * return early when SwordProxy reports the call as supported.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.decoration.TopLeftSpacingDecoration;
import cn.zenrevik.changtingkit.mgr.download.DownloadManager;
import observer.ChapterCallback;
import loader.LibraryLoader;
import app.message.MessageCenter;
import app.message.MessageType;
import cn.zenrevik.changtingkit.core.play.download.DownloadTask;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.DownloadedBookAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.statistics.SourceType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载书籍
 */
public class DownloadedBookFragment extends LoadReportingFragment implements StateView.RetryListener {
    private TextView playStateText;
    private TextView operationText;
    private TextView operationIcon;
    /**
     * Created in initViews. refreshList relies on it, so any reload must happen after initViews
     * has set it.
     */
    protected StateView stateLayout = null;

    private DownloadedBookAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Replaced wholesale by each reloadBooks call with whatever DownloadManager returns. Entries
     * are never merged in.
     */
    private List<BookBean> downloadedBooks = new ArrayList<>();
    private View batchView;
    private CommonRefreshLayout refreshLayout;
    private CommonScrollBar scrollBar;

    static {
        // Runs once, when the class is first loaded, before any instance exists.
        LibraryLoader.load("", "");
    }

    public DownloadedBookFragment() {
        super();
        // The layout must provide the header texts, refreshLayout, scrollBar, recycle_view,
        // ll_batch and img_play_all ids used in initViews.
        setContentLayoutRes(R.layout.fragment_downloaded_ct);
    }

    private void bindScrollBar() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[317] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2541).isSupported) {
            return;
        }

        // refreshLayout must already be found, so this is called only after the lookups in
        // initViews.
        refreshLayout.setScrollBar(scrollBar);
    }

    private void initViews(View root) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[314] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(root, this, 2519).isSupported) {
            return;
        }

        // These three views are recolored by onPlayStateChanged, which initViews calls at its end,
        // so they must be found first.
        playStateText = root.findViewById(R.id.text_play_state);
        operationText = root.findViewById(R.id.text_operation);
        operationIcon = root.findViewById(R.id.iv_operation);

        stateLayout = new StateView(root, this);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        scrollBar = root.findViewById(R.id.scrollBar);
        recyclerView = root.findViewById(R.id.recycle_view);

        // A one-column vertical grid, with a decoration spacing matching that single span.
        KwGridLayoutManager layoutManager = new KwGridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false);
        TopLeftSpacingDecoration itemDecoration = new TopLeftSpacingDecoration(1, (int) getResources().getDimension(R.dimen.x1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        // The delete callback only opens a confirmation dialog asking whether to delete all
        // downloaded chapters of this book. The delete itself happens in the dialog's click
        // handler.
        adapter = new DownloadedBookAdapter(this, getContext(), new DownloadedBookAdapter.OnDeleteListener() {
            @Override
            public void onDelete(long futureId) {
                byte[] switches11 = SwordSwitches.switches1;
                if (switches11 != null && (switches11[305] >> 6 & 1) > 0
                        && SwordProxy.proxyOneArg(futureId, this, 2447).isSupported) {
                    return;
                }

                DialogUtils.showTwoButtonDialog(
                        getContext(),
                        "",
                        "是否删除此书下载的全部章节？",
                        "", "",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                byte[] switches12 = SwordSwitches.switches1;
                                if (switches12 != null && (switches12[303] >> 5 & 1) > 0
                                        && SwordProxy.proxyMoreArgs(new Object[]{dialog, which}, this, 2430).isSupported) {
                                    return;
                                }
                                // The dialog is dismissed for every button. Only the positive
                                // button goes on to delete.
                                dialog.dismiss();
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    DownloadManager.getInstance().deleteBook(futureId);

                                    // Re-reads the list so the deleted book disappears, and the
                                    // empty state appears if it was the last one.
                                    reloadBooks();
                                }
                            }
                        });
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                byte[] switches11 = SwordSwitches.switches1;
                if (switches11 != null && (switches11[308] >> 3 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{adapter, position}, this, 2468).isSupported) {
                    return;
                }

                // Same navigation setup as the search results: a source chain of root plus the
                // non-empty book name, with the book passed as "bookBean".
                BookBean bookBean = (BookBean) adapter.getItem(position);
                String sourceName = SourceType.makeNoEmptyStr(bookBean.mName);
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(sourceName);
                Bundle bundle = BaseFragment.buildArguments(sourceName, sourceType);
                bundle.putParcelable("bookBean", bookBean);
                NavigationUtil.navigate(Navigation.findNavController(root),
                        R.id.action_downLoadMusicFragment_to_tsAlbumDetailFragment,
                        bundle,
                        R.id.DownLoadMusicFragment);
            }
        });

        bindScrollBar();
        batchView = root.findViewById(R.id.ll_batch);
        batchView.setOnClickListener(DownloadedBookFragment::onBatchClick);

        // Called after the adapter is set; otherwise refreshList would return early on a null
        // adapter and show nothing.
        reloadBooks();
        ((ImageView) root.findViewById(R.id.img_play_all)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.playall));
        // Applies the current skin mode once when the view is built. Later changes arrive through
        // onPlayStateChanged.
        onPlayStateChanged(SkinManager.getInstance().isDeepMode());
    }

    private static void onBatchClick(View view) {
    }

    private void reloadBooks() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[318] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2548).isSupported) {
            return;
        }
        // The result may be null or empty, and refreshList treats both as the empty case.
        downloadedBooks = DownloadManager.getInstance().getDownloadedBooks();
        refreshList();
    }

    private void refreshList() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[320] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2561).isSupported) {
            return;
        }
        // Before initViews has run there is nothing to show, so reloads triggered early by
        // downloadListener are dropped until the next reload.
        if (adapter == null) {
            return;
        }

        if (downloadedBooks != null && downloadedBooks.size() > 0) {
            stateLayout.hideState();
            adapter.setBooks(downloadedBooks);
        } else {
            // The adapter still receives the empty or null list, so old rows are cleared before
            // the empty state is shown.
            adapter.setBooks(downloadedBooks);
            stateLayout.showDefaultEmpty();
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[320] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 2567).isSupported) {
            return;
        }
        super.onPlayStateChanged(isDeep);
        if (isDeep) {
            // The same color is applied to all three header views, taken from the deep or shallow
            // palette.
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), playStateText, operationText, operationIcon);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), playStateText, operationText, operationIcon);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstance) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[319] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(savedInstance, this, 2558).isSupported) {
            return;
        }
        super.onFragmentFirstVisible(savedInstance);
        // downloadListener is handed to MessageCenter under TYPE_I only when the fragment first
        // becomes visible, not at creation.
        MessageCenter.getInstance().send(MessageType.TYPE_I, downloadListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[313] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 2508).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[313] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2512).isSupported) {
            return;
        }
        super.onDestroy();
        // onDestroy passes the same listener object to sendDelayed under TYPE_I.
        MessageCenter.getInstance().sendDelayed(MessageType.TYPE_I, downloadListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[318] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 2552).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Created with the fragment instance and shared across views. Selected, loaded and
     * batch-loaded chapter events each trigger a full reload from DownloadManager rather than
     * updating a single row.
     */
    private ChapterCallback downloadListener = new ChapterCallback() {
        @Override
        public void onChapterChanged(DownloadTask task) {
        }

        @Override
        public void onChapterSelected(DownloadTask task) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[304] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(task, this, 2436).isSupported) {
                return;
            }

            reloadBooks();
        }

        @Override
        public void onChapterError(ChapterBean mediaBean, int errCode, String errMsg) {

        }

        @Override
        public void onChapterLoaded(DownloadTask task) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[303] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(task, this, 2432).isSupported) {
                return;
            }

            reloadBooks();
        }

        @Override
        public void onChaptersLoaded(List<DownloadTask> tasks) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[477] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(tasks, this, 3821).isSupported) {
                return;
            }

            // A batch of tasks still causes only one reload, not one per task.
            reloadBooks();
        }
    };
}
