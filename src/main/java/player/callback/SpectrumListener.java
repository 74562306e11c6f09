/*
 * Playback callbacks plus spectrum data as two double arrays and a music-indexed notice with an
 * id.
 */
package player.callback;

import cn.zenrevik.base.bean.Music;

public interface SpectrumListener extends PlaybackListener {

    void onSpectrumUpdated(double[] fft, double[] raw);

    void onMusicIndexed(Music music, int resId);
}
