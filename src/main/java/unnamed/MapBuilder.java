/*
 * Packs an int and a string under two fixed keys into a new HashMap, boxing the int and returning
 * the map as Map<String, Object>.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    public static Map<String, Object> createMap(int intValue, String stringValue) {
        HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
        hashMap.put(Hc6046e76._se_v1("").intern(), Integer.valueOf(intValue));
        hashMap.put(Hc6046e76._se_v1("").intern(), stringValue);
        return (Map)hashMap;
    }
}
