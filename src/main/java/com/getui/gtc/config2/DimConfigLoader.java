/*
 * Loads dimension settings from a remote request and writes them into DimManager. Building the
 * loader, which SingletonHolder does, sends a request through RequestUtil.requestWithFailover and
 * passes both the map it returns and any map given to the listener's onSuccess into applyConfig.
 * applyConfig reads five possible entries from that map: two time lists and a count list, whose
 * items name keys that splitKeys expands, and two single values copied across unchanged. Each
 * entry is handled in its own try block, so a malformed entry is logged and skipped without
 * stopping the others.
 */
package com.getui.gtc.config2;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.dim.DimManager;
import com.getui.gtc.internal.log.Logger2;
import com.getui.gtc.request.RequestUtil;
import com.getui.gtc.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has no fields; building an instance only triggers the request, and applyConfig is static and
 * needs no instance.
 */
public final class DimConfigLoader {
    
    private DimConfigLoader() {
        // The returned map is applied at once, and any map that later arrives through onSuccess is
        // applied again; applyConfig ignores null or empty maps, so either path may deliver
        // nothing without effect.
        applyConfig(RequestUtil.requestWithFailover(new ResponseListener() {
            @Override
            public void onSuccess(Map<String, String> argMap, Map<String, String> resultMap) {
                applyConfig(resultMap);
            }
            
            // Nothing is written to DimManager on failure.
            @Override
            public void onFailure(String error) {
            }
        }));
    }
    
    public DimConfigLoader(byte marker) {
        // The byte argument is not read; this constructor just runs the private one, so each call
        // sends a new request.
        this();
    }
    
