/*
 * Builds the request URLs the app uses for its online music, search, user, VIP, vinyl and cloud
 * calls, and declares a large set of static native methods that the static initializer passes to
 * Alhs for binding. Each URL builder goes through url, which reads the base address again on every
 * call through readBaseSetting, so all of them return null while neither the system property nor
 * the environment variable is set. buildUrl picks a path by the runtime type of a CgiRequestBase,
 * and the first matching check wins. The other builders take plain arguments and add a fixed path
 * and query pairs. The class keeps no instance state; the only shared value is the baseUrl
 * snapshot taken once during class initialization, which later changes to the setting do not
 * update.
 */
package cn.zenrevik.base.util;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import app.cgi.AffixRequest;
import app.cgi.AlbumFiveOneRequest;
import cgi.AlbumInfoRequest;
import app.cgi.AlbumListRequest;
import cgi.AlbumSongsRequest;
import app.cgi.AllSearchRequest;
import cgi.ArtistAlbumsRequest;
import cgi.ArtistInfoRequest;
import app.cgi.ArtistListRequest;
import app.cgi.ArtistSearchRequest;
import cgi.ArtistSongsRequest;
import app.cgi.AudioRadioZoneRequest;
import app.cgi.BillboardDetailRequest;
import app.cgi.BillboardRequest;
import cgi.CategoryListRequest;
import cgi.CategorySongsRequest;
import app.cgi.CategoryTokenRequest;
import cgi.CommentListRequest;
import cgi.CommentPostRequest;
import cgi.DailyRecommendRequest;
import cgi.DownloadInfoRequest;
import app.cgi.ExtraPlainRequest;
import cgi.FreeLosslessRequest;
import app.cgi.HiresZoneRequest;
import app.cgi.HomeClassifyRequest;
import cgi.HotWordRequest;
import app.cgi.IntegerCallbackHolder;
import cgi.LibrarySublistRequest;
import app.cgi.ListCallbackHolder;
import app.cgi.ListenerHolder;
import app.cgi.LoginRequiredRequest;
import cgi.LyricRequest;
import app.cgi.MinimalRequest;
import app.cgi.MusicSongListRequest;
import cgi.MvInfoRequest;
import cgi.MvListRequest;
import cgi.NewAlbumRequest;
import app.cgi.NewMusicListRequest;
import cgi.NewSongRequest;
import app.cgi.PageWindowRequest;
import app.cgi.PagedRequest;
import cgi.PanContentRequest;
import cgi.PayInfoRequest;
import cgi.PersonalRecommendRequest;
import app.cgi.PlainCgiRequest;
import cgi.PlaylistInfoRequest;
import cgi.PlaylistSongsRequest;
import cgi.PurchasedListRequest;
import app.cgi.RadioCategoryRequest;
import app.cgi.RadioListRequest;
import cgi.RadioSongsRequest;
import cgi.RankListRequest;
import cgi.RankSongsRequest;
import cgi.RecommendListRequest;
import app.cgi.RecommendRequest;
import cgi.SearchAlbumRequest;
import app.cgi.SearchAllRequest;
import cgi.SearchArtistRequest;
import app.cgi.SearchDirectRequest;
import cgi.SearchLyricRequest;
import cgi.SearchMvRequest;
import cgi.SearchPlaylistRequest;
import app.cgi.SearchRadioRequest;
import cgi.SearchSongRequest;
import cgi.SearchTipRequest;
import cgi.SongInfoRequest;
import cgi.SongListNavigation;
import cgi.SongListRequest;
import cgi.TagListRequest;
import app.cgi.TagNameRequest;
import cgi.TagSongsRequest;
import cgi.TemplateAreaRequest;
import app.cgi.TimestampRequest;
import cgi.UserFansRequest;
import cgi.UserFavoriteRequest;
import cgi.UserFollowRequest;
import cgi.UserHistoryRequest;
import cgi.UserInfoRequest;
import cgi.UserPlaylistRequest;
import cgi.VinylZoneRequest;
import app.cgi.VipFeatureRequest;
import cgi.VipInfoRequest;
import app.cgi.ZoneMusicRadioRequest;
import app.cgi.ZoneRecommendRequest;
import app.cgi.AlbumIdHolder;
import app.cgi.AlbumListCgiProperties;
import app.cgi.AlbumSearchRequest;
import app.cgi.ArtistCgiProperties;
import app.cgi.BillboardCgiProperties;
import app.cgi.CgiRequestBase;
import app.cgi.DailyReviewCgiProperties;
import app.cgi.EmptyListCgiProperties;
import app.cgi.LongSupplier;
import app.cgi.LongValueHolder;
import app.cgi.LongValueHolderE;
import app.cgi.PagingCgiProperties;
import app.cgi.SongListTypeCgiProperties;
import app.cgi.TaggedListCgiProperties;
import app.cgi.VoiceTipCgiProperties;
import cgi.AlbumBrowseRequest;
import cgi.ArtistDetailRequest;
import cgi.ArtistIdRequest;
import cgi.ChannelRequest;
import cgi.ChartRequest;
import cgi.CommonListRequest;
import cgi.FreeListRequest;
import cgi.MusicByIdsRequest;
import cgi.NewAlbumsRequest;
import cgi.PlaylistRequest;
import cgi.RadioChannelRequest;
import cgi.SongTagRequest;
import cgi.SoundSceneRequest;
import cgi.UserSongListRequest;
import app.cloud.request.CloudFavoriteStateRequest;
import app.cloud.request.CloudMusicIdsRequest;
import app.cloud.request.CloudMusicListOperationRequest;
import app.cloud.request.CloudMusicListRequest;
import cloud.CloudPlaylistRequest;
import app.cloud.request.CloudUserListRequest;
import app.stats.AntiStealingStat;
import app.stats.CategoryFmStat;
import app.stats.CountStat;
import app.stats.IdStat;
import app.stats.KeywordSetStat;
import app.stats.KeywordStat;
import app.stats.LocationFmStat;
import app.stats.NameStat;
import app.stats.NamedStat;
import app.stats.RangeStat;
import app.stats.SearchStat;
import app.stats.StatItem;
import app.stats.TimeStat;
import app.stats.TitleStat;
import app.stats.VideoStat;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoManager;
import cn.zenrevik.unkeep.mod.quku.OnlineType;
import cn.zenrevik.unkeep.mod.quku.QukuRequest;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every member of this class is static. The request URLs the app asks for are built in Java at the
 * end of the class, all on one base address held in the setting "content.server.base" (a system
 * property, else the environment variable CONTENT_SERVER_BASE); without that setting no URL is
 * built. The other methods are native signatures with no library behind them. Since no constructor
 * is declared, Java still supplies a public no-argument one, but an instance carries no state. The
 * static initializer runs once, on the first call of any method here or the first read of baseUrl.
 */
public class NativeRequestBuilder {
    /**
     * The base address as the setting held it when this class was initialised (see getBaseUrl).
     * Reading it from another class therefore runs the static initializer, if that has not happened
     * yet. Java code cannot assign it again after initialization.
     */
    public static final String baseUrl = readBaseSetting();
    /**
     * A field and a method may share the name debugLogging because Java keeps fields and methods
     * in separate namespaces, so both declarations compile side by side.
     */
    private static final boolean debugLogging = false;
    /**
     * A null initializer is not a compile-time constant, but the field is final, so Java code
     * always reads null here.
     */
    private static final String pendingToken = null;
    /**
     * This field has no link to the short[] returned by the native method
     * _______________________________997; reading the field from Java gives null.
     */
    private static final short[] shortTable = null;

