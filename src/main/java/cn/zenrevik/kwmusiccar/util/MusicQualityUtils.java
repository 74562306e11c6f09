package cn.zenrevik.kwmusiccar.util;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.NetResource;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.CpuTypeUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.QualityPreference;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.bean.ContentPlayInfo;
import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.kwmusiccar.ui.adapter.ListItemInfo;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.MainService;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import codec.StringCodec;
import player.PlayerManager;

public final class MusicQualityUtils {

    private static final String TAG = "PlayMusicUtils";

    private static SparseArray<String> qualityNames = new SparseArray<>();

    static {
        qualityNames.append(MusicQuality.AUTO.ordinal(), "自动");
        qualityNames.append(MusicQuality.FLUENT.ordinal(), "流畅音质");
        qualityNames.append(MusicQuality.HIGHQUALITY.ordinal(), "高品音质");
        qualityNames.append(MusicQuality.PERFECT.ordinal(), "超品音质");
        qualityNames.append(MusicQuality.LOSSLESS.ordinal(), "无损音质");
        qualityNames.append(MusicQuality.HIRES.ordinal(), "Hi-Res音质");
        qualityNames.append(MusicQuality.ZPGA501.ordinal(), "至臻全景声");
        qualityNames.append(MusicQuality.ZPLY.ordinal(), "至臻母带");
    }

