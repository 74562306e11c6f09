/*
 * Turns a Hi-Res zone's modules into full tracks. It takes one id per module from getSize, fetches
 * the songs with those ids, stores them in musicList and then tells the view to read that list.
 * The load state is hidden before the fetch starts. A zone with no modules, or a failed or empty
 * answer, shows a load state instead. When a source type has been set, every fetched track gets
 * that type's play source path.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.hiresmusics;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.HiResZone;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.mvp.presenter.BasePresenter;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.statistics.SourceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Hi-Res tracks page: the full song info of the tracks a zone lists (each module's size is the
 * song id).
 */
public class HiResMusicPresenter extends BasePresenter<HiResMusicView> {

    /**
     * The view reads this live list through getMusicList after onSuccess. It is only replaced on
     * success, so a failed reload keeps the earlier tracks.
     */
    private final List<Music> musicList = new ArrayList<>();
    /**
     * Optional: when it is null, the tracks keep whatever playSourcePath they arrived with.
     */
    private SourceType sourceType;

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public List<Music> getMusicList() {
        return musicList;
    }

    public void loadMusics(HiResZone zone) {
        List<HiResZone.HiResModule> modules = zone.getModules();
        if (modules == null || modules.isEmpty()) {
            if (view != null) {
                view.showLoadState(ERROR_EMPTY);
            }
            return;
        }
        // The ids keep the module order: three modules give an array of three ids in the same
        // order.
        long[] ids = new long[modules.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = modules.get(i).getSize();
        }
        if (view != null) {
            view.hideLoadState();
        }
        track(KwOpenSdk.getMusicApi().fetchMusicByIds(ids, new KwResultCallback<List<Music>>() {
            @Override
            public void onResult(ApiResult<List<Music>> result) {
                if (view == null) {
                    return;
                }
                if (result == null || !result.isOk()) {
                    view.showLoadState(errorCode(result));
                } else if (result.getData() == null || result.getData().isEmpty()) {
                    view.showLoadState(ERROR_EMPTY);
                } else {
                    // Cleared first so the list holds only the latest answer, not the latest
                    // answer appended to the earlier one.
                    musicList.clear();
                    musicList.addAll(result.getData());
                    if (sourceType != null) {
                        String path = sourceType.generatePath();
                        for (Music music : musicList) {
                            music.playSourcePath = path;
                        }
                    }
                    view.onSuccess();
                }
            }
        }));
    }
}