    // Method bodies are bound natively at class initialization.
    static {
        // Static initializers run in textual order, so baseUrl is already assigned when this runs.
        // If this call throws, class initialization fails: the first use of the class throws
        // ExceptionInInitializerError and later uses throw NoClassDefFoundError. That also
        // disables the plain Java URL builders further down, not only the natives.
        Alhs.registerNativesForClass(5, NativeRequestBuilder.class);
        // This runs second, with the same class object, after registration has returned. Anything
        // it throws aborts class initialization in the same way as the line above.
        Hidden0.special_clinit_5_00(NativeRequestBuilder.class);
    }

    /**
     * JNI RegisterNatives matches each native method by its name and its exact descriptor.
     * Renaming a native, reordering its parameters or changing any parameter or return type
     * therefore breaks its binding. A native that is called with no implementation bound throws
     * UnsatisfiedLinkError.
     */
    public static native String A();

    /**
     * The descriptor (J)Ljava/lang/String; is shared by A0, B, R0, W0, X, Z1, k, n2, r1, the
     * private m and _______________________________977. A call to the wrong one of these compiles
     * and passes the long without any type error.
     */
    public static native String A0(long id);

    private static native String A1(AllSearchRequest request);

    /**
     * The return descriptor is Lorg/json/JSONObject;, so callers receive an org.json object rather
     * than text, and swapping the JSON library changes this binding.
     */
    public static native JSONObject A2();

    public static native String B(long id);

    private static native String B0(HomeClassifyRequest request);

    /**
     * B1, C1, G1, J, u1 and w1 all have the descriptor (Ljava/lang/String;II)Ljava/lang/String;.
     * page and pageSize are both int, so passing them in swapped order still compiles.
     */
    public static native String B1(String keyword, int page, int pageSize);

    private static native String B2();

    /**
     * Two String parameters sit next to each other, so keyword and tag can be swapped with no
     * compiler error.
     */
    public static native String C(String keyword, String tag, boolean flag);

    private static native String C0(TagNameRequest request);

    public static native String C1(String keyword, int page, int pageSize);

    /**
     * Generics are erased, so the descriptor only says Ljava/util/Map;. Any Map passes at the
     * boundary, whatever its key and value types.
     */
    private static native String C2(boolean flag, Map<String, Object> params);

    private static native String D(AffixRequest request);

    private static native String D0(MinimalRequest request);

    private static native String D1(SearchRadioRequest request);

    public static native String D2(ListenerHolder request);

    private static native String E(RecommendRequest request);

    /**
     * E0 shares the descriptor (III)Ljava/lang/String; with the private N2 and P2 and with the
     * numbered methods 502 and 1081. The three int arguments can be reordered without any compiler
     * error.
     */
    public static native String E0(int page, int pageSize, int total);

    /**
     * The descriptor contains Lcn/zenrevik/unkeep/mod/quku/OnlineType;, so moving or renaming
     * OnlineType breaks this binding and the bindings of k1 and the other methods that take the
     * enum.
     */
    public static native String E1(String keyword, OnlineType type, int page, int pageSize);

    public static native String E2(ListCallbackHolder request);

    private static native String F(ExtraPlainRequest request);

    private static native String F0();

    private static native String F1(IntegerCallbackHolder request);

    public static native String F2(CategoryTokenRequest request);

    public static native String G();

    private static native String G0(PagedRequest request);

    public static native String G1(String keyword, int page, int pageSize);

    public static native String G2(PageWindowRequest request);

    private static native String H(CountStat stat);

    public static native String H0();

    private static native String H1(AudioRadioZoneRequest request);

    public static native String H2(LoginRequiredRequest request);

    public static native String I(MusicSongListRequest request);

    /**
     * I0 and i1 both take three Strings, so they share a descriptor and their arguments can be
     * mixed up silently.
     */
    public static native String I0(String first, String second, String third);

    private static native String I1(IdStat stat);

    private static native String I2(AlbumFiveOneRequest request);

    public static native String J(String keyword, int page, int pageSize);

    /**
     * J0 and R1 have the identical descriptor
     * (JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)Ljava/lang/String;. The three
     * adjacent Strings can be swapped without any compiler error.
     */
    public static native String J0(long id, String name, String url, String pathArg, int kind);

    public static native String J1();

    private static native String J2(SearchAllRequest request);

    private static native String K(RankListRequest request);

    /**
     * The descriptor embeds Lcn/zenrevik/base/bean/Music;, so moving or renaming Music breaks this
     * binding.
     */
    public static native String K0(Music music);

    public static native String K1(boolean flag);

    private static native String K2(PlainCgiRequest request);

    /**
     * The int comes first and two Strings follow it. An argument of type char or short widens to
     * int without a cast.
     */
    public static native String L(int id, String name, String tag);

    /**
     * The long id comes before the String. An int argument widens to long without any cast.
     */
    public static native String L0(long id, String name);

    public static native String L1();

    private static native String L2(RecommendListRequest request);

    public static native String M();

    /**
     * M0 and the private l2 both take a TitleStat; only M0 also takes the boolean, so their
     * descriptors differ.
     */
    public static native String M0(TitleStat stat, boolean flag);

    public static native String M1();

    private static native String M2(SongListNavigation request);

    /**
     * N, f0 and x2 share the descriptor (ILjava/lang/String;)Ljava/lang/String;.
     */
    public static native String N(int id, String name);

    private static native String N0(NewAlbumRequest request);

    private static native String N1(ZoneMusicRadioRequest request);

    private static native String N2(int page, int pageSize, int total);

    private static native String O(CloudFavoriteStateRequest request);

    private static native String O0(HiresZoneRequest request);

    /**
     * A long sits between the keyword and two ints. An int passed for id widens silently, so
     * misplacing page and id still compiles.
     */
    public static native String O1(String keyword, long id, int page, int pageSize);

    private static native String O2(ArtistSearchRequest request);

    private static native String P(RankSongsRequest request);

    private static native String P0(VinylZoneRequest request);

    public static native String P1();

    private static native String P2(int page, int pageSize, int total);

    private static native String Q(TagListRequest request);

    private static native String Q0(FreeLosslessRequest request);

    private static native String Q1(ZoneRecommendRequest request);

    /**
     * Y0, Y1, s2 and Q2 all carry Lcn/zenrevik/unkeep/mod/quku/QukuRequest; in their descriptors,
     * so moving QukuRequest breaks all four bindings.
     */
    public static native String Q2(QukuRequest request, String keyword, int page, int pageSize);

    private static native String R(RadioListRequest request);

    public static native String R0(long id);

    public static native String R1(long id, String name, String url, String pathArg, int kind);

    public static native String R2(String keyword);

    private static native String S(RadioSongsRequest request);

    /**
     * Erasure leaves Ljava/util/List; in the descriptor, so the Long element type is not checked
     * when the list crosses into native code.
     */
    public static native String S0(List<Long> ids);

