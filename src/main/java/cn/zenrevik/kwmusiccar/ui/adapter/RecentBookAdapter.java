/*
 * Shows recently played books in a RecyclerView, each row with a cover, book and chapter names,
 * listened percentage, playback position and a delete button. setBooks replaces the list and
 * redraws it. Binding tags each row with its position and each delete button with its RecentBean,
 * and two shared click listeners read those tags back to call the OnMoreClickListener or
 * OnDeleteClickListener set by the caller. The layout is chosen once at construction from the
 * screen's default orientation, and the cover request options are built once and reused on every
 * bind. Each method may instead defer to SwordProxy when its switch bit is set.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.RecentBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;
import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecentBookAdapter extends BaseRecyclerAdapter {

    /**
     * Used to inflate rows and to build the cover transformation.
     */
    private Context context;
    private List<RecentBean> books = new ArrayList<>();
    private OnMoreClickListener moreListener;
    private OnDeleteClickListener deleteListener;
    /**
     * Created lazily together with date on the first formatTime call and reused afterwards, so no
     * formatter is allocated per row.
     */
    private SimpleDateFormat timeFormat;
    private Date date;
    /**
     * Fixed at construction, so a later change of orientation does not switch this adapter's
     * layout.
     */
    private boolean useCompactLayout;
    private KwRequestOptions requestOptions;

    public RecentBookAdapter(Fragment fragment, Context context) {
        super(fragment);
        this.context = context;
        // Built once: a loading drawable serves as both placeholder and fallback, and covers get a
        // rounded-corner transform whose radius comes from dimension x12.
        requestOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(context, context.getResources().getDimensionPixelOffset(R.dimen.x12)));
        useCompactLayout = ScreenUtils.isPortraitByDefault();
    }

    public void setMoreListener(OnMoreClickListener listener) {
        this.moreListener = listener;
    }

    public void setDeleteListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    /**
     * A null argument just clears the list. Otherwise the elements are copied into this adapter's
     * own list, so later additions to or removals from the caller's list do not show until
     * setBooks is called again.
     */
    public void setBooks(List<RecentBean> books) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[203] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(books, this, 1630).isSupported) {
            return;
        }
        this.books.clear();
        if (books != null) {
            this.books.addAll(books);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[208] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1668);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }
        return books.size();
    }

    @Override
    public RecentBean getItem(int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[207] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(position, this, 1664);
            if (proxyResult.isSupported) {
                return (RecentBean) proxyResult.result;
            }
        }
        return books.get(position);
    }

    /**
     * Ignores viewType: every row uses one of the two layouts, chosen by useCompactLayout.
     */
    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[204] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{parent, Integer.valueOf(viewType)}, this, 1633);
            if (proxyResult.isSupported) {
                return (BookViewHolder) proxyResult.result;
            }
        }
        if (useCompactLayout) {
            return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_book_ite_ver, parent, false));
        } else {
            return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_book_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder, int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[204] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{viewHolder, Integer.valueOf(position)}, this, 1640).isSupported) {
            return;
        }
        super.onBindViewHolder(viewHolder, position);
        BookViewHolder holder = (BookViewHolder) viewHolder;

        RecentBean book = getItem(position);
        // itemClickListener2 parses this position tag back, while the delete view carries the bean
        // itself.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this.itemClickListener2);
        holder.chapterView.setText(book.chapterName);
        holder.nameView.setText(book.bookName);
        holder.deleteView.setTag(book);
        holder.deleteView.setOnClickListener(this.deleteClickListener);
        // percent is progress over duration on a 0 to 100 scale. For example, progress 30000 of
        // duration 120000 gives 25, shown as 25.00%. A zero duration leaves it at 0 and avoids a
        // division by zero.
        float percent = 0;
        if (book.duration != 0) {
            percent = book.progress / (float) book.duration * 100;
        }
        holder.percentView.setText("已收听" + StringUtils.format("%.2f", percent) + "%");
        holder.readTimeView.setText("播放至" + formatTime(book.progress));
        // The cover loads through GlideManager's fragment-bound request, reusing requestOptions.
        GlideManager.getFragmentManager(fragment).loadUrl(book.img).apply(requestOptions).into(holder.coverView);
        holder.applyTextColor();
        // The last row hides its divider. Other rows set it visible again, because holders are
        // recycled, and pick a 10%-alpha white or black by skin.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.divider.setBackgroundResource(SkinManager.getInstance().isDeep() ? R.color.kw_common_cl_white_alpha_10 : R.color.kw_common_cl_black_alpha_10);
        }
    }

    /**
     * Shared by all rows. Reads the RecentBean tag set during binding and forwards it to
     * deleteListener only for the delete_book view id. A null tag or an unset listener means the
     * click does nothing.
     */
    protected View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[197] >> 7 & 1) > 0
                    && SwordProxy.proxyOneArg(v, this, 1584).isSupported) {
                return;
            }
            RecentBean book = null;
            try {
                book = (RecentBean) v.getTag();
            } catch (NumberFormatException e) {
            }
            if (book == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.delete_book:
                    if (deleteListener != null) {
                        deleteListener.onDeleteClick(RecentBookAdapter.this, book);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Turns the position tag back into an int through its string form. A non-numeric or negative
     * value ends the click, and -1 is passed as the type.
     */
    private View.OnClickListener itemClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[211] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(v, this, 1692).isSupported) {
                return;
            }
            if (moreListener == null) {
                return;
            }
            int position = -1;
            try {
                position = Integer.parseInt(v.getTag() + "");
            } catch (NumberFormatException e) {
            }
            if (position < 0) {
                return;
            }
            moreListener.onMoreClick(RecentBookAdapter.this, -1, position);
        }
    };

    /**
     * Formats milliseconds through a Date as minutes:seconds, so hours are not shown. For example,
     * 125000 gives 02:05 in a time zone with a whole-hour offset.
     */
    public String formatTime(long ms) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[207] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(Long.valueOf(ms), this, 1660);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
            date = new Date();
        } else {
            // On reuse, the same pattern is simply applied again.
            timeFormat.applyPattern("mm:ss");
        }
        date.setTime(ms);
        return timeFormat.format(date);
    }

    public interface OnMoreClickListener {
        void onMoreClick(RecentBookAdapter adapter, int type, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(RecentBookAdapter adapter, RecentBean book);
    }

    public static class BookViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        protected ImageView coverView;
        protected TextView nameView;
        protected TextView chapterView;
        protected TextView percentView;
        protected IconFontTextView deleteView;
        protected TextView readTimeView;
        private View divider;

        public BookViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.book_item_icon);
            nameView = itemView.findViewById(R.id.book_item_name);
            chapterView = itemView.findViewById(R.id.book_item_chapter);
            percentView = itemView.findViewById(R.id.book_item_read_percent);
            deleteView = itemView.findViewById(R.id.delete_book);
            readTimeView = itemView.findViewById(R.id.book_item_has_read_time);
            divider = itemView.findViewById(R.id.diver);
        }

        /**
         * Called on every bind so that colours follow the current skin: the name gets the main
         * text colour and the other four views get the c2 colour.
         */
        public void applyTextColor() {
            byte[] switches = SwordSwitches.switches1;
            if (switches != null && (switches[201] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 1614).isSupported) {
                return;
            }
            if (SkinManager.getInstance().isDeep()) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), nameView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c2),
                        chapterView, percentView, readTimeView, deleteView);
            } else {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text), nameView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c2),
                        chapterView, percentView, readTimeView, deleteView);
            }
        }
    }
}
