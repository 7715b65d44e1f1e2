/*
 * Extracts a color Palette from an image for AppDetailFragment. loadPalette downloads the image
 * through Glide on a ThreadPool worker and decodes it there. It then posts to the main thread,
 * where the Palette is built and passed to the held listener's onResult. The fragment field is the
 * listener itself, used to scope the Glide request, and clear drops it.
 */
package app.android.gamestoreru.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;

import app.android.gamestoreru.App;
import app.android.gamestoreru.base.ReferenceHolder;
import app.android.gamestoreru.callback.CallbackHost.ResultCallback;
import app.android.gamestoreru.common.ThreadPool;
import app.android.gamestoreru.ui.fragment.AppDetailFragment;

import com.bumptech.glide.Glide;

import java.io.File;

public class AppDetailPresenter extends ReferenceHolder<ResultCallback> {
    private AppDetailFragment fragment;

    /**
     * Constructor
     */
    public AppDetailPresenter(ResultCallback listener) {
        super(listener);
        // The listener must be an AppDetailFragment; any other ResultCallback fails here with a
        // ClassCastException.
        fragment = (AppDetailFragment) listener;
    }

    @Override
    public void clear() {
        super.clear();

        fragment = null;
    }

    public void loadPalette(final String uri, final int width, final int height) {
        // A null or empty uri returns at once with no callback.
        if (!TextUtils.isEmpty(uri)) {
            ThreadPool.executor.execute(new Runnable() {
                @Override
                public void run() {

                    try {

                        // get() blocks this worker until the download finishes, which is why this
                        // runs off the main thread.
                        File file =Glide.with(fragment).download(uri).submit(width, height).get();
                        if (file != null && file.exists()) {
                            final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            App.postToMainHandler(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null) {
                                        Palette palette = Palette.from(bitmap).generate();
                                        // The listener is read when this posted task runs, not
                                        // when the load began.
                                        if(palette != null && value != null){
                                            value.onResult(palette);
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any failure in download or decode, interruption included, is printed and
                        // no callback is made.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
