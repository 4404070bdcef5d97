/*
 * Supplies Glide with image orientation taken from EXIF metadata, and never identifies the image
 * type. A buffer is turned into a stream and goes through the stream overload, so both share one
 * ExifInterface path.
 */
package unnamed;

import android.media.ExifInterface;

import apkmanager.stringen.v1.Hc6046e76;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class OrientationParser implements ImageHeaderParser {
    @Override
    public ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) {
        // Returns UNKNOWN without reading the buffer, so this parser never reports a type.
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public ImageHeaderParser.ImageType getType(InputStream inputStream) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(InputStream inputStream, ArrayPool arrayPool) throws IOException {
        // ExifInterface parses the stream, and a missing attribute yields the default 1: no tag
        // gives 1, a tag of 6 gives 6.
        int orientation = new ExifInterface(inputStream)
                .getAttributeInt(Hc6046e76._se_v1("").intern(), 1);
        // An attribute value of 0 is reported as unknown (-1)
        if (orientation == 0) {
            return -1;
        }
        return orientation;
    }

    @Override
    public int getOrientation(ByteBuffer byteBuffer, ArrayPool arrayPool) throws IOException {
        // Any IOException from the conversion or the EXIF parse propagates to the caller.
        return getOrientation(ByteBufferStreams.toStream(byteBuffer), arrayPool);
    }
}
