/*
 * Shows song search results in a RecyclerView, with an optional loading footer row. A Music whose
 * type is -1001 marks the footer. getItemViewType maps each position to -1001 or -1000, and
 * onCreateViewHolder turns these into a RefreshFooter or an inflated song row. onBindViewHolder
 * skips the footer; for a song it sets colours from the disabled state and the deepTheme flag, the
 * texts, the VIP and quality badges, the now-playing indicator, the favourite toggle, and the
 * download-or-delete button. addLoadingItem appends a footer only when the last item is not
 * already one, and removeLoadingItem drops the last item only when it is a footer. Most methods
 * first check a bit of SwordSwitches.switches1 and let SwordProxy take the call when it reports
 * support.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.view.refresh.RefreshFooter;
import cn.zenrevik.kwmusiccar.util.LocalMusicScanUtils;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.service.PlayProxy;

import player.PlayerManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class SearchMusicAdapter extends BaseRecyclerAdapter {
    private static final String TAG = "v";

    /**
     * Owned list: setMusics clears and refills it instead of keeping the caller's list, so the
     * footer methods can add and remove items without touching the caller's data.
     */
    private List<Music> musics = new ArrayList<>();
    /**
     * Read from the skin once at construction. A later skin change only reaches this adapter
     * through setDeepTheme, which also redraws all rows.
     */
    private boolean deepTheme = SkinManager.getInstance().isDeep();
    /**
     * When true, the download button reads as delete, and clicking it opens a confirmation dialog
     * instead of downloading.
     */
    private boolean deleteMode = false;

    public SearchMusicAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[202] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1618).isSupported) {
            return;
        }
        super.onBindViewHolder(holder, position);

        // Binding needs the fragment for string resources. If the fragment is missing, only a log
        // line is written and the row keeps whatever the base bind left.
        Fragment fragment = getFragment();
        if (fragment == null) {
            Logger2.log(TAG, "onBindViewHolder fragment is null");
            return;
        }

        int itemType = getItemViewType(position);
        // -1001 is the loading footer, which has nothing to bind
        if (itemType == -1001) {
            return;
        }

        // The cast holds because both view types are created as SearchMusicViewHolder, and only
        // song rows get past the footer check.
        SearchMusicViewHolder searchMusicViewHolder = (SearchMusicViewHolder) holder;

        Music music = getItem(position);

        // A disabled song uses the c4 colour for all four text views. An enabled song uses c1 for
        // title and index and c2 for artist and download, each in its deep or shallow variant.
        if (music.isDisabled()) {
            if (deepTheme) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c4), searchMusicViewHolder.titleView, searchMusicViewHolder.indexView, searchMusicViewHolder.artistView, searchMusicViewHolder.downloadView);
            } else {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c4), searchMusicViewHolder.titleView, searchMusicViewHolder.indexView, searchMusicViewHolder.downloadView, searchMusicViewHolder.artistView);
            }
        } else {
            if (deepTheme) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), searchMusicViewHolder.titleView, searchMusicViewHolder.indexView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c2), searchMusicViewHolder.artistView, searchMusicViewHolder.downloadView);
            } else {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), searchMusicViewHolder.titleView, searchMusicViewHolder.indexView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c2), searchMusicViewHolder.downloadView, searchMusicViewHolder.artistView);
            }
        }

        searchMusicViewHolder.titleView.setText(music.name);
        searchMusicViewHolder.artistView.setText(music.artist);
        // The index is one-based: position 0 shows "1" and position 9 shows "10".
        searchMusicViewHolder.indexView.setText(position + 1 + "");

        // The VIP badge shows only when the song is not free, not disabled and not pay music; any
        // one of these three hides it.
        if (music.isFree() || music.isDisabled() || music.isPayMusic()) {
            searchMusicViewHolder.vipView.setVisibility(View.GONE);
        } else {
            searchMusicViewHolder.vipView.setVisibility(View.VISIBLE);
        }

        // Quality badge priority runs effectType 1, then effectType 3, then the Zply, Zpga501 and
        // Hi-Res flags, and the first match wins. A song with effectType 1 that is also Hi-Res
        // shows only the first icon. With no match the badge is hidden.
        if (music.effectType == 1) {
            ViewUtils.setVisibility(View.VISIBLE, searchMusicViewHolder.hiresView);
            ViewUtils.setImageResource(R.drawable.list_vinly_icon, searchMusicViewHolder.hiresView);
        } else if (music.effectType == 3) {
            ViewUtils.setVisibility(View.VISIBLE, searchMusicViewHolder.hiresView);
            ViewUtils.setImageResource(R.drawable.list_51_icon, searchMusicViewHolder.hiresView);
        } else if (music.isZply()) {
            ViewUtils.setVisibility(View.VISIBLE, searchMusicViewHolder.hiresView);
            ViewUtils.setImageResource(R.drawable.list_zply_icon, searchMusicViewHolder.hiresView);
        } else if (music.isZpga501()) {
            ViewUtils.setVisibility(View.VISIBLE, searchMusicViewHolder.hiresView);
            ViewUtils.setImageResource(R.drawable.list_zpga501_icon, searchMusicViewHolder.hiresView);
        } else if (music.isHiRes()) {
            ViewUtils.setVisibility(View.VISIBLE, searchMusicViewHolder.hiresView);
            ViewUtils.setImageResource(R.drawable.list_hirs_icon, searchMusicViewHolder.hiresView);
        } else {
            ViewUtils.setVisibility(View.GONE, searchMusicViewHolder.hiresView);
        }

        // The current song's row swaps its index number for a play indicator, gets a highlighted
        // background and a bold title. The else branch undoes all of this, because holders are
        // recycled between positions.
        if (PlayerStateManager.getInstance().isCurrentMusic(music)) {
            searchMusicViewHolder.indexView.setVisibility(View.GONE);
            searchMusicViewHolder.playView.setVisibility(View.VISIBLE);

            PlayProxy.Status playType = PlayerManager.getPlayControl().getStatus();
            // Buffering is treated like playing. The animated drawable is set to loop and
            // restarted on each bind, and the cast needs anim_page_playing to resolve through the
            // skin to an AnimationDrawable.
            if (playType == PlayProxy.Status.PLAYING || playType == PlayProxy.Status.BUFFERING) {
                searchMusicViewHolder.playView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.anim_page_playing));
                AnimationDrawable animationDrawable = (AnimationDrawable) searchMusicViewHolder.playView.getDrawable();
                animationDrawable.setOneShot(false);
                animationDrawable.start();
            } else {
                // Any other status shows a single still frame instead of the animation.
                searchMusicViewHolder.playView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));
            }
            if (deepTheme) {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_item_music_deep), searchMusicViewHolder.itemView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), searchMusicViewHolder.titleView);
            } else {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text), searchMusicViewHolder.titleView);
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_item_music), searchMusicViewHolder.itemView);
            }

            searchMusicViewHolder.titleView.getPaint().setFakeBoldText(true);
        } else {
            searchMusicViewHolder.titleView.getPaint().setFakeBoldText(false);
            searchMusicViewHolder.indexView.setVisibility(View.VISIBLE);
            searchMusicViewHolder.playView.setVisibility(View.GONE);
            searchMusicViewHolder.playView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.gif_00000));
            searchMusicViewHolder.itemView.setBackground(null);
            searchMusicViewHolder.titleView.getPaint().setFakeBoldText(false);
        }

        // The favourite toggle appears only for a song with a positive rid that is not disabled. A
        // rid of 0, or a disabled song, hides it.
        if (music.rid > 0 && !music.isDisabled()) {
            searchMusicViewHolder.collectView.setVisibility(View.VISIBLE);
            // Membership is tested with contains on the list fetched by that literal name, so it
            // relies on Music.equals. A match shows the collected text and colour; otherwise the
            // like text is shown in the theme's c2 colour.
            if (PlayerManager.getListMgr().getListByName("我喜欢听").getMusics().contains(music)) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.unfavorite), searchMusicViewHolder.collectView);
                searchMusicViewHolder.collectView.setText(fragment.requireContext().getResources().getString(R.string.collected));
            } else {
                searchMusicViewHolder.collectView.setText(fragment.requireContext().getResources().getString(R.string.lyric_like));
                if (deepTheme) {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c2), searchMusicViewHolder.collectView);
                } else {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c2), searchMusicViewHolder.collectView);
                }
            }
            // A new listener is set on every bind that shows the toggle, so it acts on the song
            // currently in this row, not on one bound earlier.
            Music finalMusic = music;
            searchMusicViewHolder.collectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    byte[] switches11 = SwordSwitches.switches1;
                    if (switches11 != null && (switches11[191] >> 0 & 1) > 0
                            && SwordProxy.proxyOneArg(v, this, 1529).isSupported) {
                        return;
                    }
                    MusicActionUtil.toggleFavorite(finalMusic, 11);
                }
            });
        } else {
            searchMusicViewHolder.collectView.setVisibility(View.GONE);
        }

        // deleteMode is checked when the button is clicked, not when the row is bound, so a mode
        // change affects clicks even before the row is redrawn.
        searchMusicViewHolder.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte[] switches11 = SwordSwitches.switches1;
                if (switches11 != null && (switches11[191] >> 4 & 1) > 0
                        && SwordProxy.proxyOneArg(v, this, 1533).isSupported) {
                    return;
                }
                if (isDeleteMode()) {
                    DialogUtils.showTwoButtonDialog(MainActivity.getActivity(), null
                            , "是否删除歌曲?", "删除", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            byte[] switches12 = SwordSwitches.switches1;
                            if (switches12 != null && (switches12[191] >> 2 & 1) > 0
                                    && SwordProxy.proxyMoreArgs(new Object[]{dialog, which}, this, 1531).isSupported) {
                                return;
                            }
                            // The dialog is dismissed for either button, and only the positive
                            // button goes on to act on the song.
                            dialog.dismiss();
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                //删除歌曲
                                LocalMusicScanUtils.getInstance().addMusic(PlayerManager.getListMgr().getListByName(ListType.LIST_LOCAL_ALL.getName()), music, ListType.LIST_LOCAL_ALL);
                                if (music.rid <= 0) {
                                    PlayerManager.getListMgr().removeMusic("list.temporary", music);
                                }
                            }
                        }
                    });
                } else {
                    // Outside delete mode, a click starts a download with the main activity as
                    // context.
                    MusicActionUtil.download(MainActivity.getActivity(), music);
                }
            }
        });

        // Button text priority: delete mode first, then hidden download, already downloaded, pay
        // music, non-free download, and finally the plain download label. Only the hidden branch
        // changes visibility.
        if (isDeleteMode()) {
            searchMusicViewHolder.downloadView.setText(R.string.del);
        } else if (MusicActionUtil.isDownloadHidden()) {
            searchMusicViewHolder.downloadView.setVisibility(View.GONE);
        } else if (MusicActionUtil.isDownloaded(music)) {
            searchMusicViewHolder.downloadView.setText(R.string.play_download_success);
        } else if (music.isPayMusic()) {
            searchMusicViewHolder.downloadView.setText(R.string.play_download_pay);
        } else if (!music.isDownloadFree()) {
            searchMusicViewHolder.downloadView.setText(R.string.play_download_vip);
        } else {
            searchMusicViewHolder.downloadView.setText(R.string.play_download);
        }
    }

    /**
     * Appends a footer unless the last item already is one, so repeated calls add at most one. On
     * an empty list the footer becomes the only row.
     */
    public void addLoadingItem() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[201] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1610).isSupported) {
            return;
        }
        // The size check comes first so the last-item lookup never runs on an empty list.
        if (musics.size() > 0) {
            if (musics.get(musics.size() - 1).type == -1001) {
                return;
            }
        }
        // a placeholder item of type -1001 is shown as the loading footer
        Music musicFoot = new Music();
        musicFoot.type = -1001;
        musics.add(musicFoot);
        // Notifies only the new last index, for example index 20 after 20 songs, so the existing
        // rows are not redrawn.
        notifyItemInserted(musics.size() - 1);
    }

    @Override
    public Music getItem(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[197] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1582);
            if (result.isSupported) {
                return (Music) result.result;
            }
        }
        // Returns the footer placeholder as well when the position is its index. Callers tell it
        // apart by its type.
        return musics.get(position);
    }

    @Override
    public int getItemCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[198] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 1589);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Includes the footer when present, so 20 songs plus a footer count as 21.
        return musics.size();
    }

    @Override
    public int getItemViewType(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[200] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 1606);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // -1001: loading footer, -1000: normal music item
        if (musics.get(position).type == -1001) {
            return -1001;
        } else {
            return -1000;
        }
    }

    /**
     * Plain getter with no hook guard. It is read both at bind time and at click time.
     */
    public boolean isDeleteMode() {
        return deleteMode;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[199] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1600);
            if (result.isSupported) {
                return (BaseViewHolder) result.result;
            }
        }
        // The footer shares the song holder class, but onBindViewHolder returns for this type
        // before using any of the holder's fields.
        if (viewType == -1001) {
            RefreshFooter refreshFooter = new RefreshFooter(parent.getContext());
            return new SearchMusicViewHolder(refreshFooter);
        } else if (viewType == -1000) {
            return new SearchMusicViewHolder(LayoutInflater.from(KwApp.getInstance()).inflate(R.layout.item_search_music_result, parent, false));
        }
        // Any other view type gives null. getItemViewType only ever returns the two values handled
        // above.
        return null;
    }

    /**
     * Removes the last item only when it is the footer. An empty list, or a song in last place,
     * leaves the list unchanged.
     */
    public void removeLoadingItem() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[201] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1616).isSupported) {
            return;
        }
        if (musics.size() == 0) {
            return;
        }
        if (musics.get(musics.size() - 1).type == -1001) {
            int position = musics.size() - 1;
            musics.remove(position);
            // Notifies only the removed index, so the song rows are not rebound.
            notifyItemRemoved(position);
        }
    }

    /**
     * Caches a song row's child views, looked up once per inflated row.
     */
    public static class SearchMusicViewHolder extends BaseViewHolder {
        private TextView titleView;
        private TextView indexView;
        private TextView artistView;
        private IconFontTextView collectView;
        private IconFontTextView downloadView;
        private ImageView vipView;
        private ImageView hiresView;
        private ImageView playView;

        public SearchMusicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(cn.zenrevik.kwmusic.car.R.id.text);
            indexView = (TextView) itemView.findViewById(R.id.text_index);
            artistView = (TextView) itemView.findViewById(R.id.text_artist);
            collectView = (IconFontTextView) itemView.findViewById(R.id.iv_collect);
            downloadView = (IconFontTextView) itemView.findViewById(R.id.iv_download);
            IconFontTextView mvView = (IconFontTextView) itemView.findViewById(R.id.iv_mv);
            vipView = (ImageView) itemView.findViewById(R.id.img_vip);
            hiresView = (ImageView) itemView.findViewById(R.id.img_hires);
            playView = (ImageView) itemView.findViewById(R.id.img_play);
        }
    }

    /**
     * Copies the given songs into the owned list. The clear drops any footer that was there, and
     * the lint warning about a full refresh is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setMusics(List<Music> musics) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[208] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(musics, this, 1665).isSupported) {
            return;
        }
        this.musics.clear();
        this.musics.addAll(musics);
        notifyDataSetChanged();
    }

    /**
     * Replaces the skin value read at construction and redraws every row, so colours, backgrounds
     * and the title highlight all switch together.
     */
    public void setDeepTheme(boolean deepTheme) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[209] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(deepTheme, this, 1673).isSupported) {
            return;
        }
        this.deepTheme = deepTheme;
        notifyDataSetChanged();
    }
}
