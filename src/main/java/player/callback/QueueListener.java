/*
 * Subscriber that follows a queue: the current Music with its index and source string, index-only
 * changes, and DownloadTask changes or replacements.
 */
package player.callback;

import app.download2.DownloadTask;
import app.messaging.MessageSubscriber;
import cn.zenrevik.base.bean.Music;

public interface QueueListener extends MessageSubscriber {

    void onMusicChanged(Music music, int index, String from);

    void onQueueChanged(DownloadTask downloadTask);

    void onIndexChanged(int index);

    void onQueueReplaced(DownloadTask downloadTask);
}
