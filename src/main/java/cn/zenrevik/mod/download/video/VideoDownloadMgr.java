package cn.zenrevik.mod.download.video;

/** The video download manager of the app: loads the stored tasks at start. */
public interface VideoDownloadMgr {

    static VideoDownloadMgr getInstance() {
        return Holder.INSTANCE;
    }

    default void init() {
        loadTasks();
    }

    void loadTasks();

    final class Holder {
        static final VideoDownloadMgr INSTANCE = new VideoDownloadManager();

        private Holder() {
        }
    }
}