    /**
     * Descriptor:
     * (JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLcn/zenrevik/service/DownloadProxy$DownType;)Ljava/lang/String;.
     * The nested enum is written with '$', so moving DownType out of DownloadProxy changes the
     * descriptor. Five String parameters sit in a row, so the compiler cannot catch two of them
     * being swapped.
     */
    public static native String S1(long id, String name, String artist, String album, String format, String url,
            long size, DownloadProxy.DownType downType);

    private static native String T(CategoryListRequest request);

    private static native String T0(CloudMusicListOperationRequest request);

    private static native String T1(BillboardRequest request);

    private static native String U(CategorySongsRequest request);

    private static native String U0(CloudMusicIdsRequest request);

    public static native String U1();

    /**
     * V is private and returns a JSONObject rather than a String, like A2 and the numbered method
     * 518.
     */
    private static native JSONObject V();

    private static native String V0(NewSongRequest request);

    private static native String V1(BillboardDetailRequest request);

    private static native String W();

    public static native String W0(long id);

    private static native String W1(AlbumListRequest request);

    public static native String X(long id);

    private static native String X0(LibrarySublistRequest request);

    public static native String X1();

    /**
     * Y returns a primitive long, descriptor ()J, not a String like most natives here.
     */
    private static native long Y();

    /**
     * s2 has an identical descriptor, (Lcn/zenrevik/unkeep/mod/quku/QukuRequest;II)Ljava/lang/String;.
     */
    public static native String Y0(QukuRequest request, int page, int pageSize);

    public static native String Y1(QukuRequest request, long id);

    private static native String Z(TagSongsRequest request);

    public static native String Z0();

    public static native String Z1(long id);

    /**
     * The parameter is a StringBuilder, which is mutable, so it is passed by reference rather than
     * as a fixed text.
     */
    public static native String a(StringBuilder builder);

    private static native String a0(LyricRequest request);

    public static native String a1();

    private static native String a2(ArtistListRequest request);

    /**
     * b is one of the few natives whose return type is a StringBuilder rather than a String.
     */
    public static native StringBuilder b(String url, long id);

    private static native String b0(CommentListRequest request);

    /**
     * b1 takes long, int, int and then a String. Its shape differs from g2 and m2 only by the
     * trailing String.
     */
    public static native String b1(long id, int page, int pageSize, String keyword);

    public static native String b2(String keyword);

    /**
     * The descriptor holds [I, so only an int[] fits here; an Integer[] or a List does not.
     */
    private static native String c(int[] values);

    private static native String c0(CommentPostRequest request);

    private static native String c1(TemplateAreaRequest request);

    private static native String c2(CloudUserListRequest request);

    private static native String d(String text);

    public static native String d0();

    public static native String d1(int page, int pageSize);

    public static native String d2();

    private static native String e(String text);

    private static native String e0(HotWordRequest request);

    private static native String e1(DailyRecommendRequest request);

    public static native String e2(VideoStat stat);

    private static native String f(String text);

    public static native String f0(int id, String name);

    private static native String f1(PanContentRequest request);

    public static native String f2(MvInfoRequest request);

    /**
     * g takes a String and a byte[], descriptor (Ljava/lang/String;[B)Ljava/lang/String;.
     */
    public static native String g(String key, byte[] data);

    public static native String g0();

    private static native String g1(PersonalRecommendRequest request);

    public static native String g2(long id, int page, int pageSize);

    /**
     * Two adjacent String parameters mean key and value can be swapped with no compiler error.
     */
    public static native String h(String key, String value);

    private static native String h0(CloudMusicListRequest request);

    public static native String h1(UserInfoRequest request);

    private static native String h2(RangeStat stat);

    private static native String i(String text);

    /**
     * i0 takes four ints in a row, so any reordering of them compiles.
     */
    public static native String i0(int first, int second, int third, int fourth);

    public static native String i1(String first, String second, String third);

    private static native String i2(NameStat stat);

    private static native String j(String text);

    public static native String j0();

    private static native String j1(UserPlaylistRequest request);

    private static native String j2(TimeStat stat);

    public static native String k(long id);

    private static native String k0();

    /**
     * Both id and time are long, so an int passed in either slot widens silently and still
     * compiles. Three adjacent String parameters, keyword, name and extra, can also be swapped
     * without any compiler error. Descriptor:
     * (Lcn/zenrevik/unkeep/mod/quku/OnlineType;JIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;IJ)Ljava/lang/String;.
     */
    public static native String k1(OnlineType type, long id, int page, int pageSize, String keyword, String name,
            String extra, int kind, long time);

    private static native String k2(AntiStealingStat stat);

    public static native String l();

    private static native String l0(LocationFmStat stat);

    private static native String l1(UserHistoryRequest request);

    private static native String l2(TitleStat stat);

    private static native String m(long id);

    private static native String m0(SearchTipRequest request);

    private static native String m1(UserFavoriteRequest request);

    /**
     * m2 and g2 share the descriptor (JII)Ljava/lang/String;.
     */
    public static native String m2(long id, int page, int pageSize);

    private static native String n(SongInfoRequest request);

    private static native String n0(SearchSongRequest request);

    /**
     * Four int-like slots sit around a long, so an int passed for id widens silently and ints
     * moved between type, count and kind still compile.
     */
    public static native String n1(int type, int[] values, int count, long id, int kind, String name);

    public static native String n2(long id);

    private static native String o(SongListRequest request);

    private static native String o0(SearchAlbumRequest request);

    private static native String o1(UserFansRequest request);

    public static native String o2();

    private static native String p(AlbumInfoRequest request);

    private static native String p0(SearchArtistRequest request);

    private static native String p1(UserFollowRequest request);

    public static native String p2();

    public static native String q(AlbumSongsRequest request);

    private static native String q0(SearchPlaylistRequest request);

    public static native String q1();

    public static native String q2(String keyword);

    private static native String r(CloudPlaylistRequest request);

    private static native String r0(SearchMvRequest request);

    public static native String r1(long id);

    public static native String r2();

    private static native String s(ArtistAlbumsRequest request);

    private static native String s0(CategoryFmStat stat);

    private static native String s1(VipInfoRequest request);

    public static native String s2(QukuRequest request, int page, int pageSize);

    private static native String t(ArtistInfoRequest request);

    private static native String t0();

    private static native String t1(VipFeatureRequest request);

    /**
     * t2 and z both take four Strings and share one descriptor.
     */
    public static native String t2(String first, String second, String third, String fourth);

    private static native String u(ArtistSongsRequest request);

    private static native String u0(NamedStat stat);

    public static native String u1(String keyword, int page, int pageSize);

    private static native String u2(NewMusicListRequest request);

    /**
     * v takes one int followed by five Strings. Any order of the five Strings compiles.
     */
    public static native String v(int type, String first, String second, String third, String fourth, String fifth);

    private static native String v0(KeywordStat stat);

    private static native String v1(PayInfoRequest request);

    public static native String v2(boolean flag);

    private static native String w(MvListRequest request);

    private static native String w0(KeywordSetStat stat);

    public static native String w1(String keyword, int page, int pageSize);

