/*
 * No-op QueueListener whose four callbacks ignore their arguments, so it can be passed where a
 * listener is required or extended to override only the callbacks needed.
 */
package cn.zenrevik.kwmusiccar.util;

import cn.zenrevik.base.bean.Music;

import app.download2.DownloadTask;
import player.callback.QueueListener;

public class EmptyPlayerListener implements QueueListener {

    @Override
    public void onQueueReplaced(DownloadTask desiredTask) {
    }

    @Override
    public void onQueueChanged(DownloadTask playlistProvider) {
    }

    @Override
    public void onIndexChanged(int newIndex) {
    }

    @Override
    public void onMusicChanged(Music music, int playIndex, String source) {
    }
}
