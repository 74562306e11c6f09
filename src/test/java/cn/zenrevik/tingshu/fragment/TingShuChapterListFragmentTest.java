/*
 * Opens the album page of book 5001, clicks rows of its chapter list, and then checks the
 * listening player and the download manager. Rows 0, 1 and 2 hold chapters 60001, 60002 and 60003;
 * an unpaid user is refused the last one both for play and for download. The setup fetches the
 * activity and the chapter list once per test, and the test's steps share them. row lays the list
 * out before each lookup so that its view holders exist.
 */
package cn.zenrevik.tingshu.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.message.MessageCenter;
import app.message.MessageType;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.changtingkit.core.play.PlayProxy;
import cn.zenrevik.changtingkit.core.play.download.DownloadTask;
import cn.zenrevik.changtingkit.mgr.download.DownloadManager;
import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import cn.zenrevik.changtingkit.service.PlayDelegate;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.DownloadedBookFragment;
import cn.zenrevik.statistics.SourceType;
import contentserver.Billing;
import listening.PlayObserver;
import observer.ChapterCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A book's chapters on its album page: a free one plays and downloads, a VIP one is refused to an unpaid user. */
public class TingShuChapterListFragmentTest extends ProgramTest {

    private MainActivity main;
    private RecyclerView chapters;

    @Before
    public void openTheAlbumPage() throws Exception {
        // Registers block counts for the root path with Robolectric's StatFs shadow, so storage
        // queries on it see free space instead of none.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        main = (MainActivity) launch();
        BookBean book = new BookBean();
        book.mBookId = 5001;
        Bundle args = BaseFragment.buildArguments("听书", SourceType.makeSourceTypeWithRoot(null));
        args.putParcelable("bookBean", book);
        main.navHostFragment.getNavController().navigate(R.id.action_mainFragment_to_tsAlbumDetailFragment, args);
        // The chapter list must show four items before its RecyclerView is looked up below.
        assertEquals(4, TingShuPagesTest.items(main, TingShuChapterListFragment.class, R.id.recycle_view).size());
        chapters = TingShuPagesTest.find(main.getSupportFragmentManager(), TingShuChapterListFragment.class)
                .getView().findViewById(R.id.recycle_view);
    }

    private View row(int position) {
        return row(chapters, position);
    }

