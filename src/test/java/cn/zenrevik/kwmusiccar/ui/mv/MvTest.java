/*
 * Opens the MV page from the now playing page with PlayerProgram's openWhilePlaying, which returns
 * the playing song list. The test reaches the VideoView held as child 0 of KwVideoPlayer through
 * its Robolectric shadow. Because the shadow never prepares a video, the test calls the prepared
 * listener itself and then checks that the page started playback. It ends by checking the playlist
 * entry and the song and artist lines.
 */
package cn.zenrevik.kwmusiccar.ui.mv;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;


import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.view.KwVideoPlayer;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.service.PlayerProgram;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapId;
import static cn.zenrevik.kwmusiccar.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The MV page, opened from the now playing page's MV button while a song with an MV plays. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MvTest extends PlayerProgram {

    @Test
    public void theMvButtonOpensTheSongsVideoAndPlaysIt() throws Exception {
        List<Music> songs = openWhilePlaying();
        assertEquals(View.VISIBLE, page().requireView().findViewById(R.id.iv_mv).getVisibility());

        tapId(R.id.iv_mv);
        assertTrue(page() instanceof MvFragment);
        ShadowVideoView video = shadowOf((VideoView) ((KwVideoPlayer) page().requireView().findViewById(R.id.videoview)).getChildAt(0));
        // The page sets the video URI after it opens, so the URI is polled for up to ten seconds.
        assertTrue(waitFor(() -> video.getVideoURIString() != null, 10000));
        // The URI must end in audio?id= followed by the first song's rid, so the video asked for
        // belongs to the playing song; the URI itself is the failure message.
        assertTrue(video.getVideoURIString(), video.getVideoURIString().endsWith("audio?id=" + songs.get(0).rid));
        // The shadow never prepares, so the listener is called with a fresh MediaPlayer, and the
        // page must then start the video.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        shot(page().requireActivity(), "mv");
        assertNotNull(text(page().requireView().findViewById(R.id.rv_playlist), songs.get(0).name));
        TextView name = page().requireView().findViewById(R.id.tv_song_name);
        // The name view must be at least as wide as its text measures, so the title is not cut
        // short.
        assertTrue(name.getWidth() >= name.getPaint().measureText(name.getText().toString()));
        // The song line names the song and the artist line its artist.
        assertTrue(waitFor(() -> songs.get(0).name.equals(name.getText().toString()), 10000));
        assertEquals(songs.get(0).artist, ((TextView) page().requireView().findViewById(R.id.tv_artist_name)).getText().toString());
    }
}
