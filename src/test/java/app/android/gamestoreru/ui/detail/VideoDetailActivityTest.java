/*
 * Tests two video pages under Robolectric with data from the ApiServer, which is started once for
 * the class. VideoDetailActivity is checked for its related list, like count, share dialog and the
 * YouTube player that starts on a tap. VideoDetailActivity_bak is checked for its fragment, which
 * plays the video in a WebView and takes back presses to leave full screen. Every check waits on a
 * view or adapter state that the server reply fills.
 */
package app.android.gamestoreru.ui.detail;

import static app.android.gamestoreru.Looping.await;
import static app.android.gamestoreru.Looping.rearmClicks;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.service.BoundLogService;
import app.android.gamestoreru.ui.activity.VideoDetailActivity;
import app.android.gamestoreru.ui.activity.VideoDetailActivity_bak;
import app.android.gamestoreru.ui.fragment.VideoDetailFragment;

import com.google.android.youtube.player.YouTubePlayerView;
import com.mobile.indiapp.util2.PrefsUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void videoLikesOnceSharesAndPlaysOnATap() throws Exception {
        BoundLogService.bind();
        Intent intent = new Intent(App.getAppContext(), VideoDetailActivity.class)
                .putExtra("key_game_video_id", 22).putExtra("key_from_where", "1");
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        final TextView likes = activity.findViewById(R.id.tv_like_count);
        final RecyclerView related = activity.findViewById(R.id.recycler_view);
        // The game first, then the four other videos (the list adds its own footer, there from the start).
        await(() -> related.getAdapter().getItemCount() > 1);
        // Only the first five positions are read, so the footer row after them is not checked
        // here.
        int[] types = new int[5];
        for (int i = 0; i < types.length; i++) {
            types[i] = related.getAdapter().getItemViewType(i);
        }
        assertArrayEquals(new int[] {100, 102, 102, 102, 102}, types);

        // The count is read before the click, so the check depends only on a rise of one. The
        // preference key ends with the id 22 that the intent passed.
        final int before = Integer.parseInt(likes.getText().toString());
        activity.findViewById(R.id.like_layout).performClick();
        await(() -> likes.getText().toString().equals(String.valueOf(before + 1)));
        assertTrue(PrefsUtils.getBoolean(activity, "key_video_liked_22", false));

        activity.findViewById(R.id.iv_share).performClick();
        // The share tap must show a dialog that is still showing, not one already dismissed.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        rearmClicks();
        activity.findViewById(R.id.video_player_layout).performClick();
        // The player layout tap hands the video's id to the YouTubePlayerView, which the test
        // reads back with getVideoId.
        assertEquals("example22", ((YouTubePlayerView) activity.findViewById(R.id.youtube_player_view)).getVideoId());
    }

    @Test
    public void theWebPagePlaysTheVideoAndBackLeavesItsFullScreenFirst() throws Exception {
        Intent intent = new Intent(App.getAppContext(), VideoDetailActivity_bak.class).putExtra("key_game_video_id", 24);
        VideoDetailActivity_bak activity = Robolectric.buildActivity(VideoDetailActivity_bak.class, intent).setup().get();
        final WebView web = activity.findViewById(R.id.web_view_video);
        // The test waits until the WebView has loaded any URL, then checks that it is the media
        // file for video 24.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://api.example/media/video24.mp4", shadowOf(web).getLastLoadedUrl());

        VideoDetailFragment fragment = (VideoDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.root_container);
        // Calling onShowCustomView on the WebView's chrome client, with a blank view and a no-op
        // callback, puts the page into full screen the way a playing video would.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(activity), () -> { });
        // The first back press is consumed by leaving full screen and showing the web view layout
        // again. The second is not consumed, so it would go on to the activity.
        assertTrue(fragment.consumeBack());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_layout).getVisibility());
        assertFalse(fragment.consumeBack());
    }
}