    /**
     * 判断当前是否能切换音质 不能切换会toast提示
     *
     * @return 是否可以切换音质
     */
    public static boolean canSwitchQuality() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[710] >> 3 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(null, null, 5684);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        Music curMusic = PlayerManager.getPlayControl().getCurPlayMusic();
        if (curMusic == null) {
            ToastUtil.show("当前无歌曲不能切换音质");
            return false;
        }
        if (curMusic.rid == 0) {
            ToastUtil.show("本地扫描歌曲不能切换音质");
            return false;
        }
        if (!NetworkStateUtil.isAvailable()) {
            ToastUtil.show("没有网络");
            return false;
        }
        return true;
    }

    /**
     * 解析当前正在播放或者将要播放的歌曲音质
     *
     * @param music 歌曲
     * @return 音质序号
     */
    public static int getPlayQuality(Music music) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[711] >> 5 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(music, null, 5694);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        if (music == null) {
            return 0;
        }
        int ret;
        int qualityOrdinal = MusicQuality.FLUENT.ordinal();
        // 默认(用户设置)音质
        int defaultQuality = QualityPreference.getDefaultQuality().ordinal();
        boolean isLogin = MusicActionUtil.isVerified(music);
        if (isLogin) {
            int vipType = PlayerManager.getQualityMgr().getVipType();
            return music.serverQuality != null
                    && (music.serverQuality.ordinal() >= defaultQuality || 2 == vipType) ? music.serverQuality.ordinal() : defaultQuality;
        }
        ret = music.supportsQuality ? defaultQuality : qualityOrdinal;
        if (ret > 0) {
            NetResource quality = music.findResource(MusicQuality.values()[ret]);
            if (PlayerManager.getQualityMgr().isQualityLimited()) {
                quality = music.findResource(MusicQuality.values()[2]);
            }
            if (quality != null) {
                ret = quality.quality.ordinal();
            } else {
                try {
                    ContentPlayInfo playInfo = MainService.getPlayProxy().getContentPlayInfo();
                    if (playInfo != null && playInfo.bitrate != 0) {
                        ret = DownloadProxy.Quality.fromBitrate(playInfo.bitrate).ordinal();
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        return Math.max(1, ret);
    }

    /**
     * 获取这批歌曲的音质以及是否是MV
     *
     * @param musicList 歌曲列表
     */
    public static void fetchQualityAndMvFlag(List<Music> musicList) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[766] >> 3 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(musicList, null, 6132);
            if (proxy.isSupported) {
                return;
            }
        }
        if (musicList == null || musicList.size() <= 0) {
            Logger2.d(TAG, " fetchMusicQualityAndMvFlag musicList:" + musicList);
            return;
        }
        boolean needSetNull = false;
        long[] musicIds = new long[musicList.size()];
        for (int i = 0; i < musicList.size(); i++) {
            Music music = musicList.get(i);
            if (music == null) {
                needSetNull = true;
                break;
            }
            if (music.rid > 0) {
                musicIds[i] = musicList.get(i).rid;
            }
        }
        if (!needSetNull) {
            KwOpenSdk.fetchMusicInfo(musicIds, (dataResult) -> applyQualityResult(musicList, dataResult));
        }
    }

    /** Whether the song is one that VIP covers (a pay song not sold one by one). */
    public static boolean isVipMusic(Music music) {
        return music != null && music.isVipSong();
    }

    /**
     * Whether the song plays only as a trial for this user: it has a trial window, or it needs
     * VIP and the user has none and has not bought it.
     */
    public static boolean needTryListen(Music music) {
        if (music == null) {
            return false;
        }
        if (music.hasAudition()) {
            return true;
        }
        return music.needPay() && !music.isPurchased() && !UserInfoNative.isVip();
    }

    public static String getQualityName(MusicQuality quality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[706] >> 6 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(quality, null, 5655);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        int qualityOrdinal = MusicQuality.FLUENT.ordinal();
        if (quality != null) {
            qualityOrdinal = quality.ordinal();
        }
        String name = qualityNames.get(qualityOrdinal);
        if (TextUtils.isEmpty(name)) {
            return qualityNames.get(MusicQuality.FLUENT.ordinal());
        }
        return name;
    }

    /**
     * 构建支持的列表项
     *
     * @return 列表项
     */
    public static List<ListItemInfo> buildQualityItems(Music music) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[714] >> 6 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(music, null, 5719);
            if (proxy.isSupported) {
                return (List<ListItemInfo>) proxy.result;
            }
        }
        List<ListItemInfo> qualityItems = new ArrayList<>();
        int playQuality = MusicQualityUtils.getPlayQuality(music);
        MusicQuality[] qualities = MusicQuality.values();
        Arrays.sort(qualities, Collections.reverseOrder());
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        for (int i = 0; i < qualities.length; i++) {
            MusicQuality quality = qualities[i];
            NetResource qualityRes = music.getResource(quality);
            if (qualityRes != null) {
                StringBuilder result = new StringBuilder();

                ListItemInfo itemInfo = new ListItemInfo();

                String qualitySize = decimalFormat.format(qualityRes.size / 1024F / 1024);
                result.append("(")
                        .append(qualitySize)
                        .append("MB")
                        .append(")");
                if (ConfigFacade.getBoolean("appconfig", "key_open_login_quality", false)) {
                    //强制登录进行音质校验
                    if (quality.ordinal() >= MusicQuality.PERFECT.ordinal()) {
                        //为超品音质或更高的格式  需要校验是否可播放
                        if (!UserInfoNative.isLoggedIn()) {
                            //未登录
                            StringCodec.decode("", "");
                        }
                    }
                    if (music.serverQuality != null && music.serverQuality.ordinal() >= MusicQuality.PERFECT.ordinal()) {
                        //有高级权益
                        if (quality.ordinal() >= MusicQuality.PERFECT.ordinal()) {
                        } else {
                        }
                    } else {
                        //无高级权益
                    }
                }

                itemInfo.kind = quality.ordinal();
                itemInfo.subtitle = result.toString();
                itemInfo.title = MusicQualityUtils.getQualityName(quality);
                itemInfo.checked = MusicQualityUtils.isPremiumQuality(quality);
                if (playQuality == quality.ordinal() && !PlayerManager.getQualityMgr().isTrialing()) {
                    itemInfo.pinned = true;
                } else {
                    itemInfo.pinned = false;
                }
                qualityItems.add(itemInfo);
            }
        }
        return qualityItems;
    }

    /**
     * 根据CPU类型判断是否开启音质选择
     *
     * @return 是否开启音质选择
     */
    public static boolean isQualityEnabled() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[765] >> 6 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(null, null, 6127);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        if (CpuTypeUtils.isFunctionSupported(6)) {
            return true;
        }
        return false;
    }

    public static boolean isMvAvailable(Music music) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[721] >> 0 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(music, null, 5769);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        if (music == null || AdManager.getInstance().isPlayingAd()) {
            return false;
        }
        return music.hasMv() && music.mvPlayable;
    }

    public static boolean isDownloadable(Music music) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[744] >> 4 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(music, null, 5957);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        if (music == null || music.rid <= 0 || AdManager.getInstance().isPlayingAd()) {
            return false;
        }
        return !(music.isRestricted() || music.isUnavailable() || music.isLimited());
    }

    /**
     * Given a quality level, return if it is > HIGHQUALITY
     *
     * @param quality play quality level
     * @return above HIGHQUALITY
     */
    public static boolean isAboveHighQuality(int quality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[709] >> 4 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(quality, null, 5677);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        return quality > MusicQuality.HIGHQUALITY.ordinal();
    }

    /**
     * Whether the song that plays has this quality.
     */
    public static boolean isQualityAvailable(MusicQuality quality) {
        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        return music != null && quality != null && music.isQualityAvailable(quality);
    }

    /**
     * 是否是高级音质
     *
     * @param quality 音质
     * @return 是否是高级音质
     */
    public static boolean isPremiumQuality(MusicQuality quality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[708] >> 3 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(quality, null, 5668);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        int qualityOrdinal = MusicQuality.FLUENT.ordinal();
        if (quality != null) {
            qualityOrdinal = quality.ordinal();
        }
        return isAboveHighQuality(qualityOrdinal);
    }

    private static void applyQualityResult(List<Music> musicList, ApiResult dataResult) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[769] >> 7 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyMoreArgs(new Object[]{musicList, dataResult}, null, 6160);
            if (proxy.isSupported) {
                return;
            }
        }
        if (dataResult.isOk() && dataResult.getData() != null && ((List) dataResult.getData()).size() > 0) {
            for (Music resultMusic : (List<Music>) dataResult.getData()) {
                for (Music music : musicList) {
                    if (music.rid != 0) {
                        if (music.rid == resultMusic.rid) {
                            music.resourceInfo = resultMusic.resourceInfo;
                        }
                    }
                }
            }
        } else {
            Logger2.d(TAG, StringUtils.format("fetchMusicQuality dataResult:%s ", dataResult));
        }
    }
}
