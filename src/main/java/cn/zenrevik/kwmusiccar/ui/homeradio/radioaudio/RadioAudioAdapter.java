/*
 * Holds a copy of the audio radio albums and shows them as RadioItemHolder cards with rounded
 * covers. The constructor registers playerStateListener with PlayerStateManager, and every player
 * state change rebinds all cards; the adapter stays registered until detach is called. Taps on a
 * play button are turned into positions for OnPlayClickListener.
 */
package cn.zenrevik.kwmusiccar.ui.homeradio.radioaudio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.homeradio.RadioItemHolder;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;

/**
 * The album cards of the audio radio page; the play button on a card reports its position.
 * The cards follow the player while the adapter is attached.
 */
public class RadioAudioAdapter extends BaseRecyclerAdapter {

    private final List<AlbumInfo> albums = new ArrayList<>();
    private final KwRequestOptions requestOptions;
    /**
     * Starts from the skin's current mode; setDarkMode changes it later and rebinds the cards.
     */
    private boolean darkMode = SkinManager.getInstance().isDarkMode();
    private OnPlayClickListener playClickListener;

    /**
     * Kept in a field because each evaluation of a method reference can yield a new object, and
     * removal in detach needs the same instance that was added.
     */
    private final PlayerStateManager.PlayerStateListener playerStateListener = this::onPlayerStateChanged;

    private final View.OnClickListener playViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            // Taps are ignored until a listener is set, and whenever the tag is not an Integer.
            if (playClickListener != null && tag instanceof Integer) {
                playClickListener.onPlayClick((Integer) tag);
            }
        }
    };

    public interface OnPlayClickListener {
        void onPlayClick(int position);
    }

    public RadioAudioAdapter(Fragment fragment) {
        super(fragment);
        // The corner radius comes from a dimension resource, in pixels. requireContext throws if
        // the fragment has no context.
        int radius = fragment.requireContext().getResources().getDimensionPixelOffset(R.dimen.songlist_cover_radius);
        requestOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(fragment.requireContext(), radius));
        PlayerStateManager.getInstance().addPlayerStateListener(playerStateListener);
    }

    private void onPlayerStateChanged(PlayerState state) {
        // The state itself is not read: every card is rebound whatever the new state is.
        notifyDataSetChanged();
    }

    public void setPlayClickListener(OnPlayClickListener listener) {
        this.playClickListener = listener;
    }

    public void setAlbums(List<AlbumInfo> list) {
        albums.clear();
        if (list != null) {
            albums.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        notifyDataSetChanged();
    }

    public void detach() {
        PlayerStateManager.getInstance().removePlayerStateListener(playerStateListener);
    }

    @Override
    public AlbumInfo getItem(int position) {
        return position >= 0 && position < albums.size() ? albums.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_entity, parent, false);
        // Column space 1 and the more flag on are fixed here, whereas TabEntityAdapter makes them
        // settable.
        return new RadioItemHolder<AlbumInfo>(itemView, requestOptions, 1, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((RadioItemHolder<AlbumInfo>) holder).bind(getItem(position), position, darkMode, playViewListener);
    }
}
