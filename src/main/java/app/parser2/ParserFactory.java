/*
 * Picks the response parser for a request object by testing its runtime type against a fixed chain
 * of instanceof checks and building the matching parser, usually handing it the request. Before
 * any check, one bit of the shared SwordSwitches.switches1 array can route the call through
 * SwordProxy, whose result replaces the chain when it reports support. Checks run in source order
 * and the first match returns, so a request that is an instance of several listed types gets the
 * earliest one's parser. CloudRequestBase requests are resolved in their own sub-chain, and an
 * unmatched request yields null.
 */
package app.parser2;

import cn.zenrevik.open.base.PurchasedType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.cgi.AffixRequest;
import cgi.AlbumBrowseRequest;
import app.cgi.AlbumCgiProperties;
import app.cgi.AlbumFiveOneRequest;
import app.cgi.AlbumIdHolder;
import app.cgi.AlbumListCgiProperties;
import app.cgi.AlbumListRequest;
import app.cgi.AlbumSearchRequest;
import app.cgi.AllSearchRequest;
import app.cgi.ArtistCgiProperties;
import app.cgi.ArtistListRequest;
import app.cgi.ArtistSearchRequest;
import app.cgi.AudioRadioZoneRequest;
import cgi.BaseSearchRequest;
import app.cgi.BillboardCgiProperties;
import app.cgi.BillboardDetailRequest;
import app.cgi.BillboardRequest;
import cgi.CategoryListRequest;
import app.cgi.CategoryTokenRequest;
import app.cgi.CgiRequestBase;
import cgi.ChannelRequest;
import cgi.ChartListRequest;
import cgi.ChartRequest;
import cgi.CommonListRequest;
import app.cgi.DailyReviewCgiProperties;
import app.cgi.EmptyCgiPropertiesC;
import app.cgi.EmptyCgiPropertiesE;
import app.cgi.EmptyListCgiProperties;
import app.cgi.ExtraPlainRequest;
import cgi.FeatureRequest;
import cgi.FreeListRequest;
import app.cgi.HiresZoneRequest;
import app.cgi.HolidayListRequest;
import app.cgi.HomeClassifyRequest;
import cgi.HomePageRequest;
import cgi.HotListRequest;
import cgi.HotSearchRequest;
import cgi.IntParamRequest;
import app.cgi.IntProvider;
import cgi.IntValueRequest;
import app.cgi.IntegerCallbackHolder;
import app.cgi.ListCallbackHolder;
import cgi.ListTypeRequest;
import app.cgi.ListenerHolder;
import app.cgi.LoginRequiredRequest;
import app.cgi.LongSupplier;
import app.cgi.LongValueHolder;
import app.cgi.LongValueHolderE;
import app.cgi.MinimalRequest;
import app.cgi.MusicSongListRequest;
import cgi.MvInfoRequest;
import cgi.MvListRequest;
import app.cgi.NewMusicListRequest;
import cgi.NoArgListRequest;
import cgi.NoArgPageRequest;
import cgi.NoArgRequest;
import app.cgi.PageWindowRequest;
import app.cgi.PagedRequest;
import app.cgi.PagingCgiProperties;
import app.cgi.PlainCgiRequest;
import cgi.PlaylistRequest;
import app.cgi.PurchasedTypeHolder;
import app.cgi.RadioCategoryRequest;
import app.cgi.RadioCgiProperties;
import app.cgi.RadioListRequest;
import app.cgi.RadioMusicCgiProperties;
import cgi.RandomRequest;
import cgi.RankRequest;
import app.cgi.RecommendRequest;
import cgi.RecommendSongRequest;
import app.cgi.SearchAllRequest;
import app.cgi.SearchDirectRequest;
import cgi.SearchHintRequest;
import cgi.SearchHotRequest;
import app.cgi.SearchRadioRequest;
import cgi.SearchMvRequest;
import cgi.SearchSuggestRequest;
import cgi.SongListDetailRequest;
import app.cgi.SongListTypeCgiProperties;
import cgi.SongRecommendRequest;
import cgi.SoundSceneRequest;
import cgi.SongTagRequest;
import app.cgi.StringValueHolder;
import app.cgi.StringValueHolderF;
import app.cgi.TagNameRequest;
import app.cgi.TaggedListCgiProperties;
import cgi.TopicRequest;
import cgi.TrackIdRequest;
import cgi.UserAccountRequest;
import app.cgi.VoiceTipCgiProperties;
import cgi.ZoneListRequest;
import app.cgi.ZoneMusicRadioRequest;

