/*
 * Works out bitmap sizes in bytes, either from a live bitmap's allocation or as an estimate of
 * width times height times a per-pixel cost chosen by config.
 */
package unnamed;

import android.graphics.Bitmap;

/** Sizes of bitmaps in bytes. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    public static int getSizeInBytes(int width, int height, Bitmap.Config config) {
        return width * height * getBytesPerPixel(config);
    }

    private static int getBytesPerPixel(Bitmap.Config config) {
        // A null config is priced like ARGB_8888, at 4 bytes a pixel.
        if (config == null) {
            return 4;
        }
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case RGBA_F16:
                return 8;
            default:
                return 4;
        }
    }
}