    private static native String w2(RadioCategoryRequest request);

    private static native String x(PlaylistInfoRequest request);

    private static native String x0(SearchStat stat);

    private static native String x1(PurchasedListRequest request);

    public static native String x2(int id, String name);

    private static native String y(PlaylistSongsRequest request);

    public static native String y0();

    private static native String y1(StatItem stat);

    private static native String y2(SearchDirectRequest request);

    public static native String z(String first, String second, String third, String fourth);

    private static native String z0(SearchLyricRequest request);

    private static native String z1(DownloadInfoRequest request);

    private static native String z2(TimestampRequest request);

    /**
     * The numbered natives are ordinary identifiers that bind by their exact name, counting the
     * underscores. Their digits do not run in order, and 784 follows 976. Methods taking Object
     * have the descriptor (Ljava/lang/Object;)Ljava/lang/String;, so any reference fits, and a
     * primitive argument is autoboxed.
     */
    public static native String _______________________________960();

    public static native String _______________________________961(Object value);

    public static native String _______________________________962();

    public static native String _______________________________963();

    public static native String _______________________________964();

    public static native String _______________________________965();

    public static native String _______________________________966();

    public static native String _______________________________967(Object value);

    public static native String _______________________________968();

    /**
     * This numbered native returns a primitive boolean, descriptor ()Z.
     */
    public static native boolean _______________________________969();

    public static native String _______________________________970();

    public static native String _______________________________971(Object value);

    public static native String _______________________________972();

    public static native String _______________________________973();

    public static native String _______________________________974(Object value);

    public static native String _______________________________975();

    public static native String _______________________________976();

    public static native String _______________________________784();

    public static native String _______________________________403(Object value);

    public static native String _______________________________977(long value);

    public static native String _______________________________978();

    public static native String _______________________________979();

    public static native String _______________________________980(Object value);

    public static native String _______________________________981(Object value);

    public static native String _______________________________982(Object value);

    public static native String _______________________________365();

    public static native String _______________________________983();

    public static native String _______________________________984();

    public static native String _______________________________985();

    public static native String _______________________________986();

    public static native String _______________________________987();

    public static native String _______________________________988();

    public static native String _______________________________989(Object value);

    public static native String _______________________________307(Object value);

    public static native String _______________________________990(Object value);

    public static native String _______________________________991(Object value);

    /**
     * The descriptor is (ZLjava/lang/Object;)Ljava/lang/String;, the only numbered native here
     * that takes a boolean before the value.
     */
    public static native String _______________________________992(boolean flag, Object value);

    public static native String _______________________________993(Object value);

    public static native String _______________________________994();

    public static native String _______________________________995(Object value);

    public static native String _______________________________996(Object value);

    /**
     * This native returns a short[], descriptor ()[S.
     */
    public static native short[] _______________________________997();

    public static native String _______________________________998();

    public static native String _______________________________999(Object value);

    public static native String _______________________________1000();

    public static native String _______________________________1001(Object value);

    public static native String _______________________________1002();

    public static native String _______________________________1003();

    public static native String _______________________________1004();

    public static native String _______________________________317();

    public static native String _______________________________72();

    public static native String _______________________________1005();

    public static native String _______________________________1006();

    public static native String _______________________________1007();

    public static native String _______________________________1008();

    public static native String _______________________________1009();

    public static native String _______________________________1010(Object value);

    public static native String _______________________________1011();

    public static native String _______________________________1012(Object value);

    public static native String _______________________________111();

    public static native String _______________________________453();

    public static native String _______________________________1013(Object value);

    public static native String _______________________________1014();

    public static native String _______________________________1015(Object value);

    public static native String _______________________________1016();

    public static native String _______________________________1017(Object value);

    public static native String _______________________________1018(Object value);

    public static native String _______________________________1019();

    public static native String _______________________________1020();

    public static native String _______________________________1021(Object value);

    public static native String _______________________________1022();

    public static native String _______________________________295();

    public static native String _______________________________1023(Object value);

    public static native String _______________________________385();

    public static native String _______________________________1024();

    public static native String _______________________________1025(Object value);

    public static native String _______________________________1026(Object value);

    public static native String _______________________________1027(Object value);

    public static native String _______________________________1028(Object value);

    public static native String _______________________________1029(Object value);

    public static native String _______________________________1030();

    public static native String _______________________________1031();

    public static native String _______________________________1032();

    public static native String _______________________________1033();

    public static native String _______________________________1034();

    public static native String _______________________________1035();

    public static native String _______________________________1036();

    public static native String _______________________________1037();

    public static native String _______________________________1038();

    public static native String _______________________________1039(Object value);

    public static native String _______________________________773(Object value);

    public static native String _______________________________373();

    public static native String _______________________________1040();

    public static native String _______________________________343(Object value);

    public static native String _______________________________1041();

    public static native String _______________________________1042();

    public static native String _______________________________1043();

    public static native String _______________________________739(Object value);

    public static native String _______________________________1044(Object value);

    public static native String _______________________________1045(Object value);

    public static native String _______________________________764();

    public static native String _______________________________1046();

    public static native String _______________________________1047();

    public static native String _______________________________1048();

    public static native String _______________________________246();

    public static native String _______________________________1049(Object value);

    public static native String _______________________________1050();

    public static native String _______________________________1051(Object value);

    public static native String _______________________________1052();

    public static native String _______________________________1053();

    public static native String _______________________________1054();

    public static native String _______________________________1055(Object value);

    public static native String _______________________________1056();

    public static native String _______________________________1057();

    public static native String _______________________________1058(Object value);

    public static native String _______________________________1059(Object value);

    public static native String _______________________________1060(Object value);

    public static native String _______________________________1061(Object value);

    public static native String _______________________________945(Object value);

    /**
     * This numbered native returns a primitive long, descriptor ()J.
     */
    public static native long _______________________________1062();

    public static native String _______________________________1063();

    public static native String _______________________________1064();

    public static native String _______________________________94();

    public static native String _______________________________1065();

    public static native String _______________________________1066();

    public static native String _______________________________1067();

    public static native String _______________________________1068(Object value);

    public static native String _______________________________1069();

    public static native String _______________________________1070();

    public static native String _______________________________1071(Object value);

    public static native String _______________________________1072();

    /**
     * The numbered natives from here on have a longer run of underscores. A name that shares its
     * digits with one in the shorter run, such as 476, is still a different method.
     */
    public static native String _____________________________________________________________456(Object value);

    public static native String _____________________________________________________________457(Object value);

    public static native String _____________________________________________________________291(Object value);

    public static native String _____________________________________________________________458();

    public static native String _____________________________________________________________459();

    public static native String _____________________________________________________________460(Object value);

    public static native String _____________________________________________________________91(Object value);

    public static native String _____________________________________________________________461();

    public static native String _____________________________________________________________462(Object value);

    public static native String _____________________________________________________________463();

    public static native String _____________________________________________________________464(Object value);

    public static native String _____________________________________________________________465();

    public static native String _____________________________________________________________466(Object value);

    public static native String _____________________________________________________________467();

    public static native String _____________________________________________________________468(Object value);

    public static native String _____________________________________________________________469();

    public static native String _____________________________________________________________470();

    public static native String _____________________________________________________________471();

