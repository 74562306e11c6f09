/*
 * Shows the songs of one music list, chosen by a numeric source type and index taken from the
 * fragment arguments, lets the user tick songs, and then adds the ticked songs to another list or
 * deletes them. refreshData resolves the list through loadCurrentList, drops null or invalid
 * songs, and builds one adapter item per remaining song. items, selectedMusics and allMusics are
 * shared state that the selection methods keep in step and updateSelectionInfo reports.
 * onViewCreated runs initViews before refreshData, then ticks everything, and a bus listener
 * reloads the page on list events.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.ui.decoration.TopLeftSpacingDecoration;

import observer.MusicListListener;
import player.PlayerManager;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.log.sevicelevel.bean.MusicOperationLog;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.adapter.BatchMusicAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.dialog.SelectDialog;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.LocalMusicScanUtils;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.MainService;
import cn.zenrevik.unkeep.base.bean.MusicListMem;
import cn.zenrevik.unkeep.mod.list.MusicListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements StateView.RetryListener so the fragment itself can be handed to the StateView built
 * in initViews.
 */
public class BatchOperationFragment extends BaseFragment implements StateView.RetryListener {

    private RecyclerView recyclerView = null;
    private BatchMusicAdapter adapter;
    private MusicList musicList;
    /*来源列表类型*/
    private int listType;
    /**
     * Position of the wanted list inside the scanned artist lists (type 19), the scanned path
     * lists (type 18) or the user-created lists (type 13); other types ignore it.
     */
    private int sourceIndex;
    /**
     * Songs currently ticked, in tick order; getSelectedMusics hands out copies, so callers never
     * hold this list itself.
     */
    private List<Music> selectedMusics = new ArrayList<Music>();
    /**
     * One row per valid song of allMusics, in the same order, so an adapter position indexes both
     * the row and its song.
     */
    private List<BatchMusicAdapter.BatchMusicItem> items = new ArrayList<BatchMusicAdapter.BatchMusicItem>();
    protected StateView pageHelper = null;
    /**
     * The list returned by musicList.getMusics() after refreshData has removed null and invalid
     * songs from it; it stays null until a list is resolved.
     */
    private List<Music> allMusics;
    private ImageView deleteButton;
    private ImageView addButton;
    private ImageView selectAllButton;
    private TextView selectPercentText;
    private TextView selectAllText;
    private View topTitleLayout;

    /**
     * Picks the vertical layout on devices that are portrait by default and the landscape layout
     * otherwise; the choice is fixed when the fragment is constructed.
     */
    public BatchOperationFragment() {
        if(ScreenUtils.isPortraitByDefault()) {
            setLayoutRes(R.layout.layout_batch_operation_vertical);
        } else {
            setLayoutRes(R.layout.layout_batch_operation);
        }
    }

    /**
     * No retry action: the page is reloaded only through refreshData.
     */
    @Override
    public void onRetry() {

    }

