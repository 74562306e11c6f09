/*
 * Renders a ranked book list in a RecyclerView. Each row shows a cover, name, optional subtitle,
 * rank marker, compact play count and episode count. setData replaces the backing list and rebinds
 * everything; getItemCount and getItem read that list. onBindViewHolder fills a row from getItem,
 * the skin mode, the row position and formatCount: the top three positions get badge images and
 * later ones show a 1-based number. Every method except the constructor and the view holder is
 * guarded by a SwordSwitches bit; when the bit is set and SwordProxy supports the call, the
 * proxy's result replaces the body.
 */
package cn.zenrevik.tingshu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.customizer.CustomizerProvider;
import app.imageloader.GlideManager;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class BookRankAdapter extends BaseRecyclerAdapter {
    private static final String TAG = "f";
    /**
     * Empty until setData, so the list starts with zero rows; the list passed in is stored as is.
     */
    private List<BookBean> books = new ArrayList<>();
    /**
     * One shared options object keeps the cover placeholder, fallback and transform identical
     * across rows.
     */
    private KwRequestOptions requestOptions;

    public BookRankAdapter(Fragment fragment) {
        super(fragment);
        Context context = fragment.getContext();
        Resources resources = context.getResources();
        int imgSize = resources.getDimensionPixelOffset(R.dimen.x12);
        requestOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(CustomizerProvider.instance.getAdapterFactory().createImageLoader(imgSize));

    }

    /**
     * Shows any count in units of ten thousand with the 万 suffix, including counts below ten
     * thousand.
     */
    private String formatCount(long count) {
        byte[] switches1 = SwordSwitches.switches1;
        // With the flag bit set and a supporting proxy, the proxy supplies the formatted string
        // instead.
        if (switches1 != null && ((switches1[857] >> 4) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(Long.valueOf(count), this, 6861);
            if (proxyOneArg.isSupported) {
                return (String) proxyOneArg.result;
            }
        }
        // Float division keeps the fraction: 123456 gives 12.3456, which the %.1f pattern renders
        // as 12.3 (shown as 12.3万); 5000 gives 0.5万 and 0 gives 0.0万.
        float ft = count / 10000f;
        return StringUtils.format("%.1f", ft) + "万";
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewholder, int i) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[855] >> 1) & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{viewholder, i}, this, 6842).isSupported) {
            return;
        }
        // The cast below expects the holder made by onCreateViewHolder, which on its own path is
        // always a BookRankViewHolder.
        super.onBindViewHolder(viewholder, i);
        BookRankViewHolder holder = (BookRankViewHolder) viewholder;
        BookBean bean = getItem(i);

        ImageView coverView = holder.cover;
        holder.name.setText(bean.mName);
        // Colors are reapplied on each bind so recycled rows follow the current skin. Name and
        // rank number take the c1 color; the play icon, both counts and the subtitle take the c3
        // color.
        if (SkinManager.getInstance().isDeepMode()) {
            int deep_text_c1 = SkinManager.getInstance().getColor(R.color.deep_text_c1);
            ViewUtils.setTextColor(deep_text_c1, holder.name, holder.indexText);
            int deep_text_c3 = SkinManager.getInstance().getColor(R.color.deep_text_c3);
            ViewUtils.setTextColor(deep_text_c3, holder.playCountIcon, holder.allCount, holder.playCount, holder.desc);
        } else {
            int shallow_text_c1 = SkinManager.getInstance().getColor(R.color.shallow_text_c1);
            ViewUtils.setTextColor(shallow_text_c1, holder.name, holder.indexText);
            int shallow_text_c3 = SkinManager.getInstance().getColor(R.color.shallow_text_c3);
            ViewUtils.setTextColor(shallow_text_c3, holder.playCountIcon, holder.allCount, holder.playCount, holder.desc);
        }

        String image = bean.mImgUrl;
        GlideManager.getFragmentManager(fragment).loadUrl(image)
                .apply(requestOptions)
                .into(coverView);

        // TextUtils.isEmpty covers both null and "", and GONE removes the subtitle from layout
        // instead of leaving a blank gap.
        if (!TextUtils.isEmpty(bean.mTitle)) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(bean.mTitle);
        } else {
            holder.desc.setVisibility(View.GONE);
        }

        // Positions 0, 1 and 2 swap the number for rank badge drawables. Each branch sets the
        // visibility of both markers, so a recycled row never keeps the other branch's marker.
        if (i == 0) {
            holder.indexText.setVisibility(View.GONE);
            holder.indexImage.setVisibility(View.VISIBLE);
            holder.indexImage.setBackground(fragment.getContext().getResources().getDrawable(R.drawable.ts_rank_index1));
        } else if (i == 1) {
            holder.indexText.setVisibility(View.GONE);
            holder.indexImage.setVisibility(View.VISIBLE);
            holder.indexImage.setBackground(fragment.getContext().getResources().getDrawable(R.drawable.ts_rank_index2));
        } else if (i == 2) {
            holder.indexText.setVisibility(View.GONE);
            holder.indexImage.setVisibility(View.VISIBLE);
            holder.indexImage.setBackground(fragment.getContext().getResources().getDrawable(R.drawable.ts_rank_index3));
        } else {
            // From position 3 on, the text shows i + 1, so position 3 reads 4 and position 9 reads
            // 10.
            holder.indexText.setVisibility(View.VISIBLE);
            holder.indexImage.setVisibility(View.GONE);
            holder.indexText.setText(String.valueOf(i + 1));
        }

        // mPlayCount goes through formatCount, while mCount is shown unchanged with 集 appended.
        holder.playCount.setText(formatCount(bean.mPlayCount));
        holder.allCount.setText(bean.mCount + "集");

    }

    @Override
    public BookBean getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        // When the bit is set and the proxy supports the call, its object is returned as the item.
        if (switches1 != null && ((switches1[853] >> 3) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(Integer.valueOf(position), this, 6828);
            if (proxyOneArg.isSupported) {
                return (BookBean) proxyOneArg.result;
            }
        }
        // A position outside the list throws IndexOutOfBoundsException.
        return books.get(position);
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[854] >> 0) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 6833);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        return books.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[854] >> 4) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{viewGroup, i}, this, 6837);
            if (proxyMoreArgs.isSupported) {
                return (BaseViewHolder) proxyMoreArgs.result;
            }
        }
        // Inflates item_ts_rank with the application context, not attached to the parent; the
        // RecyclerView adds it.
        View view = LayoutInflater.from(KwApp.getInstance()).inflate(R.layout.item_ts_rank, viewGroup, false);
        return new BookRankViewHolder(view);
    }

    /**
     * Holds the eight views of one item_ts_rank row, looked up once per inflation.
     */
    public static class BookRankViewHolder extends BaseViewHolder {
        private ImageView cover;
        private TextView name;
        private ImageView indexImage;
        private TextView indexText;
        private TextView playCount;
        private TextView allCount;
        private TextView desc;
        private IconFontTextView playCountIcon;


        public BookRankViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_item_cover);
            name = itemView.findViewById(R.id.tv_name);
            indexImage = itemView.findViewById(R.id.img_index);
            indexText = itemView.findViewById(R.id.text_index);
            playCount = itemView.findViewById(R.id.text_play_num);
            allCount = itemView.findViewById(R.id.text_all_count);
            desc = itemView.findViewById(R.id.tv_desc);
            playCountIcon = itemView.findViewById(R.id.text_playcount);
        }
    }

    public void setData(List<BookBean> books) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && ((switches1[858] >> 2) & 1) > 0
                && SwordProxy.proxyOneArg(books, this, 6867).isSupported) {
            return;
        }
        // Stores the caller's list without copying it; a null list fails at the size log below.
        this.books = books;
        Logger2.log(TAG, "setData " + books.size());
        // Rebinds all rows, which also recomputes every rank marker from its position.
        notifyDataSetChanged();
    }
}
