/*
 * Declares the open API's catalogue, search, user and pay-info queries. Every method takes a
 * KwResultCallback typed to its result and returns an OpenRequest, so data reaches the caller only
 * through the callback. Paged methods take a page and usually a pageSize. Results come either as a
 * plain List or wrapped in a KwList.
 */
package cn.zenrevik.open.inner;

import cn.zenrevik.base.bean.HiResZone;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.VipSongListInfo;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistCategoryInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.BillboardInfoV2;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.base.bean.quku.SearchDirectInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.open.base.ArtistTypeV2;
import cn.zenrevik.open.base.CollectStatusType;
import cn.zenrevik.open.base.FetchSongListType;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.open.base.OpenRequest;
import cn.zenrevik.open.base.SortArtistAlbumType;
import cn.zenrevik.open.KwResultCallback;

import app.pay.model.AlbumPayInfo;
import app.pay.model.ArtistDetail;
import app.pay.model.CollectStatus;
import app.pay.model.PaySwitchInfo;
import app.pay.model.PaySwitchPayBarInfo;
import app.pay.model.PersonalRecConfigBean;
import app.pay.model.TryPlayInfo;
import app.pay.model.UserProfile;

import radio.RadioChannel;

import java.util.List;

public interface MusicOpenApi {

  /**
   * Looks up one album by numeric id. fetchAlbumInfo below has the same parameters and result
   * type, so callers can only tell the two apart by name.
   */
  public abstract OpenRequest fetchAlbumById(long id, KwResultCallback<AlbumInfo> callback);

  /**
   * Batch lookup that takes an array of chart ids and delivers all results in one List rather than
   * one callback per id.
   */
  public abstract OpenRequest fetchBillboardsByIds(long[] charidList,  KwResultCallback<List<BillboardInfo>> callback);

  /**
   * Takes a page but no pageSize, so the page length is left to the implementation. The same holds
   * for fetchMusicRanking and fetchHotMusic.
   */
  public abstract OpenRequest fetchMusicList(int page, KwResultCallback<KwList<Music>> callback);

  public abstract OpenRequest fetchMusicRanking(int page, KwResultCallback<KwList<Music>> callback);

  /**
   * Takes a whole AlbumInfo rather than an id, and delivers AlbumPayInfo instead of songs.
   */
  public abstract OpenRequest fetchAlbumDetail(AlbumInfo albumInfo, KwResultCallback<AlbumPayInfo> callback);

  public abstract OpenRequest fetchRadioList(int page, int pageSize, KwResultCallback<List<RadioInfo>> callback);

  public abstract OpenRequest fetchArtistById(long id, KwResultCallback<ArtistInfo> callback);

  /**
   * Takes both a name and an id for the artist and delivers the pay-model ArtistDetail, unlike
   * fetchArtistById, which delivers ArtistInfo.
   */
  public abstract OpenRequest fetchArtistDetailByNameAndId(String artistName, long artistId, KwResultCallback<ArtistDetail> callback);

  /**
   * Delivers plain strings for a key. fetchSearchSuggestions at the end delivers structured
   * SearchDirectInfo items for the same kind of input.
   */
  public abstract OpenRequest fetchSuggestions(String key, KwResultCallback<List<String>> callback);

  public abstract OpenRequest fetchRecommendedAlbums( KwResultCallback<List<AlbumInfo>> callback);

  public abstract OpenRequest fetchRecommendedPlaylists(KwResultCallback<KwList<SongListInfo>> callback);

  public abstract OpenRequest fetchAlbumsPage(int page, int pageSize, KwResultCallback<List<AlbumInfo>> callback);

  /**
   * Unlike AlbumFetcher.fetchAlbumSongs, this takes page and pageSize and reports through
   * KwResultCallback instead of ResultListener.
   */
  public abstract OpenRequest fetchAlbumMusic(AlbumInfo albumInfo, int page, int pageSize, KwResultCallback<KwList<Music>> callback);

  public abstract OpenRequest fetchChartInfo(KwResultCallback<TryPlayInfo> callback);

  public abstract OpenRequest fetchMusicById(long id, KwResultCallback<Music> callback);

  public abstract OpenRequest searchArtists(String key, int page, int pageSize, KwResultCallback<KwList<ArtistInfo>> callback);

  public abstract OpenRequest fetchCategories(KwResultCallback<PaySwitchInfo> callback);

  /**
   * Besides the main key, it accepts separate artist and album keys, then pages one combined Music
   * result.
   */
  public abstract OpenRequest searchAll(String key, String artistKey, String albumKey, int page, int pageSize, KwResultCallback<KwList<Music>> callback);

  public abstract OpenRequest fetchHotMusic( int page, KwResultCallback<KwList<Music>> callback);

  public abstract OpenRequest fetchSongListsByType(FetchSongListType type, int page, int pageSize, KwResultCallback<KwList<SongListInfo>> callback);