    /**
     * Static and taking the list as an argument, so it also serves the downloaded book list
     * further down.
     */
    static View row(RecyclerView chapters, int position) {
        // Measures at an exact 800 by 1200 and lays out, because a RecyclerView creates view
        // holders only during layout. A position that does not fit in 1200 pixels gets no holder,
        // and findViewHolderForAdapterPosition then returns null.
        chapters.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        chapters.layout(0, 0, 800, 1200);
        return chapters.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void freeChapterPlaysAndVipChapterIsRefused() throws Exception {
        AtomicReference<PlayDelegate.ErrorCode> failure = new AtomicReference<>();
        // The observer keeps the error code of a failed play, for the refusal checked below.
        MessageCenter.getInstance().send(MessageType.TYPE_J, new PlayObserver() {
            @Override
            public void onPlayFailed(PlayDelegate.ErrorCode code, long duration, long position) {
                failure.set(code);
            }
        });
        row(0).performClick();
        assertTrue(waitFor(() -> PlayControlManager.getInstance().getStatus() == PlayProxy.Status.PLAYING, 20000));
        assertEquals(60001, PlayControlManager.getInstance().getCurrentChapter().mRid);
        // After two seconds of idle time the position must have moved, which shows that playback
        // really advances.
        idle(2000);
        assertTrue(PlayControlManager.getInstance().getCurrentPos() > 0);

        // Row 2 is a VIP chapter: the play must fail with NEED_VIP and leave the player not
        // playing.
        row(2).performClick();
        assertTrue(waitFor(() -> failure.get() != null, 20000));
        assertEquals(PlayDelegate.ErrorCode.NEED_VIP, failure.get());
        assertNotEquals(PlayProxy.Status.PLAYING, PlayControlManager.getInstance().getStatus());
    }

    @Test
    public void aVipChapterPlaysWhenBillingSaysPaid() throws Exception {
        // The paid flag is static, so it is reset in finally whether or not the play succeeds.
        Billing.setPaid(true);
        try {
            row(2).performClick();
            assertTrue(waitFor(() -> PlayControlManager.getInstance().getStatus() == PlayProxy.Status.PLAYING
                    && PlayControlManager.getInstance().getCurrentChapter().mRid == 60003, 20000));
        } finally {
            Billing.setPaid(false);
        }
    }

    @Test
    public void aFinishedChapterGoesOnToTheNext() throws Exception {
        row(0).performClick();
        assertTrue(waitFor(() -> PlayControlManager.getInstance().getStatus() == PlayProxy.Status.PLAYING
                && PlayControlManager.getInstance().getDuration() > 0, 20000));
        // Seeking to half a second before the end and idling three seconds lets the chapter
        // finish. Playback must then move on to 60002, the chapter in row 1.
        PlayControlManager.getInstance().seek(PlayControlManager.getInstance().getDuration() - 500);
        idle(3000);
        assertTrue(waitFor(() -> PlayControlManager.getInstance().getCurrentChapter().mRid == 60002
                && PlayControlManager.getInstance().getStatus() == PlayProxy.Status.PLAYING, 20000));
    }

    @Test
    public void freeChapterDownloadsAndVipChapterDownloadIsRefused() throws Exception {
        // Zero means no refusal yet, so the wait below relies on the refusal code being nonzero.
        AtomicInteger refusal = new AtomicInteger();
        MessageCenter.getInstance().send(MessageType.TYPE_I, new ChapterCallback() {
            @Override
            public void onChapterError(ChapterBean chapter, int code, String message) {
                refusal.set(code);
            }

            @Override
            public void onChapterLoaded(DownloadTask task) {
            }

            @Override
            public void onChapterChanged(DownloadTask task) {
            }

            @Override
            public void onChaptersLoaded(List<DownloadTask> list) {
            }

            @Override
            public void onChapterSelected(DownloadTask task) {
            }
        });
        // Downloading the free chapter in row 1 must leave a non-empty local file for 60002.
        row(1).findViewById(R.id.iv_download).performClick();
        assertTrue(waitFor(() -> DownloadManager.getInstance().getLocalFile(60002) != null, 20000));
        assertTrue(new File(DownloadManager.getInstance().getLocalFile(60002)).length() > 0);

        // Downloading the VIP chapter must be refused with ERR_NEED_VIP and must create no task
        // for 60003.
        row(2).findViewById(R.id.iv_download).performClick();
        assertTrue(waitFor(() -> refusal.get() != 0, 20000));
        assertEquals(DownloadManager.ERR_NEED_VIP, refusal.get());
        assertNull(DownloadManager.getInstance().getTask(60003));

        main.navHostFragment.getNavController().navigate(R.id.action_mainFragment_to_downloadFragment,
                BaseFragment.buildArguments("下载", SourceType.makeSourceTypeWithRoot(null)));
        List<Object> books = TingShuPagesTest.items(main, DownloadedBookFragment.class, R.id.recycle_view);
        // The book whose chapter was downloaded must be listed first on the download page.
        assertEquals("The Lantern Keeper", ((BookBean) books.get(0)).mName);

        // The downloaded book opens on its download page, which lists the chapter that is on the device.
        row(TingShuPagesTest.find(main.getSupportFragmentManager(), DownloadedBookFragment.class).getView()
                .findViewById(R.id.recycle_view), 0).performClick();
        assertTrue(waitFor(() -> TingShuPagesTest.find(main.getSupportFragmentManager(), TingShuDownloadAlbumDetailFragment.class) != null, 20000));
        // Only 60002 was downloaded, so the download page's chapter list holds just that one
        // chapter.
        List<Object> onDevice = TingShuPagesTest.items(main, TingShuChapterListFragment.class, R.id.recycle_view);
        assertEquals(1, onDevice.size());
        assertEquals(60002, ((ChapterBean) onDevice.get(0)).mRid);
    }
}
