/* Part of the content server's stand-in (see ContentServer): the one place where request kinds are registered. */
package contentserver;

import java.util.Map;

final class Routes {
    private Routes() {
    }

    /**
     * One line per request kind: the path the app's URL builder (NativeRequestBuilder) uses, and
     * its handler (one class per kind or family of kinds, in this package). Other parts add their
     * lines below theirs.
     */
    static void register(Map<String, ContentServer.Handler> r) {
        // network: music content (songs, artists, albums, song lists, billboards, search, lyrics, audio)
        r.put("/search/music", new SearchHandler("music"));
        r.put("/search/artist", new SearchHandler("artist"));
        r.put("/search/album", new SearchHandler("album"));
        r.put("/search/songlist", new SearchHandler("songlist"));
        r.put("/search/hotwords", new SearchHandler("hotwords"));
        r.put("/search/suggest", new SearchHandler("suggest"));
        r.put("/search/direct", new SearchHandler("direct"));
        r.put("/quku/search", new SearchHandler("quku"));
        r.put("/quku/list", new QukuListHandler());
        r.put("/quku/similar", new SimilarHandler());
        r.put("/home/songlists", new ListsHandler("songlists"));
        r.put("/songlist/bytype", new ListsHandler("songlists"));
        r.put("/songlist/info", new InfoHandler("songlist"));
        r.put("/songlist/songs", new SongsHandler("songlist"));
        r.put("/category/groups", new ListsHandler("categoryGroups"));
        r.put("/artist/categories", new ListsHandler("artistCategories"));
        r.put("/artist/list", new ListsHandler("artists"));
        r.put("/artist/info", new InfoHandler("artist"));
        r.put("/artist/detail", new InfoHandler("artist"));
        r.put("/artist/songs", new SongsHandler("artist"));
        r.put("/artist/tags", new ListsHandler("empty"));
        r.put("/album/info", new InfoHandler("album"));
        r.put("/album/songs", new SongsHandler("album"));
        r.put("/album/zone", new ListsHandler("bookAlbums"));
        r.put("/album/featured", new ListsHandler("albums"));
        r.put("/album/browse", new ListsHandler("albums"));
        r.put("/album/pay", new InfoHandler("none"));
        r.put("/billboard/groups", new ListsHandler("billboardGroups"));
        r.put("/billboard/byids", new ListsHandler("billboards"));
        r.put("/billboard/songs", new SongsHandler("billboard"));
        r.put("/music/info", new InfoHandler("music"));
        r.put("/music/byids", new SongsHandler("ids"));
        r.put("/music/hot", new SongsHandler("hot"));
        r.put("/music/ranking", new SongsHandler("ranking"));
        r.put("/music/free", new SongsHandler("free"));
        r.put("/radio/list", new ListsHandler("radios"));
        r.put("/radio/songs", new SongsHandler("radio"));
        r.put("/zone/hires", new ListsHandler("hires"));
        r.put("/vip/songlists", new ListsHandler("vipSonglists"));
        r.put("/config/voicetips", new ListsHandler("empty"));
        r.put("/tag/byname", new ListsHandler("empty"));
        r.put("/relax/scenes", new ListsHandler("scenes"));
        r.put("/mv/list", new MvHandler("list"));
        r.put("/mv/info", new MvHandler("info"));
        r.put("/mv/antisteal", new MvHandler("antisteal"));
        r.put("/search/mv", new MvHandler("search"));
        r.put("/pay/switch", new InfoHandler("none"));
        r.put("/pay/tryplay", new InfoHandler("none"));
        r.put("/lyric", new LyricHandler());
        r.put("/antisteal", new AntiStealHandler());
        r.put("/audio", new AudioHandler());
        // the picture address of a song's artist, as plain text ("" when the catalogue has none)
        r.put("/pic/artist", q -> {
            Map<String, Object> song = Catalogue.byId("songs", q.longParam("id", -1));
            Map<String, Object> artist = song == null ? null : Catalogue.byId("artists", Catalogue.num(song.get("artistId")));
            return artist == null ? ContentServer.Reply.notFound() : ContentServer.Reply.text(Catalogue.str(artist.get("pic")));
        });

        // audiobooks and cloud lists (dlbooks):
        r.put("/book/classify", new BookHandler("classify"));
        r.put("/book/classify_content", new BookHandler("classify_content"));
        r.put("/book/chapters", new BookHandler("chapters"));
        r.put("/book/near_chapters", new BookHandler("near_chapters"));
        r.put("/book/charge", new BookHandler("charge"));
        r.put("/book/album", new BookHandler("album"));
        r.put("/book/rank_tags", new BookHandler("rank_tags"));
        r.put("/book/rank_data", new BookHandler("rank_data"));
        r.put("/book/similar", new BookHandler("similar"));
        r.put("/book/search", new BookHandler("search"));
        r.put("/book/subscribe_check", new BookHandler("subscribe_check"));
        r.put("/book/subscribe", new BookHandler("subscribe"));
        r.put("/book/subscribe_list", new BookHandler("subscribe_list"));
        r.put("/book/chapter_charge", new BookHandler("chapter_charge"));
        r.put("/book/antisteal", new BookHandler("antisteal"));
        r.put("/book/audio", new BookHandler("audio"));
        r.put("/cloud/sync", new CloudSyncHandler("sync"));
        r.put("/cloud/query", new CloudSyncHandler("query"));
        r.put("/cloud/adddevice", new CloudSyncHandler("adddevice"));

        // ads (ads):
        r.put("/ad/kaiping", new AdSlotHandler("kaiping", false));
        r.put("/ad/pendant", new AdSlotHandler("pendant", true));
        r.put("/ad/focus", new AdSlotHandler("focus", true));
        r.put("/ad/popup", new AdSlotHandler("popup", false));
        r.put("/ad/search", new AdSlotHandler("search", false));
        r.put("/ad/searchhistory", new AdSlotHandler("searchhistory", false));
        r.put("/ad/pic", new AdPicHandler());
        r.put("/ad/page", new AdPageHandler());
        r.put("/ad/event", new AdEventHandler());
        r.put("/ad/freemode/token", new FreeModeHandler("token"));
        r.put("/ad/freemode/surplus", new FreeModeHandler("surplus"));
        r.put("/ad/freemode/lastcount", new FreeModeHandler("lastcount"));
        r.put("/ad/freemode/switch", new FreeModeHandler("switch"));
        r.put("/ad/freemode/pay", new FreeModeHandler("pay"));
        r.put("/ad/spectrum", new SpectrumHandler());
        r.put("/ad/shield", new ShieldHandler());
        r.put("/stat/event", new StatEventHandler());
        r.put("/trpc/proxy", new QimeiHandler());

        // account, VIP, pay (acctopen):
        r.put("/user/login", new LoginHandler());
        r.put("/user/bind", new AccountBindHandler());
        r.put("/user/unbind", new AccountBindHandler());
        r.put("/user/qrlogin", new QrLoginHandler());
        r.put("/user/temp", new TempUserHandler());
        r.put("/user/phonecode", new PhoneCodeHandler());
        r.put("/user/favorites", new UserDataHandler());
        r.put("/user/favsonglists", new UserDataHandler());
        r.put("/user/status", new UserDataHandler());
        r.put("/user/fmcollect", new UserDataHandler());
        r.put("/vip/feature", new VipFeatureHandler());
        r.put("/vip/bind", new VipBindHandler());
        r.put("/pay/charge", new ChargeHandler());
        r.put("/music/quality", new QualityHandler());
        r.put("/apps/vipforcarplayv2/cashTabPop.html", new PayPageHandler());
        r.put("/apps/vipforcarplayv2/buyAlbum.html", new PayPageHandler());
        r.put("/apps/vipforcarplayv2/recordStore.html", new PayPageHandler());
        r.put("/apps/vipforcarplayv2/payPopup.html", new PayPageHandler());
        r.put("/vip/page", new PayPageHandler());

        // agreement pages of the about page (screens):
        r.put("/apps/agreement/privacy.html", new AgreementPageHandler("隐私政策"));
        r.put("/apps/agreement/service.html", new AgreementPageHandler("服务协议"));
        r.put("/apps/vipforcarplayv2/protocolMember.html", new AgreementPageHandler("会员协议"));

        // server config (core):
        r.put("/config/server", new ServerConfigHandler());

        // content screens (screens2): the vinyl albums the user collected (none in the catalogue)
        r.put("/vinyl/collected", new ListsHandler("empty"));
    }
}
