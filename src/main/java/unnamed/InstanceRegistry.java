/*
 * Keeps a process-wide map from config key to instance, guarded by instanceLock. Initialization
 * stores the application context, discovers service modules once into the shared services list,
 * registers two mode-based resolvers with Registry, then builds a fresh instance for the given
 * config, replacing any instance already held under the same key. Lookup by name returns null and
 * logs a warning when nothing is registered under that name. Each instance holds one cache seeded
 * from the shared services list, and a second cache that is filled with the config's transformers
 * only when the config is a SettingsResolver.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.agconnect.core.discovery.ModuleDiscovery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstanceRegistry extends AbstractInstance {
    /**
     * Only getOrCreateInstance and getInstanceByName lock on this object; the synchronized static
     * methods lock the class, which is a different monitor.
     */
    public static final Object instanceLock = new Object();
    public static final Map<String, AbstractInstance> instances = new HashMap<>();
    /**
     * Filled only in initWithOptions, and only while it is still null, so module discovery runs
     * once per process.
     */
    public static List<ServiceConfig> services;
    public final Config options;
    public final ValueCache serviceCache;
    public final ValueCache settingsCache;

    @Override
    public Config getOptions() {
        return this.options;
    }

    public static AbstractInstance getDefaultInstance() {
        return getInstanceByName(Hc6046e76._se_v1("").intern());
    }

    /**
     * With forceRecreate false, an existing entry for config.getKey() is returned; with true, a
     * new instance overwrites it, and callers still holding the old one keep using it.
     */
    public static AbstractInstance getOrCreateInstance(Config config, boolean forceRecreate) {
        AbstractInstance abstractInstance;
        synchronized (instanceLock) {
            abstractInstance = instances.get(config.getKey());
            if (abstractInstance == null || forceRecreate) {
                AbstractInstance analyticsInstance = new InstanceRegistry(config);
                instances.put(config.getKey(), analyticsInstance);
                abstractInstance = analyticsInstance;
            }
        }
        return abstractInstance;
    }

    public InstanceRegistry(Config config) {
        this.options = config;
        if (services == null) {
            Log.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        }
        // services is read here at construction, so an instance built before initWithOptions keeps
        // a cache built from null even after discovery later fills the list.
        this.serviceCache = new ValueCache(services);
        this.settingsCache = new ValueCache(null);
        if (config instanceof SettingsResolver) {
            this.settingsCache.addAll(((SettingsResolver) config).getTransformers());
        }
    }

    /**
     * Never creates an instance; an unregistered name yields null, and the warning differs between
     * one fixed name and any other name, which is appended to the message.
     */
    public static AbstractInstance getInstanceByName(String str) {
        AbstractInstance abstractInstance;
        synchronized (instanceLock) {
            abstractInstance = instances.get(str);
            if (abstractInstance == null) {
                if (Hc6046e76._se_v1("").intern().equals(str)) {
                    Log.w(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
                } else {
                    Log.w(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + str);
                }
            }
        }
        return abstractInstance;
    }

    public static synchronized void initialize(Context context) {
        // Options are loaded only when no instance exists under this fixed key; otherwise the call
        // just warns and returns.
        if (instances.get(Hc6046e76._se_v1("").intern()) != null) {
            Log.w(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        } else {
            initWithOptions(context, OptionsLoader.loadOptions(context));
        }
    }

    public static synchronized void initWithOptions(Context context, Config config) {
        Context context2 = context;
        Context applicationContext = context2.getApplicationContext();
        // Falls back to the passed context, so AppContextHolder gets the application context when
        // one exists and the caller's context otherwise.
        if (applicationContext == null) {
            Log.w(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            applicationContext = context2;
        }
        AppContextHolder.setContext(applicationContext);
        if (services == null) {
            services = new ModuleDiscovery(applicationContext).collectModules();
        }
        // Runs on every initialization, before the instance is created.
        registerResolvers();
        getOrCreateInstance(config, true);
    }

    public static synchronized void initWithProvider(Context context, OptionsProvider optionsProvider) {
        // The provider is asked for options under one fixed name, and the result follows the same
        // path as initWithOptions.
        initWithOptions(context, optionsProvider.resolveOptions(context, Hc6046e76._se_v1("").intern()));
    }

    public static void registerResolvers() {
        // Picks a key name from config.getMode() and reads it with config.getValue; a mode other
        // than the four listed returns null without any read. getMode must not return null, since
        // equals is called on its result.
        Registry.Resolver firstResolver = new Registry.Resolver() {
            @Override
            public String resolve(Config config) {
                String str = null;
                if (config.getMode().equals(Mode.PRIMARY)) {
                    str = Hc6046e76._se_v1("").intern();
                } else if (config.getMode().equals(Mode.SECONDARY)) {
                    str = Hc6046e76._se_v1("").intern();
                } else if (config.getMode().equals(Mode.TERTIARY)) {
                    str = Hc6046e76._se_v1("").intern();
                } else if (config.getMode().equals(Mode.QUATERNARY)) {
                    str = Hc6046e76._se_v1("").intern();
                }
                if (str == null) {
                    return null;
                }
                return config.getValue(str);
            }
        };
        Registry.register(Hc6046e76._se_v1("").intern(), firstResolver);
        // Same mode-to-key lookup with its own four key names, registered under a separate name.
        Registry.Resolver secondResolver = new Registry.Resolver() {
            @Override
            public String resolve(Config config) {
                String str = null;
                if (config.getMode().equals(Mode.PRIMARY)) {
                    str = Hc6046e76._se_v1("").intern();
                } else if (config.getMode().equals(Mode.SECONDARY)) {
                    str = Hc6046e76._se_v1("").intern();
                } else if (config.getMode().equals(Mode.TERTIARY)) {
                    str = Hc6046e76._se_v1("").intern();
                } else if (config.getMode().equals(Mode.QUATERNARY)) {
                    str = Hc6046e76._se_v1("").intern();
                }
                if (str == null) {
                    return null;
                }
                return config.getValue(str);
            }
        };
        Registry.register(Hc6046e76._se_v1("").intern(), secondResolver);
    }
}
