/*
 * Builds the sound-quality option lists shown to the user, and turns the player's ultimate sound
 * effect on and off through PlayerManager.getSoundEffects(). Both list builders read whether that
 * effect is on and what the current play quality is. They then add one ListItemInfo per quality,
 * whose kind is the quality's ordinal, whose title is its display name and whose pinned flag marks
 * the current choice. Every public method first tests a SwordSwitches bit and, when SwordProxy
 * reports the call supported, returns the proxy result instead.
 */
package cn.zenrevik.kwmusiccar.util;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.kwmusiccar.ui.adapter.ListItemInfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import player.PlayerManager;

public final class SoundQualityManager {
    public static final SoundQualityManager INSTANCE = new SoundQualityManager();

    private SoundQualityManager() {
    }

    /**
     * 开启至臻音效
     */
    public final boolean openSound() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[705] >> 1 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(null,this,5642);
            if (r.isSupported) {
                return ((Boolean) r.result).booleanValue();
            }
        }
        
        // Passes back whatever openUltimateSound reports.
        return PlayerManager.getSoundEffects().openUltimateSound();
    }

    /**
     * 关闭至臻音效
     */
    public final void closeSound() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[704] >> 4 & 1) > 0) {
            if (SwordProxy.proxyOneArg(null,this,5637).isSupported) {
                return;
            }
        }
        
        PlayerManager.getSoundEffects().closeUltimateSound();
    }

    /**
     * 音效选项，至臻音效开启时只选中至臻音质2.0
     */
    public final List<ListItemInfo> getZplyQualities() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[708] >> 2 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(null,this,5667);
            if (r.isSupported) {
                return ((List) r.result);
            }
        }
        
        // True while the ultimate effect is on; it blocks pinning of ZPLY and ZPGA501 and pins the
        // fixed item at the end instead.
        boolean openError = PlayerManager.getSoundEffects().isUltimateSoundOn();
        List<ListItemInfo> qualities = new ArrayList<>();

        ListItemInfo item;
        item = new ListItemInfo();
        item.kind = MusicQuality.ZPLY.ordinal();
        item.title = MusicQuality.ZPLY.getDisplayName();
        // The play quality is compared with the enum ordinal, so pinned is correct only while the
        // stored number follows MusicQuality's declaration order. For example, with the effect off
        // and play quality equal to ZPLY.ordinal(), only this item is pinned.
        item.pinned = PlayerManager.getQualityMgr().getPlayQuality() == MusicQuality.ZPLY.ordinal() && !openError;
        qualities.add(item);


        item = new ListItemInfo();
        item.kind = MusicQuality.ZPGA501.ordinal();
        item.title = MusicQuality.ZPGA501.getDisplayName();
        item.pinned = PlayerManager.getQualityMgr().getPlayQuality() == MusicQuality.ZPGA501.ordinal() && !openError;
        qualities.add(item);

        //至臻音质2.0
        item = new ListItemInfo();
        // A fixed kind not taken from MusicQuality, so callers can tell the effect entry apart
        // from a regular quality.
        item.kind = 10000;
        item.title = "\u81f3\u81fb\u97f3\u8d282.0";
        // At most one item in this list is pinned: this one when the effect is on, otherwise
        // whichever of ZPLY or ZPGA501 matches the play quality, or none.
        item.pinned = openError;
        qualities.add(item);

        return qualities;
    }

    public final List<ListItemInfo> getNormalQualities() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[705] >> 4 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(null,this,5645);
            if (r.isSupported) {
                return ((List) r.result);
            }
        }
        
        // Same rule as the ZPLY list: while the effect is on, none of the five items below is
        // pinned.
        boolean openError = PlayerManager.getSoundEffects().isUltimateSoundOn();
        List<ListItemInfo> qualities = new ArrayList<>();
        ListItemInfo item;

        // Items are added from HIRES down to FLUENT, and callers receive them in that order.
        item = new ListItemInfo();
        item.kind = MusicQuality.HIRES.ordinal();
        item.title = MusicQuality.HIRES.getDisplayName();
        item.pinned = PlayerManager.getQualityMgr().getPlayQuality() == MusicQuality.HIRES.ordinal() && !openError;
        // checked holds availability from MusicQualityUtils and is set independently of pinned, so
        // the two flags can differ.
        item.checked = MusicQualityUtils.isQualityAvailable(MusicQuality.HIRES);
        qualities.add(item);

        item = new ListItemInfo();
        item.kind = MusicQuality.LOSSLESS.ordinal();
        item.title = MusicQuality.LOSSLESS.getDisplayName();
        item.pinned = PlayerManager.getQualityMgr().getPlayQuality() == MusicQuality.LOSSLESS.ordinal() && !openError;
        item.checked = MusicQualityUtils.isQualityAvailable(MusicQuality.LOSSLESS);
        qualities.add(item);

        item = new ListItemInfo();
        item.kind = MusicQuality.PERFECT.ordinal();
        item.title = MusicQuality.PERFECT.getDisplayName();
        item.pinned = PlayerManager.getQualityMgr().getPlayQuality() == MusicQuality.PERFECT.ordinal() && !openError;
        item.checked = MusicQualityUtils.isQualityAvailable(MusicQuality.PERFECT);
        qualities.add(item);


        item = new ListItemInfo();
        item.kind = MusicQuality.HIGHQUALITY.ordinal();
        item.title = MusicQuality.HIGHQUALITY.getDisplayName();
        item.pinned = PlayerManager.getQualityMgr().getPlayQuality() == MusicQuality.HIGHQUALITY.ordinal() && !openError;
        item.checked = MusicQualityUtils.isQualityAvailable(MusicQuality.HIGHQUALITY);
        qualities.add(item);

        item = new ListItemInfo();
        item.kind = MusicQuality.FLUENT.ordinal();
        item.title = MusicQuality.FLUENT.getDisplayName();
        item.pinned = PlayerManager.getQualityMgr().getPlayQuality() == MusicQuality.FLUENT.ordinal() && !openError;
        item.checked = MusicQualityUtils.isQualityAvailable(MusicQuality.FLUENT);
        qualities.add(item);

        return qualities;
    }
}
