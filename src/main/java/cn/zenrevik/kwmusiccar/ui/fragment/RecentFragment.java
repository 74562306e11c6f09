/*
 * Shows the recently played books from CloudManager in a one-column list with a scroll bar, an
 * empty-state view and text colors that follow the skin. onViewCreated calls initViews, which
 * finds the views, sets up the RecyclerView and its listeners, binds the scroll bar, loads the
 * list and applies the current skin. The list is held in recentBeans: loadRecentBooks replaces it
 * from CloudManager, and refreshAdapter pushes it into the adapter and shows or hides the empty
 * state. Tapping an item opens the album detail page, and tapping delete goes through
 * CloudManager.deleteRecent.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.messaging.MessageBus;
import app.ui.decoration.TopLeftSpacingDecoration;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.RecentBean;
import cn.zenrevik.changtingkit.mgr.cloud.CloudCallback;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.RecentBookAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.statistics.SourceType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.changtingkit.mgr.cloud.CloudManager;
import statistics.StatisticsHub;

public class RecentFragment extends LoadReportingFragment implements StateView.RetryListener  {

    private CommonRefreshLayout refreshLayout;
    private CommonScrollBar scrollBar;
    private RecyclerView recyclerView;
    private RecentBookAdapter adapter;
    /**
     * Starts as an empty list, but loadRecentBooks replaces the whole reference with whatever
     * getRecentList returns, so it can be null; refreshAdapter checks for that.
     */
    private List<RecentBean> recentBeans = new ArrayList<>();
    private TextView playStateView;
    private TextView operationTextView;
    private TextView operationIconView;
    /**
     * Created in initViews together with the adapter; refreshAdapter only uses it once the adapter
     * is non-null, so it is never dereferenced before it exists.
     */
    protected StateView emptyStateHelper = null;

    /**
     * The layout is chosen here, before any view is inflated: a separate vertical layout is used
     * when the screen is portrait by default.
     */
    public RecentFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_recent_changting_ver);
        } else {
            setContentLayoutRes(R.layout.fragment_recent_changting);
        }
    }

    // 绑定滚动条到刷新布局
    private void bindScrollBar() {
        byte[] switches1 = SwordSwitches.switches1;
        // If this bit of SwordSwitches.switches1 is set and SwordProxy reports the call as
        // supported, the method returns before its own body runs; most methods here begin with
        // such a check, each with its own bit and id.
        if (switches1 != null && (switches1[386] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 3090).isSupported) {
            return;
        }
        // Needs refreshLayout and scrollBar to be looked up already, which is why initViews calls
        // this only after finding them.
        refreshLayout.setScrollBar(scrollBar);
    }

    private void initViews(View root) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[384] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(root, this, 3075).isSupported) {
            return;
        }
        playStateView = root.findViewById(R.id.text_play_state);
        operationTextView = root.findViewById(R.id.text_operation);
        operationIconView = root.findViewById(R.id.iv_operation);

        // Built before the adapter and the first load, so refreshAdapter can hide or show the
        // empty state on the very first call.
        emptyStateHelper = new StateView(root, this);

        refreshLayout = root.findViewById(R.id.refreshLayout);
        scrollBar = root.findViewById(R.id.scrollBar);
        recyclerView = root.findViewById(R.id.recycle_view);
        KwGridLayoutManager layoutManager;
        // A span count of 1 gives a single column of recent books.
        layoutManager = new KwGridLayoutManager(getContext(), 1, 1, false);
        // The spacing comes from dimension x1, cast to int, which drops any fraction of a pixel.
        TopLeftSpacingDecoration decoration = new TopLeftSpacingDecoration(1, (int) getResources().getDimension(R.dimen.x1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        adapter = new RecentBookAdapter(this, getContext());
        recyclerView.setAdapter(adapter);

        bindRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[374] >> 6 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{recyclerView, newState}, this, 2999).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // pageListener is optional; scroll state is forwarded only when one is set, and
                // every state change is also reported to StatisticsHub under the tag
                // CHANGTING_RECENT.
                if (RecentFragment.this.pageListener != null) {
                    RecentFragment.this.pageListener.onScrollStateChanged(newState);
                }
                StatisticsHub.INSTANCE.reportScrollState(2, "CHANGTING_RECENT", newState);
            }
        });
        adapter.setMoreListener(new RecentBookAdapter.OnMoreClickListener() {

            @Override
            public void onMoreClick(RecentBookAdapter adapter, int position, int id) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[377] >> 4 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{adapter, position, id}, this, 3021).isSupported) {
                    return;
                }
                // The bean is fetched with the id argument; only its book id, name and artist are
                // copied into a new BookBean for the detail page.
                RecentBean recentBean = adapter.getItem(id);
                BookBean bean = new BookBean();
                bean.mBookId = recentBean.bookId;
                bean.mName = recentBean.bookName;
                bean.mArtist = recentBean.artist;
                // The non-empty form of the name serves both as the page title and as the child
                // appended to this fragment's source-type path.
                String strName = SourceType.makeNoEmptyStr(bean.mName);
                Bundle args = BaseFragment.buildArguments(strName,
                        SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(strName));
                args.putParcelable("bookBean", bean);
                // Navigation goes through the NavController that owns the root view;
                // R.id.recentFragment is passed with the action and the arguments.
                NavigationUtil.navigate(Navigation.findNavController(root), R.id.action_recentFragment_to_tsAlbumDetailFragment, args, R.id.recentFragment);
            }
        });
        adapter.setDeleteListener(new RecentBookAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(RecentBookAdapter adapter, RecentBean bean) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[379] >> 7 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{adapter, bean}, this, 3040).isSupported) {
                    return;
                }
                // The deletion runs through CloudManager, and the result arrives only through the
                // callback; this listener itself returns right away.
                CloudManager.getInstance().deleteRecent(bean, new CloudCallback() {
                    @Override
                    public void onSuccess(List<RecentBean> recentBeans, List<BookBean> serverBooks) {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[378] >> 3 & 1) > 0
                                && SwordProxy.proxyMoreArgs(new Object[]{recentBeans, serverBooks}, this, 3028).isSupported) {
                            return;
                        }
                        MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                            @Override
                            public void call() {
                                byte[] switches1 = SwordSwitches.switches1;
                                if (switches1 != null && (switches1[376] >> 3 & 1) > 0
                                        && SwordProxy.proxyOneArg(null, this, 3012).isSupported) {
                                    return;
                                }
                                loadRecentBooks(false);
                                ToastUtil.show("删除成功");
                            }
                        });
                    }

                    @Override
                    public void onFail(int errCode, String desc) {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[379] >> 0 & 1) > 0
                                && SwordProxy.proxyMoreArgs(new Object[]{errCode, desc}, this, 3033).isSupported) {
                            return;
                        }
                        // On failure the toast shows the failure text followed by the description
                        // the callback supplied, for example the failure text plus "timeout" when
                        // desc is "timeout".
                        ToastUtil.show("删除失败：" + desc);
                    }
                });
            }
        });
        // Order matters: the scroll bar is bound once the views exist, the list is loaded into the
        // now-ready adapter, and the current skin is applied so the first frame already has the
        // right text colors.
        bindScrollBar();
        loadRecentBooks(true);
        onPlayStateChanged(SkinManager.getInstance().isDeep());
    }

    private void loadRecentBooks(boolean isFirst) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[386] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(isFirst, this, 3096).isSupported) {
            return;
        }
        // Reads CloudManager's list on the calling thread and replaces the field's reference
        // instead of copying into the old list.
        recentBeans = CloudManager.getInstance().getRecentList();
        refreshAdapter();
    }

    private void refreshAdapter() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[392] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 3140).isSupported) {
            return;
        }
        // Before initViews has run, the adapter is null and the call does nothing.
        if (adapter != null) {
            // A null or zero-size list still goes to setBooks, so stale items are replaced, and
            // then the empty state is shown; with, say, three items the empty state is hidden
            // first and the three books are set.
            if (recentBeans != null && recentBeans.size() > 0) {
                emptyStateHelper.hideState();
                adapter.setBooks(recentBeans);
            } else {
                adapter.setBooks(recentBeans);
                emptyStateHelper.showDefaultEmpty();
            }
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[393] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 3145).isSupported) {
            return;
        }
        // 更新UI
        super.onPlayStateChanged(isDeep);
        // The skin decides the shade: deep_text_c1 for the deep skin and shallow_text_c1
        // otherwise, applied to the play-state text, the operation text and the operation icon
        // view.
        if (isDeep) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), playStateView, operationTextView, operationIconView);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), playStateView, operationTextView, operationIconView);
        }
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[387] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 3101).isSupported) {
            return;
        }
        // Beyond the switch check, this only passes the call to the base class.
        super.onFragmentFirstVisible(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[382] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 3063).isSupported) {
            return;
        }
        // Beyond the switch check, this only passes the call to the base class.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[384] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 3073).isSupported) {
            return;
        }
        // Beyond the switch check, this only passes the call to the base class.
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[383] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 3069).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has handled the new view, and only here, so views, listeners
        // and the first load are set up once per created view.
        initViews(view);
    }
}
