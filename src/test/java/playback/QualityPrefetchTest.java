package playback;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.util.QualityPreference;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.dialog.QualitySelectDialog;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.PlayerProgram;
import cn.zenrevik.unkeep.mod.donwloadwhenplay.DownloadWhenPlayManager;
import cn.zenrevik.unkeep.service.downloader.DownloadService;
import player.PlayerManager;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.shown;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The quality a song is fetched in, and the next song fetched ahead while one plays; plays on a car that set its VIN. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class QualityPrefetchTest extends PlayerProgram {

    @Before
    public void carSetsItsVin() {
        carSetsVinCode("LSVAU2180N2183294");
    }

    /** Plays song list 401 from the given song, as a tap on it does; returns the songs. */
    private static List<Music> playFrom(int index) throws Exception {
        List<Music> songs = songList(401);
        PlayManager.getInstance().replaceAndPlayFromTouch(songs, index);
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PLAYING, 10000));
        return songs;
    }

    /** The qualities the song was fetched in: its cached copies'. */
    private static Set<MusicQuality> fetched(Music song) {
        Set<MusicQuality> qualities = new HashSet<>();
        for (Music copy : DownloadService.getCacheMusics(song.rid)) {
            qualities.add(QualityPreference.fromBitrate(DownloadService.getCacheBitrate(copy.filePath)));
        }
        return qualities;
    }

    /** Opens the now playing page's quality dialog and taps the row of the given quality; returns the rows' titles. */
    private static List<String> chooseQuality(String name) throws Exception {
        tapId(R.id.ll_quality);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof QualitySelectDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_content);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_quality_name)).getText().toString());
        }
        rows.getChildAt(titles.indexOf(name)).performClick();
        idle(500);
        return titles;
    }

    private static String shownQuality() {
        return ((TextView) shown().findViewById(R.id.tv_quality)).getText().toString();
    }

    @Test
    public void theChosenQualityIsTheOneThePlayFetches() throws Exception {
        start();
        PlayerManager.getQualityMgr().setQuality(MusicQuality.FLUENT.ordinal());
        Music song = playFrom(0).get(0);
        assertTrue(waitFor(() -> fetched(song).contains(MusicQuality.FLUENT), 10000));
    }

    @Test
    public void theDialogOffersTheSongsQualitiesAndASongFetchesTheChosenOneAsFarAsItHasIt() throws Exception {
        start();
        List<Music> songs = playFrom(1);
        ViewPager pager = NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.viewpager);
        View home = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView();
        home.findViewById(R.id.iv_song_cover_small).performClick();
        idle(1000);
        assertTrue(page() instanceof NowPlayingFragment);
        assertEquals(Arrays.asList("超品音质", "高品音质", "流畅音质"), chooseQuality("流畅音质"));
        assertEquals("流畅", shownQuality());
        chooseQuality("高品音质");
        assertEquals("高品", shownQuality());
        // the next song has the fluent quality alone: the page shows it and it is the one fetched
        tapId(R.id.iv_next);
        assertTrue(waitFor(() -> control().getCurPlayMusic().rid == songs.get(2).rid && control().getStatus() == PlayProxy.Status.PLAYING, 10000));
        assertEquals("流畅", shownQuality());
        assertTrue(waitFor(() -> !fetched(songs.get(2)).isEmpty(), 10000));
        assertEquals(Collections.singleton(MusicQuality.FLUENT), fetched(songs.get(2)));
    }

    @Test
    public void theNextSongIsFetchedAheadWhileOnePlays() throws Exception {
        start();
        Music next = playFrom(0).get(1);
        play(3000);
        assertTrue(waitFor(() -> DownloadWhenPlayManager.getInstance().hasPrefetch(next), 10000));
    }
}
