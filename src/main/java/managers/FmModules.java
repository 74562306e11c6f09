package managers;

import java.util.ArrayList;
import java.util.List;

import app.messaging.MessageBus;
import cn.zenrevik.base.bean.fm.FMContent;
import notify.NotifyTypes;
import player.callback.TextListener;

/**
 * The FM modules: the FM list being played (FmDataManager) and the programme on air
 * (ProgramManager, which tells notify.NotifyTypes.FM_PROGRAM when it changes).
 */
public final class FmModules {
    private static final FmDataManager DATA = new FmDataManager();
    private static final ProgramManager PROGRAM = new ProgramManager();

    private FmModules() {
    }

    public static FmDataManager getFmDataManager() {
        return DATA;
    }

    public static ProgramManager getProgramManager() {
        return PROGRAM;
    }

    /** The FM list handed to the FM player. */
    public static final class FmDataManager {
        private final List<FMContent> list = new ArrayList<>();

        public synchronized void setFmList(List<FMContent> fmList) {
            list.clear();
            if (fmList != null) {
                list.addAll(fmList);
            }
        }

        public synchronized List<FMContent> getFmList() {
            return new ArrayList<>(list);
        }
    }

    /** The name of the programme on air of the FM being played. */
    public static final class ProgramManager {
        private volatile String currentProgramName = "";

        public String getCurrentProgramName() {
            return currentProgramName;
        }

        /** Sets the programme of the FM now played (its programme name, or "") and tells the observers. */
        public void onFmChanged(FMContent fm) {
            final String name = fm == null || fm.getProgramName() == null ? "" : fm.getProgramName();
            if (name.equals(currentProgramName)) {
                return;
            }
            currentProgramName = name;
            MessageBus.getInstance().asyncNotify(NotifyTypes.FM_PROGRAM, new MessageBus.TypedSubscriber<TextListener>() {
                @Override
                public void call() {
                    ob.onTextChanged(name);
                }
            });
        }
    }
}
