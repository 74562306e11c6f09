/*
 * Shows downloaded books as cards and reports deletions by book id. setBooks replaces the list and
 * redraws it. Each bind fills the shared book card holder, loads the cover through the context's
 * image loader and wires the delete button to that row's book.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.bean.BookBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.GlideManager;

/**
 * The downloaded audiobooks: a card per book with a button that deletes its downloads.
 */
public class DownloadedBookAdapter extends BaseRecyclerAdapter {

    private final Context context;
    /**
     * Receives the id of the book whose delete button was tapped; if it is null, taps do nothing.
     */
    private final OnDeleteListener deleteListener;
    private final List<BookBean> books = new ArrayList<>();

    public interface OnDeleteListener {
        void onDelete(long bookId);
    }

    public DownloadedBookAdapter(Fragment fragment, Context context, OnDeleteListener deleteListener) {
        super(fragment);
        this.context = context;
        this.deleteListener = deleteListener;
    }

    public void setBooks(List<BookBean> list) {
        books.clear();
        if (list != null) {
            books.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public BookBean getItem(int position) {
        return position >= 0 && position < books.size() ? books.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the book list's card holder, so this layout must carry the views that holder
        // looks up, including the cover and delete views.
        return new BookListAdapter.BookHolder(LayoutInflater.from(context).inflate(R.layout.item_downloaded_book, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BookListAdapter.BookHolder row = (BookListAdapter.BookHolder) holder;
        final BookBean book = getItem(position);
        row.bind(book);
        GlideManager.getContextManager(context).loadUrl(book.mImgUrl).into(row.coverView);
        // The lambda captures the book bound here, so a tap reports that book's id rather than a
        // position.
        row.deleteView.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onDelete(book.mBookId);
            }
        });
    }
}
