/*
 * Exercises the Featured list's view holders and the banner pager through the same adapter calls a
 * list makes. The API server is started once for the class. bind feeds a one-row page through
 * FeatureAdapter.setData, creates a holder for row 0's view type only when none is passed, then
 * binds it. Passing an existing holder back in imitates recycling. The tests cover a banner
 * picture drawn with native graphics and rounded corners, detail links clicked in a list keyed
 * neither app nor game, and how a special or exclusive row shows itself and its more button as its
 * app count grows.
 */
package app.android.gamestoreru.ui.holder;

import static app.android.gamestoreru.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Banner;
import app.android.gamestoreru.bean.FeatureData;
import app.android.gamestoreru.service.BoundLogService;
import app.android.gamestoreru.ui.activity.MainActivity;
import app.android.gamestoreru.ui.adapter.FeatureAdapter;
import app.android.gamestoreru.ui.widget.banner.BannerView;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import stubserver.ApiServer;

/** The list holders and the banner pager, as the lists and adapters that show them join them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HoldersTest {

    /**
     * One app entry in lenient JSON; apps repeats it to build arrays of any length.
     */
    static final String APP = "{title:'A',packageName:'a.b'}";
    /**
     * A detail link as a single-quoted JSON string, spliced into row JSON as a banner's or agility
     * item's content value.
     */
    static final String DETAIL = "'ninegame://AppDetail?appId=5'";

    @BeforeClass
    public static void startServer() {
        // Started once before any test, since the main screen's list fills from it and the banner
        // picture is loaded from it.
        ApiServer.start();
    }

    /** Binds the Featured adapter's first row, given as JSON, to the holder, or to a new one. */
    static RecyclerView.ViewHolder bind(FeatureAdapter adapter, RecyclerView.ViewHolder holder, String row) {
        // The row is wrapped as the only entry of pageTpls, so it is always at position 0.
        adapter.setData(new Gson().fromJson("{pageTpls:[" + row + "]}", FeatureData.class));
        if (holder == null) {
            // A plain FrameLayout serves as parent, and the view type comes from the adapter so
            // the matching holder class is built.
            holder = adapter.onCreateViewHolder(new FrameLayout(App.getAppContext()), adapter.getItemViewType(0));
        }
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    /**
     * Joins count copies of APP with commas, ready to sit inside a JSON array; apps(2) gives two
     * entries separated by one comma.
     */
    static String apps(int count) {
        String[] apps = new String[count];
        Arrays.fill(apps, APP);
        return String.join(",", apps);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBannerWithACornerRadiusShowsRounded() throws Exception {
        // The log service is bound before the screen that reports to it is built.
        BoundLogService.bind();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Waits until the home list holds more than one child, meaning its rows, the first holding
        // the banner view, are laid out.
        await(() -> list.getChildCount() > 1);
        BannerView banners = list.getChildAt(0).findViewById(R.id.home_banner);
        Banner banner = new Banner();
        banner.picture = "http://api.example/img/banner1.png";
        // The radius is set before the banners so the page built for them is drawn rounded.
        banners.setCornerRadius(20);
        banners.setBanners(Arrays.asList(banner), main);
        ImageView page = (ImageView) ((ViewPager) banners.findViewById(R.id.common_banner_viewpaper)).getChildAt(0);
        // The picture, not the placeholder, fills the page.
        await(() -> ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == page.getWidth());
        Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
        // The top-left pixel lies outside the rounded corner, so its alpha (the top byte, shifted
        // down by 24) is 0, while the centre pixel is fully opaque at 0xff.
        assertEquals(0, shown.getPixel(0, 0) >>> 24);
        assertEquals(0xff, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) >>> 24);
    }

    @Test
    public void detailLinksInRowsOfAListOfAnotherTypeOpenTheApp() throws Exception {
        BoundLogService.bind();
        // Only "app" and "game" lists have a stat key for their rows' detail links.
        FeatureAdapter adapter = new FeatureAdapter(App.getAppContext(), "other");
        // Each click goes to a different holder type: an agility item, a banner-group item and a
        // single banner.
        bind(adapter, null, "{type:13,agility:[{id:1,content:" + DETAIL + "},{id:2,content:" + DETAIL + "}]}")
                .itemView.findViewById(R.id.agility1).performClick();
        bind(adapter, null, "{type:5,bannerGroup:{banners:[{id:1,newVersionContent:" + DETAIL + "},{id:2}]}}")
                .itemView.findViewById(R.id.banner1).performClick();
        bind(adapter, null, "{type:2,banner:{id:3,newVersionContent:" + DETAIL + "}}")
                .itemView.findViewById(R.id.imageView).performClick();
        // Three clicks queue three started activities, each carrying the detail link as its data.
        for (int i = 0; i < 3; i++) {
            assertEquals("ninegame://AppDetail?appId=5", shadowOf(App.getInstance()).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void aRecycledSpecialOrExclusiveRowShowsItselfAndItsMoreButtonAgain() throws Exception {
        BoundLogService.bind();
        FeatureAdapter adapter = new FeatureAdapter(App.getAppContext(), "game");
        // A special with no apps hides its whole row.
        RecyclerView.ViewHolder special = bind(adapter, null, "{type:1,special:{id:9}}");
        assertEquals(View.GONE, special.itemView.getVisibility());
        // Rebinding the same holder: four apps show the row but not the more button, five show
        // both, so the cut lies between four and five.
        bind(adapter, special, "{type:1,special:{id:9,apps:[" + apps(4) + "]}}");
        assertEquals(View.VISIBLE, special.itemView.getVisibility());
        assertEquals(View.GONE, special.itemView.findViewById(R.id.llt_more).getVisibility());
        bind(adapter, special, "{type:1,special:{id:9,apps:[" + apps(5) + "]}}");
        assertEquals(View.VISIBLE, special.itemView.findViewById(R.id.llt_more).getVisibility());

        // The exclusive area follows the same four-or-five rule for its more button, again checked
        // by rebinding one holder.
        RecyclerView.ViewHolder exclusive = bind(adapter, null, "{type:21,exclusiveAd:{id:7,type:'APP_AREA',apps:[" + apps(4) + "]}}");
        assertEquals(View.GONE, exclusive.itemView.findViewById(R.id.llt_more).getVisibility());
        bind(adapter, exclusive, "{type:21,exclusiveAd:{id:7,type:'APP_AREA',apps:[" + apps(5) + "]}}");
        assertEquals(View.VISIBLE, exclusive.itemView.findViewById(R.id.llt_more).getVisibility());
    }
}
