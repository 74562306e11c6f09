/*
 * Shows books in rows and tracks one playing row by its index. setData swaps in the list,
 * setItemPlaying moves the selected mark on the play buttons, and each row's play button reports
 * the position it was bound at to the one listener.
 */
package cn.zenrevik.tingshu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.imageloader.GlideManager;

import cn.zenrevik.bean.BookBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list of books: cover, name, reader and chapter count, with a play button on each row. */
public class BookAdapter extends BaseRecyclerAdapter {

    /** Hears the play button of a row. */
    public interface OnPlayClickListener {
        void onPlayClick(int position);
    }

    /**
     * Never null, because setData swaps null for an empty list. The given list is kept itself
     * rather than copied, so later changes to it show only after a notify call.
     */
    private List<BookBean> books = new ArrayList<>();
    /**
     * Index of the playing row, or -1 for none; setData does not reset it.
     */
    private int playingPosition = -1;
    private OnPlayClickListener playClickListener;

    public BookAdapter(Fragment fragment) {
        super(fragment);
    }

    public void setData(List<BookBean> books) {
        this.books = books == null ? new ArrayList<BookBean>() : books;
        notifyDataSetChanged();
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.playClickListener = listener;
    }

    /** Marks the row whose book plays (or clears the mark). */
    public void setItemPlaying(int position, boolean playing) {
        int old = playingPosition;
        // Playing moves the mark to position; stopping clears the mark only if position holds it.
        // With the mark on 2: (5, true) gives 5, (5, false) keeps 2, and (2, false) gives -1.
        playingPosition = playing ? position : (position == playingPosition ? -1 : playingPosition);
        // Rebinds the row that held the mark before, then the given row if it lies in the list, so
        // both redraw their play state.
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < books.size()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public BookBean getItem(int position) {
        return books.get(position);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ts_book, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        BookViewHolder holder = (BookViewHolder) viewHolder;
        BookBean book = getItem(position);
        holder.name.setText(book.mName);
        holder.artist.setText(book.mArtist);
        // Chapter count with the 集 suffix, so 12 shows as "12集".
        holder.count.setText(book.mCount + "集");
        // Rebinding after setItemPlaying is what turns this mark on or off.
        holder.play.setSelected(position == playingPosition);
        GlideManager.getFragmentManager(getFragment()).loadUrl(book.mImgUrl).into(holder.cover);
        // A new listener on each bind reports the position this row was bound at; a click with no
        // listener set does nothing.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playClickListener != null) {
                    playClickListener.onPlayClick(position);
                }
            }
        });
    }

    static class BookViewHolder extends BaseViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView artist;
        final TextView count;
        final ImageView play;

        BookViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_item_cover);
            name = itemView.findViewById(R.id.tv_name);
            artist = itemView.findViewById(R.id.tv_desc);
            count = itemView.findViewById(R.id.text_all_count);
            play = itemView.findViewById(R.id.img_play);
        }
    }
}