  /**
   * region is a free-form String passed alongside the typed ArtistTypeV2 value.
   */
  public abstract OpenRequest fetchArtistsByType(ArtistTypeV2 artistType, String region, int page, int pageSize, KwResultCallback<KwList<ArtistInfo>> callback);

  /**
   * isArtistCollected, checkStatus and checkNameExists share one shape: an int flag goes in and a
   * Boolean comes back.
   */
  public abstract OpenRequest isArtistCollected(ArtistInfo artistDetail, int flag, KwResultCallback<Boolean> callback);

  /**
   * The target is chosen by CollectStatusType plus an id, and the answer is a CollectStatus object
   * rather than a Boolean.
   */
  public abstract OpenRequest fetchCollectStatus(CollectStatusType collectStatusType, long id, KwResultCallback<CollectStatus> callback);

  /**
   * The result is nested, a List whose elements are each a KwList of CategoryListInfo.
   */
  public abstract OpenRequest fetchCategoryLists(KwResultCallback<List<KwList<CategoryListInfo>>> callback);

  public abstract OpenRequest fetchSongListById(long id, KwResultCallback<SongListInfo> callback);

  /**
   * Scoped to a user id as well as paged, with the same parameters as fetchUserSongLists.
   */
  public abstract OpenRequest fetchVipSongLists(long uid, int page, int pageSize, KwResultCallback<KwList<VipSongListInfo>> callback);

  public abstract OpenRequest fetchNewAlbums(KwResultCallback<List<AlbumInfo>> callback);

  public abstract OpenRequest checkStatus(String key, int flag,  KwResultCallback<Boolean> callback);

  public abstract OpenRequest fetchUserProfile(KwResultCallback<UserProfile> callback);

  public abstract OpenRequest fetchFeaturedAlbums( KwResultCallback<List<AlbumInfo>> callback);

  public abstract OpenRequest fetchPlaylistMusic(long id, int page, int pageSize, KwResultCallback<KwList<Music>> callback);

  public abstract OpenRequest fetchAlbumInfo(long id, KwResultCallback<AlbumInfo> callback);

  public abstract OpenRequest fetchBillboards(int page, int pageSize, KwResultCallback<List<BillboardInfoV2>> callback);

  public abstract OpenRequest fetchArtistTags(KwResultCallback<List<PersonalRecConfigBean>> callback);

  /**
   * Same id, page and pageSize as fetchPlaylistMusic, plus a FetchSongLitMusicType argument.
   */
  public abstract OpenRequest fetchPlaylistSongs(long playlistId, int page, int pageSize, FetchSongLitMusicType musicType, KwResultCallback<KwList<Music>> callback);

  public abstract OpenRequest fetchHiResZones(KwResultCallback<List<HiResZone>> callback);

  public abstract OpenRequest fetchUserSongLists(long uid, int page, int pageSize, KwResultCallback<KwList<SongListInfo>> callback);

  /**
   * Delivers a single RadioChannel object, not a list, unlike the paged fetchRadioList.
   */
  public abstract OpenRequest fetchRadioChannels(KwResultCallback<RadioChannel> callback);

  /**
   * Takes a count instead of page and pageSize.
   */
  public abstract OpenRequest fetchHotKeywords( int count, KwResultCallback<List<String>> callback);

  public abstract OpenRequest fetchTagsByName(String tagName, KwResultCallback<List<PaySwitchPayBarInfo>> callback);

  public abstract OpenRequest searchAlbums(String key, int page, int pageSize, KwResultCallback<KwList<AlbumInfo>> callback);

  public abstract OpenRequest searchSongLists(String key, int page, int pageSize, KwResultCallback<KwList<SongListInfo>> callback);

  /**
   * Paged, but delivers a plain List with no KwList wrapper.
   */
  public abstract OpenRequest fetchMusicBatch(int page, int pageSize, KwResultCallback<List<Music>> callback);

  public abstract OpenRequest fetchArtistCategories(KwResultCallback<KwList<ArtistCategoryInfo>> callback);

  /**
   * Takes an array of ids and delivers one List for the whole batch, like fetchBillboardsByIds.
   */
  public abstract OpenRequest fetchMusicByIds(long[] ids, KwResultCallback<List<Music>> callback);

  public abstract OpenRequest checkNameExists(String key, int flag, KwResultCallback<Boolean> callback);

  /**
   * Takes the full ArtistInfo plus a SortArtistAlbumType argument, and pages the Music result.
   */
  public abstract OpenRequest fetchArtistMusic(ArtistInfo info, SortArtistAlbumType type, int page, int pageSize, KwResultCallback<KwList<Music>> callback);

  /**
   * Takes the full BillboardInfo rather than its id, and pages the Music result.
   */
  public abstract OpenRequest fetchBillboardMusic(BillboardInfo info, int page, int pageSize, KwResultCallback<KwList<Music>> callback);

  public abstract OpenRequest fetchSearchSuggestions(String key, KwResultCallback<List<SearchDirectInfo>> callback);

}