    /**
     * Maps a configured name to the dimension keys it stands for; an unknown name gives an empty list.
     */
    private static List<String> splitKeys(String vKey) {
        // Branches are tested in order and the first equal name wins, adding one to three keys;
        // vKey must not be null because equals is called on it, and in applyConfig it always comes
        // from split output, which never holds null.
        List<String> list = new ArrayList<>();
        
        if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
            list.add(Hc6046e76._se_v1("").intern());
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
            list.add(Hc6046e76._se_v1("").intern());
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
            list.add(Hc6046e76._se_v1("").intern());
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        } else if (vKey.equals(Hc6046e76._se_v1("").intern())) {
            list.add(Hc6046e76._se_v1("").intern());
        }
        // An empty result makes applyConfig's inner loop store nothing for that item.
        return list;
    }
    
    public static void applyConfig(Map<String, String> resultMap) {
        // The keys are resolved again on every call; itemSeparator and pairSeparator go to
        // String.split, which treats them as regular expressions.
        final String secondTargetKey = Hc6046e76._se_v1("").intern();
        final String firstTargetKey = Hc6046e76._se_v1("").intern();
        final String secondSourceKey = Hc6046e76._se_v1("").intern();
        final String firstSourceKey = Hc6046e76._se_v1("").intern();
        final String countListKey = Hc6046e76._se_v1("").intern();
        final String secondTimeListKey = Hc6046e76._se_v1("").intern();
        final String firstTimeListKey = Hc6046e76._se_v1("").intern();
        final String itemSeparator = Hc6046e76._se_v1("").intern();
        final String pairSeparator = Hc6046e76._se_v1("").intern();
        
        // A null or empty map skips every section.
        if (null != resultMap && resultMap.size() > 0) {
            
            // Items are either "name<pair>number" or a bare number; numbers are stored multiplied by 1000
            try {
                String dimKey = firstTimeListKey;
                if (resultMap.containsKey(dimKey)) {
                    String value = resultMap.get(dimKey);
                    // An empty value yields one empty item, which fails to parse and ends this
                    // list.
                    String[] items = value.split(itemSeparator);
                    for (String s : items) {
                        final boolean contains = s.contains(pairSeparator);
                        String defaultKey = Hc6046e76._se_v1("").intern();
                        if (contains) {
                            // Only pair[0] and pair[1] are read; an item ending in the pair
                            // separator splits to one piece, so pair[1] throws and the rest of
                            // this list is abandoned, while items already stored remain.
                            String[] pair = s.split(pairSeparator);
                            List<String> vKeys = splitKeys(pair[0]);
                            long timeout = Long.parseLong(pair[1]);
                            for (String vKey : vKeys) {
                                // For example, name<pair>5 gives timeout 5 and stores "5000" once
                                // for each key splitKeys returns; the product is not
                                // range-checked, so inputs above Long.MAX_VALUE / 1000 wrap.
                                DimManager.getInstance().set(defaultKey, vKey, String.valueOf(timeout * 1000));
                            }
                        } else {
                            long timeout = Long.parseLong(s);
                            // A bare number such as 2 stores "2000", with defaultKey as both the
                            // first and second argument.
                            DimManager.getInstance().set(defaultKey, defaultKey, String.valueOf(timeout * 1000));
                        }
                        
                    }
                }
            } catch (Throwable t) {
                // Catching Throwable here lets the later sections run when this list is malformed.
                Logger2.log(t);
            }
            
            try {
                // Repeats the first block's parsing for secondTimeListKey, so any change to the
                // item format must be made in both blocks.
                String dimKey = secondTimeListKey;
                if (resultMap.containsKey(dimKey)) {
                    String value = resultMap.get(dimKey);
                    String[] items = value.split(itemSeparator);
                    for (String s : items) {
                        final boolean contains = s.contains(pairSeparator);
                        String defaultKey = Hc6046e76._se_v1("").intern();
                        if (contains) {
                            String[] pair = s.split(pairSeparator);
                            List<String> vKeys = splitKeys(pair[0]);
                            long timeout = Long.parseLong(pair[1]);
                            for (String vKey : vKeys) {
                                DimManager.getInstance().set(defaultKey, vKey, String.valueOf(timeout * 1000));
                            }
                        } else {
                            long timeout = Long.parseLong(s);
                            DimManager.getInstance().set(defaultKey, defaultKey, String.valueOf(timeout * 1000));
                        }
                    }
                }
            } catch (Throwable t) {
                Logger2.log(t);
            }
            
            // Same item format, but numbers are stored as they are
            try {
                String dimKey = countListKey;
                if (resultMap.containsKey(dimKey)) {
                    String value = resultMap.get(dimKey);
                    String[] items = value.split(itemSeparator);
                    for (String s : items) {
                        final boolean contains = s.contains(pairSeparator);
                        String defaultKey = Hc6046e76._se_v1("").intern();
                        if (contains) {
                            String[] pair = s.split(pairSeparator);
                            List<String> vKeys = splitKeys(pair[0]);
                            // Integer.parseInt throws for numbers outside the int range, such as
                            // 3000000000, which ends this list; name<pair>7 stores "7".
                            int timeout = Integer.parseInt(pair[1]);
                            for (String vKey : vKeys) {
                                DimManager.getInstance().set(defaultKey, vKey, String.valueOf(timeout));
                            }
                        } else {
                            int timeout = Integer.parseInt(s);
                            DimManager.getInstance().set(defaultKey, defaultKey, String.valueOf(timeout));
                        }
                        
                    }
                }
            } catch (Throwable t) {
                Logger2.log(t);
            }
            
            try {
                // The value is copied as it is, with firstTargetKey as both DimManager arguments;
                // no parsing happens, so any string is accepted.
                if (resultMap.containsKey(firstSourceKey)) {
                    String value = resultMap.get(firstSourceKey);
                    DimManager.getInstance().set(firstTargetKey, firstTargetKey, value);
                }
            } catch (Throwable t) {
                Logger2.log(t);
            }
            
            try {
                // The same copy for the second pair of keys, in its own try so that a failure here
                // does not undo or block the first.
                if (resultMap.containsKey(secondSourceKey)) {
                    String value = resultMap.get(secondSourceKey);
                    DimManager.getInstance().set(secondTargetKey, secondTargetKey, value);
                }
            } catch (Throwable t) {
                Logger2.log(t);
            }
        }
    }
    
    public static final class SingletonHolder {
        /**
         * The JVM initialises the holder class once and thread-safely, so the shared loader and
         * its request are created on first access.
         */
        private static final DimConfigLoader instance = new DimConfigLoader((byte) 0);
        
        /**
         * Returns the instance built when the class was initialised; later calls send no new
         * request.
         */
        public static DimConfigLoader getInstance() {
            return instance;
        }
    }
}