    /**
     * One listener serves the select-all box, its label, the add button and the delete button,
     * dispatching on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sourceView) {

            switch (sourceView.getId()) {

                case R.id.tvSelectAll:
                case R.id.selectAll:
                    // The box and its label share one toggle: if the box is marked selected,
                    // everything is unticked, otherwise everything is ticked. Both paths end in
                    // updateSelectionInfo, which sets the box again from the real counts.
                    if (selectAllButton.isSelected()) {

                        selectAllButton.setSelected(false);
                        clearSelection();

                    } else {

                        selectAllButton.setSelected(true);
                        selectAllItems();

                    }
                    break;

                case R.id.btn_add:
                    // Adding needs at least one ticked song; with none, only a toast is shown.
                    if (getSelectedMusics().size() > 0) {
                        //检测是否有用户歌单，如果有显示歌单列表
                        List<MusicList> allLists = PlayerManager.getInstance().getAllLists();
                        boolean flag = false;
                        // The dialog opens only when at least one list exists that is not
                        // favourites, the default list or the PC default list. Example: with only
                        // favourites and the default list present, flag stays false and a toast
                        // reports that no song list has been created.
                        for (MusicList list : allLists) {
                            if (list != null && list.getType() != ListType.LIST_MY_FAVORITE
                                    && (list.getType() != ListType.LIST_DEFAULT  && list.getType() != ListType.LIST_PC_DEFAULT)) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            //添加到歌单
                            showAddToListDialog();
                        } else {
                            ToastUtil.show(getString(R.string.no_create_songlist));
                            return;
                        }
                    } else {
                        ToastUtil.show(getString(R.string.no_selct_music));
                        return;
                    }
                    break;

                case R.id.btn_delete:
                    // Deletion also needs a selection; the confirm dialog checks it again before
                    // acting.
                    if (getSelectedMusics().size() > 0) {
                        showDeleteConfirm();
                    } else {
                        ToastUtil.show(getString(R.string.no_selct_music));
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener lives from onCreate to onDestroy, a longer span than the view that
        // refreshData updates.
        MessageBus.getInstance().addTypedListener(MessageTypes.typeM, musicEventListener);
    }

    /**
     * Each event rebuilds the page from the current list, which also drops the user's selection
     * because refreshData clears selectedMusics.
     */
    private MusicListListener musicEventListener = new MusicListListener() {
        @Override
        public void onListInserted(String listId) {
            super.onListInserted(listId);
            refreshData();
        }

        @Override
        public void onListsLoaded(String listName, List<Music> successList, List<Music> failedList) {
            super.onListsLoaded(listName, successList, failedList);

            refreshData();
        }

        @Override
        public void onTitleChanged(String listId) {

            refreshData();
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: it reads listType and sourceIndex from the arguments, and
        // loadCurrentList depends on both.
        initViews(view);
        //显示数据
        refreshData();
        // Starts with every song ticked; selectAllItems returns early if refreshData found no
        // list.
        selectAllButton.setSelected(true);
        selectAllItems();


    }

    /**
     * 添加到指定歌单
     *
     * @param listName
     */
    private void addSelectedToList(String listName) {
        // A copy, so clearSelection at the end does not empty the list already passed to addMusics
        // and the log.
        List<Music> musics = getSelectedMusics();
        int size = musics.size();
        PlayerManager.getInstance().addMusics(listName, musics);
        // The target list is read for the log after the add, so the entry carries the list as
        // changed.
        ServiceLogger.logOperation(MusicOperationLog.OperationType.AddTo, musics, PlayerManager.getInstance().getList(listName), -1);

        // Below 500 songs a plain success toast is shown; from 500 up the toast shows the limit
        // message formatted with 500, so 600 ticked songs give the limit text.
        if(size < 500) {
            ToastUtil.show("添加成功");
        } else {
            ToastUtil.show(StringUtils.format(getString(R.string.add_cloud_limit_num), 500));
        }
        // Unticks everything after the add, leaving allMusics and the rows in place.
        clearSelection();
    }

    /**
     * 去除已选的所有项
     */
    private void clearSelection() {
        // Resets every row flag, then the backing selection, then the counter and the drawn rows,
        // so items and selectedMusics agree before updateSelectionInfo reads them.
        Iterator<BatchMusicAdapter.BatchMusicItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            BatchMusicAdapter.BatchMusicItem item = iterator.next();
            item.setSelected(false);
        }
        selectedMusics.clear();
        updateSelectionInfo();
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除选中的歌曲
     */
    private void deleteSelectedMusic() {
        // Works on a copy of the selection taken before any list is changed.
        List<Music> musics = getSelectedMusics();
        String listId = musicList.getName();


        // These are the three types that loadCurrentList resolves from local.all or from
        // LocalMusicScanUtils. Their songs are taken out of both download.finish and local.all,
        // their files deleted as the confirm dialog says, before the scan lists are updated.
        if (listType == 15 || listType == 19 || listType == 18) {

            PlayerManager.getInstance().removeMusics("download.finish", musics);
            PlayerManager.getLocalManager().deleteMusics(musics, true);
            LocalMusicScanUtils.getInstance().addMusics(musicList, musics, musicList.getType());

        } else if (MusicListUtils.isDeletable(musicList)) {
            //删除
            PlayerManager.getInstance().deleteMusics(listId, musics);
            MusicList playingList = PlayerManager.getInstance().getCurrentList();//从播放队列中删除
            if (playingList != null && playingList.getName() != null && !playingList.getName().equals(listId)) {
                PlayerManager.getInstance().removeMusics(playingList.getName(), musics);
            }
            // Logged as Delete with the list as it stands after the change.
            ServiceLogger.logOperation(MusicOperationLog.OperationType.Delete, musics, PlayerManager.getInstance().getList(listId), -1);

        } else {
            //移除

            PlayerManager.getInstance().deleteMusics(musicList.getName(), musics);
            // Lists that are not deletable only have the songs removed from them, and the log
            // records Remove_From instead of Delete.
            ServiceLogger.logOperation(MusicOperationLog.OperationType.Remove_From, musics, PlayerManager.getInstance().getList(musicList.getName()), -1);

        }
        // The toast is shown on every branch; this method touches neither the selection nor the
        // rows.
        ToastUtil.show("删除成功");
    }

    /**
     * 获取选中的歌曲
     *
     * @return Music列表
     */
    private List<Music> getSelectedMusics() {
        // Returns a new list each time; a null or empty selection gives an empty list, never null.
        List<Music> musics = new ArrayList<Music>();
        if (selectedMusics == null || selectedMusics.size() == 0) {
            return musics;
        }
        Iterator<Music> iterator = selectedMusics.iterator();
        while (iterator.hasNext()) {

            Music selectedMusic = iterator.next();
            musics.add(selectedMusic);
        }
        return musics;
    }

    // 根据来源类型取得要操作的歌单
    private void loadCurrentList() {
        // Types 1, 21 and 20 take the first list of a list type, 16, 12 and 15 look a list up by
        // name, and 19, 18 and 13 index into a list of lists with sourceIndex. Any other type, and
        // the recent types when no list of that type exists, leave musicList as it was, which is
        // null on the first load.
        switch (listType) {

            case 1:
                // Copied into an ArrayList before index 0 is read.
                List<MusicList> recentlyListArray = new ArrayList<>(PlayerManager.getInstance().getListsByType(ListType.LIST_RECENTLY_PLAY));
                if (recentlyListArray.size() > 0) {
                    musicList = recentlyListArray.get(0);
                }
                break;
            case 21:
                List<MusicList> sixRecentlyList = new ArrayList<>(PlayerManager.getInstance().getListsByType(ListType.LIST_RECENTLY_PLAY_51));
                if (sixRecentlyList.size() > 0) {
                    musicList = sixRecentlyList.get(0);
                }
                break;
            case 20:
                List<MusicList> vinylRecentlyList = new ArrayList<>(PlayerManager.getInstance().getListsByType(ListType.LIST_RECENTLY_PLAY_VINYL));
                if (vinylRecentlyList.size() > 0) {
                    musicList = vinylRecentlyList.get(0);
                }
                break;
            case 16:
                musicList = PlayerManager.getInstance().getList("我喜欢听");
                break;

            case 12:
                musicList = PlayerManager.getInstance().getList("download.finish");
                break;

            case 15:
                musicList = PlayerManager.getInstance().getList("local.all");
                break;

            case 19:
                List<MusicListMem> unScans = LocalMusicScanUtils.getInstance().getArtistLists();
                // Bounds check: a sourceIndex of 3 needs at least 4 lists; otherwise musicList
                // becomes null and refreshData leaves the page.
                if (unScans != null && unScans.size() > sourceIndex) {
                    musicList = unScans.get(sourceIndex);
                } else {
                    musicList = null;
                }
                break;

            case 18:
                List<MusicListMem> filterLists = LocalMusicScanUtils.getInstance().getPathLists();
                if (filterLists != null && filterLists.size() > sourceIndex) {
                    musicList = filterLists.get(sourceIndex);
                } else {
                    musicList = null;
                }
                break;

            case 13:
                List<MusicList> userLists = new ArrayList<>(PlayerManager.getInstance().getListsByType(ListType.LIST_USER_CREATE));
                // Same bounds rule for user-created lists, with null set when the index is past
                // the end.
                if (userLists.size() > sourceIndex) {
                    musicList = userLists.get(sourceIndex);
                } else {
                    musicList = null;
                }
                break;

            default:
                break;
        }
    }


    /**
     * 初始化界面元素
     */
    private void initViews(View view) {

        // Built first so pageHelper exists before refreshData shows or hides the empty state.
        pageHelper = new StateView(view, this);

        // Both values come from the arguments; loadCurrentList, the visible buttons, the confirm
        // text and the delete path all branch on listType.
        listType = LyricsBundle.fromBundle(getArguments()).getType();
        sourceIndex = LyricsBundle.fromBundle(getArguments()).getIndex();

        recyclerView = view.findViewById(R.id.recycle_view);

        // A span count of 1 gives a single vertical column of rows.
        RecyclerView.LayoutManager layoutManager = new KwGridLayoutManager(this.getContext(), 1, RecyclerView.VERTICAL, false);

        TopLeftSpacingDecoration decoration = new TopLeftSpacingDecoration(1, (int) getResources().getDimension(R.dimen.x1));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);

        adapter = new BatchMusicAdapter(this.getContext());
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.tv_icon_back).setOnClickListener((navigateView) -> BatchOperationFragment.navigateBack(navigateView));