import app.cloud.request.CloudFavoriteStateRequest;
import app.cloud.request.CloudMusicIdsRequest;
import app.cloud.request.CloudMusicListOperationRequest;
import app.cloud.request.CloudMusicListRequest;
import app.cloud.request.CloudRequestBase;
import app.cloud.request.CloudUserListRequest;

import cgiparser.AffixParser;
import cgiparser.AlbumBrowseParser;
import cgiparser.AlbumFiveOneParser;
import cgiparser.AlbumIdParser;
import cgiparser.AlbumListParser;
import cgiparser.AlbumParser;
import cgiparser.AlbumPurchasedParser;
import cgiparser.ArtistListParser;
import cgiparser.AudioRadioZoneParser;
import cgiparser.BaseListParser;
import cgiparser.BillboardCgiParser;
import cgiparser.BillboardParser;
import cgiparser.CategoryListParser;
import cgiparser.CategoryTokenParser;
import cgiparser.ChannelParser;
import cgiparser.ChartListParser;
import cgiparser.ChartParser;
import cgiparser.DetailParser;
import cgiparser.EmptyCParser;
import cgiparser.EmptyListParser;
import cgiparser.EmptyParser;
import cgiparser.ExtraPlainParser;
import cgiparser.FeatureParser;
import app.parser3.FetchMusicByIdParser;
import cgiparser.FreeListParser;
import cgiparser.GenericParser;
import cgiparser.HiresZoneParser;
import cgiparser.HolidayParser;
import cgiparser.HomeClassifyParser;
import cgiparser.HotListParser;
import cgiparser.IntParamParser;
import cgiparser.IntProviderParser;
import cgiparser.IntValueParser;
import cgiparser.IntegerCallbackParser;
import cgiparser.ListCallbackParser;
import cgiparser.ListenerParser;
import cgiparser.LoginRequiredParser;
import cgiparser.LongSupplierParser;
import cgiparser.LongValueParser;
import cgiparser.MinimalParser;
import cgiparser.MvInfoParser;
import cgiparser.MvListParser;
import cgiparser.NewMusicListParser;
import cgiparser.NoArgParser;
import cgiparser.PageWindowParser;
import cgiparser.PagedParser;
import cgiparser.PagingParser;
import cgiparser.PlainCgiParser;
import cgiparser.PlaylistParser;
import cgiparser.RadioCategoryParser;
import cgiparser.RadioListParser;
import cgiparser.RadioParser;
import cgiparser.RandomParser;
import cgiparser.RecommendParser;
import cgiparser.RecommendSongParser;
import cgiparser.SearchDirectParser;
import cgiparser.SearchHintParser;
import cgiparser.SearchSuggestParser;
import cgiparser.SongListDetailParser;
import cgiparser.SoundSceneParser;
import cgiparser.SongListTypeParser;
import cgiparser.SongPurchasedParser;
import cgiparser.SongRecommendParser;
import cgiparser.SongTagParser;
import cgiparser.TagNameParser;
import cgiparser.TaggedListParser;
import cgiparser.TopicParser;
import cgiparser.TrackParser;
import cgiparser.UserAccountParser;
import cgiparser.VideoListParser;
import cgiparser.VoiceTipParser;
import cgiparser.ZoneListParser;
import cgiparser.ZoneMusicRadioParser;

import app.parser4.AddMusicListParser;
import app.parser4.CheckMusicParser;
import app.parser4.FavoriteStateParser;
import cloudparser.MusicListOperationParser;
import app.parser4.RequestParser;
import app.parser4.UserMusicListParser;

/**
 * Parser工厂
 */
public class ParserFactory {
    
