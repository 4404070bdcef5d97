/*
 * Turns a Result's payload into a two-entry map of its name and its value list.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultMapper {

    /**
     * Returns null, not an empty map, when the payload is null, and throws NullPointerException
     * when result itself is null.
     */
    public static Map<String, Object> toMap(Result result) {
        Payload payload = result.getPayload();
        Map<String, Object> p = null;
        if(payload != null) {
            p = new HashMap<>();
            String name = payload.getName();
            p.put(Hc6046e76._se_v1("").intern(), name);
            List<Object> list = payload.getValues();
            p.put(Hc6046e76._se_v1("").intern(), list);
        }
        return p;
    }

}
