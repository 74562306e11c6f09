/*
 * Covers Music's quality resources. A song survives the round trip through PlayContentUtils with
 * its id, name, path and resource. parseQualities keeps only well-formed entries. findResource
 * picks the best resource at or below the asked quality, or the only one there is.
 */
package cn.zenrevik.base.bean;

import org.junit.Test;

import cn.zenrevik.base.util.PlayContentUtils;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MusicTest extends ProgramTest {

    @Test
    public void aSongCrossesToThePlayerServiceWhole() {
        Music song = new Music();
        song.rid = 1001;
        song.name = "Morning Road";
        song.filePath = "/music/morning.wav";
        // Only a level s resource exists, which reads back as FLUENT.
        song.setMinfo("level:s,bitrate:128,format:wav,size:1.2mb");
        Music received = PlayContentUtils.toMusic(PlayContentUtils.toPlayContent(song));
        assertEquals(1001, received.rid);
        assertEquals("Morning Road", received.name);
        assertEquals("/music/morning.wav", received.filePath);
        // HIRES is asked for, but the single FLUENT resource is all there is, so it comes back.
        assertEquals(MusicQuality.FLUENT, received.findResource(MusicQuality.HIRES).quality);
    }

    @Test
    public void theBestResourceAtOrBelowTheAskedQualityIsPicked() {
        Music song = new Music();
        // The middle entry's bitrate "abc" is not a number, so the entry is dropped and 2 remain.
        assertEquals(2, song.parseQualities("level:p,bitrate:320,format:mp3;level:h,bitrate:abc;level:s,bitrate:128,format:aac"));
        assertEquals(MusicQuality.PERFECT, song.findResource(MusicQuality.LOSSLESS).quality);
        // PERFECT is above HIGHQUALITY, so the next resource down, FLUENT, is picked.
        assertEquals(MusicQuality.FLUENT, song.findResource(MusicQuality.HIGHQUALITY).quality);
        Music perfectOnly = new Music();
        perfectOnly.setMinfo("level:p,bitrate:320,format:mp3");
        // Nothing lies at or below FLUENT, so the one PERFECT resource is given instead of null.
        assertEquals(MusicQuality.PERFECT, perfectOnly.findResource(MusicQuality.FLUENT).quality);
        // A song with no resources gives null.
        assertNull(new Music().findResource(MusicQuality.PERFECT));
    }
}
