/*
 * Fills a native ad layout from the ads SDK's NativeAd: title, body, call-to-action text, icon,
 * media and an AdChoices badge. It then registers the root view with the ad so taps on the listed
 * child views count as ad clicks. The constructor caches the child views; bind does all the per-ad
 * work and does nothing for a null ad.
 */
package app.android.gamestoreru.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.android.gamestoreru.R;

import com.facebook.ads.MediaView;

import java.util.ArrayList;
import java.util.List;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

public class NativeAdHolder extends RecyclerView.ViewHolder {
    private View view;
    private Context context;
    private ImageView icon;
    private TextView titleText;
    private MediaView mediaView;
    private TextView bodyText;
    private Button callToActionButton;
    private LinearLayout choicesContainer;


    public NativeAdHolder(View view ,Context context) {
        super(view);
        this.view = view;
        this.context=context;
        icon = (ImageView) view.findViewById(R.id.native_ad_icon);
        titleText = (TextView) view.findViewById(R.id.native_ad_title);
        mediaView = (MediaView) view.findViewById(R.id.native_ad_media);
        bodyText = (TextView) view.findViewById(R.id.native_ad_body);
        callToActionButton = (Button) view.findViewById(R.id.native_ad_call_to_action);
        choicesContainer=(LinearLayout) view.findViewById(R.id.ad_choices_container);
    }

    public void bind(NativeAd nativeAd) {
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
            titleText.setText(nativeAd.getAdTitle());
            bodyText.setText(nativeAd.getAdBody());
            callToActionButton.setText(nativeAd.getAdCallToAction());
            // The SDK helper downloads the ad icon and sets it into the image view itself.
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), icon);

            mediaView.setNativeAd(nativeAd);
            // the AdChoices view of an ad bound before gives way to this ad's
            choicesContainer.removeAllViews();
            if(choicesContainer.getChildCount()<1){
                AdChoicesView adChoicesView=new AdChoicesView(context , nativeAd,true);
                choicesContainer.addView(adChoicesView);
            }

            // Register the views that listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(titleText);
            clickableViews.add(callToActionButton);
            clickableViews.add(icon);
            clickableViews.add(bodyText);
            clickableViews.add(mediaView);
            nativeAd.registerViewForInteraction(view, clickableViews);
        }

    }
}
