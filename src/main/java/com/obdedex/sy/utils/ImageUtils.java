package com.obdedex.sy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Writes a JPEG of the image scaled down to fit maxWidth x maxHeight, keeping its aspect, next to
     * the app's cache, and returns that file. An image already inside the box keeps its size.
     */
    public static File genCustomThumbImgFile(String path, int maxWidth, int maxHeight) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / source.getWidth(), (float) maxHeight / source.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(source,
                Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        File dir = new File(FlutterChannel.gContext.getCacheDir(), "thumb");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException("thumbnail not written: " + file, e);
        }
        return file;
    }
}
