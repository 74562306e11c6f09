/*
 * Shows the song-sheet categories of one group in a four-column grid and makes no request of its
 * own. onCreate reads the categories once from the "list" argument. onViewCreated then either
 * fills the adapter or shows the empty state. Tapping a category navigates to the song-sheet page
 * and passes the category along.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.musiclib.SongSheetAdapter;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.statistics.SourceType;

/**
 * One tab of the classified song lists: the song-sheet categories of one group (handed over under
 * "list"). A category opens its song sheet.
 */
public class CategoryListFragment extends LoadReportingFragment {

    /**
     * Stays null when there are no arguments or no "list" entry. onViewCreated treats that the
     * same as an empty list.
     */
    private KwList<CategoryListInfo> categories;
    private SongSheetAdapter adapter;

    public CategoryListFragment() {
        setContentLayoutRes(R.layout.fragment_simple_list);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast is unchecked because the bundle returns a plain Serializable, so elements
            // of another type would only fail when they are used.
            categories = (KwList<CategoryListInfo>) getArguments().getSerializable("list");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No retry listener is given, because the data comes from the arguments and there is
        // nothing to reload.
        StateView stateView = new StateView(view, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new KwGridLayoutManager(getContext(), 4));
        adapter = new SongSheetAdapter(this);
        adapter.setListener((a, position) -> openCategory(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
        // A null list, null items or zero items all show the empty state, and the adapter is then
        // left without data.
        if (categories == null || categories.getItems() == null || categories.getItems().isEmpty()) {
            stateView.showDefaultEmpty();
        } else {
            adapter.setData(categories.getItems());
        }
    }

    private void openCategory(CategoryListInfo info) {
        if (info == null) {
            return;
        }
        // The same name is used as the song-sheet page's title and as the last step of its source
        // path.
        String name = SourceType.makeNoEmptyStr(info.getName());
        Bundle args = BaseFragment.buildArguments(name, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(name));
        args.putSerializable("categoryListInfo", info);
        // The nav controller is looked up when the item is tapped, not stored in a field.
        NavigationUtil.navigate(NavHostFragment.findNavController(this), R.id.songSheetFragment, args,
                R.id.songListTypeDetailFragment);
    }

    @Override
    public String getPageType() {
        return "CategoryList";
    }
}
