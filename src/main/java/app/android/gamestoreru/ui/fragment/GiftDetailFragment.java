/*
 * Shows one game's gift page and lets the user claim a gift. A detail request fills a list with an
 * optional game header followed by the gifts. When the adapter reports a claim, a dialog asks for
 * confirmation. For gifts marked for video, it may first start a Vungle ad, under a per-day limit
 * read from config. The claim request is then sent, two seconds later if an ad started. The dialog
 * and onActivityCreated share the daily play count and day stamp in preferences: the dialog resets
 * and checks them, and the lifecycle callback counts each ad activity created.
 */
package app.android.gamestoreru.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.base.BaseWebFragment;
import app.android.gamestoreru.bean.Config;
import app.android.gamestoreru.bean.GiftDetail;
import app.android.gamestoreru.bean.GiftDetailItem;
import app.android.gamestoreru.common.manager.ConfigManager;
import app.android.gamestoreru.request.GiftDetailRequest;
import app.android.gamestoreru.request.GiftReceivedRequest;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.adapter.GiftDetailAdapter;
import app.android.gamestoreru.ui.callback.ViewActionListener;
import app.android.gamestoreru.ui.widget.ChildActionBar;
import app.android.gamestoreru.ui.widget.ShareDialog;
import app.android.gamestoreru.util.CommonDialog;
import app.android.gamestoreru.util.ListUtil;
import app.android.gamestoreru.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.util2.NetworkUtils;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.util2.SystemUtils;
import com.mobile.indiapp.http.RequestCallbacks;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VideoFullScreenAdActivity;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftDetailFragment extends BaseWebFragment implements Application.ActivityLifecycleCallbacks, ViewActionListener, GiftDetailAdapter.OnGiftReceivedListener, RequestCallbacks.RequestCallback<GiftDetail>, EventListener {


    /**
     * Matched against a gift's advPlatform; a gift with any other value never offers a video
     * before the claim.
     */
    private static final String USE_VIDEO = "FB_Video";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    GiftDetailAdapter adapter;

    @BindView(R.id.common_action_bar_layout)
    ChildActionBar mCommonActionBarLayout;

    /**
     * Read from the "id" argument (-1 when absent) or from a deep link. When there are no
     * arguments it stays 0; loadDetail and onErrorButtonClick act only when it is positive.
     */
    int giftId;

    private FragmentActivity activity;

    /**
     * Taken from the "data" argument and used only as the source part of the detail-view event;
     * when it is empty, no event is logged.
     */
    private String source;

    /**
     * Reused across loads: onSuccess clears and refills this one list before handing it to the
     * adapter.
     */
    private List<GiftDetailItem> giftItems = new ArrayList<>();

    /**
     * Kept so onDestroy() can cancel a pending claim and so the delayed runnable can send it. Both
     * callbacks reset it to null.
     */
    private GiftReceivedRequest receivedRequest;

    /**
     * Set to null in onDestroy() after its listeners are cleared, which is why later uses check for null.
     */
    VunglePub vunglePub = VunglePub.getInstance();

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gift_detail_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);
        // Held for the adapter, the action bar and the alive checks made before a dialog is shown.
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            giftId = bundle.getInt("id", -1);
            source = bundle.getString("data");
        }

        mCommonActionBarLayout.setActivity(activity);
        mCommonActionBarLayout.setActionVisible(true);
        mCommonActionBarLayout.setActionBarListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GiftDetailAdapter(activity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnGiftReceivedListener(this);
        showLoading();
        // An id of -1 means the argument was missing, so nothing is logged or requested.
        if (giftId != -1) {
            if (!TextUtils.isEmpty(source)) {
                HashMap<String, String> params = new HashMap<>(1);
                params.put("page", "detail");
                // The template's placeholders become the gift id and the source; for id 42 and
                // source "5" the event value is "3_0_42_5_0".
                NineAppsServiceConnector.getInstance().logEventWithParams("10001",
                        "3_0_{游戏ID}_{来源}_0".replace("{游戏ID}", String
                                .valueOf(giftId)).replace("{来源}", source), null, params);
            }
            loadDetail(false);
        }
    }

    /**
     * Handles a link carrying giftAppId. An intent without data is ignored, and a missing or
     * non-numeric giftAppId shows the empty state. A valid id replaces giftId and is logged with
     * the fixed source "3" before the detail is reloaded.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            String giftAppId = data.getQueryParameter("giftAppId");
            if (TextUtils.isEmpty(giftAppId)) {
                showEmpty();
                return;
            }

            try {
                giftId = Integer.parseInt(giftAppId);
                HashMap<String, String> params = new HashMap<>(1);
                params.put("page", "detail");
                NineAppsServiceConnector.getInstance().logEventWithParams("10001",
                        "3_0_{游戏ID}_{来源}_0".replace("{游戏ID}", String
                                .valueOf(giftId)).replace("{来源}", "3"), null, params);
                loadDetail(false);
            } catch (NumberFormatException e) {
                showEmpty();
            }
        }
    }

    @Override
    protected void onErrorButtonClick() {
        super.onErrorButtonClick();
        // Retry needs a known id; offline it returns to the error state without sending a request.
        if (giftId > 0) {
            showLoading();
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadDetail(false);
            } else {
                showError();
            }
        }
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected boolean shouldCreateCommonDialog() {
        return true;
    }

    @Override
    public void onBindView(TextView titleView) {

    }

    /**
     * Runs when the action bar's action is tapped, since this fragment is its listener: it logs a
     * share event for the game and opens a share dialog with an empty bundle.
     */
    @Override
    public void onAction() {
        if (!SystemUtils.isFragmentAlive(this)) {
            return;
        }

        NineAppsServiceConnector.getInstance().logEventWithType("10001", "7_{FROM}_{ID}_0_0"
                .replace("{FROM}", "1")
                .replace("{ID}", String.valueOf(giftId)));

        Bundle bundle = new Bundle();
        new ShareDialog(getActivity(), bundle).show();
    }

    /**
     * Builds the list from a detail result. A null result, or one with neither game info nor
     * gifts, shows the empty state. Otherwise game info becomes a header item at index 0 ahead of
     * the gifts, so game info plus 3 gifts gives 4 rows and 3 gifts alone give 3.
     */
    @Override
    public void onSuccess(GiftDetail data, Object request, boolean fromCache) {
        if (!SystemUtils.isFragmentAlive(this)) {
            return;
        }
        if (data == null || (data.appGameInfo == null && !ListUtil.isNotEmpty(data.gifts))) {
            showEmpty();
        } else {
            adapter.setGameId(giftId);
            showContent();
            // Cleared first so a reload replaces the rows instead of appending to them.
            if (giftItems.size() > 0) {
                giftItems.clear();
            }
            if (data.appGameInfo != null) {
                GiftDetailItem item = new GiftDetailItem();
                item.appInfo = data.appGameInfo;
                giftItems.add(0, item);
            }
            if (ListUtil.isNotEmpty(data.gifts)) {
                giftItems.addAll(data.gifts);
            }

            adapter.setItems(giftItems);

        }
    }

    /**
     * With a network available the failure shows the empty state; offline it shows the error
     * state, whose button retries through onErrorButtonClick.
     */
    @Override
    public void onFailure(Exception e, Object request) {
        if (!SystemUtils.isFragmentAlive(this)) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            showEmpty();
        } else {
            showError();
        }
    }

    /**
     * An empty list is ignored; otherwise index selects the gift to claim.
     */
    @Override
    public void onGiftReceived(final List<GiftDetailItem> list, final int index) {
        if (!ListUtil.isEmpty(list)) {
            onGiftClick(list, index);
        }
    }

    /**
     * Offers the gift at index in a confirmation dialog and, on confirmation, claims it,
     * optionally after starting a video ad. Nothing happens when the activity is gone or the item
     * is null.
     */
    private void onGiftClick(final List<GiftDetailItem> list, int index) {
        if (!SystemUtils.isActivityAlive(activity)) {
            return;
        }
        final GiftDetailItem detailItem = list.get(index);
        if (!SystemUtils.isActivityAlive(activity) || detailItem == null) {
            return;
        }

        NineAppsServiceConnector.getInstance().logEventWithType("10001",
                "3_2_0_0_{礼包ID}".replace("{礼包ID}", String.valueOf(detailItem.id)));
        // Config is read once and captured, together with useVideo, by both dialog listeners.
        final Config config = ConfigManager.getInstance().getConfig();
        final boolean useVideo;
        // A video is offered only when the gift's platform matches, config exists with a positive
        // advShowCount, the ad object has not been released in onDestroy() and an ad is ready to
        // play.
        if (USE_VIDEO.equals(detailItem.advPlatform) && config != null && config.advShowCount > 0 && vunglePub != null && vunglePub.isAdPlayable()) {
            useVideo = true;
        } else {
            useVideo = false;
        }
        // The video message is chosen when a video is possible and either the stored play day is
        // not today, so the count will be reset, or today's count is below advShowCount. With
        // advShowCount 3, two plays today give the video text and three give the plain text.
        commonDialog.setIcon(R.mipmap.ic_game_received_gift).setTitle(new CommonDialog.TextParams().setTextRes(R.string.congratulation))
                .setMessage(new CommonDialog.TextParams().setTextRes(
                        useVideo && (!DateUtils.isToday(PrefsUtils.getLong(context, "vungle_video_play_time", 0L))
                                || PrefsUtils.getInt(context, "play_vungle_video_time", 0) < config.advShowCount) ?
                                R.string.game_gift_video_desc : R.string.game_gift_desc)
                ).setLeftButton(new CommonDialog.TextParams().setTextRes(R.string.later))
                .setRightButton(new CommonDialog.TextParams().setTextRes(R.string.yes))
                .show()
                .setLeftListener(new CommonDialog.LeftClickListener() {
            @Override
            public void onLeftClick() {
                // The later button only logs; no claim is made.
                NineAppsServiceConnector.getInstance().logEventWithType("10001",
                        "3_2_0_2_{礼包ID}".replace("{礼包ID}", String.valueOf(detailItem.id)));
            }
        }).setRightListener(new CommonDialog.RightClickListener() {
            @Override
            public void onRightClick() {
                boolean playVideo = false;
                if (useVideo) {
                    // The first confirmation on a new day resets the count to 0 and stamps the
                    // current time, which makes the limit per calendar day. The reset must come
                    // before the comparison below.
                    if (!DateUtils.isToday(PrefsUtils.getLong(context, "vungle_video_play_time", 0L))) {
                        PrefsUtils.putInt(context, "play_vungle_video_time", 0);
                        PrefsUtils.putLong(context, "vungle_video_play_time", System.currentTimeMillis());
                    }

                    // The count is not increased here; onActivityCreated adds one when the ad's
                    // full-screen activity is created.
                    if (PrefsUtils.getInt(context, "play_vungle_video_time", 0) < config.advShowCount) {
                        playVideo = true;
                        AdConfig adConfig = new AdConfig();
                        adConfig.setOrientation(Orientation.autoRotate);
                        NineAppsServiceConnector.getInstance().logEventWithType("10010", "11_1_1_0_0");
                        // If starting the ad throws, playVideo goes back to false and the claim is
                        // sent at once.
                        try {
                            vunglePub.playAd(adConfig);
                            vunglePub.addEventListeners(GiftDetailFragment.this);
                        } catch (Exception e) {
                            playVideo = false;
                        }
                    }
                }
                // The claim request is built in every case; only when it is sent depends on
                // playVideo.
                receivedRequest = GiftReceivedRequest.createRequest(detailItem.id, new RequestCallbacks.RequestCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject, Object request, boolean fromCache) {
                        if (!SystemUtils.isFragmentAlive(GiftDetailFragment.this)) {
                            return;
                        }

                        // Only success dismisses the dialog here; a failure shows a toast instead.
                        commonDialog.dismiss();
                        if (jsonObject != null) {
                            // A gift with content text is only flagged as received; for one
                            // without, the response is searched for a coupon code.
                            if (!TextUtils.isEmpty(detailItem.content)) {
                                markGiftReceived(detailItem);
                            } else {
                                handleCouponCode(jsonObject, detailItem, list);
                            }
                        }
                        // Cleared so onDestroy() does not cancel a request that has already finished.
                        receivedRequest = null;
                    }

                    @Override
                    public void onFailure(Exception e, Object request) {
                        if (!SystemUtils.isFragmentAlive(GiftDetailFragment.this)) {
                            return;
                        }

                        UiUtils.showToastRes(R.string.gift_get_fail);
                        receivedRequest = null;
                    }
                });
                // Give the video a moment to start before requesting the gift
                if (playVideo) {
                    App.postToMainHandlerDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A claim that onDestroy() cancelled within the delay is null and
                            // is not sent.
                            if (receivedRequest != null) {
                                receivedRequest.sendRequest();
                            }
                        }
                    }, 2000);
                } else {
                    receivedRequest.sendRequest();
                }
            }
        });

    }

    /**
     * Marks the gift received in preferences, logs it and reloads the adapter. The key joins the
     * game id and gift id with no separator: game 12 and gift 3 give "key_game_gift_received123".
     */
    private void markGiftReceived(GiftDetailItem detail) {
        PrefsUtils.putBoolean(activity, "key_game_gift_received" + giftId + detail.id, true);
        NineAppsServiceConnector.getInstance().logEventWithType("10001",
                "3_2_0_1_{礼包ID}".replace("{礼包ID}", String.valueOf(detail.id)));
        adapter.reload();
    }

    /**
     * Reads couponCodes and couponCodeStatus from the claim response. The item, taken from the
     * same list, is updated in place and the whole list is rebound, so the coupon shows without a
     * reload.
     */
    private void handleCouponCode(JsonObject jsonObject, GiftDetailItem item, List<GiftDetailItem> list) {
        JsonElement couponCodeElement = jsonObject.get("couponCodes");
        JsonElement couponCodeStatusElement = jsonObject.get("couponCodeStatus");
        String couponCodeStatus = couponCodeStatusElement == null ? null : couponCodeStatusElement.getAsString();
        // True only when couponCodes is present and the status is exactly "TAKEN"; any other
        // response leaves the item and list untouched.
        if (!(couponCodeElement == null || !"TAKEN".equals(couponCodeStatus))) {
            item.couponCodes = couponCodeElement.getAsString();
            item.couponCodeStatus = "TAKEN";
            NineAppsServiceConnector.getInstance().logEventWithType("10001",
                    "3_2_0_1_{礼包ID}".replace("{礼包ID}", String.valueOf(item.id)));
            adapter.setItems(list);
        }
    }

    /**
     * Clears Vungle listeners before the superclass call. Then it cancels a pending claim and
     * removes the lifecycle callbacks registered in onCreate().
     */
    @Override
    public void onDestroy() {
        if (vunglePub != null) {
            vunglePub.clearEventListeners();
            vunglePub = null;
        }
        super.onDestroy();
        if (receivedRequest != null) {
            receivedRequest.cancel();
            receivedRequest = null;
        }
        App.getInstance().unregisterActivityLifecycleCallbacks(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLoadingLayoutEnabled(true);
        // Paired with the unregister in onDestroy(). Without that pairing this fragment would keep
        // receiving every activity's events.
        App.getInstance().registerActivityLifecycleCallbacks(this);
    }


    /**
     * Each caller here passes false. An id of 0 or less sends nothing, leaving whatever state is
     * shown.
     */
    private void loadDetail(boolean useCache) {
        if (giftId > 0) {
            GiftDetailRequest.createRequest(giftId, useCache, this).sendRequest();
        }
    }

    /**
     * Called for every activity in the app while registered. Only the ad's full-screen activity
     * counts, adding one to today's play count that the claim dialog checks. The application
     * context is used, so this does not depend on the fragment being attached.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.infoWithTag("jdoe", "onActivityCreated, activity=" + activity);
        if (activity instanceof VideoFullScreenAdActivity) {
            NineAppsServiceConnector.getInstance().logEventWithType("10010", "11_1_2_0_0");
            PrefsUtils.putInt(App.getAppContext(), "play_vungle_video_time", PrefsUtils.getInt(App.getAppContext(), "play_vungle_video_time", 0) + 1);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Logs the result, plus an event when the ad's call to action was clicked. The claim does not
     * wait for the ad to end; it runs on the two-second timer.
     */
    @Override
    public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        Logger.infoWithTag("jdoe", "onAdEnd --->wasSuccessfulView=" + wasSuccessfulView + ",wasCallToActionClicked=" +
                wasCallToActionClicked);
        if (wasCallToActionClicked) {
            NineAppsServiceConnector.getInstance().logEventWithType("10001", "11_1_3_0_0");
        }
    }

    /**
     * This and the remaining ad callbacks only log.
     */
    @Override
    public void onAdPlayableChanged(boolean isAdPlayable) {
        Logger.infoWithTag("jdoe", "onAdPlayableChanged--------" + isAdPlayable);
    }

    @Override
    public void onAdStart() {
        Logger.infoWithTag("jdoe", "onAdStart--------");
    }

    @Override
    public void onAdUnavailable(String reason) {
        Logger.infoWithTag("jdoe", "onAdUnavailable--------");
    }

    @Override
    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
        Logger.infoWithTag("jdoe", "onVideoView--------");
    }
}
