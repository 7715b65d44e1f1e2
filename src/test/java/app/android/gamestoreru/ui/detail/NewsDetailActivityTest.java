/*
 * Opens NewsDetailActivity under Robolectric against the ApiServer. The first test checks an
 * article's view count, date, body and related list, the like action with its stored preference,
 * and that a link in the body resolves back into the same activity. The second test points the
 * HTTP client at the sparse catalog to show a detail that has an app but no article, where sharing
 * does nothing. The page fills from the network after setup, so the first test waits on the title
 * text and the second on the app name before asserting.
 */
package app.android.gamestoreru.ui.detail;

import static app.android.gamestoreru.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.service.BoundLogService;
import app.android.gamestoreru.ui.activity.NewsDetailActivity;

import com.mobile.indiapp.http.AppHttpClient;
import com.mobile.indiapp.util2.PrefsUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /**
     * Returns once the title view shows the expected text, which marks the detail reply as bound.
     * Callers pass either an intent they built or a link intent taken from a started activity.
     */
    private static NewsDetailActivity open(Intent intent, final String title) throws Exception {
        BoundLogService.bind();
        final NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        await(() -> title.equals(((TextView) activity.findViewById(R.id.news_detail_title_tv)).getText().toString()));
        return activity;
    }

    @Test
    public void articleShowsItsBodyLikesOnceAndReopensItsNewsLinksInTheApp() throws Exception {
        Intent intent = new Intent(App.getAppContext(), NewsDetailActivity.class)
                .putExtra("data", "sky-keepers-guide").putExtra("key_from_where", "1");
        NewsDetailActivity activity = open(intent, "A guide to floating cities");
        String views = ((TextView) activity.findViewById(R.id.news_detail_view_count_tv)).getText().toString();
        // The view count text may carry non-digit characters, so all of them are stripped before
        // parsing, and only a lower bound is checked.
        assertTrue(views, Integer.parseInt(views.replaceAll("\\D", "")) > 30);
        // The expected date is formatted from the same fixed epoch millis with the same pattern
        // and the JVM's default locale and time zone. This way the comparison holds wherever the
        // test runs.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date(1764000000000L)),
                ((TextView) activity.findViewById(R.id.news_detail_publish_time_tv)).getText().toString());
        TextView body = activity.findViewById(R.id.news_detail_content_tv);
        assertEquals("Start with farms, then read about the new islands.", body.getText().toString().trim());
        RecyclerView related = activity.findViewById(R.id.recycler_view);
        assertEquals(3, related.getAdapter().getItemCount());

        // Like once: the count rises by one and the pref remembers the article.
        final TextView likes = activity.findViewById(R.id.action_bar_like_tv);
        // The count is read before the click, so the assertion depends only on the rise of one and
        // not on the server's starting number.
        final int before = Integer.parseInt(likes.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_bar_like_layout).getVisibility());
        activity.findViewById(R.id.action_bar_like_layout).performClick();
        await(() -> likes.getText().toString().equals(String.valueOf(before + 1)));
        // The like is also recorded as a boolean preference on the activity, read here with a
        // false default, so a missing key fails the test.
        assertTrue(PrefsUtils.getBoolean(activity, "key_news_liked_14", false));

        // The body's news link opens that article in the app, through its ninegame:// link.
        Spanned text = (Spanned) body.getText();
        // Only the first ClickableSpan is clicked. The body must hold at least one span, or the
        // array index throws.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(body);
        // The started intent is read from the application's shadow. getNextStartedActivity removes
        // it, so it is consumed once.
        Intent link = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Uri.parse("ninegame://NewsDetail?urlTag=sky-keepers-islands"), link.getData());
        // Resolving the link through the package manager checks that the manifest routes this link
        // to NewsDetailActivity.
        assertEquals(NewsDetailActivity.class.getName(),
                App.getInstance().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The link intent carries no extras, so the new title can appear only if the activity
        // finds the article from the link's data alone.
        open(link, "Sky Keepers adds new islands");
    }

    @Test
    public void aDetailWithAnAppButNoArticleShowsTheAppAndSharesNothing() throws Exception {
        // The catalog's page under /sparse answers with the app alone.
        AppHttpClient.setHost("http://api.example/sparse");
        // The activity is built without open because no article title ever appears here. The test
        // waits on the app name instead.
        BoundLogService.bind();
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(App.getAppContext(), NewsDetailActivity.class).putExtra("data", "lone")).setup().get();
        final TextView app = activity.findViewById(R.id.app_name_tv);
        await(() -> "Lone Game".equals(app.getText().toString()));
        activity.findViewById(R.id.action_bar_share_iv).performClick();
        // No dialog was shown in this test, so a share tap without an article opens nothing.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
