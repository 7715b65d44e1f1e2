/*
 * Decodes a local image file into a Bitmap, either at full size or shrunk to fit a pixel budget.
 * loadBitmap delegates to loadBitmapMutable. That method first reads only the image bounds, then
 * turns width and height into a sample size through calculateSampleSize and toSampleSize, and
 * finally decodes the pixels through decodeFromPath. Running out of memory is caught rather than
 * thrown, so the caller gets null when decoding cannot finish.
 */
package com.mobile.indiapp.message.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BitmapDecoder {

    /**
     * Rounds the raw factor from calculateSampleSize up to a power of two when it is at most 8,
     * and otherwise up to the next multiple of 8. For example, 3 becomes 4, 5 becomes 8, 13
     * becomes (13+7)/8*8 = 16, and 0 becomes 1.
     */
    private static int toSampleSize(Options options,
            int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Decodes through the file's descriptor and uses the plain overload when options is null.
     * Missing-file and I/O errors are printed and give null, and the stream is closed in finally
     * either way. OutOfMemoryError is not caught here, so it reaches loadBitmapMutable.
     */
    private static Bitmap decodeFromPath(String filePath, Options options) {
        Bitmap bitmap = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(filePath);
            if (options != null) {
                bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null, options);
            } else {
                bitmap = BitmapFactory.decodeFileDescriptor(is.getFD());
            }
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Just decode local only bitmap.
     */
    public static Bitmap loadBitmap (String pathName, boolean thumb, int thumbWidth, int thumbHeight) {
        // Always asks for an immutable bitmap.
        return loadBitmapMutable(pathName, thumb, thumbWidth, thumbHeight, false);
    }

    /**
     * Just decode local only bitmap.
     */
    public static Bitmap loadBitmapMutable(String pathName, boolean thumb, int thumbWidth, int thumbHeight, boolean mutable) {

        Bitmap bitmap = null;
        // A null or empty path skips all decoding and returns null.
        if (pathName != null && pathName.length() > 0) {
            // Without thumb, a full-size decode is tried first. If it returns null, that null is
            // returned at once. If it runs out of memory, control falls through to the sampled
            // decode below.
            if(!thumb) {
                try {
                    return decodeFromPath(pathName, null);
                } catch (OutOfMemoryError ex) {
                    System.gc();
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try {
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Because inJustDecodeBounds is set, this call only fills outWidth and outHeight.
                // Bounds of -1 or a cancelled decode end the method with null.
                BitmapFactory.decodeFile(pathName, options);
                if(options.mCancel || options.outWidth == -1
                        || options.outHeight == -1) {
                    return null;
                }
                // The budget is thumbWidth*thumbHeight pixels, with no minimum side. For example,
                // a 4000x3000 image with a 200x150 thumb gives sqrt(12,000,000/30,000) = 20, which
                // is then rounded to 24.
                options.inSampleSize = toSampleSize(options, -1, thumbWidth * thumbHeight);

                options.inJustDecodeBounds = false;
                // With inScaled off, density scaling cannot resize the result, so only
                // inSampleSize shrinks it.
                options.inScaled = false;
                options.inMutable = mutable;
                bitmap = decodeFromPath(pathName, options);
            }catch (OutOfMemoryError e) {
                // Retry twice, each time with a larger sample size.
                try {
                    // Each retry adds one to the sample size, so 24 becomes 25 and then 26. If the
                    // third attempt also fails, null is returned.
                    ++options.inSampleSize;
                    options.inJustDecodeBounds = false;
                    bitmap = decodeFromPath(pathName, options);
                } catch (OutOfMemoryError e1) {
                    try {
                        ++options.inSampleSize;
                        options.inJustDecodeBounds = false;
                        bitmap = decodeFromPath(pathName, options);
                    } catch (OutOfMemoryError e2) {
                        System.gc();
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * Takes the square root of the ratio of image pixels to budget pixels, so both sides shrink by
     * the same factor; a budget of -1 gives 1. When a minimum side length is given and its side
     * ratio is at least that factor, the side ratio is used instead.
     */
    private static int calculateSampleSize(Options options,
            int minSideLength, int maxNumOfPixels) {
        int initialSize;
        final double w = options.outWidth;
        final double h = options.outHeight;

        if (maxNumOfPixels == -1) {
            initialSize = 1;
        } else {
            initialSize = (int) Math.floor(Math.sqrt(w * h / maxNumOfPixels));
        }

        int lowerBound;
        if (minSideLength == -1) {
            // With no minimum side, this bound never changes the result. The branch below either
            // keeps the pixel-based factor or sets 1, which is already the value when there is no
            // budget.
            lowerBound = 128;
        } else {
            lowerBound  = (int) Math.min(Math.floor(w / minSideLength),
                    Math.floor(h / minSideLength));
        }

        if (lowerBound >= initialSize) {
            if ((maxNumOfPixels == -1)
                    && (minSideLength == -1)) {
                initialSize = 1;
            } else if (minSideLength != -1) {
                initialSize = lowerBound;
            }
        }
        return initialSize;
    }
}