    public static native String _____________________________________________________________472(Object value);

    public static native String _____________________________________________________________473();

    public static native String _____________________________________________________________386();

    public static native String _____________________________________________________________474();

    public static native String _____________________________________________________________475(Object value);

    public static native String _____________________________________________________________476(Object value);

    public static native String _____________________________________________________________477(Object value);

    public static native String _____________________________________________________________478();

    public static native String _____________________________________________________________479(Object value);

    public static native String _____________________________________________________________480();

    public static native String _____________________________________________________________481();

    public static native String _____________________________________________________________482();

    public static native String _____________________________________________________________483(Object value);

    public static native String _____________________________________________________________301();

    public static native String _____________________________________________________________484();

    public static native String _____________________________________________________________485();

    public static native String _____________________________________________________________486();

    public static native String _____________________________________________________________487();

    public static native String _____________________________________________________________488(Object value);

    public static native String _____________________________________________________________489();

    public static native String _____________________________________________________________490(Object value);

    public static native String _____________________________________________________________491();

    public static native String _____________________________________________________________492();

    public static native String _____________________________________________________________493();

    public static native String _____________________________________________________________494(Object value);

    public static native String _____________________________________________________________495(Object value);

    public static native String _____________________________________________________________496(Object value);

    public static native String _____________________________________________________________497(Object value);

    public static native String _____________________________________________________________498();

    public static native String _____________________________________________________________499(Object value);

    public static native String _____________________________________________________________338();

    public static native String _____________________________________________________________10();

    public static native String _____________________________________________________________500();

    public static native String _____________________________________________________________501(Object value);

    /**
     * This method takes three ints, descriptor (III)Ljava/lang/String;, unlike most members of
     * this group.
     */
    public static native String _____________________________________________________________502(int first, int second, int third);

    public static native String _____________________________________________________________503(Object value);

    public static native String _____________________________________________________________504();

    public static native String _____________________________________________________________505();

    public static native String _____________________________________________________________506(Object value);

    public static native String _____________________________________________________________355(Object value);

    public static native String _____________________________________________________________507();

    public static native String _____________________________________________________________508();

    public static native String _____________________________________________________________509(Object value);

    public static native String _____________________________________________________________510(Object value);

    /**
     * This native returns an int[], descriptor ()[I.
     */
    public static native int[] _____________________________________________________________511();

    public static native String _____________________________________________________________512();

    public static native String _____________________________________________________________513();

    public static native String _____________________________________________________________514(Object value);

    public static native String _____________________________________________________________515();

    public static native String _____________________________________________________________516(Object value);

    public static native String _____________________________________________________________517();

    /**
     * This numbered native returns a JSONObject, so it depends on org.json like A2 and V.
     */
    public static native JSONObject _____________________________________________________________518();

    public static native String _____________________________________________________________519();

    public static native String _____________________________________________________________256(Object value);

    public static native String _____________________________________________________________520();

    public static native String _____________________________________________________________521();

    public static native String _____________________________________________________________522();

    public static native String _____________________________________________________________523(Object value);

    public static native String _____________________________________________________________524();

    public static native String _____________________________________________________________525();

    public static native String _____________________________________________________________526(Object value);

    public static native String _____________________________________________________________326();

    public static native String _____________________________________________________________527(Object value);

    public static native String _____________________________________________________________528(Object value);

    /**
     * This no-argument 476 with the shorter underscore run is not the Object-taking 476 in the
     * longer run above. Calling the wrong one fails to compile only because the parameter lists
     * differ.
     */
    public static native String _______________________________476();

    public static native String _______________________________1073(Object value);

    public static native String _______________________________1074();

    public static native String _______________________________1075(Object value);

    public static native String _______________________________1076();

    public static native String _______________________________1077(Object value);

    public static native String _______________________________1078();

    public static native String _______________________________1079();

    public static native String _______________________________327();

    public static native String _______________________________1080(Object value);

    /**
     * This method has the same three-int shape as E0 and the numbered method 502.
     */
    public static native String _______________________________1081(int first, int second, int third);

    public static native String _______________________________226(Object value);

    public static native String _______________________________1082();

    public static native String _______________________________298();

    public static native String _______________________________1083();

    public static native String _______________________________1084();

    public static native String _______________________________1085();

    public static native String _______________________________1086();

    public static native String _______________________________58(Object value);

    public static native String _______________________________1087();

    public static native String _______________________________1088(Object value);

    public static native String _______________________________1089();

    public static native String _______________________________1090(Object value);

    public static native String _______________________________120();

    public static native String _______________________________1091();

    public static native String _______________________________1092(Object value);

    public static native String _______________________________1093(Object value);

    public static native String _______________________________1094();

    public static native String _______________________________1095();

    public static native String _______________________________1096();

    public static native String _______________________________1097();

    public static native String _______________________________1098();

    public static native String _______________________________1099(Object value);

    public static native String _______________________________571();

    public static native String _______________________________1100();

    public static native String _______________________________1101();

    public static native String _______________________________1102(Object value);

    public static native String _______________________________52();

    public static native String _______________________________401();

    public static native String _______________________________1103(Object value);

    public static native String _______________________________1104();

    public static native String _______________________________1105();

    public static native String _______________________________68(Object value);

    public static native String _______________________________1106();

    public static native String _______________________________1107(Object value);

    public static native String _______________________________1108(Object value);

    public static native String _______________________________1109();

    public static native String _______________________________1110();

    public static native String _______________________________1111(Object value);

    public static native String _______________________________1112(Object value);

    public static native String _______________________________1113(Object value);

    public static native String _______________________________1114(Object value);
    // ---- Java bodies: the request URLs the app asks for, all on the one base address ----

    /** The setting that holds the base address of the content server. */
    public static final String BASE_SETTING = "content.server.base";

    /**
     * This reads the setting fresh on each call, and every URL builder below calls it through url
     * or getBaseUrl. The only snapshot is baseUrl, taken at class initialization.
     */
    private static String readBaseSetting() {
        // The system property has priority over the environment variable.
        String base = System.getProperty(BASE_SETTING);
        // A missing or empty property falls through to the environment variable. A property of
        // only spaces is not empty, so it is kept and used as the base.
        if (base == null || base.isEmpty()) {
            base = System.getenv("CONTENT_SERVER_BASE");
        }
        // With neither source set, null is returned. url then returns null, and so does every
        // builder that uses it.
        if (base == null || base.isEmpty()) {
            return null;
        }
        // The trailing slash is added at most once. A base ending in /v1 becomes /v1/, while one
        // already ending in /v1/ is kept as it is, so url can append a path with no leading slash.
        return base.endsWith("/") ? base : base + "/";
    }

    /** The base address, ending with '/', as the setting holds it now; null when it is not set. */
    public static String getBaseUrl() {
        // This reads the setting on every call. If the property is set or changed after class
        // initialization, the result here differs from the baseUrl field.
        return readBaseSetting();
    }

    /** The host of the base address (for the TCP fallbacks); null when the setting is not set. */
    public static String getBaseHost() {
        String base = readBaseSetting();
        // URI.create throws IllegalArgumentException for a malformed base. getHost returns null
        // when the base has no authority part. Any port and path are dropped, and only the host
        // name is returned.
        return base == null ? null : URI.create(base).getHost();
    }

