/*
 * Turns a map of response headers into a config of items keyed by item id, and serializes that
 * config back to JSON. One header holds a JSON object with a token and an array of item objects. A
 * second header lists item ids to flag as marked. parse builds a fresh ServerConfig, fills items
 * from the array, and then applies the marked flags. The lookup and remove methods act on that
 * same items array. ConfigItem can also cross process boundaries as a Parcelable.
 */
package com.getui.gtc.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.util.log.Logger2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerConfig {

  /**
   * Keyed by itemId, so a later array entry with the same id replaces an earlier one, and
   * iteration by index follows ascending id order.
   */
  public SparseArray<ConfigItem> items = new SparseArray<>();
  private String token;

  /**
   * Returns null when the config header is missing or empty, or when any required field throws
   * while parsing. A partially filled config is never returned.
   */
  public static ServerConfig parse(Map<String, String> headers) {

    String expireKey = Hc6046e76._se_v1("").intern();
    String enabledKey = Hc6046e76._se_v1("").intern();
    String tokenKey = Hc6046e76._se_v1("").intern();
    String json = headers.get(Hc6046e76._se_v1("").intern());

    if (TextUtils.isEmpty(json)) return null;

    ServerConfig config = null;
    try {
      JSONObject object = new JSONObject(json);
      ServerConfig parsed = new ServerConfig();
      // getString and getJSONArray throw when the key is absent, so a missing token or item array
      // sends control to the outer catch and the result stays null.
      parsed.token = object.getString(tokenKey);

      JSONArray data = object.getJSONArray(Hc6046e76._se_v1("").intern());
      if (null != data && data.length() > 0) {
        int count = data.length();
        for (int i = 0; i < count; i++) {
          JSONObject item = data.getJSONObject(i); // 单项配置
          ConfigItem cfgItem = new ConfigItem();
          cfgItem.itemId = item.getInt(Hc6046e76._se_v1("").intern());
          // This reads the same key that supplied the token at the top level, applied here to the
          // item object.
          cfgItem.name = item.getString(tokenKey);
          cfgItem.url = item.getString(Hc6046e76._se_v1("").intern());
          cfgItem.type = item.getString(Hc6046e76._se_v1("").intern());
          cfgItem.md5 = item.getString(Hc6046e76._se_v1("").intern());
          cfgItem.extra = item.getString(Hc6046e76._se_v1("").intern());
          cfgItem.path = item.getString(Hc6046e76._se_v1("").intern());
          // enabled and the expiry are optional; when absent they keep their defaults of false and
          // 0.
          if (item.has(enabledKey)) cfgItem.enabled = item.getBoolean(enabledKey);
          if (item.has(expireKey)) {
            String tag = item.getString(expireKey);
            // The expiry arrives in seconds, so "3600" becomes 3600000. A non-numeric value is
            // logged and leaves expireMillis at 0, and the item is still added.
            try {
              // seconds to milliseconds
              cfgItem.expireMillis = Long.parseLong(tag) * 1000;
            } catch (Exception ex) {
              Logger2.log(ex);
            }
          }
          // put overwrites silently, so duplicate ids keep only the last item parsed.
          parsed.items.put(cfgItem.itemId, cfgItem);
        }
      }
      // only a fully parsed config is returned
      config = parsed;
    } catch (Throwable e) {
      Logger2.log(e);
    }

    // Marked ids are applied only after a successful parse. They are looked up in items, so ids
    // with no matching item are ignored.
    String marked = headers.get(Hc6046e76._se_v1("").intern());
    if (config != null && !TextUtils.isEmpty(marked)) {
      String[] markedIds = marked.split(Hc6046e76._se_v1("").intern());
      for (String id : markedIds) {
        try {
          ConfigItem item = config.getById(Integer.parseInt(id));
          if (item != null) item.marked = true;
        } catch (Exception e) {

        }
      }
    }

    return config;
  }

  /**
   * Writes the token and every item in ascending id order. If a put throws, the partly built
   * object is still returned as a string.
   */
  public final String toJson() {
    JSONObject object = new JSONObject();
    try {
      object.put(Hc6046e76._se_v1("").intern(), token);
      JSONArray array = new JSONArray();
      object.put(Hc6046e76._se_v1("").intern(), array);
      int size = items.size();
      for (int i = 0; i < size; i++) {
        ConfigItem cfgItem = items.get(items.keyAt(i));
        // Each item is rendered through its own toJson and re-parsed, so the array holds nested
        // objects rather than strings.
        array.put(i, new JSONObject(cfgItem.toJson()));
      }
    } catch (Exception e) {
      Logger2.error(e);
    }
    return object.toString();
  }

  /**
   * index must lie in 0..items.size()-1; it is a position in id order, not an id.
   */
  public final ConfigItem getByIndex(int index) {
    return items.get(items.keyAt(index));
  }

  /**
   * Returns null when no item has this id.
   */
  public final ConfigItem getById(int id) {
    return items.get(id);
  }

  public final void removeById(int id) {
    items.remove(id);
  }

  /**
   * Holds one item entry. The marked flag is carried through the parcel but is not written by
   * toJson.
   */
  public static final class ConfigItem implements Parcelable {

    public static final Parcelable.Creator<ConfigItem> CREATOR =
        new Parcelable.Creator<ConfigItem>() {
          @Override
          public ConfigItem createFromParcel(Parcel source) {
            return new ConfigItem(source);
          }

          @Override
          public ConfigItem[] newArray(int size) {
            return new ConfigItem[size];
          }
        };
    public int itemId;
    public String name;
    public String url;
    public String type;
    public String extra;
    public String path;
    public long expireMillis;
    public String md5;
    public boolean enabled;
    public boolean marked;

    public ConfigItem() {}

    /**
     * Fields must be read in exactly the order writeToParcel writes them, because a Parcel has no
     * field names.
     */
    public ConfigItem(Parcel source) {
      itemId = source.readInt();
      name = source.readString();
      url = source.readString();
      type = source.readString();
      extra = source.readString();
      path = source.readString();
      expireMillis = source.readLong();
      md5 = source.readString();
      // Booleans travel as one byte each, where any nonzero value reads as true.
      enabled = source.readByte() != 0;
      marked = source.readByte() != 0;
    }

    public final String toJson() {
      JSONObject object = new JSONObject();
      try {
        object.put(Hc6046e76._se_v1("").intern(), itemId);
        object.put(Hc6046e76._se_v1("").intern(), name);
        object.put(Hc6046e76._se_v1("").intern(), url);
        object.put(Hc6046e76._se_v1("").intern(), type);
        object.put(Hc6046e76._se_v1("").intern(), md5);
        object.put(Hc6046e76._se_v1("").intern(), enabled);
        // Converts back to whole seconds as a string, mirroring parse. For example, 3600000
        // becomes "3600", and any sub-second remainder is dropped.
        object.put(Hc6046e76._se_v1("").intern(), String.valueOf(expireMillis / 1000));
        object.put(Hc6046e76._se_v1("").intern(), path);
        object.put(Hc6046e76._se_v1("").intern(), extra);
      } catch (Exception e) {
        Logger2.error(e);
      }
      return object.toString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Write order must match the Parcel constructor; adding a field means changing both in the
     * same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(itemId);
      dest.writeString(name);
      dest.writeString(url);
      dest.writeString(type);
      dest.writeString(extra);
      dest.writeString(path);
      dest.writeLong(expireMillis);
      dest.writeString(md5);
      dest.writeByte((byte) (enabled ? 1 : 0));
      dest.writeByte((byte) (marked ? 1 : 0));
    }
  }
}
