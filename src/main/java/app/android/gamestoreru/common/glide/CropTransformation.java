/*
 * Scales a bitmap so it covers a fixed target size, then crops the overflow, as a Glide
 * transformation. Horizontally the image is always centered, and vertically it follows the gravity
 * code. transform takes its output size from the fields, or from the source when a field is zero.
 * It takes an output bitmap from the pool and draws the scaled source into it. updateDiskCacheKey,
 * equals and hashCode all use targetWidth, targetHeight and cropGravity, so instances with equal
 * values count as the same transformation.
 */
package app.android.gamestoreru.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CropTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;
    private int targetWidth;
    private int targetHeight;
    private int cropGravity = 2;

    /**
     * Class-name bytes start the disk cache key; CHARSET comes from Glide's Key interface, which
     * Transformation extends.
     */
    private static final byte[] ID_BYTES = "app.android.gamestoreru.common.glide.CropTransformation".
            getBytes(CHARSET);

    public CropTransformation(Context context, int targetWidth, int targetHeight, int cropGravity) {
        // Uses the bitmap pool of the app-wide Glide instance.
        this(Glide.get(context).getBitmapPool(), targetWidth, targetHeight, cropGravity);
    }

    public CropTransformation(BitmapPool bitmapPool, int targetWidth, int targetHeight, int cropGravity) {
        this.bitmapPool = bitmapPool;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.cropGravity = cropGravity;
    }



    // cropGravity 2 centers the scaled image vertically, 3 aligns it to the bottom, anything else to the top
    private float computeVerticalOffset(float scaledHeight, int targetHeight) {
        switch (cropGravity) {
            case 2:{
                return (targetHeight - scaledHeight) / 2f;
            }
            case 3:{
                return targetHeight - scaledHeight;
            }
            default:{
                return 0F;
            }
        }
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();
        // A zero target dimension falls back to this bitmap's own size; the fields stay as given.
        int targetWidth = this.targetWidth == 0 ? bitmap.getWidth() : this.targetWidth;
        int targetHeight = this.targetHeight == 0 ? bitmap.getHeight() : this.targetHeight;

        Bitmap toTransform = bitmap;
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;

        // The output bitmap has exactly the target size and the source config; if the pool returns
        // null, a new one is allocated below.
        Bitmap result = bitmapPool.get(targetWidth, targetHeight, config);

        if (null == result) {
            result = Bitmap.createBitmap(targetWidth, targetHeight, config);
        }


        // The larger ratio makes the scaled image cover both target sides, so one side overflows
        // and is cropped. Example: a 100x200 source into a 100x100 target gives scale max(1.0,
        // 0.5) = 1.0 and a 100x200 drawing; gravity 2 puts top at -50, gravity 3 at -100, anything
        // else at 0.
        float scale = Math.max((float)targetWidth / toTransform.getWidth(),
                (float)targetHeight / toTransform.getHeight());
        float scaledWidth = scale * toTransform.getWidth();
        float scaledHeight = scale * toTransform.getHeight();

        // Overflow is split evenly left and right: a 200x100 source in a 100x100 target starts at
        // -50.
        float left = (targetWidth - scaledWidth) / 2;
        float top = computeVerticalOffset(scaledHeight, targetHeight);

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        Canvas canvas = new Canvas(result);
        // A null source rect draws the whole bitmap into targetRect; whatever falls outside the
        // canvas is clipped.
        canvas.drawBitmap(toTransform, null, targetRect, null);

        // Wrapped with the pool so Glide can return the bitmap to it when the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Three 4-byte ints fill exactly the 12 allocated bytes.
        messageDigest.update(ByteBuffer.allocate(12).putInt(targetWidth).putInt(targetHeight).
                putInt(cropGravity).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CropTransformation)) {
            return false;
        }
        CropTransformation other = (CropTransformation) o;
        return other.targetWidth == targetWidth && other.targetHeight == targetHeight && other.cropGravity == cropGravity;
    }

    @Override
    public int hashCode() {
        // Example: width 100, height 50, gravity 2 gives 31 * (100 + 31 * (50 + 62)) = 110732,
        // plus the class name hash.
        return (CropTransformation.class.getCanonicalName().hashCode()) + 31 * (targetWidth + 31 * (targetHeight + 31 * cropGravity));
    }
}
