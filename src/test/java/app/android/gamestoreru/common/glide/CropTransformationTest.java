/*
 * Checks that CropTransformation resizes bitmaps to its built height, and that equal constructor
 * arguments give equal instances with equal hashes, so Glide caches each crop size apart. The crop
 * helper wraps a fresh ARGB_8888 bitmap in a pooled BitmapResource and calls transform with the
 * source's own size as the target. Any size in the result that differs from the source therefore
 * comes from the transformation's own arguments.
 */
package app.android.gamestoreru.common.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gift pictures' crop: its result size, and the cache identity that Glide keys on.
 */
@RunWith(RobolectricTestRunner.class)
public class CropTransformationTest {

    /**
     * BitmapPoolAdapter keeps no bitmaps, so each crop allocates fresh ones and no pixels are
     * shared between calls.
     */
    private final BitmapPool pool = new BitmapPoolAdapter();

    @Test
    public void eachSizeCropsAndCachesApart() {
        CropTransformation wide = new CropTransformation(pool, 200, 100, 1);
        assertEquals(wide, new CropTransformation(pool, 200, 100, 1));
        assertNotEquals(wide, new CropTransformation(pool, 96, 100, 1));
        assertNotEquals(wide.hashCode(), new CropTransformation(pool, 96, 100, 1).hashCode());
        // A 40x80 source cropped by the 200x100 transformation comes out 100 tall: the built
        // height, not the source's 80.
        assertEquals(100, crop(wide, 40, 80).getHeight());

        // A zero size takes each source's own size, and the transformation stays as built.
        CropTransformation own = new CropTransformation(pool, 0, 0, 2);
        // The second source is 30 wide and gives 30, so the width from the first call, 40, was not
        // kept in the instance.
        assertEquals(40, crop(own, 40, 80).getWidth());
        assertEquals(30, crop(own, 30, 60).getWidth());
        // Equality after two crops shows the transform calls changed none of the state that equals
        // compares.
        assertEquals(new CropTransformation(pool, 0, 0, 2), own);
    }

    private Bitmap crop(CropTransformation transformation, int width, int height) {
        Resource<Bitmap> source = BitmapResource.obtain(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), pool);
        return transformation.transform(RuntimeEnvironment.getApplication(), source, width, height).get();
    }
}
