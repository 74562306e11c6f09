/*
 * Builds banner view holders for a carousel, choosing the layout and holder class from the AdType
 * given at construction. getViewType reports the same type for every position, and
 * onCreateViewHolder then inflates either the tab-style or the item-style layout and wraps it in
 * one of six private holder classes. Each holder prepares its image-request options once in its
 * constructor, finds its ImageView in initView, and in bindData loads the image whose URL is the
 * record's name field through GlideManager. Each method other than the constructors first checks a
 * bit in SwordSwitches.switches1 and may return a SwordProxy result instead of running its body.
 */
package cn.zenrevik.commercialization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.customizer.CustomizerProvider;
import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import app.model2.RecordInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import loader.LibraryLoader;

/**
 * 根据广告类型创建轮播图 ViewHolder
 */
public class BannerViewHolderCreator implements BannerProvider {

    static {
        LibraryLoader.load("", "");
    }

    /**
     * Fixed at construction, it alone selects both the view type and the holder class. It must be
     * non-null, because getViewType calls a method on it and onCreateViewHolder switches on it.
     */
    private AdType adType;
    /**
     * Used to inflate layouts and is passed on to each holder, which reads its dimension resources
     * from it.
     */
    private Context context;

    /**
     * Only the context and the ad type are stored; no view is created until onCreateViewHolder
     * runs.
     */
    public BannerViewHolderCreator(Context context, List<RecordInfo> dataSet, AdType adType) {
        this.context = context;
        this.adType = adType;
    }

