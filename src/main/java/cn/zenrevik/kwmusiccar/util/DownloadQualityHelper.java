/*
 * Builds the list of download qualities offered for one Music and picks one for the caller.
 * loadQualityItems stores the music in a field and fetches quality data through MusicQualityLoader
 * when the music lacks it. buildQualityList then makes one item per available quality from HIRES
 * down to FLUENT, marks a default as pinned, and keeps either the items whose kind is at least the
 * music's own quality ordinal or, if there are none, the rest. selectQualityItem passes that list
 * to chooseDefaultQuality, and selectQuality further turns the chosen item back into a
 * MusicQuality. The music, selectedIndex and qualityItems fields are shared by these steps, so
 * overlapping requests on one helper share and overwrite them.
 */
package cn.zenrevik.kwmusiccar.util;

import androidx.core.util.Consumer;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.NetResource;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusiccar.ui.adapter.ListItemInfo;
import cn.zenrevik.unkeep.vip.charge.MusicQualityLoader;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下载音质选择辅助类
 */
public class DownloadQualityHelper {

    /**
     * Music being described; set by loadQualityItems and read later by buildQualityList and
     * buildQualityItem, including from the asynchronous fetch callback.
     */
    private Music music;
    /**
     * Rank (1 to 5) of the quality last pinned, matching the index argument of buildQualityItem;
     * starts at 0 and is not reset between lists.
     */
    private int selectedIndex;
    /**
     * The same list instance is passed to every callback; buildQualityList refills it.
     */
    private final List<ListItemInfo> qualityItems;

    public DownloadQualityHelper() {
        selectedIndex = 0;
        qualityItems = new ArrayList<>();
    }

