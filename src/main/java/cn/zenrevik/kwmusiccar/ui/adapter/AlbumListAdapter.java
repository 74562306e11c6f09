/*
 * Binds a list of AlbumInfo to album rows showing a cover, a title, a sold count, extra text, a
 * play/pause button and a buy button, all coloured for the current skin. The owner supplies data
 * with setAlbums and marks the playing row with setPlayingPosition, and both rebind every row.
 * Play clicks go to the listener set by setOnItemPlayClickListener, buy clicks open the album
 * purchase screen, and row clicks go through the base adapter's listener. Apart from the
 * constructors and setOnItemPlayClickListener, each method first checks a bit in
 * SwordSwitches.switches1. When that bit is set and SwordProxy reports the call supported, the
 * method returns the proxy's result instead of running its own body.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;

import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.util.PayUtils;
import cn.zenrevik.mod.skin.SkinManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends BaseRecyclerAdapter {
    /**
     * The adapter's own list, filled by setAlbums. The caller's list object is never kept, so
     * later changes to it don't reach the adapter until setAlbums is called again.
     */
    private List<AlbumInfo> albums = new ArrayList<>();
    /**
     * Built once in the constructor and applied to every cover load, so all rows share the same
     * placeholder and corner radius.
     */
    private KwRequestOptions requestOptions;
    /**
     * -1 means no row shows the pause icon, because no adapter position is negative.
     */
    private int playingPosition = -1;
    private OnItemPlayClickListener playClickListener;
    /**
     * Only a positive value caps the row count; -1 or 0 shows every album.
     */
    private int maxCount = -1;

    public AlbumListAdapter(Fragment fragment) {
        super(fragment);
        Context context = fragment.requireContext();
        // Corner radius in whole pixels from the songlist_cover_radius dimension. requireContext
        // throws if the fragment isn't attached yet, so the adapter must be built after attach.
        int radius = context.getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
        requestOptions = GlideManager.getDefaultOptions()
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(context, radius));
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If the bit is set and SwordProxy reports the call supported, its result is returned in
        // place of a new holder; otherwise the normal inflation below runs.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[197] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1577);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
        }
        // Inflated against the parent without attaching, so the root gets the parent's layout
        // params, which the margin step below reads.
        View view = LayoutInflater.from(KwApp.getAppContext()).inflate(R.layout.item_num_album, parent, false);
        // On screens that are portrait by default, the row's left margin from the layout is
        // dropped so rows start at the list edge.
        if (ScreenUtils.isPortraitByDefault()) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (marginLayoutParams != null) {
                marginLayoutParams.leftMargin = 0;
                view.setLayoutParams(marginLayoutParams);
            }
        }
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[198] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1586).isSupported) {
            return;
        }
        // Lets the base adapter tag the row with its position and attach the shared row click
        // listener; without this call, row clicks would do nothing.
        super.onBindViewHolder(holder, position);
        final AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
        final AlbumInfo item = getItem(position);
        ImageView ivCover = albumHolder.cover;
        // The title is the description followed by the name in book-title marks, e.g. description
        // "A" and name "B" give "A《B》".
        albumHolder.name.setText(item.getDescription() + "《" + item.getName() + "》");
        // The sold label uses the song count; a count of 0 or less hides the view instead of
        // showing zero.
        if (item.getSongCount() > 0) {
            albumHolder.soldNum.setVisibility(View.VISIBLE);
            albumHolder.soldNum.setText("已售" + item.getSongCount() + "张");
        } else {
            albumHolder.soldNum.setVisibility(View.GONE);
        }
        String extra = item.getExtra();
        // TextUtils.isEmpty is true for both null and "", so either one hides the description
        // view.
        if (!TextUtils.isEmpty(extra)) {
            albumHolder.desc.setVisibility(View.VISIBLE);
            albumHolder.desc.setText(extra);
        } else {
            albumHolder.desc.setVisibility(View.GONE);
        }

        String coverUrl = item.getPicUrl();
        GlideManager.getFragmentManager(fragment)
                .loadUrl(coverUrl)
                .apply(this.requestOptions)
                .into(ivCover);
        // Reset to the play icon first because holders are recycled. Without it, a holder reused
        // from the playing row would keep the pause icon.
        albumHolder.playButton.setImageResource(R.mipmap.play_icon);
        if (position == playingPosition) {
            albumHolder.playButton.setImageResource(R.mipmap.pause_icon);
        }
        // The click reports the bind-time position. playClickListener must be set through
        // setOnItemPlayClickListener before any play click.
        albumHolder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                byte[] innerSwitches = SwordSwitches.switches1;
                if (innerSwitches != null && (innerSwitches[192] >> 5 & 1) > 0
                        && SwordProxy.proxyOneArg(view, this, 1542).isSupported) {
                    return;
                }
                playClickListener.onItemPlayClick(AlbumListAdapter.this, albumHolder.playButton, position);
            }
        });

        // The buy button is shown only when payments are enabled, but it gets its click listener
        // either way.
        albumHolder.buyButton.setVisibility(PayUtils.getInstance().isPayEnabled() ? View.VISIBLE : View.GONE);
        albumHolder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] innerSwitches = SwordSwitches.switches1;
                if (innerSwitches != null && (innerSwitches[192] >> 6 & 1) > 0
                        && SwordProxy.proxyOneArg(v, this, 1543).isSupported) {
                    return;
                }
                // item is captured at bind time; a later rebind of this holder replaces the
                // listener with one for the new album.
                JumpUtils.jumpToAlbumBuy(MainActivity.getActivity(), item);
            }
        });
        // The name uses the skin's main text colour, and the description and sold count share its
        // secondary (c3) colour.
        if(SkinManager.getInstance().isDeepTextSkin()) {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), albumHolder.name);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c3), albumHolder.desc, albumHolder.soldNum);
        } else {
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text), albumHolder.name);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c3), albumHolder.desc, albumHolder.soldNum);
        }
    }

    public void setPlayingPosition(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[201] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(position, this, 1615).isSupported) {
            return;
        }
        // notifyDataSetChanged rebinds every row, so both the old and the new playing row update.
        // For example, moving from 2 to 5 turns row 2 back to play and row 5 to pause; passing -1
        // clears it.
        playingPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[195] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 1561);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Example: maxCount 4 with 10 albums gives 4 rows; with 3 albums it gives 3.
        if (maxCount > 0) {
            return Math.min(maxCount, albums.size());
        } else {
            return albums.size();
        }
    }

    @Override
    public AlbumInfo getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[194] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1557);
            if (result.isSupported) {
                return (AlbumInfo) result.result;
            }
        }
        // There is no bounds check: a position outside the albums list throws
        // IndexOutOfBoundsException.
        return albums.get(position);
    }

    /**
     * Holds a row's views, looked up once per created holder so that binding does no findViewById
     * calls.
     */
    public static class AlbumViewHolder extends BaseViewHolder {
        private ImageView cover;
        private TextView name;
        private TextView soldNum;  // 已售多少张
        private TextView desc;
        private ImageView playButton;
        private TextView buyButton; // 购买按钮

        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.cover = (ImageView) itemView.findViewById(R.id.iv_item_cover);
            this.name = (TextView) itemView.findViewById(R.id.tv_item_name);
            this.playButton = (ImageView) itemView.findViewById(R.id.iv_play);
            this.soldNum = (TextView) itemView.findViewById(R.id.tv_sold_num);
            this.desc = (TextView) itemView.findViewById(R.id.tv_desc);
            this.buyButton = (TextView) itemView.findViewById(R.id.text_buy_album);
        }
    }

    public void setAlbums(List<AlbumInfo> albumInfoList) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[201] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(albumInfoList, this, 1611).isSupported) {
            return;
        }
        // Clearing and then calling addAll keeps the same list object. A null argument makes
        // addAll throw after the old contents are already gone.
        this.albums.clear();
        this.albums.addAll(albumInfoList);
        notifyDataSetChanged();
    }

    public void setOnItemPlayClickListener(OnItemPlayClickListener listener) {
        playClickListener = listener;
    }

    /**
     * Receives the adapter, the play button view and the position the row had when it was last
     * bound.
     */
    public interface OnItemPlayClickListener {
        void onItemPlayClick(AlbumListAdapter adapter, View view, int position);
    }
}
