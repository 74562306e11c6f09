/*
 * Shows one fixed row holding the large play-control layout and wraps that view in a
 * PlayControlPanel. Creating the holder builds the panel and hands it the source type stored by
 * setSourceType. resumePlayControl, pausePlayControl and release pass lifecycle calls on to that
 * panel when one exists, and release also drops it. getItemCount is always 1 and getItem always
 * null, so no data list is kept. onCreateViewHolder, onBindViewHolder, release, resumePlayControl,
 * pausePlayControl and setPlaying each first let SwordProxy answer the call when their
 * SwordSwitches bit is set.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.playcontrol.PlayControlPanel;
import cn.zenrevik.statistics.SourceType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayControlAdapter extends BaseRecyclerAdapter {

    private static final String TAG = "z";
    /**
     * Set only in onCreateViewHolder and cleared in release. It is null before the first holder
     * exists and after release, so each method that uses it checks for null first.
     */
    private PlayControlPanel playControl;

    private PlayControlPanel getPlayControl() {
        return playControl;
    }
    private boolean playing;
    /**
     * Read only when a holder is created, so it must be set before the list lays out; a later
     * change doesn't reach an existing panel.
     */
    private SourceType sourceType;

    @NonNull
    @Override
    public PlayControlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[194] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 1553);
            if (result.isSupported) {
                return (PlayControlViewHolder) result.result;
            }
        }
        View view = LayoutInflater.from(KwApp.getAppContext()).inflate(R.layout.layout_play_big, parent, false);
        PlayControlViewHolder holder = new PlayControlViewHolder(view);
        Logger2.info(TAG, "onCreateViewHolder");
        // Each new holder gets a new panel, and this field keeps the latest one.
        playControl = new PlayControlPanel(view);
        playControl.setSourceType(sourceType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[194] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{holder, position}, this, 1558).isSupported) {
            return;
        }
        PlayControlViewHolder viewHolder = (PlayControlViewHolder) holder;
        // The panel is null before the first holder is created and after release. The panel
        // follows the player's state itself, so the stored playing flag is not forwarded.
    }

    @Override
    public void release() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[195] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1564).isSupported) {
            return;
        }
        Logger2.info(TAG, "release");
        PlayControlPanel panel = getPlayControl();
        // With the null check, a second release or a release before any holder exists does
        // nothing.
        if (panel != null) {
            panel.onDestroy();
            playControl = null;
        }
    }

    @Override
    public Object getItem(int position) {
        // The single row has no backing item, so every position returns null.
        return null;
    }

    @Override
    public int getItemCount() {
        // Always one row, even before setSourceType or after release.
        return 1;
    }


    public void resumePlayControl() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[202] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1624).isSupported) {
            return;
        }
        PlayControlPanel panel = getPlayControl();
        // Does nothing before the first holder is created or after release.
        if (panel != null) {
            panel.onResume();
        }
    }

    public void pausePlayControl() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[210] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 1686).isSupported) {
            return;
        }
        PlayControlPanel panel = getPlayControl();
        if (panel != null) {
            panel.onPause();
        }
    }

    static class PlayControlViewHolder extends BaseViewHolder {

        public PlayControlViewHolder(View view) {
            super(view);
        }
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setPlaying(boolean playing) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[195] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(playing, this, 1562).isSupported) {
            return;
        }
        this.playing = playing;
        // Triggers a rebind of the single row.
        notifyDataSetChanged();
    }
}
