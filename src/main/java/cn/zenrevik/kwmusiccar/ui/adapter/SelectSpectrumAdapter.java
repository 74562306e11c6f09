/*
 * Lists the spectrum styles fetched from the spectrum configuration and marks the one in use. The
 * constructor starts the request. A good reply replaces the list and calls refreshSelection, which
 * matches rows to the panel's current index by position and redraws. Each bind sets the selected
 * state, the VIP badge and the cover.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.ad.AdApi;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.ui.spectrum.SpectrumPanel;

import java.util.ArrayList;
import java.util.List;

import app.imageloader.GlideManager;
import model.AudioInfo;

/**
 * The spectrum styles to pick from on the now-playing page, loaded from the spectrum
 * configuration. The chosen one is marked; sortOrder 1 styles need a car VIP, 2 a super VIP.
 */
public class SelectSpectrumAdapter extends BaseRecyclerAdapter {

    /**
     * Starts empty and stays empty until a good reply arrives. Each entry's favorite flag is
     * reused as the chosen mark.
     */
    private final List<AudioInfo> spectrums = new ArrayList<>();

    public SelectSpectrumAdapter(Fragment fragment) {
        super(fragment);
        AdApi.requestSpectrumConfig(new KwResultCallback<List<AudioInfo>>() {
            @Override
            public void onResult(ApiResult<List<AudioInfo>> result) {
                // A null reply, a failed reply or null data leaves the list as it was.
                if (result != null && result.isOk() && result.getData() != null) {
                    spectrums.clear();
                    spectrums.addAll(result.getData());
                    refreshSelection();
                }
            }
        });
    }

    /**
     * Marks the style at the panel's current index as the chosen one.
     */
    public void refreshSelection() {
        // The panel's index is compared with list positions. An index outside the list marks none;
        // for example, 5 with 3 styles marks nothing.
        int selected = SpectrumPanel.getSpectrumIndex();
        for (int i = 0; i < spectrums.size(); i++) {
            spectrums.get(i).setFavorite(i == selected);
        }
        notifyDataSetChanged();
    }

    @Override
    public AudioInfo getItem(int position) {
        return position >= 0 && position < spectrums.size() ? spectrums.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return spectrums.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpectrumHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_spectrum, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SpectrumHolder row = (SpectrumHolder) holder;
        AudioInfo info = getItem(position);
        row.titleView.setText(info.getAlbum());
        // The chosen mark is shown through the row's selected state.
        row.itemView.setSelected(info.isFavorite());
        // The badge shows for sortOrder 1 or 2 and is hidden for any other value.
        row.vipView.setVisibility(info.getSortOrder() == 1 || info.getSortOrder() == 2 ? View.VISIBLE : View.GONE);
        // The cover loads through the fragment's image loader only when the base class holds a
        // fragment; otherwise the image view is left as it was.
        if (fragment != null) {
            GlideManager.getFragmentManager(fragment).loadUrl(info.getCoverUrl()).into(row.coverView);
        }
    }

    static class SpectrumHolder extends BaseViewHolder {
        final ImageView coverView;
        final TextView titleView;
        final View vipView;

        SpectrumHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_spectrum_cover);
            titleView = itemView.findViewById(R.id.tv_spectrum_title);
            vipView = itemView.findViewById(R.id.iv_spectrum_vip);
        }
    }
}
