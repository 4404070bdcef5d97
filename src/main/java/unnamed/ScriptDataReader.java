/*
 * Parses an FLV script-data tag body encoded as AMF values and pulls out a duration and a keyframe
 * index. c requires a string name equal to one fixed value, followed by an ECMA array. From that
 * array it takes a duration number and a keyframe object holding two parallel lists: times in
 * seconds and byte positions. The static readers call each other through readAmfValue, so nested
 * objects and arrays are decoded recursively. c returns false on every path, so results are read
 * only through the getters.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import com.google.android.exoplayer2.extractor.flv.TagPayloadReader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScriptDataReader extends TagPayloadReader {

    // AMF value type markers
    private static final int AMF_TYPE_NUMBER = 0;
    private static final int AMF_TYPE_BOOLEAN = 1;
    private static final int AMF_TYPE_STRING = 2;
    private static final int AMF_TYPE_OBJECT = 3;
    /**
     * Objects and ECMA arrays both hold key-value pairs, but an ECMA array starts with a 32-bit
     * count while an object runs until an end-marker type.
     */
    private static final int AMF_TYPE_ECMA_ARRAY = 8;
    private static final int AMF_TYPE_END_MARKER = 9;
    private static final int AMF_TYPE_STRICT_ARRAY = 10;
    private static final int AMF_TYPE_DATE = 11;

    /**
     * Keeps the constructor value unless the payload supplies a positive duration.
     */
    public long durationUs;
    /**
     * Index i in both arrays describes the same keyframe, and the two arrays always have the same
     * length.
     */
    public long[] keyframeTimesUs;
    public long[] keyframePositions;

    public ScriptDataReader() {
        // The superclass needs a track output, but this reader writes no samples, so a discarding
        // output is passed.
        super(new DiscardingTrackOutput());
        durationUs = -9223372036854775807L;
        keyframeTimesUs = new long[0];
        keyframePositions = new long[0];
    }

    @Override
    public boolean b(ByteBufferReader reader) {
        return true;
    }

    @Override
    public boolean c(ByteBufferReader reader, long timeUs) {

        // A first value that is not a string stops parsing before any field is touched.
        int nameType = readAmfType(reader);
        if (nameType != AMF_TYPE_STRING) {
            return false;
        }
        String name = readString(reader);
        if (!Hc6046e76._se_v1("").intern().equals(name)) {
            return false;
        }

        // Checked before the value type is read, in case the name used up the whole buffer.
        if (reader.bytesLeft() == 0) {
            return false;
        }
        int type = readAmfType(reader);
        if (type != AMF_TYPE_ECMA_ARRAY) {
            return false;
        }

        Map<String, Object> metadata = readEcmaArray(reader);
        Object durationValue = metadata.get(Hc6046e76._se_v1("").intern());
        if (durationValue instanceof Double) {
            double durationSeconds = (double) durationValue;
            // For example, 12.5 seconds becomes 12500000 µs; zero, a negative value or a value
            // that is not a Double leaves durationUs unchanged.
            if (durationSeconds > 0.0) {
                durationUs = (long) (durationSeconds * 1E06);
            }
        }
        Object keyFrameObject = metadata.get(Hc6046e76._se_v1("").intern());
        // A duration stored above is kept even when keyframe parsing fails after this point.
        if (!(keyFrameObject instanceof Map)) {
            return false;
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> keyFrameMap = (Map<String, Object>) keyFrameObject;
        Object positions = keyFrameMap.get(Hc6046e76._se_v1("").intern());
        Object timesSec = keyFrameMap.get(Hc6046e76._se_v1("").intern());
        if (!(positions instanceof List) || !(timesSec instanceof List)) {
            return false;
        }

        @SuppressWarnings("unchecked")
        List<Double> positionList = (List<Double>) positions;
        @SuppressWarnings("unchecked")
        List<Double> timesSecList = (List<Double>) timesSec;
        // The shorter list sets the count, so 5 times and 4 positions give 4 keyframes.
        int keyFrameCount = Math.min(timesSecList.size(), positionList.size());
        keyframeTimesUs = new long[keyFrameCount];
        keyframePositions = new long[keyFrameCount];
        for (int i = 0; i < keyFrameCount; i++) {
            Object positionElement = positionList.get(i);
            Object timeSecElement = timesSecList.get(i);
            // Any entry that is not a number empties both arrays, including entries filled
            // earlier, so they never hold a partial index.
            if (timeSecElement instanceof Double && positionElement instanceof Double) {
                // For example, 2.5 seconds becomes 2500000 µs; both casts drop any fractional
                // part.
                keyframeTimesUs[i] = (long) ((double) timeSecElement * 1E06);
                keyframePositions[i] = ((Double) positionElement).longValue();
            } else {
                keyframeTimesUs = new long[0];
                keyframePositions = new long[0];
                return false;
            }
        }

        return false;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public long[] getKeyframeTimesUs() {
        return keyframeTimesUs;
    }

    public long[] getKeyframePositions() {
        return keyframePositions;
    }

    public static int readAmfType(ByteBufferReader data) {
        return data.readUnsignedByte();
    }

    /**
     * A type not listed here yields null and consumes nothing more, and the containers then drop
     * that entry.
     */
    public static Object readAmfValue(ByteBufferReader data, int type) {
        switch (type) {
            case AMF_TYPE_NUMBER:
                return readNumber(data);
            case AMF_TYPE_BOOLEAN:
                return readBoolean(data);
            case AMF_TYPE_STRING:
                return readString(data);
            case AMF_TYPE_STRICT_ARRAY:
                return readStrictArray(data);
            case AMF_TYPE_ECMA_ARRAY:
                return readEcmaArray(data);
            case AMF_TYPE_OBJECT:
                return readObject(data);
            case AMF_TYPE_DATE:
                return readDate(data);
            default:
                return null;
        }
    }

    /**
     * Each pass reads a key and then a type; the key read just before the end marker is discarded.
     */
    public static HashMap<String, Object> readObject(ByteBufferReader data) {
        HashMap<String, Object> children = new HashMap<>();
        while (true) {
            String key = readString(data);
            int type = readAmfType(data);
            if (type == AMF_TYPE_END_MARKER) {
                break;
            }
            Object value = readAmfValue(data, type);
            if (value != null) {
                children.put(key, value);
            }
        }
        return children;
    }

    public static String readString(ByteBufferReader data) {
        // The length is an unsigned 16-bit value, so at most 65535 bytes; the bytes are decoded
        // with the platform default charset straight from the backing array.
        int length = data.readUnsignedShort();
        int offset = data.getPosition();
        data.skipBytes(length);
        return new String(data.getData(), offset, length);
    }

    public static HashMap<String, Object> readEcmaArray(ByteBufferReader data) {
        int count = data.readUnsignedIntToInt();
        // The initial capacity is capped by the bytes left, so a huge declared count cannot force
        // a large allocation up front.
        HashMap<String, Object> array = new HashMap<>(Math.min(count, data.bytesLeft()));
        for (int i = 0; i < count; ++i) {
            String key = readString(data);
            int type = readAmfType(data);
            Object value = readAmfValue(data, type);
            if (value != null) {
                array.put(key, value);
            }
        }
        return array;
    }

    public static ArrayList<Object> readStrictArray(ByteBufferReader data) {
        int count = data.readUnsignedIntToInt();
        ArrayList<Object> array = new ArrayList<>(Math.min(count, data.bytesLeft()));
        for (int i = 0; i < count; ++i) {
            int type = readAmfType(data);
            Object value = readAmfValue(data, type);
            // Null values are skipped, so the list can be shorter than count and later items move
            // to lower indexes.
            if (value != null) {
                array.add(value);
            }
        }
        return array;

    }

    public static Date readDate(ByteBufferReader data) {
        // The number is read as milliseconds, and the two bytes that follow it are skipped.
        Date date = new Date((long) readNumber(data).doubleValue());
        data.skipBytes(2);
        return date;
    }

    public static Double readNumber(ByteBufferReader data) {
        // Eight bytes are reinterpreted as the bit pattern of a double.
        return Double.longBitsToDouble(data.readLong());
    }

    public static Boolean readBoolean(ByteBufferReader data) {
        // Only a byte of 1 reads as true; 0 and every other value read as false.
        return data.readUnsignedByte() == 1;
    }

}
