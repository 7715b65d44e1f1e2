/*
 * Sets Glide's app-wide defaults when Glide is built. The disk cache lives in the external cache
 * directory. By default, requests prefer RGB_565 decoding and cache both source data and
 * transformed results on disk. No components are registered.
 */
package app.android.gamestoreru.common.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

/**
 *自定义GlideModule
 */
public class CustomGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context ctx, GlideBuilder builder) {

        builder.setDiskCache(new ExternalCacheDiskCacheFactory(ctx));
        RequestOptions requestOptions=RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }


}
