/*
 * Loads one page of the featured list and prunes it before it reaches the caller. createRequest
 * stores the page on the request object. After mapping the data object to FeatureData,
 * parseResponse reads that page to tell filterNull whether to flag the first daily item, which
 * happens only on page 1. filterNull drops items whose type is unknown or whose content for that
 * type is missing or empty.
 */
package app.android.gamestoreru.request;

import app.android.gamestoreru.bean.FeatureData;
import app.android.gamestoreru.bean.HomeDataItem;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class FeatureDataRequest extends BaseRequest<FeatureData> {

    public static final String TAG = FeatureDataRequest.class.getSimpleName();
    /**
     * Defaults to 1 and is overwritten by createRequest; parseResponse reads it to decide whether
     * to mark the first special item.
     */
    public int mPage = 1;

    public FeatureDataRequest(Builder<FeatureData> builder) {
        super(builder);
    }

    public static FeatureDataRequest createRequest(RequestCallbacks.RequestCallback<FeatureData> callback, int page, String pkg, boolean isShowLoading) {
        Map<String, String> params = new HashMap<>(4);
        params.put("page", String.valueOf(page));
        params.put("newClient", "3");
        params.put("fieldFlag", "list");
        params.put("autoSpecialSize", "true");

        FeatureDataRequest request = (FeatureDataRequest) new Builder<FeatureData>()
               .setParams(params)
               .setUseCache(isShowLoading)
               .setPath("/v3/game.featuredList")
               .setCallback(callback)
               .build(FeatureDataRequest.class);
        // The page is set after build because the builder receives only the parameter map, not
        // this field.
        request.mPage = page;

        return request;
    }

    @Override
    protected FeatureData parseResponse(Response rsp, String result) {
        // No exceptions are caught here, and a null items list fails inside filterNull.
        JsonObject resultObject = mJsonParser.parse(result).getAsJsonObject();
        JsonObject dataObject = resultObject.getAsJsonObject("data");
        FeatureData data = mGson.fromJson(dataObject, FeatureData.class);
        boolean markDaily = mPage == 1;
        filterNull(data.items, markDaily);
        return data;
    }

    public static void filterNull(List<HomeDataItem> list, boolean markFirstDaily3) {
        boolean markedDaily3 = false;
        // Removal goes through the iterator so the list can shrink during the walk without a
        // ConcurrentModificationException.
        Iterator<HomeDataItem> itemIt = list.iterator();
        while (itemIt.hasNext()) {
            HomeDataItem item = itemIt.next();
            switch (item.type) {
                case 1:
                    if (item.special == null || item.special.isItemsEmpty()) {
                        itemIt.remove();
                    } else {
                        // Only the first surviving type 1 item gets the daily flag. On page 1, the
                        // list [type 1 empty, type 1 full, type 1 full, type 7] loses its first
                        // and last items, marks the second and leaves the third unmarked.
                        if (markFirstDaily3 && !markedDaily3) {
                            item.special.setDaily3(true);
                            markedDaily3 = true;
                        }
                    }
                    break;
                case 11:
                    if (item.special == null || item.special.isItemsEmpty()) {
                        itemIt.remove();
                    }
                    break;
                case 2:
                    if (item.banner == null) {
                        itemIt.remove();
                    }
                    break;
                case 5:
                    if (item.bannerGroup == null || item.bannerGroup.isItemsEmpty()) {
                        itemIt.remove();
                    }
                    break;
                case 13:
                    if (item.agility == null || item.agility.isEmpty()) {
                        itemIt.remove();
                    }
                    break;
                case 21:
                    if (item.exclusiveAd == null || item.exclusiveAd.isItemsEmpty()){
                        itemIt.remove();
                    }
                    break;
                // Types other than 1, 11, 2, 5, 13 and 21 are always removed.
                default:
                    itemIt.remove();
                    break;
            }
        }
    }

}