	/**
	 * 根据请求对象Cgiparm构造对应的Parser
	 */
	@SuppressWarnings("rawtypes")
	public static ResponseParser createParser(CgiRequestBase cgiparm) {
		// The switch array may be null, which skips the proxy step; otherwise only bit 6 of
		// element 1600 decides whether SwordProxy is asked, and an unsupported answer falls
		// through to the type checks below.
		byte[] switches1 = SwordSwitches.switches1;
		if (switches1 != null && (switches1[1600] >> 6 & 1) > 0) {
			SwordProxyResult proxyResult = SwordProxy.proxyOneArg(cgiparm, null, 12807);
			// Whether the proxy answer is used depends on isSupported alone, and a supported
			// result is cast to the raw ResponseParser without further checks, so the caller
			// decides what result type it expects.
			if (proxyResult.isSupported) {
				return (ResponseParser) proxyResult.result;
			}
		}
		// This is the earliest test, so a MinimalRequest that also implements any later type still
		// gets MinimalParser.
		if (cgiparm instanceof MinimalRequest) {
			return new MinimalParser((MinimalRequest) cgiparm);
		}

		// GenericParser receives the request uncast, and HomePageRequest, SearchHotRequest and
		// HotSearchRequest all reach it through separate branches.
		if (cgiparm instanceof HomePageRequest) {
			return new GenericParser(cgiparm);
		}

		// SongListTypeParser is also chosen for ListTypeRequest further down; a request of both
		// types stops here.
		if (cgiparm instanceof SongListTypeCgiProperties) {
			return new SongListTypeParser(cgiparm);
		}

		if (cgiparm instanceof ExtraPlainRequest) {
			return new ExtraPlainParser((ExtraPlainRequest) cgiparm);
		}

		if (cgiparm instanceof ArtistListRequest) {
			return new ArtistListParser((ArtistListRequest) cgiparm);
		}

		if (cgiparm instanceof BillboardRequest) {
			return new BillboardParser((BillboardRequest) cgiparm);
		}

		// Two request types share one parser here: either a billboard detail request or a
		// StringValueHolder yields DetailParser.
		if (cgiparm instanceof BillboardDetailRequest || cgiparm instanceof StringValueHolder) {
			return new DetailParser(cgiparm);
		}

		// RadioParser is built from the cast RadioCgiProperties here, while SearchRadioRequest
		// below gets a RadioParser built from the uncast request.
		if (cgiparm instanceof RadioCgiProperties) {
			return new RadioParser((RadioCgiProperties) cgiparm);
		}

		// Both a radio music request and a TrackIdRequest get TrackParser with the uncast request.
		if (cgiparm instanceof RadioMusicCgiProperties || cgiparm instanceof TrackIdRequest) {
			return new TrackParser(cgiparm);
		}

		if (cgiparm instanceof AlbumCgiProperties || cgiparm instanceof AlbumSearchRequest) {
			return new AlbumParser(cgiparm);
		}

		// Ten request types share BaseListParser, and since this test runs before ListTypeRequest,
		// ArtistSearchRequest and the rest, any later type that is also one of these ten gets the
		// list parser instead.
		if (cgiparm instanceof AlbumListCgiProperties || cgiparm instanceof MusicSongListRequest || cgiparm instanceof AllSearchRequest || cgiparm instanceof
				SearchAllRequest || cgiparm instanceof ArtistCgiProperties || cgiparm instanceof CommonListRequest || cgiparm instanceof DailyReviewCgiProperties ||
				cgiparm instanceof RankRequest || cgiparm instanceof BaseSearchRequest || cgiparm instanceof StringValueHolderF) {
			return new BaseListParser(cgiparm);
		}

		if (cgiparm instanceof ListTypeRequest) {
			return new SongListTypeParser(cgiparm);
		}

		// ArtistListParser also serves ArtistListRequest above, where it receives the cast
		// request; here it gets the uncast one.
		if (cgiparm instanceof ArtistSearchRequest) {
			return new ArtistListParser(cgiparm);
		}

		if (cgiparm instanceof SearchRadioRequest) {
			return new RadioParser(cgiparm);
		}

		if (cgiparm instanceof PlaylistRequest) {
			return new PlaylistParser(cgiparm);
		}

		if (cgiparm instanceof SearchSuggestRequest) {
			return new SearchSuggestParser((SearchSuggestRequest) cgiparm);
		}

		if (cgiparm instanceof SearchHotRequest) {
			return new GenericParser(cgiparm);
		}

		if (cgiparm instanceof EmptyCgiPropertiesC) {
			return new EmptyCParser((EmptyCgiPropertiesC) cgiparm);
		}

		if (cgiparm instanceof TaggedListCgiProperties) {
			return new TaggedListParser(cgiparm);
		}

		if (cgiparm instanceof SongListDetailRequest) {
			return new SongListDetailParser((SongListDetailRequest) cgiparm);
		}

		if (cgiparm instanceof LongSupplier) {
			return new LongSupplierParser((LongSupplier) cgiparm);
		}

		if (cgiparm instanceof AlbumBrowseRequest) {
			return new AlbumBrowseParser((AlbumBrowseRequest) cgiparm);
		}

		if (cgiparm instanceof HotSearchRequest) {
			return new GenericParser(cgiparm);
		}

		if (cgiparm instanceof IntProvider) {
			return new IntProviderParser((IntProvider) cgiparm);
		}

		if (cgiparm instanceof IntParamRequest) {
			return new IntParamParser((IntParamRequest) cgiparm);
		}

		if (cgiparm instanceof PlainCgiRequest) {
			return new PlainCgiParser(cgiparm);
		}

		if (cgiparm instanceof HolidayListRequest) {
			return new HolidayParser(cgiparm);
		}

		// LongValueHolderE is tested before LongValueHolder, so a request matching both gets
		// FetchMusicByIdParser; swapping these two branches would hand it LongValueParser instead.
		if (cgiparm instanceof LongValueHolderE) {
			return new FetchMusicByIdParser((LongValueHolderE) cgiparm);
		}

		if (cgiparm instanceof LongValueHolder) {
			return new LongValueParser(cgiparm);
		}

		if (cgiparm instanceof NewMusicListRequest) {
			return new NewMusicListParser((NewMusicListRequest) cgiparm);
		}

		if (cgiparm instanceof BillboardCgiProperties) {
			return new BillboardCgiParser((BillboardCgiProperties) cgiparm);
		}

		// Every cloud request ends inside this branch: listed subtypes get their parser, and any
		// other CloudRequestBase returns null without trying the checks in the else branch.
		if (cgiparm instanceof CloudRequestBase) {
			if (cgiparm instanceof CloudMusicIdsRequest) {
				// The comparison result is not used; every list name gets the check parser
				"CHECK".equals(((CloudMusicIdsRequest) cgiparm).getListName());
				return new CheckMusicParser();
			} else if (cgiparm instanceof CloudUserListRequest) {
				// The cloud parsers other than RequestParser are constructed with no arguments, so
				// none of the request's fields reach them through construction.
				return new UserMusicListParser();
			} else if (cgiparm instanceof CloudMusicListRequest) {
				return new RequestParser(cgiparm);
			} else if (cgiparm instanceof CloudFavoriteStateRequest) {
				return new FavoriteStateParser();
			} else if (cgiparm instanceof CloudMusicListOperationRequest) {
				// Operation type 4 selects AddMusicListParser; every other value, for example 0 or
				// 5, gets MusicListOperationParser.
				if (((CloudMusicListOperationRequest) cgiparm).getOperationType() == 4) {
					return new AddMusicListParser();
				}
				return new MusicListOperationParser();
			}
			return null;
		} else {
			// Non-cloud requests not matched above continue through this second chain, again first
			// match wins.
			if (cgiparm instanceof SearchHintRequest) {
				return new SearchHintParser(cgiparm);
			}

			if (cgiparm instanceof RecommendRequest) {
				return new RecommendParser((RecommendRequest) cgiparm);
			}

			if (cgiparm instanceof IntValueRequest) {
				return new IntValueParser((IntValueRequest) cgiparm);
			}

			if (cgiparm instanceof RadioCategoryRequest) {
				return new RadioCategoryParser((RadioCategoryRequest) cgiparm);
			}

			if (cgiparm instanceof ZoneMusicRadioRequest) {
				return new ZoneMusicRadioParser((ZoneMusicRadioRequest) cgiparm);
			}

			if (cgiparm instanceof RadioListRequest) {
				return new RadioListParser((RadioListRequest) cgiparm);
			}

			if (cgiparm instanceof AudioRadioZoneRequest) {
				return new AudioRadioZoneParser((AudioRadioZoneRequest) cgiparm);
			}

			// Only the SONG and ALBUM purchase types have a parser; any other value, a null
			// purchase type included, returns null here rather than falling through to the later
			// checks.
			if (cgiparm instanceof PurchasedTypeHolder) {
				if ((((PurchasedTypeHolder) cgiparm).getPurchasedType() == PurchasedType.SONG)) {
					return new SongPurchasedParser(cgiparm);
				} else if ((((PurchasedTypeHolder) cgiparm).getPurchasedType() == PurchasedType.ALBUM)) {
					return new AlbumPurchasedParser(cgiparm);
				}
				return null;
			}

			if (cgiparm instanceof TagNameRequest) {
				return new TagNameParser((TagNameRequest) cgiparm);
			}

			if (cgiparm instanceof HomeClassifyRequest) {
				return new HomeClassifyParser((HomeClassifyRequest) cgiparm);
			}

			if (cgiparm instanceof ChartRequest) {
				return new ChartParser((ChartRequest) cgiparm);
			}

			// Three no-argument request types share one NoArgParser, which receives no request.
			if (cgiparm instanceof NoArgListRequest || cgiparm instanceof NoArgPageRequest || cgiparm instanceof NoArgRequest) {
				return new NoArgParser();
			}

			if (cgiparm instanceof RandomRequest) {
				return new RandomParser();
			}

			if (cgiparm instanceof HotListRequest) {
				return new HotListParser(cgiparm);
			}

			if (cgiparm instanceof PageWindowRequest) {
                return new PageWindowParser(cgiparm);
            }

			if (cgiparm instanceof AlbumFiveOneRequest) {
                return new AlbumFiveOneParser(cgiparm);
            }

			if (cgiparm instanceof AlbumListRequest) {
                return new AlbumListParser((AlbumListRequest) cgiparm);
            }

			if (cgiparm instanceof LoginRequiredRequest) {
                return new LoginRequiredParser((LoginRequiredRequest) cgiparm);
            }

			if (cgiparm instanceof UserAccountRequest) {
                return new UserAccountParser((UserAccountRequest) cgiparm);
            }

			if (cgiparm instanceof ChannelRequest) {
                return new ChannelParser((ChannelRequest) cgiparm);
            }

			if (cgiparm instanceof AlbumIdHolder) {
                return new AlbumIdParser((AlbumIdHolder) cgiparm);
            }

			if (cgiparm instanceof EmptyCgiPropertiesE) {
                return new EmptyParser();
			}

			if (cgiparm instanceof SongTagRequest) {
                return new SongTagParser(cgiparm);
			}

			if (cgiparm instanceof PagingCgiProperties) {
                return new PagingParser(cgiparm);
            }

			// From here most parsers are built without arguments; only SearchDirectRequest and
			// SongRecommendRequest pass the cast request to their parser.
			if (cgiparm instanceof RecommendSongRequest) {
				return new RecommendSongParser();
			}

			if (cgiparm instanceof TopicRequest) {
				return new TopicParser();
			}

			if (cgiparm instanceof ChartListRequest) {
				return new ChartListParser();
			}

			if (cgiparm instanceof FreeListRequest) {
				return new FreeListParser();
			}

			if (cgiparm instanceof ZoneListRequest) {
				return new ZoneListParser();
			}

			if (cgiparm instanceof HiresZoneRequest) {
				return new HiresZoneParser();
			}

			if (cgiparm instanceof SearchDirectRequest) {
				return new SearchDirectParser((SearchDirectRequest) cgiparm);
			}

			if (cgiparm instanceof VoiceTipCgiProperties) {
				return new VoiceTipParser();
			}

			if (cgiparm instanceof EmptyListCgiProperties) {
				return new EmptyListParser();
			}

			// ListCallbackHolder is tested before ListenerHolder, so a request implementing both
			// gets ListCallbackParser.
			if (cgiparm instanceof ListCallbackHolder) {
				return new ListCallbackParser();
			}
			if (cgiparm instanceof ListenerHolder) {
				return new ListenerParser();
			}

			if (cgiparm instanceof CategoryTokenRequest) {
				return new CategoryTokenParser();
			}

			// PagedRequest is tested before IntegerCallbackHolder, so a request of both types gets
			// PagedParser.
			if (cgiparm instanceof PagedRequest) {
				return new PagedParser();
			}
			if (cgiparm instanceof IntegerCallbackHolder) {
				return new IntegerCallbackParser();
			}

			if (cgiparm instanceof CategoryListRequest) {
				return new CategoryListParser();
			}

			boolean isFeature = cgiparm instanceof FeatureRequest;
			if (isFeature) {
				return new FeatureParser();
			}
			if (isFeature) {
				return new FeatureParser();
			}
			if (cgiparm instanceof AffixRequest) {
				return new AffixParser();
			}

			if(cgiparm instanceof SongRecommendRequest) {
				return new SongRecommendParser((SongRecommendRequest) cgiparm);
			}

			if (cgiparm instanceof MvListRequest) {
				return new MvListParser();
			}

			if (cgiparm instanceof MvInfoRequest) {
				return new MvInfoParser();
			}

			if (cgiparm instanceof SoundSceneRequest) {
				return new SoundSceneParser();
			}

			// SearchMvRequest maps to VideoListParser, not to the MvListParser used for
			// MvListRequest.
			if (cgiparm instanceof SearchMvRequest) {
				return new VideoListParser();
			}

			// Reached for any non-cloud type not listed and for a null request, since every
			// instanceof test is false for null; callers receive null and have to check for it.
			return null;
		}

	}
}
