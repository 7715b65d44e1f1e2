/*
 * Extracts a Palette in the background for NewsDetailFragment. loadPalette has Glide fetch the
 * image file on a ThreadPool worker and decode it there. It then builds a Palette on the main
 * thread and hands it to the held SelectionListener's onSelected. The listener doubles as the
 * fragment that scopes the Glide request, and clear drops that fragment reference.
 */
package app.android.gamestoreru.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;

import app.android.gamestoreru.App;
import app.android.gamestoreru.base.ReferenceHolder;
import app.android.gamestoreru.callback.SelectionCallbacks.SelectionListener;
import app.android.gamestoreru.common.ThreadPool;
import app.android.gamestoreru.ui.fragment.NewsDetailFragment;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * NewsDetailPresenter
 */

public class NewsDetailPresenter extends ReferenceHolder<SelectionListener> {
    private NewsDetailFragment fragment;

    /**
     * Constructor
     */
    public NewsDetailPresenter(SelectionListener listener) {
        super(listener);
        // Only a NewsDetailFragment may be passed; any other SelectionListener throws
        // ClassCastException here.
        fragment = (NewsDetailFragment) listener;
    }

    @Override
    public void clear() {
        super.clear();

        fragment = null;
    }

    public void loadPalette(final String uri, final int width, final int height) {
        // Nothing is scheduled and no callback comes for a null or empty uri.
        if (!TextUtils.isEmpty(uri)) {
            ThreadPool.executor.execute(new Runnable() {
                @Override
                public void run() {

                    try {

                        // The blocking get() holds this worker thread until Glide has the file on
                        // disk.
                        File file =Glide.with(fragment).download(uri).submit(width, height).get();
                        if (file != null && file.exists()) {
                            final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            App.postToMainHandler(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null) {
                                        Palette palette = Palette.from(bitmap).generate();
                                        // Palette generation runs synchronously on the main
                                        // thread; the listener is checked when this task runs, not
                                        // when the load began.
                                        if(palette != null && value != null){
                                            value.onSelected(palette);
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Download or decode failures, interruption included, are only printed;
                        // the listener hears nothing.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
