/*
 * Shows the current book and chapter of PlayControlManager and drives it with play/pause, previous
 * and next buttons. refresh fills the views from the manager once they are bound, and again on
 * each play state change from the observer. The observer is passed to MessageCenter when the view
 * is created and passed again through sendDelayed when it is destroyed. The page is reached by a
 * deep link to CONTENT_URI, and only while a chapter is current.
 */
package cn.zenrevik.tingshu.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import app.message.MessageCenter;
import app.message.MessageType;

import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.changtingkit.core.play.PlayProxy;
import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import cn.zenrevik.changtingkit.service.PlayDelegate;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.util.ToastUtil;

import listening.PlayObserver;

/**
 * The audiobook now-playing page: the book and chapter that play, and play/pause, previous and
 * next chapter. It follows the audiobook player (MessageType.TYPE_J).
 */
public class TSNowPlayingFragment extends BaseFragment {
    /**
     * Deep-link URI that navigateToTingShu opens; the navigation graph must hold a matching deep
     * link, or navigate throws IllegalArgumentException.
     */
    public static final String CONTENT_URI = "content://cn.zenrevik.kwmusiccar.tsNowPlayingFrg";

    private TextView bookText;
    private TextView chapterText;
    private ImageView playButton;

    private final PlayObserver playObserver = new PlayObserver() {
        @Override
        public void onPlayStateChanged() {
            refresh();
        }

        @Override
        public void onPlayFailed(PlayDelegate.ErrorCode code, long arg1, long arg2) {
            // Shows the error code's enum name as a toast; the two numbers are not used.
            ToastUtil.show(code.name());
        }
    };

    public TSNowPlayingFragment() {
        setContentLayoutRes(R.layout.fragment_ts_now_playing);
    }

    /** Opens the page from a view of the current navigation host. */
    public static void openNowPlaying(View view) {
        navigateToTingShu(Navigation.findNavController(view));
    }

    /** Opens the page when a chapter plays; only one copy stays on the back stack. */
    public static void navigateToTingShu(NavController nav) {
        // With no current chapter, a toast asks the user to pick one and no navigation happens.
        if (PlayControlManager.getInstance().getCurrentChapter() == null) {
            ToastUtil.show("请选择章节播放");
            return;
        }
        // Single-top keeps a second copy off the back stack when the page is already on top.
        NavOptions options = new NavOptions.Builder().setLaunchSingleTop(true).build();
        nav.navigate(Uri.parse(CONTENT_URI), options);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bookText = view.findViewById(R.id.tv_book_name);
        chapterText = view.findViewById(R.id.tv_chapter_name);
        playButton = view.findViewById(R.id.img_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayProxy.Status status = PlayControlManager.getInstance().getStatus();
                // Buffering counts as playing, so a tap then pauses; any other status calls
                // continuePlay.
                if (status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING) {
                    PlayControlManager.getInstance().pause();
                } else {
                    PlayControlManager.getInstance().continuePlay();
                }
            }
        });
        view.findViewById(R.id.img_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayControlManager.getInstance().playPrev();
            }
        });
        view.findViewById(R.id.img_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayControlManager.getInstance().playNext();
            }
        });
        // Hands the observer over only after the views are bound, then fills them at once rather
        // than waiting for the first state change.
        MessageCenter.getInstance().send(MessageType.TYPE_J, playObserver);
        refresh();
    }

    @Override
    public void onDestroyView() {
        MessageCenter.getInstance().sendDelayed(MessageType.TYPE_J, playObserver);
        super.onDestroyView();
    }

    private void refresh() {
        // Returns while the views are not yet bound.
        if (bookText == null) {
            return;
        }
        BookBean book = PlayControlManager.getInstance().getCurrentBook();
        ChapterBean chapter = PlayControlManager.getInstance().getCurrentChapter();
        // A null book or chapter shows as empty text.
        bookText.setText(book == null ? "" : book.mName);
        chapterText.setText(chapter == null ? "" : chapter.mName);
        PlayProxy.Status status = PlayControlManager.getInstance().getStatus();
        // Uses the same playing rule as the play button's click, so the button's selected state
        // matches what a tap will do.
        playButton.setSelected(status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING);
    }
}
