/*
 * Reads a ranking tag, a child tag and a start row from its arguments in onCreate, builds the list
 * in onViewCreated, then loads one page of books from BookApi into a BookRankAdapter. A tapped
 * book goes to the album detail page as a "bookBean" parcelable. Once books arrive, the list
 * scrolls to the start row.
 */
package cn.zenrevik.tingshu.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.TSChildTagListInfo;
import cn.zenrevik.bean.TSTagInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.tingshu.adapter.BookRankAdapter;

import java.util.ArrayList;

/**
 * The books of one ranking (a child tag of a ranking tag), ranked; a book opens its detail page.
 * Arguments: "tsTagInfo", "tSChildTagListInfo" and "select" (the row to show first).
 */
public class TagListFragment extends LoadReportingFragment {
    /**
     * Number of books asked for in the single request; no further pages are loaded.
     */
    private static final int PAGE_SIZE = 30;

    private TSTagInfo tagInfo;
    private TSChildTagListInfo childTag;
    /**
     * getInt gives 0 when the key is absent, which leaves the list at its top.
     */
    private int select;
    private BookRankAdapter adapter;
    private RecyclerView recyclerView;

    public TagListFragment() {
        setContentLayoutRes(R.layout.fragment_ts_tag_list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tagInfo = (TSTagInfo) args.getSerializable("tsTagInfo");
            childTag = (TSChildTagListInfo) args.getSerializable("tSChildTagListInfo");
            select = args.getInt("select");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new KwLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new BookRankAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter parent, int position) {
                BookBean book = (BookBean) parent.getItem(position);
                Bundle bundle = new Bundle();
                // Uses the key "bookBean", which MusicChargeChecker reads back.
                bundle.putParcelable("bookBean", book);
                NavigationUtil.navigate(Navigation.findNavController(recyclerView), R.id.tingShuAlbumDetailFragment,
                        bundle, null);
            }
        });
        loadBooks();
    }

    private void loadBooks() {
        // Without both tags there is nothing to request, so the list stays empty.
        if (tagInfo == null || childTag == null) {
            return;
        }
        // Asks, starting from 0, for up to PAGE_SIZE books of this tag and child tag.
        BookApi.fetchBookPage(tagInfo.getId(), childTag.getId(), 0, PAGE_SIZE, new Callback<KwList<BookBean>>() {
            @Override
            public void onResult(ErrorInfo errorInfo, KwList<BookBean> list) {
                // Skips the result when the adapter is not built or no list came back. The error
                // info is not checked, so a failed load leaves the list as it was.
                if (adapter == null || list == null) {
                    return;
                }
                adapter.setData(list.getItems() == null ? new ArrayList<BookBean>() : list.getItems());
                // Scrolls only to a row that was loaded: with 30 books, select 12 scrolls and
                // select 40 does not; 0 needs no scroll.
                if (select > 0 && select < adapter.getItemCount()) {
                    recyclerView.scrollToPosition(select);
                }
            }
        });
    }
}