    @Override
    public int getViewType(int position) {
        byte[] switches1 = SwordSwitches.switches1;
        // When switches1 exists and the checked bit is set, SwordProxy is asked to handle the
        // call; if it reports isSupported, its boxed result is returned and the body below is
        // skipped. The same guard, with its own bit and id, opens every method below.
        if (switches1 != null && (switches1[124] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(position, this, 999);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Every position yields the same value: position 0 and position 5 both return
        // adType.getPosition(), so the position argument only ever reaches the proxy.
        return adType.getPosition();
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[122] >> 3 & 1) > 0) {
            // With more than one argument, the parent and viewType are packed into an Object array
            // for the proxy call.
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{parent, viewType}, this, 980);
            if (result.isSupported) {
                return (BannerViewHolder) result.result;
            }
        }
        View view;
        // Every branch, default included, assigns holder, so the switch path never returns null.
        BannerViewHolder holder = null;
        // viewType is not consulted; the stored adType alone picks the branch. A null adType
        // throws NullPointerException at this switch.
        switch (adType) {
            // The home banner uses the tab-style layout with the large-image holder. Each inflate
            // call passes attachToRoot false, so parent only supplies layout params and the view
            // is not added to it here.
            case HOME_BANNER:
                //首页幻灯片广告
                view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_home_tab, parent, false);
                holder = new HomeBannerViewHolder(context, view);
                break;
            // VIP_BANNER has no body of its own and falls through, so it shares the
            // BILLBOARD_BANNER branch and also gets a VipBannerViewHolder.
            case VIP_BANNER:
                //会员开通页
            case BILLBOARD_BANNER:
                //榜单大图
                view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_home_tab, parent, false);
                holder = new VipBannerViewHolder(context, view);
                break;

            // SEARCH_ALBUM_BANNER falls through to SEARCH_MUSIC_AD; both use the small item layout
            // with SearchMusicViewHolder.
            case SEARCH_ALBUM_BANNER:
                //专辑广告搜索
            case SEARCH_MUSIC_AD:
                //搜索
                view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_item, parent, false);
                holder = new SearchMusicViewHolder(context, view);
                break;
            // The network-wide search ad uses the tab-style layout but its own holder, whose image
            // height is fixed at a smaller size.
            case SEARCH_AD:
                //全网搜
                view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_home_tab, parent, false);
                holder = new SearchAdViewHolder(context, view);
                break;
            // LIB_VER_BANNER falls through to RECOMMAND_VER_BANNER; both get TabBannerViewHolder
            // on the tab-style layout.
            case LIB_VER_BANNER:
                //有我版
            case RECOMMAND_VER_BANNER:
                //推荐版
                view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_home_tab, parent, false);
                holder = new TabBannerViewHolder(context, view);
                break;
            // Any AdType not listed above gets the small item layout with DefaultBannerViewHolder.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_banner_item, parent, false);
                holder = new DefaultBannerViewHolder(context, view);
        }
        return holder;
    }

    /**
     * 默认布局样式
     * 小图
     */
    private static class DefaultBannerViewHolder extends BannerViewHolder<RecordInfo> {
        /**
         * Assigned only in initView. loadImage reads it, so bindData before initView would
         * dereference null.
         */
        private ImageView image;
        /**
         * Built once per holder in the constructor and reused for every image this holder loads.
         */
        private KwRequestOptions options;

        public DefaultBannerViewHolder(Context context, View itemView) {
            super(itemView);
            // The corner radius is the x12 dimension converted to pixels.
            int radius = context.getResources().getDimensionPixelOffset(R.dimen.x12);
            // Unlike the other holders, this one applies a RoundedRectTransformation directly
            // rather than one from the CustomizerProvider factory, and it sets no override size.
            // The loading drawable serves as both placeholder and fallback, and transitions are
            // turned off.
            options = GlideManager.getDefaultOptions()
                    .setFallbackId(R.drawable.lyric_cover_loading)
                    .setPlaceholder(R.drawable.lyric_cover_loading)
                    .dontTransition()
                    .setTransform(new RoundedRectTransformation(context, radius));
        }

        @Override
        public void initView(View itemView) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[117] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(itemView, this, 940).isSupported) {
                return;
            }
            // Every holder looks up this same id, so both banner layouts need a view with
            // adapter_banner_item_img; otherwise image stays null and the later load fails.
            image = (ImageView) itemView.findViewById(R.id.adapter_banner_item_img);
        }

        @Override
        public void bindData(RecordInfo data) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[117] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(data, this, 943).isSupported) {
                return;
            }
            // Delegates to loadImage, which carries its own switch guard, so the proxy can take
            // over either step separately.
            loadImage(data);
        }

        private void loadImage(RecordInfo record) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[118] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(record, this, 947).isSupported) {
                return;
            }
            // record must be non-null, because no check comes first and record.name is read just
            // below. The view is made visible whatever its previous visibility was.
            image.setVisibility(View.VISIBLE);
            // The request is tied to KwApp.getInstance() rather than to the view's context, and
            // record.name is used as the image URL.
            GlideManager.getContextManager(KwApp.getInstance())
                    .loadUrl(record.name)
                    .apply(options)
                    .into(image);
        }
    }

    /**
     * 首页布局样式
     * 大图模式
     */
    private static class HomeBannerViewHolder extends BannerViewHolder<RecordInfo> {
        /**
         * Set in initView and required by loadImage, as in the other holders.
         */
        private ImageView image;
        private KwRequestOptions options;

        public HomeBannerViewHolder(Context context, View itemView) {
            super(itemView);
            // Uses the larger x32 radius.
            int radius = context.getResources().getDimensionPixelOffset(R.dimen.x32);
            // The width is fixed to the x400 dimension while the height is passed as -1. The
            // corner treatment comes from the customizer's adapter factory, so it depends on the
            // installed CustomizerProvider.
            options = GlideManager.getDefaultOptions()
                    .setOverrideSize(context.getResources().getDimensionPixelSize(R.dimen.x400), -1)
                    .setFallbackId(R.drawable.lyric_cover_loading)
                    .setPlaceholder(R.drawable.lyric_cover_loading)
                    .dontTransition()
                    .setTransform(CustomizerProvider.instance.getAdapterFactory().createImageLoader(radius));
        }

        @Override
        public void initView(View itemView) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[118] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(itemView, this, 951).isSupported) {
                return;
            }
            image = (ImageView) itemView.findViewById(R.id.adapter_banner_item_img);
        }

        @Override
        public void bindData(RecordInfo data) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[119] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(data, this, 956).isSupported) {
                return;
            }
            loadImage(data);
        }

        private void loadImage(RecordInfo record) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[120] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(record, this, 963).isSupported) {
                return;
            }
            // There is no null or empty check on record here, so a null record fails when its name
            // is read.
            image.setVisibility(View.VISIBLE);
            GlideManager.getContextManager(KwApp.getInstance())
                    .loadUrl(record.name)
                    .apply(options)
                    .into(image);
        }
    }

    /**
     * 搜索 专辑 广告
     */
    private static class SearchMusicViewHolder extends BannerViewHolder<RecordInfo> {
        private ImageView image;
        private KwRequestOptions options;

        public SearchMusicViewHolder(Context context, View itemView) {
            super(itemView);
            // Uses the smaller x12 radius.
            int radius = context.getResources().getDimensionPixelOffset(R.dimen.x12);
            // The height is fixed to the x120 dimension and the width is passed as -1, the reverse
            // of the home holder.
            options = GlideManager.getDefaultOptions()
                    .setOverrideSize(-1, context.getResources().getDimensionPixelSize(R.dimen.x120))
                    .setFallbackId(R.drawable.lyric_cover_loading)
                    .setPlaceholder(R.drawable.lyric_cover_loading)
                    .dontTransition()
                    .setTransform(CustomizerProvider.instance.getAdapterFactory().createImageLoader(radius));
        }

        @Override
        public void initView(View itemView) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[120] >> 7 & 1) > 0
                    && SwordProxy.proxyOneArg(itemView, this, 968).isSupported) {
                return;
            }
            image = (ImageView) itemView.findViewById(R.id.adapter_banner_item_img);
        }

        @Override
        public void bindData(RecordInfo data) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[122] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(data, this, 981).isSupported) {
                return;
            }
            loadImage(data);
        }

        private void loadImage(RecordInfo record) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[123] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(record, this, 991).isSupported) {
                return;
            }
            // Skips loading when record is null or when StringUtils.isNotEmpty(record.name) is
            // false. For example, a record with an empty name only logs, leaving the ImageView's
            // visibility and content unchanged. The null test comes first, so name is never read
            // from a null record.
            if (record == null || !StringUtils.isNotEmpty(record.name)) {
                Logger2.d("BannerRecyclerViewHolderCreator", " banner adInfo is null or pic is null");
                return;
            }
            image.setVisibility(View.VISIBLE);
            GlideManager.getContextManager(KwApp.getInstance())
                    .loadUrl(record.name)
                    .apply(options)
                    .into(image);
        }
    }

    /**
     * 全网搜
     */
    private static class SearchAdViewHolder extends BannerViewHolder<RecordInfo> {
        private ImageView image;
        private KwRequestOptions options;

        public SearchAdViewHolder(Context context, View itemView) {
            super(itemView);
            int radius = context.getResources().getDimensionPixelOffset(R.dimen.x12);
            // The height is fixed to the x91 dimension and the width is passed as -1, with an x12
            // radius.
            options = GlideManager.getDefaultOptions()
                    .setOverrideSize(-1, context.getResources().getDimensionPixelSize(R.dimen.x91))
                    .setFallbackId(R.drawable.lyric_cover_loading)
                    .setPlaceholder(R.drawable.lyric_cover_loading)
                    .dontTransition()
                    .setTransform(CustomizerProvider.instance.getAdapterFactory().createImageLoader(radius));
        }

        @Override
        public void initView(View itemView) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[121] >> 1 & 1) > 0
                    && SwordProxy.proxyOneArg(itemView, this, 970).isSupported) {
                return;
            }
            image = (ImageView) itemView.findViewById(R.id.adapter_banner_item_img);
        }

        @Override
        public void bindData(RecordInfo data) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[121] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(data, this, 972).isSupported) {
                return;
            }
            loadImage(data);
        }

        private void loadImage(RecordInfo record) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[121] >> 7 & 1) > 0
                    && SwordProxy.proxyOneArg(record, this, 976).isSupported) {
                return;
            }
            // Same guard as the search music holder: a null record or empty name logs and returns
            // before any visibility change or request.
            if (record == null || !StringUtils.isNotEmpty(record.name)) {
                Logger2.d("BannerRecyclerViewHolderCreator", " banner adInfo is null or pic is null");
                return;
            }
            image.setVisibility(View.VISIBLE);
            GlideManager.getContextManager(KwApp.getInstance())
                    .loadUrl(record.name)
                    .apply(options)
                    .into(image);
        }
    }

    /**
     * 有我版、推荐版
     * 小图
     */
    private static class TabBannerViewHolder extends BannerViewHolder<RecordInfo> {
        private ImageView image;
        private KwRequestOptions options;

        public TabBannerViewHolder(Context context, View itemView) {
            super(itemView);
            // Uses the x32 radius, like the home holder, but with a narrower fixed width from the
            // x368 dimension and a height of -1.
            int radius = context.getResources().getDimensionPixelOffset(R.dimen.x32);
            options = GlideManager.getDefaultOptions()
                    .setOverrideSize(context.getResources().getDimensionPixelSize(R.dimen.x368), -1)
                    .setFallbackId(R.drawable.lyric_cover_loading)
                    .setPlaceholder(R.drawable.lyric_cover_loading)
                    .dontTransition()
                    .setTransform(CustomizerProvider.instance.getAdapterFactory().createImageLoader(radius));
        }

        @Override
        public void initView(View itemView) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[118] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(itemView, this, 948).isSupported) {
                return;
            }
            image = (ImageView) itemView.findViewById(R.id.adapter_banner_item_img);
        }

        @Override
        public void bindData(RecordInfo data) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[119] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(data, this, 955).isSupported) {
                return;
            }
            loadImage(data);
        }

        private void loadImage(RecordInfo record) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[120] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(record, this, 961).isSupported) {
                return;
            }
            // As in the home holder, record is not checked before record.name is read.
            image.setVisibility(View.VISIBLE);
            GlideManager.getContextManager(KwApp.getInstance())
                    .loadUrl(record.name)
                    .apply(options)
                    .into(image);
        }
    }


    /**
     * 会员开通与榜单
     * 区别于大图模式，左右依然有间距
     */
    private static class VipBannerViewHolder extends BannerViewHolder<RecordInfo> {
        private ImageView image;
        private KwRequestOptions options;

        public VipBannerViewHolder(Context context, View itemView) {
            super(itemView);
            // Uses an x12 radius; this is the only holder that fixes both dimensions.
            int radius = context.getResources().getDimensionPixelOffset(R.dimen.x12);
            // Both sizes come from dimensions, x410 wide by x257 high, rather than one being
            // passed as -1.
            options = GlideManager.getDefaultOptions()
                    .setOverrideSize(context.getResources().getDimensionPixelSize(R.dimen.x410), context.getResources().getDimensionPixelSize(R.dimen.x257))
                    .setFallbackId(R.drawable.lyric_cover_loading)
                    .setPlaceholder(R.drawable.lyric_cover_loading)
                    .dontTransition()
                    .setTransform(CustomizerProvider.instance.getAdapterFactory().createImageLoader(radius));
        }

        @Override
        public void initView(View itemView) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[121] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(itemView, this, 971).isSupported) {
                return;
            }
            image = (ImageView) itemView.findViewById(R.id.adapter_banner_item_img);
        }

        @Override
        public void bindData(RecordInfo data) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[122] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(data, this, 977).isSupported) {
                return;
            }
            loadImage(data);
        }

        private void loadImage(RecordInfo record) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[122] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(record, this, 982).isSupported) {
                return;
            }
            // No record check precedes this, so record must be non-null.
            image.setVisibility(View.VISIBLE);
            GlideManager.getContextManager(KwApp.getInstance())
                    .loadUrl(record.name)
                    .apply(options)
                    .into(image);
        }
    }
}
