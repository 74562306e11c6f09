/*
 * Checks the radio tab of the main screen against the test catalogue: the music radio cards and
 * their more page, and the audiobook card with its books. Each test launches, switches to the
 * radio tab, finds a card by its title and climbs the view tree to the list or card that holds it.
 * Plays go through playRefusedByVinCheck, and the reported rid must be one of the radio's songs,
 * in whichever order they come. One test changes a catalogue entry and puts it back in finally.
 */
package cn.zenrevik.kwmusiccar.ui.homeradio;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Map;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.homeradio.radiomusic.RadioMusicFragment;
import cn.zenrevik.tingshu.fragment.TingShuAlbumDetailFragment;
import contentserver.Catalogue;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.playRefusedByVinCheck;
import static cn.zenrevik.kwmusiccar.ui.Screens.run;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.shown;
import static cn.zenrevik.kwmusiccar.ui.Screens.tab;
import static cn.zenrevik.kwmusiccar.ui.Screens.tap;
import static cn.zenrevik.kwmusiccar.ui.Screens.text;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static cn.zenrevik.kwmusiccar.ui.Screens.wholeOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The radio tab of the main screen: the music radios and the audiobooks (the audio radio zone) of the catalogue. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioTabTest extends ProgramTest {

    @Test
    public void tappingARadioPlaysItsSongs() throws Exception {
        tab(launch(), R.id.fra_item_radio);
        android.widget.TextView radio = waitText("Road Radio");
        shot(page().requireActivity(), "radio");
        // every music radio's cover, name and play button shows whole on the screen
        RecyclerView radios = (RecyclerView) radio.getParent().getParent().getParent();
        // Checks each laid-out row: its cover, name and play button must each lie wholly on
        // screen.
        for (int i = 0; i < radios.getChildCount(); i++) {
            for (int id : new int[]{R.id.layout_cover, R.id.tv_item_name, R.id.iv_play2}) {
                assertTrue(wholeOnScreen(radios.getChildAt(i).findViewById(id)));
            }
        }
        // the play bar leaves room for the audiobook card in view beside it
        assertNotNull(waitText("The Lantern Keeper"));
        RecyclerView tabs = shown().findViewById(R.id.recycle_view);
        // recycle_view holds the tab's sections; its third child must end within the list's width.
        assertTrue(tabs.getChildAt(2).getRight() <= tabs.getWidth());
        long rid = playRefusedByVinCheck(() -> {
            tap(radio);
            // Runs the program's queued work for up to 10 s after the tap so the play request is
            // made.
            run(10000);
        }).rid;
        // Any of the four ids passes, so the radio may start with any of its songs.
        assertTrue(Arrays.asList(1001L, 1004L, 1008L, 1003L).contains(rid));
    }

    @Test
    public void theAudiobookCardListsTheBooksWhoseTapOpensTheBooksChapters() throws Exception {
        tab(launch(), R.id.fra_item_radio);
        ((RecyclerView) shown().findViewById(R.id.recycle_view)).scrollToPosition(2);
        // Position 2 of the sections holds the audiobook card, scrolled into view first.
        View book = waitText("The Lantern Keeper");
        shot(page().requireActivity(), "radio_books");
        tap(book);
        assertTrue(page() instanceof TingShuAlbumDetailFragment);
        // The book's page lists its chapters, "Chapter 4" among them.
        assertNotNull(waitText("Chapter 4"));
        shot(page().requireActivity(), "book");
    }

    @Test
    public void anAudiobookCardShowsItsCoverAndItsAuthor() throws Exception {
        // byId gives the book's catalogue entry; putting "pic" changes what is served for it until
        // finally resets it.
        Map<String, Object> book = Catalogue.byId("books", 5001);
        book.put("pic", servedPicture());
        try {
            tab(launch(), R.id.fra_item_radio);
            ((RecyclerView) shown().findViewById(R.id.recycle_view)).scrollToPosition(2);
            View card = waitText("The Lantern Keeper");
            // Climbs the parents of the title until one contains the cover view, which is the
            // card.
            while (card.findViewById(R.id.iv_item_cover) == null) {
                card = (View) card.getParent();
            }
            ImageView cover = card.findViewById(R.id.iv_item_cover);
            // Polls up to 10 s for a centre pixel with blue above 0xB0 (176) and red below 0x40
            // (64).
            assertTrue(waitFor(() -> Color.blue(centre(cover)) > 0xB0
                    && Color.red(centre(cover)) < 0x40, 10000));
            // The author's name must match the catalogue's text exactly.
            assertEquals("Mei Lan", ((TextView) card.findViewById(R.id.tv_artist)).getText().toString());
        } finally {
            book.put("pic", "");
        }
    }

    @Test
    public void theMusicRadiosMoreListsTheRadiosWhoseTapPlaysTheRadio() throws Exception {
        tab(launch(), R.id.fra_item_radio);
        View card = waitText("Road Radio");
        // Climbs from the radio title until a view contains 更多, the section's more link.
        while (text(card, "更多") == null) {
            card = (View) card.getParent();
        }
        tap(text(card, "更多"));
        assertTrue(page() instanceof RadioMusicFragment);
        View radio = waitText("Calm Radio");
        // The more page lists Road Radio as well as Calm Radio.
        assertNotNull(text(shown(), "Road Radio"));
        shot(page().requireActivity(), "radio_music");
        long rid = playRefusedByVinCheck(() -> {
            tap(radio);
            run(10000);
        }).rid;
        // Any of the three ids passes, so the radio may start with any of its songs.
        assertTrue(Arrays.asList(1006L, 1007L, 1009L).contains(rid));
    }
}
