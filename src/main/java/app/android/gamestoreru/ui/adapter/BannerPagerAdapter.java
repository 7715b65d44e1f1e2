/*
 * Pages banner images in a ViewPager, building one ImageView per page that loads the banner
 * picture with Glide and opens the banner's route on tap. With two or more banners the count is
 * Integer.MAX_VALUE, and each page index is folded onto the list with a modulo, so the pager can
 * keep scrolling without reaching an end. The click listener receives the folded list index. A
 * cornerRadius set before pages are built adds rounded corners to the crop.
 */
package app.android.gamestoreru.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.android.gamestoreru.R;
import app.android.gamestoreru.bean.Banner;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.callback.IndexListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.mobile.indiapp.route.Router;
import com.mobile.indiapp.util2.DensityUtils;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Banner> banners;
    private IndexListener listener;
    private int currentPosition;
    /**
     * Zero or less means a plain center crop; only values above zero add RoundedCorners with this
     * radius in pixels.
     */
    private int cornerRadius = 0;

    public BannerPagerAdapter(Context context, List<Banner> banners){
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // A null or empty list gives no pages, and a single banner gives exactly one page so that
        // it does not repeat.
        if (banners == null || banners.isEmpty()){
            return 0;
        }else if (1 == banners.size()){
            return 1;
        }
        // With 3 banners, page 7 maps to banner 7 % 3 = 1 in createBannerView.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //生成图片
        ImageView imageView = createBannerView(position);
        //把图片添加到容器中
        container.addView(imageView);
        //返回item对象
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem added for this page.
        container.removeView((ImageView)object);
    }

    public void setCurrentPosition(int pos){
        this.currentPosition = pos;
    }

    /**
     * 生成图片
     */
    private ImageView createBannerView(final int index){

        // Folds the unbounded page index onto the list; pages exist only when getCount is at least
        // 1, so the size is not zero here.
        final int position = index % banners.size();
        final Banner banner = banners.get(position);
        if (banner == null || context == null){
            return null;
        }
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5.0F);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The default image shows until Glide finishes loading.
        imageView.setImageResource(R.drawable.common_img_default);
        //通过Glide加载图片
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.common_img_default);
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(banners.get(position).picture).apply(options.centerCrop());
        if (cornerRadius > 0) {
            // Replaces the transformation with center crop followed by rounded corners.
            builder.apply(options.transforms(new CenterCrop(), new RoundedCorners(cornerRadius)));
        }
        builder.into(imageView);
        //绑定图片的点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // Passes the folded list index, not the pager's page index.
                    listener.onIndexSelected(position);
                }
                String content = banner.newVersionContent;
                // A banner without newVersionContent still notifies the listener but logs nothing
                // and opens no route.
                if (!TextUtils.isEmpty(content)){
                    // Logs the event with the banner id substituted into the label before routing
                    // to the content.
                    NineAppsServiceConnector.getInstance().logEventWithType("10001",
                            "1_1_{bannerID}_0_0".replace("{bannerID}", String.valueOf(banner.id)));
                    //去跳转
                    Router.open(context, content);
                }
            }

        });
        return imageView;
    }

    /**
     * 展示图片的点击事件，图片位置的监听
     */
    public void setOnBannerClickListener(IndexListener listener){
        this.listener = listener;
    }

    /**
     * Read only when a page is created, so pages that are already built keep their old corners.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
