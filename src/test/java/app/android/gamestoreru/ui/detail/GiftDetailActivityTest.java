/*
 * Drives GiftDetailActivity under Robolectric against the ApiServer, which is started once for the
 * class, and covers the three outcomes of claiming a gift pack. A successful claim shows a code
 * and copies it. A claim on an empty pool shows a failure toast. A reply that lacks its status
 * leaves the row unchanged. Every test reaches a row through open, which waits until that row's
 * holder is bound, and then claim presses the row's button and confirms the dialog. Replies arrive
 * asynchronously, so each assertion follows an await on the view state that the reply changes.
 */
package app.android.gamestoreru.ui.detail;

import static app.android.gamestoreru.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.service.BoundLogService;
import app.android.gamestoreru.ui.activity.GiftDetailActivity;
import app.android.gamestoreru.ui.holder.GiftDetailItemHolder;

import com.mobile.indiapp.http.AppHttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GiftDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /**
     * Builds a fresh GiftDetailActivity for gameId and returns the holder at adapter position row.
     * The first await needs more than row items before scrolling, so the scroll can reach that
     * position. The second await waits until layout has bound that position, so the cast never
     * receives null. The first test calls this twice, so each call builds a separate activity.
     */
    private static GiftDetailItemHolder open(int gameId, final int row) throws Exception {
        BoundLogService.bind();
        Intent intent = new Intent(App.getAppContext(), GiftDetailActivity.class).putExtra("id", gameId).putExtra("data", "1");
        GiftDetailActivity activity = Robolectric.buildActivity(GiftDetailActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > row);
        list.scrollToPosition(row);
        await(() -> list.findViewHolderForAdapterPosition(row) != null);
        return (GiftDetailItemHolder) list.findViewHolderForAdapterPosition(row);
    }

    /**
     * Two taps are needed because the claim button only opens a confirmation dialog. The request
     * starts from the dialog's right button. getLatestDialog is read right after the click, so it
     * is the dialog that this click showed.
     */
    private static void claim(final GiftDetailItemHolder holder) {
        holder.mBtnGiftReceived.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_right_btn).performClick();
    }

    @Test
    public void claimShowsTheCodeAndCopiesIt() throws Exception {
        final GiftDetailItemHolder holder = open(1, 3);
        assertEquals("Island map", ((TextView) holder.itemView.findViewById(R.id.tv_gift_name)).getText().toString());
        claim(holder);
        // The code view turns visible only once the claim reply is handled, so the code text is
        // read only after the response has arrived.
        await(() -> holder.mTvExchangeCode.getVisibility() == View.VISIBLE);
        String code = holder.mTvExchangeCode.getText().toString();
        assertTrue(code, code.startsWith("SK-200"));
        assertEquals(View.GONE, holder.mBtnGiftReceived.getVisibility());

        // The copy button must put exactly the shown code on the system clipboard, which is read
        // back through the application context.
        holder.mBtnCopyGift.performClick();
        ClipboardManager clipboard = (ClipboardManager) App.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getText().toString());

        // Opened again, the pack shows as received with the same code.
        GiftDetailItemHolder again = open(1, 3);
        // The second holder belongs to a newly built activity, so its received state and code can
        // only come from the server's record of the earlier claim.
        assertEquals(View.VISIBLE, again.mTvExchangeCode.getVisibility());
        assertEquals(code, again.mTvExchangeCode.getText().toString());
    }

    @Test
    public void claimOnAnEmptyPoolShowsTheFailure() throws Exception {
        final GiftDetailItemHolder holder = open(1, 4);
        // Another device takes the last code while the page is open.
        HttpURLConnection other = (HttpURLConnection) new URL("http://api.example/ninestore/getGift?giftPackId=104").openConnection();
        other.setRequestProperty("User-Agent", "another-device");
        assertEquals(200, other.getResponseCode());
        other.disconnect();

        claim(holder);
        String fail = App.getAppContext().getString(R.string.gift_get_fail);
        // The failure shows only as a toast, so the test waits until the latest toast equals the
        // localized gift_get_fail string.
        await(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        // After a failed claim the button stays available and no code is shown, so the pack can be
        // claimed again.
        assertEquals(View.VISIBLE, holder.mBtnGiftReceived.getVisibility());
        assertEquals(View.GONE, holder.mTvExchangeCode.getVisibility());
    }

    @Test
    public void aClaimReplyWithoutItsStatusLeavesThePackToClaim() throws Exception {
        GiftDetailItemHolder holder = open(1, 5);
        // The catalog's page under /sparse answers the claim with an empty data object.
        AppHttpClient.setHost("http://api.example/sparse");
        claim(holder);
        // Nothing visible changes in this case, so there is no condition to await. The test sleeps
        // to let the reply arrive, then drains the main looper, so the assertions run after the
        // reply has been handled.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, holder.mBtnGiftReceived.getVisibility());
        assertEquals(View.GONE, holder.mTvExchangeCode.getVisibility());
    }
}
