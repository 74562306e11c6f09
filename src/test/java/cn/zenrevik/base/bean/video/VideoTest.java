/*
 * Checks that Video's equality follows the id alone, so that a HashSet keeps one video per id.
 */
package cn.zenrevik.base.bean.video;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

public class VideoTest {

    private static Video video(long id, String title) {
        Video video = new Video();
        video.setVideoId(id);
        video.setTitle(title);
        return video;
    }

    @Test
    public void aSetHoldsOneVideoPerId() {
        Set<Video> videos = new HashSet<>();
        videos.add(video(7, "live"));
        videos.add(video(7, "studio"));
        videos.add(video(8, "live"));
        // Ids 7, 7 and 8 go in. The second id-7 video is dropped even though its title differs,
        // which leaves 2.
        assertEquals(2, videos.size());
    }
}
