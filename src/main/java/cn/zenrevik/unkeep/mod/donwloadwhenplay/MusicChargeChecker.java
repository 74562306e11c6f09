package cn.zenrevik.unkeep.mod.donwloadwhenplay;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The files that playing downloads on the side (download when play): a prefetched file that is
 * not kept is deleted and forgotten, and the path of the last one is remembered.
 */
public class MusicChargeChecker {

    public interface PathListener {
        void removeFile(String path);

        void removeRecord(String path);

        void onPathChanged(String path);
    }

    public static final PathListener listener = new PathListener() {
        private final Set<String> records = Collections.synchronizedSet(new HashSet<String>());
        private volatile String lastPath;

        @Override
        public void removeFile(String path) {
            if (path != null) {
                new File(path).delete();
            }
        }

        @Override
        public void removeRecord(String path) {
            records.remove(path);
        }

        @Override
        public void onPathChanged(String path) {
            lastPath = path;
            if (path != null && new File(path).exists()) {
                records.add(path);
            }
        }
    };
}