    /** The base address with a path and query parameters (name, value, ...); null without a base. */
    private static String url(String path, Object... params) {
        // A missing setting makes url return null rather than a partial address, so callers must
        // handle null.
        String base = readBaseSetting();
        if (base == null) {
            return null;
        }
        // The path is appended unencoded directly after the slash-terminated base. A path starting
        // with '/' would therefore produce a double slash.
        StringBuilder builder = new StringBuilder(base).append(path);
        // params is read as name,value pairs. A trailing name with no value is ignored, because
        // the check i + 1 < length fails for it. For example, ("a", 1, "b") yields only ?a=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // The first pair is preceded by '?' and later pairs by '&'. Names go in unencoded and
            // values are encoded. With key "a b", pn 0 and rn 30, the query reads
            // ?key=a+b&pn=0&rn=30.
            builder.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(encode(params[i + 1]));
        }
        return builder.toString();
    }

    private static String encode(Object value) {
        try {
            // A null value becomes an empty value, giving name=. Other values go through
            // String.valueOf, so an enum gives its toString and a StringBuilder gives its text.
            // URLEncoder applies form encoding, so a space becomes '+' and a comma becomes %2C.
            return value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so encoding with that name does not
            // throw this exception. The raw text here is only a fallback.
            return String.valueOf(value);
        }
    }

    /**
     * This turns ids into comma-separated text. For example, [3, 5, 8] becomes "3,5,8", which url
     * then encodes as 3%2C5%2C8.
     */
    private static String joinIds(Iterable<?> ids) {
        StringBuilder builder = new StringBuilder();
        // A null iterable gives an empty string, so the query ends as ids= rather than failing.
        if (ids != null) {
            for (Object id : ids) {
                if (builder.length() > 0) {
                    // A comma goes before every element except the first, so no separator is left
                    // at the start or the end.
                    builder.append(',');
                }
                // StringBuilder.append(Object) writes a null element as the text "null".
                builder.append(id);
            }
        }
        return builder.toString();
    }

    /** The URL of one request of the online music API (KwOpenApiImpl), by the request's kind. */
    public static String buildUrl(CgiRequestBase request) {
        // A null request yields null before any getter is called.
        if (request == null) {
            return null;
        }
        // pn and rn are read once for every request, including those whose path does not use them,
        // so these getters must not fail for any kind of request.
        int pn = request.getPn();
        int rn = request.getRn();
        // The checks run in a fixed order and the first match returns. A request that implements
        // several of these types takes the earliest path, so moving a check changes which URL such
        // a request gets.
        if (request instanceof MinimalRequest) {
            return url("search/hotwords", "rn", rn);
        }
        if (request instanceof TagNameRequest) {
            // The suggest path takes the tag name as its key; a null name gives key=.
            return url("search/suggest", "key", ((TagNameRequest) request).getTagName());
        }
        if (request instanceof SearchDirectRequest) {
            return url("search/direct", "key", ((SearchDirectRequest) request).getDirectKeyword());
        }
        if (request instanceof AllSearchRequest) {
            AllSearchRequest search = (AllSearchRequest) request;
            // Three keywords are sent as separate parameters. Any of them that is null becomes an
            // empty value rather than being left out.
            return url("search/music", "key", search.getAllKeyword(), "artist", search.getArtistKeyword(),
                    "album", search.getAlbumKeyword(), "pn", pn, "rn", rn);
        }
        if (request instanceof ArtistSearchRequest) {
            return url("search/artist", "key", ((ArtistSearchRequest) request).getKeyword(), "pn", pn, "rn", rn);
        }
        if (request instanceof AlbumSearchRequest) {
            return url("search/album", "key", ((AlbumSearchRequest) request).getKeyword(), "pn", pn, "rn", rn);
        }
        if (request instanceof UserSongListRequest) {
            // The user id goes to uid, and paging uses the pn and rn read above.
            return url("user/songlists", "uid", ((UserSongListRequest) request).getUserId(), "pn", pn, "rn", rn);
        }
        if (request instanceof PlaylistRequest) {
            return url("search/songlist", "key", ((PlaylistRequest) request).getKeyword(), "pn", pn, "rn", rn);
        }
        if (request instanceof HomeClassifyRequest) {
            return url("home/songlists", "pn", pn, "rn", rn);
        }
        if (request instanceof SongListTypeCgiProperties) {
            // This is tested before ExtraPlainRequest and CategoryListRequest, so a request of
            // both kinds gets songlist/bytype.
            return url("songlist/bytype", "type", ((SongListTypeCgiProperties) request).getListType(), "pn", pn, "rn", rn);
        }
        if (request instanceof ExtraPlainRequest) {
            return url("category/groups");
        }
        if (request instanceof CategoryListRequest) {
            return url("artist/categories");
        }
        if (request instanceof ArtistListRequest) {
            ArtistListRequest artists = (ArtistListRequest) request;
            // The value from getArtistId goes to the category parameter, and getRegion goes to
            // region.
            return url("artist/list", "category", artists.getArtistId(), "region", artists.getRegion(), "pn", pn, "rn", rn);
        }
        if (request instanceof ArtistCgiProperties) {
            // The artist's id travels in the duration field.
            ArtistCgiProperties artist = (ArtistCgiProperties) request;
            return url("artist/songs", "id", artist.getDuration(), "name", artist.getArtistName(), "sort", artist.getRank(),
                    "pn", pn, "rn", rn);
        }
        if (request instanceof ArtistIdRequest) {
            // ArtistIdRequest is tested before ArtistDetailRequest, so a request that is both gets
            // artist/info and no name parameter.
            return url("artist/info", "id", ((ArtistIdRequest) request).getArtistId());
        }
        if (request instanceof ArtistDetailRequest) {
            ArtistDetailRequest artist = (ArtistDetailRequest) request;
            return url("artist/detail", "id", artist.getArtistId(), "name", artist.getArtistName());
        }
        if (request instanceof EmptyListCgiProperties) {
            return url("artist/tags");
        }
        // AlbumListCgiProperties and AlbumListRequest produce the same album/songs path. The first
        // check takes any request that is both.
        if (request instanceof AlbumListCgiProperties) {
            return url("album/songs", "id", ((AlbumListCgiProperties) request).getAlbumId(), "pn", pn, "rn", rn);
        }
        if (request instanceof AlbumListRequest) {
            return url("album/songs", "id", ((AlbumListRequest) request).getAlbumId(), "pn", pn, "rn", rn);
        }
        // LongValueHolderE is tested before LongValueHolder. A request that is both therefore gets
        // music/info rather than album/info.
        if (request instanceof LongValueHolderE) {
            return url("music/info", "id", ((LongValueHolderE) request).getValue());
        }
        if (request instanceof LongValueHolder) {
            return url("album/info", "id", ((LongValueHolder) request).getValue());
        }
        if (request instanceof AudioRadioZoneRequest) {
            return url("album/zone", "pn", pn, "rn", rn);
        }
        // Any PagingCgiProperties that reaches this point gets album/featured with no paging
        // parameters, even though pn and rn were read.
        if (request instanceof PagingCgiProperties) {
            return url("album/featured");
        }
        if (request instanceof AlbumBrowseRequest) {
            // Only a NewAlbumsRequest gets type=new. Every other AlbumBrowseRequest gets
            // type=recommend.
            return url("album/browse", "type", request instanceof NewAlbumsRequest ? "new" : "recommend");
        }
        if (request instanceof AlbumIdHolder) {
            return url("album/pay", "id", ((AlbumIdHolder) request).getAlbumId());
        }
        if (request instanceof BillboardCgiProperties) {
            return url("billboard/groups");
        }
        if (request instanceof BillboardRequest) {
            // The ids are joined by hand. The loop condition checks for null first, so a null
            // array gives an empty ids value. For example, {26, 93} gives "26,93", which is sent
            // as 26%2C93.
            long[] ids = ((BillboardRequest) request).getBillboardIds();
            StringBuilder joined = new StringBuilder();
            for (int i = 0; ids != null && i < ids.length; i++) {
                joined.append(i == 0 ? "" : ",").append(ids[i]);
            }
            return url("billboard/byids", "ids", joined);
        }
        if (request instanceof BillboardDetailRequest) {
            return url("billboard/songs", "id", ((BillboardDetailRequest) request).getBillboardId(), "pn", pn, "rn", rn);
        }
        if (request instanceof MusicSongListRequest) {
            // The filter comes from getFilterType on the base type, so it works on any
            // MusicSongListRequest without a cast.
            return url("songlist/songs", "id", ((MusicSongListRequest) request).getSongListId(),
                    "filter", request.getFilterType(), "pn", pn, "rn", rn);
        }
        if (request instanceof LongSupplier) {
            return url("songlist/info", "id", ((LongSupplier) request).getId());
        }
        if (request instanceof MusicByIdsRequest) {
            // This is the same join as for billboards. A null array gives ids= and an empty array
            // does the same.
            long[] ids = ((MusicByIdsRequest) request).getIds();
            StringBuilder joined = new StringBuilder();
            for (int i = 0; ids != null && i < ids.length; i++) {
                joined.append(i == 0 ? "" : ",").append(ids[i]);
            }
            return url("music/byids", "ids", joined);
        }
        if (request instanceof FreeListRequest) {
            return url("music/free", "pn", pn, "rn", rn);
        }
        if (request instanceof CommonListRequest) {
            return url("music/hot", "pn", pn, "rn", rn);
        }
        if (request instanceof DailyReviewCgiProperties) {
            return url("music/ranking", "pn", pn, "rn", rn);
        }
        if (request instanceof ZoneMusicRadioRequest) {
            return url("radio/list", "pn", pn, "rn", rn);
        }
        if (request instanceof HiresZoneRequest) {
            return url("zone/hires", "id", ((HiresZoneRequest) request).getZoneId());
        }
        if (request instanceof TaggedListCgiProperties) {
            return url("vip/songlists", "tag", ((TaggedListCgiProperties) request).getTag(), "pn", pn, "rn", rn);
        }
        if (request instanceof ChannelRequest) {
            return url("pay/switch");
        }
        if (request instanceof ChartRequest) {
            return url("pay/tryplay");
        }
        if (request instanceof VoiceTipCgiProperties) {
            return url("config/voicetips");
        }
        if (request instanceof SongTagRequest) {
            return url("tag/byname", "name", ((SongTagRequest) request).getName());
        }
        if (request instanceof RadioChannelRequest) {
            return url("radio/qrcode");
        }
        if (request instanceof LoginRequiredRequest) {
            // The kind is the class's simple name. An anonymous subclass has an empty simple name,
            // which sends kind=.
            return url("user/status", "kind", request.getClass().getSimpleName());
        }
        if (request instanceof MvListRequest) {
            return url("mv/list", "rid", ((MvListRequest) request).getRid());
        }
        if (request instanceof MvInfoRequest) {
            return url("mv/info", "id", ((MvInfoRequest) request).getVideoId());
        }
        if (request instanceof SoundSceneRequest) {
            return url("relax/scenes");
        }
        if (request instanceof SearchMvRequest) {
            return url("search/mv", "key", ((SearchMvRequest) request).getKeyword(), "pn", pn, "rn", rn);
        }
        // An unmatched request falls back to api/ plus the class's simple name with paging. An
        // anonymous class gives just api/ because its simple name is empty.
        return url("api/" + request.getClass().getSimpleName(), "pn", pn, "rn", rn);
    }

    /** An online list's URL (QukuLoader): its kind, id and page. */
    public static String getLibraryUrl(OnlineType type, long id, int start, int count, String key, String name,
            String title, int tag, long expireTime) {
        // The type is sent through String.valueOf, so an enum constant gives its toString. For
        // example, type TAG_LIST, id 7, start 30, count 30 and name null give
        // ?type=TAG_LIST&id=7&start=30&count=30&name= when the enum keeps the default toString.
        return url("quku/list", "type", type, "id", id, "start", start, "count", count, "name", name);
    }

    /** A search of one kind (all, artists, albums, song lists, MVs) by keyword. */
    public static String getSearchUrl(String keyword, OnlineType type, int page, int count) {
        // The parameter order here is keyword, type, page, count, but the query lists type before
        // key.
        return url("quku/search", "type", type, "key", keyword, "pn", page, "rn", count);
    }

    public static String buildCategoryUrl(QukuRequest request, int page, int pageSize) {
        // start is a row offset, page times pageSize. For example, page 2 with pageSize 30 gives
        // start=60. The product is an int, so very large values overflow. A null request throws
        // NullPointerException at getMusicId.
        return url("quku/list", "type", OnlineType.TAG_LIST, "id", request.getMusicId(), "start", page * pageSize,
                "count", pageSize);
    }

    public static String buildPersonalRecommendUrl(QukuRequest request, long id) {
        // This always asks for the first 30 items of the given id with the fixed
        // PERSONAL_RECOMMEND type.
        return url("quku/list", "type", OnlineType.PERSONAL_RECOMMEND, "id", id, "start", 0, "count", 30);
    }

    public static String getHotSongListUrl(int start, int count, int pageSize) {
        // The id is fixed at 0, so only start and count vary between calls.
        return url("quku/list", "type", OnlineType.LIBRARY_HOT_SONGLIST, "id", 0, "start", start, "count", count);
    }

    public static String getPanContentUrl() {
        // This uses a fixed type, id 0 and the first 30 items, so every call gives the same URL
        // for a given base.
        return url("quku/list", "type", OnlineType.PANCONTENT, "id", 0, "start", 0, "count", 30);
    }

    public static String getPanContentSublistUrl(long id, int start, int count, String tag) {
        // The id picks the sublist, and start and count page through it.
        return url("quku/list", "type", OnlineType.PANCONTENT_SUBLIST, "id", id, "start", start, "count", count);
    }

    public static String getRecommendSectionUrl() {
        // This is the same fixed window, first 30 items with id 0, as getPanContentUrl, but with
        // the RECOMMEND_SECTION type.
        return url("quku/list", "type", OnlineType.RECOMMEND_SECTION, "id", 0, "start", 0, "count", 30);
    }

    public static String getSimilarSongUrl(int code, long musicId, int total, int count) {
        // The query carries only the song's id and the count.
        return url("quku/similar", "id", musicId, "count", count);
    }

    public static String getHolidayListUrl(long id) {
        return url("quku/holiday", "id", id);
    }

    public static String getVipSongListUrl(int page, int count) {
        // Paging here uses pn and rn, as buildUrl does, rather than the start and count of the
        // quku/list paths.
        return url("quku/vipsonglists", "pn", page, "rn", count);
    }

    public static String getVipAlbumUrl(QukuRequest request, int page, int count) {
        // This pages with pn and rn, as getVipSongListUrl does, under the vipalbums path.
        return url("quku/vipalbums", "pn", page, "rn", count);
    }

    public static String getVinylTypeUrl() {
        return url("vinyl/types");
    }

    public static String getVinylAlbumStyleUrl(long styleId, int page, int count) {
        // The style id goes to the style parameter, and pn and rn page through the albums.
        return url("vinyl/albums", "style", styleId, "pn", page, "rn", count);
    }

    public static String getVinylAlbumDetailUrl(long albumId) {
        // The album id is the only parameter on this path.
        return url("vinyl/album", "id", albumId);
    }

    public static String getVinylListUrl(QukuRequest request, String keyword, int page, int count) {
        // The type and id come from the request, so a null request throws NullPointerException.
        // The keyword is encoded like any other value.
        return url("vinyl/list", "type", request.getType(), "id", request.getMusicId(), "key", keyword, "pn", page, "rn", count);
    }

    public static String getVinylAlbumListUrl() {
        return url("vinyl/kwalbums");
    }

    public static String getVinylCollectedAlbumUrl() {
        return url("vinyl/collected");
    }

    public static String getVinylEditCollectUrl(String action, String albumIds) {
        // albumIds is sent as one value and encoded, so a caller's comma-joined list such as "4,9"
        // arrives as 4%2C9.
        return url("vinyl/collect", "action", action, "ids", albumIds);
    }

    /** Songs by their ids (KwApiImpl). */
    public static String buildMusicIdsUrl(List<Long> ids) {
        // The list is joined by joinIds. A null or empty list gives ids=, and a null element
        // appears as the text null.
        return url("music/byids", "ids", joinIds(ids));
    }

    /** Sends a sign-in code to a phone number. */
    public static String buildPhoneCodeUrl(String phone) {
        // The phone number is form-encoded, so a leading '+' is sent as %2B and is not read as a
        // space.
        return url("user/phonecode", "phone", phone);
    }

    /** A song's audio qualities. */
    public static String getQualityUrl(long musicId) {
        return url("music/quality", "id", musicId);
    }

    /** A picture of the artist of a song, of the given size. */
    public static String buildArtistPicUrl(long musicId, String name, String artist, String album, int size) {
        // The query carries only the song id, the artist and the size.
        return url("pic/artist", "id", musicId, "artist", artist, "size", size);
    }

    /** The user's favourite songs (type 4) or albums (type 7), page by page. */
    public static String getFavoriteUrl(Object loginType, int count, int start, int type) {
        // The parameters arrive as count then start, but the query writes start before count. Both
        // are int, so swapping them at a call site compiles unnoticed.
        return url("user/favorites", "login", loginType, "type", type, "start", start, "count", count);
    }

    /** The user's song lists, page by page. */
    public static String getSongListUrl(Object loginType, int count, int start) {
        // As in getFavoriteUrl, count comes before start in the parameter list, which is easy to
        // swap.
        return url("user/favsonglists", "login", loginType, "start", start, "count", count);
    }

    public static String buildTempUserInfoUrl() {
        return url("user/temp");
    }

    public static String buildVipBindUrl(Object userId, Object sessionId, Object bindKey, Object bindSource) {
        // All four values are Objects and pass through String.valueOf, so a null value becomes an
        // empty parameter rather than failing.
        return url("vip/bind", "uid", userId, "sid", sessionId, "key", bindKey, "source", bindSource);
    }

    public static String getSuperVipUrl() {
        // The type is fixed, so this URL depends only on the base.
        return url("vip/page", "type", "supervip");
    }

    public static String buildAddDeviceUrl(Object userId, Object sessionId, Object deviceId) {
        // The user, session and device values are each encoded separately as uid, sid and dev.
        return url("cloud/adddevice", "uid", userId, "sid", sessionId, "dev", deviceId);
    }

    public static String buildSyncUrl(Object userId, Object sessionId) {
        // The user and session values become uid and sid, with no paging.
        return url("cloud/sync", "uid", userId, "sid", sessionId);
    }

    public static String buildQueryUrl() {
        // The user id is read from the UserInfoManager singleton when this is called, so the URL
        // reflects whichever user is signed in at that moment.
        return url("cloud/query", "uid", UserInfoManager.getInstance().getUserId());
    }

    /** The app's server configuration. */
    public static String getServerConfigUrl() {
        return url("config/server");
    }

    /** The sound effect parameters per artist. */
    public static String getAiEffectConfigUrl() {
        return url("config/aieffect");
    }

    /** The URL of an item built as paging properties. */
    public static String build(PagingCgiProperties request) {
        // This delegates to buildUrl, so the checks before the PagingCgiProperties one still
        // apply. A request that matches none of them gets album/featured.
        return buildUrl(request);
    }

    /** The base address. */
    public static String build() {
        // This reads the setting afresh through getBaseUrl and returns null when it is not set.
        return getBaseUrl();
    }

    /** A statistic's log line. */
    public static String buildLog(AntiStealingStat stat, boolean flag) {
        // String.valueOf turns a null stat into the text "null". Otherwise the result is the
        // stat's own toString.
        return String.valueOf(stat);
    }

    public static String getLabel() {
        return "";
    }

    public static String debugLogging(StringBuilder builder) {
        // A null builder throws NullPointerException. This method shares its name with the boolean
        // field above.
        return builder.toString();
    }

    public static String substring(String text, int begin, int end) {
        // end is exclusive. begin below 0, end past the length or begin greater than end throws
        // StringIndexOutOfBoundsException.
        return text.substring(begin, end);
    }

    public static String subString(String text, int begin, int end) {
        // This behaves exactly like substring above; only the letter case of the name differs.
        return text.substring(begin, end);
    }

    /** count characters from offset, cut to the text's end. */
    public static String safeSubstring(String text, int offset, int count) {
        // offset is clamped into 0..length. For "abcdef", an offset of -3 gives 0 and an offset of
        // 10 gives 6. A null text throws NullPointerException.
        int begin = Math.max(0, Math.min(offset, text.length()));
        // The count is first raised to at least 0 and then cut to the characters left. For
        // "abcdef" with offset 4 and count 5, only 2 characters remain, so the result is "ef". A
        // negative count gives an empty string.
        return text.substring(begin, begin + Math.min(text.length() - begin, Math.max(0, count)));
    }

    public static String encodePath(String path) {
        // This applies form encoding, not path encoding. A '/' becomes %2F and a space becomes
        // '+', so "a b/c" becomes a+b%2Fc, and a null path gives an empty string.
        return encode(path);
    }

    /** No hidden text is decoded here: the text is returned as given. */
    public static String decode(String text, byte[] key) {
        return text;
    }
}