    /**
     * Returns null when there is no music or quality, or when the music has no resource with a
     * format for this quality, so callers skip that quality. kind stores the enum ordinal so
     * notifyQuality can map it back, and checked is true for premium qualities or ones the music
     * marks unavailable.
     */
    private ListItemInfo buildQualityItem(MusicQuality quality, int index, int defaultQualityIndex) {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[690] >> 2 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{quality, index, defaultQualityIndex}, this, 5523);
            if (swordProxyResult.isSupported) {
                return (ListItemInfo) swordProxyResult.result;
            }
        }
        ListItemInfo item = null;
        if (this.music != null && quality != null && selectedIndex >= 0) {
            NetResource file = this.music.getResource(quality);
            if (file != null && file.format != null) {
                String qualityName = MusicQualityUtils.getQualityName(quality);
                item = new ListItemInfo();
                item.title = qualityName;
                item.checked = MusicQualityUtils.isPremiumQuality(quality) || !this.music.isQualityAvailable(quality);
                item.kind = quality.ordinal();
                // The configured default pins this item when it matches; index is the fixed rank
                // the caller passes, 5 for HIRES down to 1 for FLUENT.
                if (defaultQualityIndex > 0 && index == defaultQualityIndex) {
                    switch (defaultQualityIndex) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            item.pinned = true;
                            selectedIndex = index;
                            break;
                        default:
                            return null;
                    }
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Size in megabytes with two decimals (bytes / 1048576): a size of 5242880 bytes
                // gives "5.00".
                String fileSize = new DecimalFormat("0.00").format((float) file.size / 1048576f);
                // The subtitle ends with Hi-Res for HIRES, the format name for LOSSLESS and the
                // bitrate otherwise, e.g. "(5.00Mb/320kbps)" for a bitrate of 320.
                if (quality == MusicQuality.HIRES) {
                    stringBuilder.append("(");
                    stringBuilder.append(fileSize);
                    stringBuilder.append("Mb");
                    stringBuilder.append("/");
                    stringBuilder.append("Hi-Res");
                    stringBuilder.append(")");
                } else if (quality == MusicQuality.LOSSLESS) {
                    stringBuilder.append("(");
                    stringBuilder.append(fileSize);
                    stringBuilder.append("Mb");
                    stringBuilder.append("/");
                    stringBuilder.append(file.format.name());
                    stringBuilder.append(")");
                } else {
                    stringBuilder.append("(");
                    stringBuilder.append(fileSize);
                    stringBuilder.append("Mb");
                    stringBuilder.append("/");
                    stringBuilder.append(file.bitrate);
                    stringBuilder.append("kbps)");
                }
                item.subtitle = stringBuilder.toString();
            }
        }
        return item;
    }

    /**
     * kind holds the quality's ordinal, so values()[kind] recovers the MusicQuality; a null
     * consumer is skipped.
     */
    private static void notifyQuality(Consumer<MusicQuality> qualityConsumer, ListItemInfo qualityInfo) {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[692] >> 2 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{qualityConsumer, qualityInfo}, null, 5539).isSupported) {
            return;
        }
        MusicQuality musicQuality = MusicQuality.values()[qualityInfo.kind];
        if (qualityConsumer != null) {
            qualityConsumer.accept(musicQuality);
        }
    }

    /**
     * Chooses one item in three passes: the first pinned item, else the first HIGHQUALITY item,
     * else the item with the smallest kind (the first such one on ties). A null consumer or a null
     * or empty list returns without calling the consumer, so the caller's callback never fires.
     */
    private static void chooseDefaultQuality(Consumer<ListItemInfo> itemInfoConsumer, List<ListItemInfo> list) {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[693] >> 0 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{itemInfoConsumer, list}, null, 5545).isSupported) {
            return;
        }
        ListItemInfo newQuality = null;
        if (itemInfoConsumer == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        for (ListItemInfo listItemInfo : list) {
            if (listItemInfo.pinned) {
                newQuality = listItemInfo;
                break;
            }
        }
        if (newQuality == null) {
            int highNormal = MusicQuality.HIGHQUALITY.ordinal();
            Iterator<ListItemInfo> iterator = list.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    ListItemInfo listItemInfo = iterator.next();
                    if (listItemInfo.kind == highNormal) {
                        newQuality = listItemInfo;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (newQuality == null) {
            newQuality = list.get(0);
            for (ListItemInfo listItemInfo : list) {
                if (listItemInfo.kind < newQuality.kind) {
                    newQuality = listItemInfo;
                }
            }
        }
        itemInfoConsumer.accept(newQuality);
    }

    private void buildQualityList() {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[686] >> 5 & 1) > 0) {
            if (SwordProxy.proxyOneArg(null, this, 5494).isSupported) {
                return;
            }
        }
        boolean hasHighNormal = false;
        // Configured default rank for downloads, 0 when unset; values 1 to 5 are compared against
        // the same ranks passed to buildQualityItem.
        int defaultQualityIndex = (int) ConfigFacade.getLong("", "new_music_quality_when_download", 0L);
        Music music = this.music;
        if (music == null) {
            return;
        }
        ArrayList<ListItemInfo> floorList = new ArrayList<>();
        ArrayList<ListItemInfo> superiorList = new ArrayList<>();

        // Items are built from HIRES down to FLUENT, and this order is the order of the final
        // list.
        ListItemInfo hiresItem = buildQualityItem(MusicQuality.HIRES, 5, defaultQualityIndex);
        if (hiresItem != null) {
            classifyQuality(music, floorList, superiorList, hiresItem);
        }
        ListItemInfo losslessItem = buildQualityItem(MusicQuality.LOSSLESS, 4, defaultQualityIndex);
        if (losslessItem != null) {
            classifyQuality(music, floorList, superiorList, losslessItem);
        }
        ListItemInfo perfectItem = buildQualityItem(MusicQuality.PERFECT, 3, defaultQualityIndex);
        if (perfectItem != null) {
            classifyQuality(music, floorList, superiorList, perfectItem);
        }
        ListItemInfo highQualityItem = buildQualityItem(MusicQuality.HIGHQUALITY, 2, defaultQualityIndex);
        if (highQualityItem != null) {
            hasHighNormal = true;
            classifyQuality(music, floorList, superiorList, highQualityItem);
            // With no configured default, HIGHQUALITY is pinned; FLUENT is pinned below only when
            // HIGHQUALITY was missing. Setting the flag after classifyQuality still reaches the
            // listed item, since the lists hold the same object.
            if (defaultQualityIndex <= 0) {
                highQualityItem.pinned = true;
                selectedIndex = 2;
            }
        }
        ListItemInfo fluentItem = buildQualityItem(MusicQuality.FLUENT, 1, defaultQualityIndex);
        if (fluentItem != null) {
            classifyQuality(music, floorList, superiorList, fluentItem);
            if (!hasHighNormal && defaultQualityIndex <= 0) {
                fluentItem.pinned = true;
                selectedIndex = 1;
            }
        }
        // The shared list is refilled in place with the floor items if there are any, otherwise
        // with the superior ones, never both.
        qualityItems.clear();
        if (floorList.size() > 0) {
            qualityItems.addAll(floorList);
        } else {
            qualityItems.addAll(superiorList);
        }
        qualityItems.size();
    }

    /**
     * Puts the item in floorList when its kind is at least the music's quality ordinal or the
     * music's quality is AUTO, and in superiorList otherwise; e.g. a music ordinal of 2 sends kind
     * 3 to floorList and kind 1 to superiorList.
     */
    private void classifyQuality(Music musicStruct, List<ListItemInfo> floorList, List<ListItemInfo> superiorList, ListItemInfo qualityInfo) {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[689] >> 1 & 1) > 0){
            if (SwordProxy.proxyMoreArgs(new Object[]{musicStruct, floorList, superiorList, qualityInfo}, this, 5514).isSupported) {
                return;
            }
        }
        MusicQuality musicQuality = musicStruct.getQuality();
        if (musicQuality != MusicQuality.AUTO) {
            if (musicQuality.ordinal() <= qualityInfo.kind) {
                floorList.add(qualityInfo);
            } else {
                superiorList.add(qualityInfo);
            }
        } else {
            floorList.add(qualityInfo);
        }
    }


    public void selectQuality(Music music, Consumer<MusicQuality> callback) {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[686] >> 2 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{music, callback}, this, 5491).isSupported) {
            return;
        }
        // Chain: load the items, choose one, then convert its kind to a MusicQuality for the
        // callback.
        selectQualityItem(music, (ListItemInfo item) -> notifyQuality(callback, item));
    }

    public void selectQualityItem(Music music, Consumer<ListItemInfo> callback) {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[685] >> 7 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{music, callback}, this, 5488).isSupported) {
            return;
        }
        loadQualityItems(music, (List<ListItemInfo> items) -> {
            chooseDefaultQuality(callback, items);
        });
    }

    /**
     * 加载音质数据
     *
     * @param music     音乐信息
     * @param callback 音质加载回调
     */
    public void loadQualityItems(Music music, Consumer<List<ListItemInfo>> callback) {
        byte[] swordFlags = SwordSwitches.switches1;
        if (swordFlags != null && (swordFlags[684] >> 2 & 1) > 0){
            if (SwordProxy.proxyMoreArgs(new Object[]{music, callback}, this, 5475).isSupported) {
                return;
            }
        }
        this.music = music;

        // 判断是否已经拥有完整的文件信息
        if (this.music == null) {
            return;
        }
        // Builds at once when the music already has more than one resource and a default resource
        // with a non-zero size; otherwise the quality data is fetched first.
        if (this.music.getResources() != null && this.music.getResources().size() > 1 && this.music.getDefaultResource() != null && this.music.getDefaultResource().size != 0) {
            buildQualityList();
            if (callback != null) {
                callback.accept(qualityItems);
            }
        } else {
            MusicQualityLoader.fetchQuality(this.music, new MusicQualityLoader.QualityCallback() {

                @Override
                public void onSuccess() {
                    byte[] swordFlags = SwordSwitches.switches1;
                    if (swordFlags != null && (swordFlags[676] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5412).isSupported) {
                        return;
                    }
                    // Runs when the fetch completes and reads this.music at that time, so a later
                    // loadQualityItems call on the same helper changes which music is listed.
                    buildQualityList();
                    if (callback != null) {
                        callback.accept(qualityItems);
                    }
                }

                @Override
                public void onFailed() {
                    byte[] swordFlags = SwordSwitches.switches1;
                    if (swordFlags != null && (swordFlags[677] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5417).isSupported) {
                        return;
                    }
                    // On failure only a log line is written; the callback is never called.
                    Logger2.log("DownloadHelper" , "onFailed");
                }

            });
        }
    }
}
