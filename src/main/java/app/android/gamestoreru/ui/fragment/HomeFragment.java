/*
 * Shows the home feed: banner, notice and module items in a paged recycler view, with swipe
 * refresh, load-more and a native ad placed into modules of type FB_AD. On first display, lazyInit
 * restores saved items or falls back to the HomeManager cache and then to preset data, and showing
 * cached data also sends a network request for the current page. HomeRequest results arrive in
 * onSuccess or onFailure, which rebuild the list on page 1 and append on later pages, both driven
 * by the shared page counter. An ad load is started from onSuccess at most once until onRefresh
 * clears adRequested, and it finishes in onAdLoaded or onError, which update the FB_AD items and
 * ask the adapter to redraw them.
 */
package app.android.gamestoreru.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.bean.Config;
import app.android.gamestoreru.bean.HomeData;
import app.android.gamestoreru.bean.HomeItem;
import app.android.gamestoreru.biz.ads.AdsManager;
import app.android.gamestoreru.common.manager.ConfigManager;
import app.android.gamestoreru.common.stats.GamingAdsStats;
import app.android.gamestoreru.common.stats.YoutubeStats;
import app.android.gamestoreru.home.HomeManager;
import app.android.gamestoreru.home.PresetHomeLoader;
import app.android.gamestoreru.model.ValueHolder;
import app.android.gamestoreru.request.HomeRequest;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.MainActivity;
import app.android.gamestoreru.ui.activity.SettingActivity;
import app.android.gamestoreru.ui.adapter.HomeAdapter;
import app.android.gamestoreru.ui.widget.xrecrcler.XRecyclerView;
import app.android.gamestoreru.util.ListUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.mobile.indiapp.util2.DensityUtils;
import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.util2.NetworkUtils;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.util2.SystemUtils;
import com.mobile.indiapp.http.ApiException;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("unchecked") public class HomeFragment extends StateFragment implements SwipeRefreshLayout.OnRefreshListener, AdListener, RequestCallbacks.RequestCallback<HomeData> {

	private static final String KEY_DATA = "data";
	private static final String KEY_PAGE = "key_page";
	private static final String TAG = "HomeFragment";

	private View rootView;
	@BindView(R.id.recycler_view) XRecyclerView mRecyclerView;
	@BindView(R.id.home_setting_iv) ImageView mHomeSettingIv;

	@BindView(R.id.swipe_refresh_widget) SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Items behind the list after a network load; they are saved in and restored from instance
	 * state.
	 */
	private List<HomeItem> items = new ArrayList<>();
	private HomeAdapter adapter;
	/**
	 * Next page to request. At 1, the next success replaces the whole list; each later success
	 * that has modules adds one.
	 */
	private int page = 1;
	private NativeAd fbNativeAd;
	/**
	 * Set when a native ad load starts, so later pages don't start another; only onRefresh clears
	 * it.
	 */
	private boolean adRequested;
	/**
	 * Set by filterVisibleItems when a kept module has content type FB_AD; an ad is requested only
	 * while this is true.
	 */
	private boolean hasFbAd;
	private Config config;
	/**
	 * Wall-clock time in ms of the last ad request, used to report load latency.
	 */
	private long adRequestTime;

	/**
	 * If the preset data isn't loaded yet, it starts a preload and leaves display to
	 * onPresetDataEvent; otherwise it calls that handler directly with the same value 1, so both
	 * paths reach showCachedData.
	 */
	private void loadPresetData() {
		if (PresetHomeLoader.getInstance().getHomeData() == null) {
			PresetHomeLoader.getInstance().preload();
		} else {
			onPresetDataEvent(new ValueHolder(1));
		}
	}

	/**
	 * Builds the modules worth showing and, as a side effect, records whether any of them is an ad
	 * slot. The caller must pass data whose modules list is non-null, since the for-each would
	 * throw on null.
	 */
	private List<HomeItem> filterVisibleItems(HomeData homeData) {
		final List<HomeItem> homeItems = new ArrayList<>();
		for (HomeItem homeItem : homeData.modules) {
			// Because && binds tighter than ||, a non-null item is kept when it has gifts in a
			// non-null giftAppInfo, is of type FB_AD, or has news or video entries; a module with
			// empty gifts and no news or videos is dropped.
			if (homeItem != null && (homeItem.giftAppInfo != null
					&& ListUtil.isNotEmpty(homeItem.giftAppInfo.gifts)
					|| "FB_AD".equals(homeItem.contentType)
					|| ListUtil.isNotEmpty(homeItem.newsInfos)
					|| ListUtil.isNotEmpty(homeItem.videoInfos))) {
				homeItems.add(homeItem);
				if ("FB_AD".equals(homeItem.contentType)) {
					hasFbAd = true;
				}
			}
		}
		return homeItems;
	}

	/**
	 * Only a MainActivity host gets its toolbar switched to tab 0.
	 */
	private void selectHomeTab() {
		final FragmentActivity parentActivity = getActivity();
		if (parentActivity instanceof MainActivity) {
			final MainActivity mainActivity = (MainActivity) parentActivity;
			mainActivity.updateToolbarForTab(0);
		}
	}

	private void showCachedData(HomeData homeData) {
		//只在数据为空的情况下，才拉去缓存
		if (adapter.getItemCount() > 0) {
			return;
		}
		// The request for the current page is sent before the cached data is checked, so it goes
		// out even when the cache turns out to be unusable.
		requestHomeData(false);

		// This list goes straight to the adapter; the items field is left as it was.
		final List<HomeItem> homeItems = new ArrayList<>();
		if (homeData != null && homeData.modules != null) {
			// With modules, banners and banner-group banners all empty, nothing is shown, and the
			// loading state waits for the request sent above.
			if (ListUtil.isEmpty(homeData.modules)
					&& ListUtil.isEmpty(homeData.banners)
					&& (homeData.bannerGroup == null
					|| ListUtil.isEmpty(homeData.bannerGroup.banners))) {
				return;
			}
			// A banner group is shown only when it holds more than one banner. The BANNER or
			// NOTICE item below is inserted at index 0, so with both present the order is BANNER,
			// BANNER_GROUP, then the modules.
			if (homeData.bannerGroup != null && ListUtil
					.isNotEmpty(homeData.bannerGroup.banners)
					&& homeData.bannerGroup.banners.size() > 1) {
				final HomeItem item = new HomeItem();
				item.contentType = "BANNER_GROUP";
				item.bannerGroup = homeData.bannerGroup;
				homeItems.add(item);
			}

			if (ListUtil.isNotEmpty(homeData.banners)) {
				final HomeItem item = new HomeItem();
				item.contentType = "BANNER";
				item.banners = homeData.banners;
				item.notice = homeData.notice;
				homeItems.add(0, item);
			} else if (homeData.notice != null) {
				final HomeItem item = new HomeItem();
				item.contentType = "NOTICE";
				item.notice = homeData.notice;
				homeItems.add(0, item);
			}

			homeItems.addAll(filterVisibleItems(homeData));
			adapter.setItems(homeItems);
			showContent();
		}
	}

	/**
	 * Prefers the HomeManager cache. When there is no manager instance or it holds no data, it
	 * falls back to the preset home data.
	 */
	private void loadHomeCache() {
		if (HomeManager.getInstance() != null) {
			HomeData homeData = HomeManager.getInstance().getHomeData();
			if (homeData != null) {
				showCachedData(homeData);
				return;
			}
		}
		loadPresetData();
	}

	/**
	 * Requests the current page with this fragment as callback. Swipe refresh and retry pass
	 * useCache true; cache display and load-more pass false.
	 */
	private void requestHomeData(boolean useCache) {
		HomeRequest.createRequest(useCache, page, this).sendRequest();
	}

	/**
	 * Setting page to 1 makes the next onSuccess rebuild the list, and clearing adRequested and
	 * hasFbAd allows a fresh ad request. Offline, the spinner is just stopped.
	 */
	@Override public void onRefresh() {
		mRecyclerView.refresh();
		if (NetworkUtils.isNetworkAvailable(context)) {
			adRequested = false;
			hasFbAd = false;
			page = 1;
			requestHomeData(true);
		} else {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Registers for onPresetDataEvent, and onDestroy unregisters. If the config read here is null,
	 * onSuccess never requests an ad.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		this.config = ConfigManager.getInstance().getConfig();
	}

	@Override public void onSuccess(final HomeData data, final Object request,
			final boolean isCache) {
		// Responses that arrive after the fragment is gone are dropped, because its views may no
		// longer be usable.
		if (!SystemUtils.isFragmentAlive(this)) {
			return;
		}
		if (page == 1) {
			HomeRequest homeRequest = (HomeRequest) request;
			// The cast expects a first-page response to come from a HomeRequest, whose URL is
			// stored below. Empty data shows the empty state and leaves page at 1.
			if (data == null
					|| (ListUtil.isEmpty(data.modules)
					&& ListUtil.isEmpty(data.banners)
					&& (data.bannerGroup == null
					|| ListUtil.isEmpty(data.bannerGroup.banners)))) {
				showEmpty();
				return;
			}

			swipeRefreshLayout.setRefreshing(false);
			showContent();
			// items is rebuilt in the same order as showCachedData: banner group, then BANNER or
			// NOTICE moved to index 0, then the visible modules.
			if (items.size() > 0) {
				items.clear();
			}

			if (data.bannerGroup != null && ListUtil
					.isNotEmpty(data.bannerGroup.banners)
					&& data.bannerGroup.banners.size() > 1) {
				final HomeItem item = new HomeItem();
				item.contentType = "BANNER_GROUP";
				item.bannerGroup = data.bannerGroup;
				items.add(item);
			}

			if (ListUtil.isNotEmpty(data.banners)) {
				final HomeItem item = new HomeItem();
				item.contentType = "BANNER";
				item.banners = data.banners;
				item.notice = data.notice;
				items.add(0, item);
			} else if (data.notice != null) {
				final HomeItem item = new HomeItem();
				item.contentType = "NOTICE";
				item.notice = data.notice;
				items.add(0, item);
			}
			// A first page of banners alone may come without a module list.
			if (data.modules != null) {
				items.addAll(filterVisibleItems(data));
			}

			// After page 1 loads, page becomes 2, so the next load-more asks for page 2.
			page++;
			// An ad already held by AdsManager goes into the first FB_AD item only, and AdsManager
			// is then reset so the same ad is not placed again.
			NativeAd nativeAd = AdsManager.getInstance().getAd();
			if (AdsManager.getInstance().isAdValid(nativeAd)) {
				for (final ListIterator<HomeItem> iter = items.listIterator();
					 iter.hasNext(); ) {
					final HomeItem element = iter.next();
					if ("FB_AD".equals(element.contentType)) {
						element.isShowAdItem = true;
						element.nativeAd = nativeAd;

						break;
					}
				}
				AdsManager.getInstance().reset();
			} else if (!adRequested && config != null
					&& !TextUtils.isEmpty(config.homeAdvConfig)
					&& hasFbAd) {
				// With no ready ad, a new native ad is loaded only if none was started yet, a
				// placement is configured and some FB_AD module exists. The previous ad object is
				// destroyed before it is replaced, and the start time is kept for the latency
				// stats.
				if (fbNativeAd != null) {
					fbNativeAd.destroy();
				}
				fbNativeAd = new NativeAd(context,
						config.homeAdvConfig);
				fbNativeAd.setAdListener(this);
				fbNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
				adRequested = true;
				adRequestTime = System.currentTimeMillis();

				final HashMap<String, String> statMap = new HashMap<>(1);
				statMap.put("ad_place", config.homeAdvConfig);
				NineAppsServiceConnector.getInstance()
						.logEventWithParams("10010", "11_2_1_0_0", null, statMap);
				GamingAdsStats.reportGamingAd("ads_fb_request", statMap);
			}

			if (adapter != null) {
				adapter.setItems(items);
			}

			// The first-page request URL is saved in preferences under home_request_url.
			PrefsUtils
					.putString(context, "home_request_url",
							homeRequest.getUrl());
			mRecyclerView.loadMoreComplete();
		} else if (data == null || ListUtil.isEmpty(data.modules)) {
			// A later page without modules ends load-more and returns before the success stat at
			// the end is reported.
			mRecyclerView.noMoreLoading();
			return;
		} else {
			mRecyclerView.loadMoreComplete();
			page++;

			// New modules are appended and the whole list is passed to the adapter again. The same
			// one-time ad request follows, covering an FB_AD module that first appears on a later
			// page.
			items.addAll(filterVisibleItems(data));
			if (!adRequested && config != null
					&& !TextUtils.isEmpty(config.homeAdvConfig)
					&& hasFbAd) {
				if (fbNativeAd != null) {
					fbNativeAd.destroy();
				}
				fbNativeAd = new NativeAd(context,
						config.homeAdvConfig);
				fbNativeAd.setAdListener(this);
				fbNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
				adRequested = true;
				adRequestTime = System.currentTimeMillis();

				final HashMap<String, String> statMap = new HashMap<>(1);
				statMap.put("ad_place", config.homeAdvConfig);
				NineAppsServiceConnector.getInstance()
						.logEventWithParams("10010", "11_2_1_0_0", null, statMap);
			}

			if (adapter != null) {
				adapter.setItems(items);
			}
		}

		if (request != null && request instanceof HomeRequest) {
			YoutubeStats.reportYoutube("home_success");
		}
	}

	@Override public void onAdLoaded(Ad ad) {
		// The ad is cast to NativeAd, matching the fbNativeAd objects that this fragment registers
		// as listener.
		if (ad != null) {
			NativeAd nativeAd = (NativeAd) ad;
			Logger.infoWithTag(TAG, "ad=" + ad.getPlacementId() + "," + ad);
			Logger.infoWithTag(TAG, "NativeAd=" + nativeAd.getId() + ","
					+ nativeAd.getAdIcon());
			final HashMap<String, String> statMap = new HashMap<>(3);
			statMap.put("ad_place", ad.getPlacementId());
			// Latency is now minus adRequestTime; a request at 1000 ms and a load at 1800 ms
			// report 800.
			statMap.put("ad_request_time",
					String.valueOf(System.currentTimeMillis() - adRequestTime));
			statMap.put("ad_id", String.valueOf(nativeAd.getId()));
			NineAppsServiceConnector.getInstance()
					.logEventWithParams("10010", "11_2_2_0_0", null, statMap);
			GamingAdsStats.reportGamingAd("ads_fb_request_success", statMap);
			// A valid ad goes into the first FB_AD item and the loop stops. An invalid one leaves
			// every FB_AD item marked hidden.
			for (final ListIterator<HomeItem> iter = items.listIterator();
				 iter.hasNext(); ) {
				final HomeItem element = iter.next();
				if ("FB_AD".equals(element.contentType)) {
					if (AdsManager.getInstance().isAdValid(nativeAd)) {
						element.isShowAdItem = true;
						element.nativeAd = nativeAd;
						break;
					} else {
						element.isShowAdItem = false;
					}
				}
			}
			// The show event is logged whenever an adapter exists, whether or not an item took the
			// ad.
			if (adapter != null) {
				adapter.refreshAdItem();
				final HashMap<String, String> showMap = new HashMap<>(2);
				showMap.put("ad_place", ad.getPlacementId());
				showMap.put("ad_id", String.valueOf(nativeAd.getId()));
				NineAppsServiceConnector.getInstance()
						.logEventWithParams("10010", "11_2_3_0_0", null, showMap);
				GamingAdsStats.reportGamingAd("ads_fb_show", showMap);
			}
		}
	}

	@Override public void onError(Ad ad, AdError adError) {
		Logger.errorWithTag(TAG,
				"onError:" + ad.getPlacementId() + "," + adError.getErrorMessage() + "," + adError.getErrorCode());
		final HashMap<String, String> statMap = new HashMap<>(3);
		statMap.put("ad_place", ad.getPlacementId());
		statMap.put("ad_request_time",
				String.valueOf(System.currentTimeMillis() - adRequestTime));
		statMap.put("ad_error", adError.getErrorMessage() + "," + adError.getErrorCode());

		GamingAdsStats.reportGamingAd("ads_fb_request_fail", statMap);

		// Every FB_AD item is hidden, and the adapter redraws only if at least one existed.
		boolean hasAdView = false;
		for (final ListIterator<HomeItem> iter = items.listIterator();
			 iter.hasNext(); ) {
			final HomeItem element = iter.next();
			if ("FB_AD".equals(element.contentType)) {
				element.isShowAdItem = false;
				hasAdView = true;
			}
		}

		if (adapter != null && hasAdView) {
			adapter.refreshAdItem();
		}
	}

	@Override public void onFailure(Exception exception, Object request) {
		if (!SystemUtils.isFragmentAlive(this)) {
			return;
		}
		mRecyclerView.loadMoreComplete();
		// Only first-page failures change the screen; a failed later page just completes the
		// load-more footer above.
		if (page == 1) {
			swipeRefreshLayout.setRefreshing(false);
			// An API error falls back to preset data, which may still fill the list through
			// showCachedData.
			if (exception instanceof ApiException) {
				loadPresetData();
			}
			// Online, the empty state is shown. Offline, the error state appears only when nothing
			// is listed, so items already on screen stay visible.
			if (NetworkUtils.isNetworkAvailable(context)) {
				showEmpty();
			} else if (adapter.getItemCount() == 0) {
				showError();
			}
		}

		if (request != null && request instanceof HomeRequest) {
			final HashMap<String, String> map = new HashMap<>();
			map.put("msg", exception.getMessage());
			Logger.infoWithTag(TAG,
					"message:" + exception.getMessage() + ",error="
							+ exception);
			YoutubeStats
					.reportYoutube("home_fail", map);
		}
	}

	/**
	 * Retrying from the error screen restarts at page 1 when online; offline, it stays on the
	 * error state.
	 */
	@Override protected void onErrorButtonClick() {
		super.onErrorButtonClick();
		showLoading();
		if (NetworkUtils.isNetworkAvailable(context)) {
			page = 1;
			requestHomeData(true);
		} else {
			showError();
		}
	}

	@Override protected void onContentViewCreated(View contentView,
			Bundle savedInstanceState) {
		super.onContentViewCreated(contentView, savedInstanceState);

		selectHomeTab();

		// The adapter is created here. showCachedData, onFailure and lazyInit use it without a
		// null check, so they rely on this having run.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new HomeAdapter(context);
		mRecyclerView.setAdapter(adapter);

		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Settling triggers neither call.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// Image loads are paused while the user drags the list and resumed once it is
					// idle.
					Glide.with(HomeFragment.this).resumeRequests();
				} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					Glide.with(HomeFragment.this).pauseRequests();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Scrolling down shifts the settings icon 55 dp to the right; scrolling up or with
				// no vertical movement puts it back.
				if (dy > 0) {
					mHomeSettingIv.setTranslationX(
							DensityUtils.dip2px(context, 55.0F));
				} else {
					mHomeSettingIv.setTranslationX(0);
				}
			}
		});

		// Pull refresh is disabled on this view below; refreshing comes from swipeRefreshLayout,
		// so onRefresh here is empty. Load-more is skipped while swipeRefreshLayout.isRefreshing() is true or
		// the device is offline, and the footer is simply completed.
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override public void onRefresh() {
			}

			@Override public void onLoadMore() {
				if (swipeRefreshLayout.isRefreshing()) {
					mRecyclerView.loadMoreComplete();
				} else {
					if(NetworkUtils.isNetworkAvailable(context)) {
						requestHomeData(false);
					}else {
						mRecyclerView.loadMoreComplete();
					}
				}
			}
		});

		mRecyclerView.setPullRefreshEnabled(false);
		mRecyclerView.setPreLoadCount(3);

		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		swipeRefreshLayout.setOnRefreshListener(this);
	}

	@Override public void onAdClicked(Ad ad) {
		if (ad != null && !TextUtils.isEmpty(ad.getPlacementId())) {
			NativeAd nativeAd = (NativeAd) ad;
			Logger.infoWithTag(TAG, "onAdClicked-ad=" + ad.toString());

			final HashMap<String, String> statMap = new HashMap<>(2);
			statMap.put("ad_place", ad.getPlacementId());
			statMap.put("ad_id", String.valueOf(nativeAd.getId()));
			NineAppsServiceConnector.getInstance()
					.logEventWithParams("10001", "11_2_4_0_0", null, statMap);
			GamingAdsStats.reportGamingAd("ads_fb_click", statMap);
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		setLoadingLayoutEnabled(true);
		rootView = inflater.inflate(R.layout.home_fragment, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// items is an ArrayList here, either its initial value or one restored by
		// getParcelableArrayList, so the cast holds. page is saved so load-more continues from the
		// same page.
		outState.putParcelableArrayList(KEY_DATA, (ArrayList<? extends Parcelable>) items);
		outState.putInt(KEY_PAGE, page);
	}

	@Override public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			selectHomeTab();
		}
	}

	@Override protected void lazyInit(Bundle savedInstanceState) {
		super.lazyInit(savedInstanceState);

		// Restored items and page replace the defaults only when their keys are present.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(KEY_DATA)) {
				items = savedInstanceState.getParcelableArrayList(KEY_DATA);
			}

			if (savedInstanceState.containsKey(KEY_PAGE)) {
				page = savedInstanceState.getInt(KEY_PAGE);
			}
		}

		// With nothing restored, the loading state is shown and cached or preset data is loaded.
		// Otherwise the restored items are shown without a request.
		if (ListUtil.isEmpty(items)) {
			showLoading();
			loadHomeCache();
		} else {
			adapter.setItems(items);
		}
	}

	@OnClick(R.id.home_setting_iv)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.home_setting_iv:
				SettingActivity.start(context);
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPresetDataEvent(ValueHolder holder) {
		// Runs on the main thread, so it may touch views. Values other than 1 are ignored.
		if (1 == holder.getValue()) {
			showCachedData(PresetHomeLoader.getInstance().getHomeData());
		}
	}

	@Override public void onResume() {
		super.onResume();
		// Image requests follow the fragment's lifecycle: resumed here, paused in onPause.
		Glide.with(this).resumeRequests();
	}

	@Override public void onPause() {
		super.onPause();
		Glide.with(this).pauseRequests();
	}

	@Override public void onDestroy() {
		// The native ad is destroyed before the rest of teardown. Unregistering from EventBus
		// pairs with the registration in onCreate.
		if (fbNativeAd != null) {
			fbNativeAd.destroy();
			fbNativeAd = null;
		}
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
