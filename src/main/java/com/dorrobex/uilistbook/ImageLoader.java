package com.dorrobex.uilistbook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.dorrobex.uilistbook.view.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads row images from http(s) URLs off the main thread, kept as files in the app's cache dir.
 */
public class ImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Bitmap mDefaultBitmap;

    public void setDefaultBitmap(Bitmap bitmap) {
        mDefaultBitmap = bitmap;
    }

    /**
     * Shows the default bitmap at once, then the URL's image once it is there, if the view still
     * stands for that URL. A failed download leaves the default.
     */
    public void load(final RoundedImageView view, final String url, final int corner, String type) {
        view.setTag(url);
        view.setImageBitmap(mDefaultBitmap);
        // what this load shows until its image is there; a row bound again shows something else
        final Drawable shown = view.getDrawable();
        final File file = new File(view.getContext().getCacheDir(), Integer.toHexString(url.hashCode()) + type);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = file.isFile() || download(url, file) ? BitmapFactory.decodeFile(file.getPath()) : null;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && url.equals(view.getTag()) && view.getDrawable() == shown) {
                            view.setImageBitmap(bitmap);
                            view.setCornerRadius(corner);
                        }
                    }
                });
            }
        });
    }

    private static boolean download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            part.delete();
            return false;
        }
        return part.renameTo(file);
    }
}
