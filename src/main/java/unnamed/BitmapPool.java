package unnamed;

import android.graphics.Bitmap;

/** How a pool of bitmaps keeps and finds them. */
public interface BitmapPool {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String getKey(int width, int height, Bitmap.Config config);

    String describeBitmap(Bitmap bitmap);

    int getSize(Bitmap bitmap);
}
