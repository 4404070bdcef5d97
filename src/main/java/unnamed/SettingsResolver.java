/*
 * Resolves string settings for a package from three layers, checked in order: caller overrides,
 * values computed by resolvers registered in Registry (cached per instance), then a ConfigSource.
 * The ConfigSource is read from a given stream or, without one, built from the context and package
 * name. The constructor fixes the source, mode, normalized overrides and cache key in that order,
 * because the mode may be read from the source and the key is derived from package name, mode,
 * source and overrides.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SettingsResolver implements Config {

    public final ConfigSource source;
    public final String hash;
    public final String packageName;
    public final Map<String, String> overrides;
    public final Mode mode;
    public final List<ServiceConfig> transformers;
    public final Context context;

    public final Map<String, String> resolvedValues = new HashMap<String, String>();

    public SettingsResolver(final Context context, final String packageName, final Mode mode, final InputStream configStream, final Map<String, String> overrides,final List<ServiceConfig> transformers, final String hash)
    {
        this.context = context;
        // A null package name falls back to the context's own package. It must be set before the
        // source below, which reads this.packageName.
        this.packageName = packageName == null ? context.getPackageName() : packageName;
        if (configStream != null)
        {
            final ConfigSource configSource = new StreamSource(configStream);
            // The stream is closed as soon as StreamSource has been built from it, so callers must
            // not read it afterwards.
            IoUtils2.closeQuietly(configStream);
            this.source = configSource;
        }
        else {
            this.source = new EncryptedStrings(context, this.packageName);
        }
        // Only logs an error when the source's value under a fixed key equals a fixed marker;
        // construction goes on either way.
        if (Hc6046e76._se_v1("").intern().equals(this.source.getString(Hc6046e76._se_v1("").intern(), null)))
        {
            Log.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        }
        // AUTO is replaced by the mode Utils2 parses from two source values; any other mode is
        // kept as passed.
        this.mode = ((mode == Mode.AUTO) ? Utils2.parseMode(this.source.getString(Hc6046e76._se_v1("").intern(), null), this.source.getString(Hc6046e76._se_v1("").intern(), null)) : mode);
        this.overrides = Utils2.normalizeKeys(overrides);
        this.transformers = transformers;
        // computeHash reads packageName, mode, source and overrides, so it must run after all of
        // them are assigned.
        this.hash = ((hash == null) ? this.computeHash() : hash);
    }
    
    @Override
    public String getKey() {
        return this.hash;
    }
    
    @Override
    public String getValue(final String name) {
        return this.resolve(name, null);
    }
    
    @Override
    public Mode getMode() {
        return this.mode;
    }

    public final String lookupProvider(final String name){
        final Map<String, Registry.Resolver> registry = Registry.resolvers();
        if(!registry.containsKey(name))
        {
            return null;
        } else
        {
            final String result;
            // Results, nulls included, are cached in resolvedValues, so each resolver runs at most
            // once per name per instance; a resolver that returned null is not asked again, and
            // null is served from the cache.
            if(resolvedValues.containsKey(name)){
                result = resolvedValues.get(name);
            }else{
                final Registry.Resolver resolver = registry.get(name);
                // A registered name mapped to a null resolver yields null without anything being
                // cached.
                if (resolver == null) {
                    return null;
                }
                result = resolver.resolve(this);
                resolvedValues.put(name, result);
            }
            return result;
        }
    }
    
    public List<ServiceConfig> getTransformers() {
        return transformers;
    }
    
    public final String computeHash() {
        // Joins fixed separators with the package name, the mode, and the hash codes of the
        // source's string form and of the overrides as JSON. It then returns the hash code of that
        // whole string as decimal text, so equal inputs give equal keys while distinct inputs can
        // still collide.
        return String.valueOf((Hc6046e76._se_v1("").intern() + this.packageName + "" + Hc6046e76._se_v1("").intern() + this.mode + Hc6046e76._se_v1("").intern() + this.source.toString().hashCode() + Hc6046e76._se_v1("").intern() + new JSONObject(this.overrides).toString().hashCode()).hashCode());
    }
    
    public String resolve(final String key, final String defaultValue) {
        String result;
        if(key != null){
            final String dKey = Utils2.normalizeKey(key);
            // Overrides win over every other layer; they are stored with normalized keys, so the
            // lookup normalizes too.
            if (null != (result = this.overrides.get(dKey))) {
                return result;
            }
            // A null from the resolver layer falls through to the source with defaultValue, so an
            // unregistered key missing from the source returns defaultValue.
            if (null == (result = lookupProvider(dKey))) {
                return this.source.getString(dKey, defaultValue);
            }else{
                return result;
            }
        }else{
            return defaultValue;
        }
    }
}
