package cn.zenrevik.kwmusiccar.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;

// temporary survey (screens2): opens each screen, saves a PNG and prints its texts
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensSurvey extends ProgramTest {

    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    static void dump(View v, String ind) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    void shot(Activity a, String name) {
        try {
            Thread.sleep(1500);
            idle(1500);
            Thread.sleep(1000);
            idle(1000);
            screenshot(a, "/tmp/screens2/" + name + ".png");
            StringBuilder sb = new StringBuilder();
            texts(a.getWindow().getDecorView(), sb);
            System.out.println("SURVEY " + name + ":" + sb);
            if (Boolean.getBoolean("survey.dump")) dump(a.getWindow().getDecorView(), "");
        } catch (Throwable t) {
            System.out.println("SURVEY " + name + " FAILED");
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void survey() throws Exception {
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-mdpi");
        MainActivity a = (MainActivity) launch();
        NavController nav = a.navHostFragment.getNavController();
        String only = System.getProperty("survey.only", "");
        int[] tabs = {R.id.fra_item_recomment, R.id.fra_item_radio, R.id.fra_item_zhenxuan, R.id.fra_item_music_lib, R.id.fra_item_mine};
        String[] tabNames = {"tab_home", "tab_radio", "tab_zhenxuan", "tab_musiclib", "tab_mine"};
        for (int i = 0; i < tabs.length; i++) {
            if (!only.isEmpty() && !only.contains(tabNames[i])) continue;
            try { a.findViewById(tabs[i]).performClick(); } catch (Throwable t) { t.printStackTrace(System.out); }
            shot(a, tabNames[i]);
        }
        Object[][] dests = {
                {"search", R.id.searchFragment}, {"nowplaying", R.id.nowPlayingFragment}, {"relax", R.id.relaxFragment},
                {"soundeffect", R.id.soundEffectFragment}, {"galaxy", R.id.galaxySoundEffectFragment},
                {"recent", R.id.recentFragment}, {"mylists", R.id.MyMusicListFragment}, {"collection", R.id.MyCollectionFragment},
                {"download", R.id.DownLoadMusicFragment}, {"localhome", R.id.myLocalHomeFragment}, {"clearcache", R.id.clearCacheFragment},
                {"skin", R.id.skinPickerFragment}, {"checkupdate", R.id.CheckUpdateFragment}, {"artists", R.id.artistFragment},
                {"billboards", R.id.billBoardFragment}, {"songsheet", R.id.songSheetFragment}, {"daily", R.id.dailyRecommendFragment},
                {"hires", R.id.hiResFragment}, {"vinyl", R.id.vinylMusicFragment}, {"fiveone", R.id.fiveOneMusicsFragment},
                {"vipsonglist", R.id.vipSongListDetailFragment}, {"mv", R.id.mvFragment}, {"classified", R.id.songListTypeDetailFragment},
                {"recommend", R.id.recommendFragment}, {"hiresalbum", R.id.hiResAlbumFragment}, {"hiresmusic", R.id.hiResMusicFragment},
                {"radioaudio", R.id.audioRadioFragment}, {"musiclist", R.id.musicListFragment},
        };
        for (Object[] d : dests) {
            String name = (String) d[0];
            if (!only.isEmpty() && !only.contains(name)) continue;
            try {
                nav.navigate((Integer) d[1], new Bundle());
            } catch (Throwable t) {
                System.out.println("SURVEY " + name + " NAVFAILED");
                t.printStackTrace(System.out);
                continue;
            }
            shot(a, name);
            try { nav.popBackStack(R.id.mainFragment, false); idle(500); } catch (Throwable t) { t.printStackTrace(System.out); }
        }
        String[][] details = {{"album", "{\"key_album_id\":\"301\",\"key_album_autoplay\":\"false\",\"key_always_deep\":\"false\"}"},
                {"artist", "{\"artistId\":\"201\",\"key_autoS_play\":\"false\"}"},
                {"billboard", "{\"billboardId\":\"501\",\"key_autoS_play\":\"false\"}"},
                {"songlist", "{\"key_songlist_id\":\"401\",\"key_autoS_play\":\"false\",\"key_always_deep\":\"false\"}"}};
        for (String[] d : details) {
            if (!only.isEmpty() && !only.contains(d[0])) continue;
            try {
                View v = a.findViewById(R.id.viewpager);
                if (d[0].equals("album")) cn.zenrevik.kwmusiccar.ui.fragment.AlbumMusicFragment.navigateToAlbum(v, d[1]);
                if (d[0].equals("artist")) cn.zenrevik.kwmusiccar.ui.fragment.ArtistMusicFragment.navigateToArtist(v, d[1]);
                if (d[0].equals("billboard")) cn.zenrevik.kwmusiccar.ui.fragment.BillBoardDetailFragment.navigateToBillboard(v, d[1]);
                if (d[0].equals("songlist")) cn.zenrevik.kwmusiccar.ui.fragment.SongListDetailFragment.navigateToDetail(v, d[1]);
            } catch (Throwable t) {
                System.out.println("SURVEY " + d[0] + " NAVFAILED");
                t.printStackTrace(System.out);
                continue;
            }
            shot(a, d[0]);
            try { nav.popBackStack(R.id.mainFragment, false); idle(500); } catch (Throwable t) { t.printStackTrace(System.out); }
        }
    }
}
