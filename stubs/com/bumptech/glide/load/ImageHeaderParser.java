// Stand-in for Glide's image header parser interface (com.github.bumptech.glide:glide, served only as
// an AAR): the image type and the EXIF orientation from a stream or a buffer. The array pool is the
// app's own copy of Glide's.
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import unnamed.ArrayPool;

public interface ImageHeaderParser {
    enum ImageType {
        UNKNOWN
    }

    ImageType getType(ByteBuffer buffer) throws IOException;

    ImageType getType(InputStream stream) throws IOException;

    int getOrientation(InputStream stream, ArrayPool arrayPool) throws IOException;

    int getOrientation(ByteBuffer buffer, ArrayPool arrayPool) throws IOException;
}