        selectAllButton = view.findViewById(R.id.selectAll);
        topTitleLayout = view.findViewById(R.id.top_title_layout);
        selectAllButton.setOnClickListener(clickListener);
        selectAllText = view.findViewById(R.id.tvSelectAll);
        selectAllText.setOnClickListener(clickListener);
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int pos) {
                // pos is used as an index into items, the same list passed to adapter.setItems.
                BatchMusicAdapter.BatchMusicItem batchMusicItem = items.get(pos);
                if (batchMusicItem.isSelected()) {
                    // Untick removes the song from selectedMusics by equality and tick appends it;
                    // the row flag decides which, so a ticked row is not appended again.
                    selectedMusics.remove(batchMusicItem.getMusic());
                    batchMusicItem.setSelected(false);
                } else {
                    selectedMusics.add(batchMusicItem.getMusic());
                    batchMusicItem.setSelected(true);
                }
                updateSelectionInfo();
                BatchOperationFragment.this.adapter.notifyDataSetChanged();
            }
        });

        selectPercentText = view.findViewById(R.id.selectPercent);
        addButton = view.findViewById(R.id.btn_add);
        // Hides the whole container of the add button for types 15, 18, 19, 20 and 21; other types
        // keep it.
        switch (listType) {

            case 18:
            case 19:
            case 20:
            case 21:
                ((View) addButton.getParent()).setVisibility(View.GONE);
                break;

            case 15:
                ((View) addButton.getParent()).setVisibility(View.GONE);
                break;
        }
        deleteButton = view.findViewById(R.id.btn_delete);
        addButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        // Applies the current skin last, once every view it touches has been found.
        onPlayStateChanged(SkinManager.getInstance().isDeep());
    }

    /**
     * 返回前一个页面
     *
     * @param sourceView 任意一个控件，用来获取NavController
     */
    private static void navigateBack(View sourceView) {
        // Needs only a view inside the navigation host to find the controller.
        Navigation.findNavController(sourceView).navigateUp();

    }

    /**
     * 更新已选中歌曲数量和百分比
     */
    private void updateSelectionInfo() {
        // Reads allMusics, so a list must have been resolved first. Example: 3 of 10 ticked shows
        // 已选3/10首歌曲 and unticks the select-all box; 10 of 10 ticks it, and an empty list, 0 of 0,
        // ticks it as well.
        long selectedMusicCount = selectedMusics.size();
        long totalMusicCount = allMusics.size();
        String selectionPercent = selectedMusicCount + "/" + totalMusicCount;
        selectPercentText.setText("已选" + selectionPercent + "首歌曲");
        if (selectedMusicCount == totalMusicCount) {
            selectAllButton.setSelected(true);
        } else {
            selectAllButton.setSelected(false);
        }
    }

    /**
     * 选中所有歌曲
     */
    private void selectAllItems() {
        // No list resolved: refreshData has already sent the page back.
        if (allMusics == null) {
            return;
        }
        for (BatchMusicAdapter.BatchMusicItem item : items) {

            item.setSelected(true);
        }
        // Rebuilds the selection from allMusics rather than appending, so repeated taps never
        // duplicate songs.
        selectedMusics.clear();
        selectedMusics.addAll(allMusics);
        updateSelectionInfo();
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示添加到指定歌单的对话框
     */
    private void showAddToListDialog() {

        // The current list's name goes to the dialog together with a callback that runs the add
        // for the chosen list name.
        DialogUtils.showSelectDialog(this.getContext(), musicList.getName(), new SelectDialog.OnSelectListener() {
            @Override
            public void onSelected(String listName) {

                addSelectedToList(listName);
            }
        });

    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteConfirm() {
        // The text depends on the source: type 1 removes recent-play records, 13 removes from a
        // user list, 19, 15 and 18 delete local files, and all others delete songs.
        String message = "";
        switch (listType) {
            case 1:
                message = "您将要删除所选歌曲的最近播放记录";
                break;
            case 13:
                //用户创建的歌单
                message = "您将要把所选歌曲从" + musicList.getName() + "中移除";
                break;
            case 19:
            case 15:
            case 18:
                message = "您将要删除所选歌曲的本地文件";
                break;
            default:
                message = "您将要删除所选歌曲";
                break;
        }

        DialogUtils.showTwoButtonDialog(this.getContext(), "提  示", message, "确定", "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 响应每个按钮  
                switch (which) {

                    case DialogInterface.BUTTON_NEGATIVE: {
                        // 取消按钮：关闭对话框
                        dialog.dismiss();
                        break;
                    }

                    case DialogInterface.BUTTON_POSITIVE: {
                        // The selection is checked again because a list event may have cleared it
                        // through refreshData while the dialog was open.
                        if (selectedMusics != null && selectedMusics.size() > 0) {
                            deleteSelectedMusic();
                        } else {
                            ToastUtil.show(getString(R.string.no_selct_music));
                        }

                        dialog.dismiss();
                        break;
                    }
                    default:
                        break;
                }
            }


        });
    }

    /**
     * Reloads the page from the source list; it runs on view creation and on each list event.
     */
    private void refreshData() {

        // Both lists are cleared before the reload, so any earlier selection is lost.
        items.clear();
        selectedMusics.clear();

        loadCurrentList();
        // With no list to show, the page navigates up instead of drawing anything.
        if (musicList == null) {
            Navigation.findNavController(recyclerView).navigateUp();
            return;
        }
        allMusics = musicList.getMusics();
        // Null or invalid songs are removed through the iterator from the list getMusics returned,
        // and every other song gets a row, so items and allMusics keep the same length and order.
        Iterator<Music> iterator = allMusics.iterator();

        while (iterator.hasNext()) {
            Music music = iterator.next();
            if (music == null || music.isInvalid()) {
                iterator.remove();
                continue;
            }
            BatchMusicAdapter.BatchMusicItem item = new BatchMusicAdapter.BatchMusicItem();
            item.setMusic(music);
            items.add(item);
        }

        adapter.setItems(items);
        // Runs after filtering, so the total counts only valid songs.
        updateSelectionInfo();
        // A list with valid songs hides the state view and shows the title bar; an empty one shows
        // the default empty state and hides the title bar.
        if (allMusics != null && allMusics.size() > 0) {
            pageHelper.hideState();
            topTitleLayout.setVisibility(View.VISIBLE);
        } else {
            pageHelper.showDefaultEmpty();
            topTitleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        // The cached root view receives the background colour for the chosen skin.
        View revView = getCachedView();

        if (isDeep) {

            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), revView);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), selectAllText, selectPercentText);
            ViewUtils.setImageResource(R.drawable.batch_add_deep, addButton);
            ViewUtils.setImageResource(R.drawable.batch_delete_deep, deleteButton);
            ViewUtils.setImageSkin(R.drawable.select_batch_operation_deep_selector, selectAllButton);
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), revView);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text), selectAllText, selectPercentText);
            ViewUtils.setImageResource(R.drawable.batch_add, addButton);
            ViewUtils.setImageResource(R.drawable.batch_delete, deleteButton);
            ViewUtils.setImageSkin(R.drawable.select_batch_operation_selector, selectAllButton);
        }
        // The null checks cover calls that arrive before initViews has created the adapter and the
        // state view; otherwise rows are redrawn and the state text recoloured for the new skin.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if(pageHelper != null) {
            pageHelper.refreshTextColor();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the bus stops calling this fragment once it is
        // destroyed.
        MessageBus.getInstance().removeTypedListener(MessageTypes.typeM, musicEventListener);
    }
}
