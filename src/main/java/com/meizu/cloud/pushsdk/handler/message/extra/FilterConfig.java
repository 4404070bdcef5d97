/*
 * Holds a filter configuration parsed from a JSON string (level, strict flag and tag list),
 * together with a PushMessageInfo built from three separate control strings, and carries it across
 * Parcels. The raw JSON is kept in source, so toString and the parcel still carry the input even
 * when parsing fails. Parcel read and write must keep the same order: level, strict byte, tag
 * list, nested PushMessageInfo, source.
 */
package com.meizu.cloud.pushsdk.handler.message.extra;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.Hc6046e76;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterConfig implements Parcelable {
    private int level;
    private boolean strict;
    private List<String> tags;
    private PushMessageInfo filter;
    private String source;

    public static final Creator<FilterConfig> CREATOR = new Creator<FilterConfig>() {
        public FilterConfig createFilterConfig(Parcel source) {
            return new FilterConfig(source);
        }

        public FilterConfig[] newFilterConfigArray(int size) {
            return new FilterConfig[size];
        }

        @Override
        public FilterConfig createFromParcel(Parcel source) {
            return createFilterConfig(source);
        }

        @Override
        public FilterConfig[] newArray(int size) {
            return newFilterConfigArray(size);
        }
    };

    /**
     * Mirrors writeToParcel field by field; the nested PushMessageInfo is loaded with its own
     * class loader.
     */
    public FilterConfig(Parcel source) {
        this.level = source.readInt();
        this.strict = source.readByte() != 0;
        // A null list written by writeStringList comes back as null here, so a config without tags
        // stays without tags.
        this.tags = source.createStringArrayList();
        this.filter = source.readParcelable(PushMessageInfo.class.getClassLoader());
        this.source = source.readString();
    }

    /**
     * On a JSONException parsing stops at the failing key: earlier fields keep their parsed
     * values, later ones keep their defaults (level 0, strict false, tags null).
     */
    public FilterConfig(String source, String freqCtrl, String timeCtrl, String wifiCtrl) {
        String TAGS = Hc6046e76._se_v1("").intern();
        String STRICT = Hc6046e76._se_v1("").intern();
        String LEVEL = Hc6046e76._se_v1("").intern();
        this.source = source;
        try {
            JSONObject jsonObject = new JSONObject(source);
            if (!jsonObject.isNull(LEVEL)) {
                this.level = jsonObject.getInt(LEVEL);
            }

            if (!jsonObject.isNull(STRICT)) {
                this.strict = jsonObject.getBoolean(STRICT);
            }

            if (!jsonObject.isNull(TAGS)) {
                JSONArray jsonArray = jsonObject.getJSONArray(TAGS);
                // The list is created only when the key is present, so getTags returns null for a
                // source without tags.
                tags = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    tags.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
            DebugLogger.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + e.getMessage());
        }
        // Built after the try block so the filter exists even when the JSON source failed to
        // parse.
        filter = new PushMessageInfo(freqCtrl, timeCtrl, wifiCtrl);
    }

    public int getLevel() {
        return level;
    }

    public boolean isStrict() {
        return strict;
    }

    public List<String> getTags() {
        return tags;
    }

    public PushMessageInfo getFilter() {
        return filter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        String result = "";
        result += Hc6046e76._se_v1("").intern() + level + Hc6046e76._se_v1("").intern() + strict + Hc6046e76._se_v1("").intern() + tags + Hc6046e76._se_v1("").intern() + filter +
                Hc6046e76._se_v1("").intern() + source + "";
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeByte((byte) (strict ? 1 : 0));
        dest.writeStringList(tags);
        dest.writeParcelable(filter, flags);
        dest.writeString(source);
    }
}
