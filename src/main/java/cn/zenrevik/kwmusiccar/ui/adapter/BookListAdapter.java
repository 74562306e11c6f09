/*
 * Shows audiobook cards in a list. setData replaces the books, and each bind fills in the name and
 * reader in skin-based colors, then loads the cover through Glide with rounded corners. detach
 * simply calls the base release.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;

/**
 * Audiobook cards: cover, name and reader.
 */
public class BookListAdapter extends BaseRecyclerAdapter {

    /**
     * The adapter's own copy of the list, so later changes to the caller's list do not change the
     * rows.
     */
    private final List<BookBean> books = new ArrayList<>();
    private final KwRequestOptions requestOptions;

    public BookListAdapter(Fragment fragment) {
        super(fragment);
        // The corner radius comes from the song list cover dimension, so book covers have the same
        // rounding as song list covers.
        int radius = fragment.requireContext().getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
        requestOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(fragment.requireContext(), radius));
    }

    /**
     * A null list clears every card. The whole list is then redrawn.
     */
    public void setData(List<BookBean> list) {
        books.clear();
        if (list != null) {
            books.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void detach() {
        release();
    }

    @Override
    public BookBean getItem(int position) {
        // Positions outside the list give null rather than an exception.
        return position >= 0 && position < books.size() ? books.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first, then the card's own text and colors.
        super.onBindViewHolder(holder, position);
        BookHolder row = (BookHolder) holder;
        // The position comes from the adapter's count, so the book here is not null.
        BookBean book = getItem(position);
        row.bind(book);
        // Covers load only while the adapter still has a fragment. Without one, into() is never
        // called and the image view keeps whatever it showed before.
        if (fragment != null) {
            GlideManager.getFragmentManager(fragment).loadUrl(book.mImgUrl).apply(requestOptions).into(row.coverView);
        }
    }

    /**
     * A book card; the delete button is there only in the downloaded books' layout.
     */
    static class BookHolder extends BaseViewHolder {
        final ImageView coverView;
        final TextView nameView;
        final TextView artistView;
        /**
         * findViewById gives null when the inflated layout has no delete view.
         */
        final View deleteView;

        BookHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_book_cover);
            nameView = itemView.findViewById(R.id.tv_book_name);
            artistView = itemView.findViewById(R.id.tv_book_artist);
            deleteView = itemView.findViewById(R.id.iv_book_delete);
        }

        void bind(BookBean book) {
            nameView.setText(book.mName);
            artistView.setText(book.mArtist);
            // The deep skin chooses the deep text colors, and any other skin the shallow ones. The
            // c1 color goes to the name and the c2 color to the reader.
            boolean deep = SkinManager.getInstance().isDeepSkin();
            nameView.setTextColor(SkinManager.getInstance().getColor(deep ? R.color.deep_text_c1 : R.color.shallow_text_c1));
            artistView.setTextColor(SkinManager.getInstance().getColor(deep ? R.color.deep_text_c2 : R.color.shallow_text_c2));
        }
    }
}
