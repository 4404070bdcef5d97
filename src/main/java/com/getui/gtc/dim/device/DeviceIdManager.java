/*
 * Picks one id source for the running device by matching its upper-cased manufacturer name, then
 * exposes it through the static isSupported and getIdentifier calls. Id sources come in three
 * shapes: ones that bind to a vendor service and read the id over a raw Binder transaction, ones
 * that query a content provider, and one that loads a class by name and calls a getter on it.
 * Service-based sources need isReady to bind and wait before loadId can return anything. Each
 * source caches its first non-empty id in a static field, so later calls skip the remote work.
 */
package com.getui.gtc.dim.device;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds the process-wide static configuration; appContext must be assigned before isSupported or
 * getIdentifier can return anything but false or null.
 */
public class DeviceIdManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DeviceIdManager instance = null;
    public static Context appContext;
    public static ThreadPoolExecutor executor;
    public static boolean enabled = false;
    /**
     * Gate for getIdentifier: while false it returns null even when a provider exists and
     * appContext is set.
     */
    public static boolean checked = false;
    /**
     * Fixed once in the static block; stays null when the manufacturer matches no case, and then
     * every public query fails fast.
     */
    public static final IdSource provider;

    static {
        // Picks the id source that matches the device manufacturer
        String m = Build.MANUFACTURER.toUpperCase();
        // Stays -1 unless a hash case below also passes its equals check, which sends control to
        // the null provider branch.
        int index = -1;
        // Switching on the hash first narrows to one candidate name; the equals check inside each
        // case then rejects a different name that only shares the hash.
        switch (m.hashCode()) {
            case -2053026509:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 0;
                }
                break;
            case -1712043046:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 1;
                }
                break;
            case -1706170181:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 2;
                }
                break;
            case -1134767290:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 3;
                }
                break;
            case 89198:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 4;
                }
                break;
            case 2018896:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 5;
                }
                break;
            case 2255112:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 6;
                }
                break;
            case 2432928:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 7;
                }
                break;
            case 2634924:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 8;
                }
                break;
            case 68924490:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 9;
                }
                break;
            case 73239724:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 10;
                }
                break;
            case 77852109:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 11;
                }
                break;
            case 1670208650:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 12;
                }
                break;
            case 1972178256:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 13;
                }
                break;
            case 2141820391:
                if (m.equals(Hc6046e76._se_v1("").intern())) {
                    index = 14;
                }
                break;
            // A manufacturer whose hash matches no case leaves index at -1.
            default:
                break;
        }
        // Several indexes share one provider type, so index 0 and index 4 both build a
        // PlainProvider; any index not listed, including -1, leaves provider null.
        switch (index) {
            case 0:
            case 4:
                provider = new PlainProvider();
                break;
            case 1:
                provider = new SimpleProvider();
                break;
            case 2:
            case 3:
            case 11:
                provider = new ReflectiveProvider();
                break;
            case 5:
                provider = new TypedServiceProvider();
                break;
            case 6:
            case 8:
                provider = new ContentUriProvider();
                break;
            case 7:
                provider = new SignatureProvider();
                break;
            case 9:
            case 13:
            case 14:
                provider = new ServiceProvider();
                break;
            case 10:
                provider = new CursorProvider();
                break;
            case 12:
                provider = new TypedProvider();
                break;
            default:
                provider = null;
        }
    }

    private Tag tag = null;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false on a missing context or provider and turns any exception from checkSupport
     * into false, so callers never see a throw.
     */
    public static boolean isSupported() {
        try {
            if (appContext == null || provider == null) {
                return false;
            }
            return provider.checkSupport(appContext);
        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * Does not call isReady, so for service-based providers the caller must have bound the service
     * first, or loadId returns only a cached id, which starts as null.
     */
    public static String getIdentifier() {
        try {
            if (appContext == null || provider == null || !checked) {
                return null;
            }
            return provider.loadId(appContext);
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Client-side wrapper around a remote Binder that sends one string request per call.
     */
    @SuppressWarnings("unused")
    public static final class RemoteIdService implements IInterface {
        private IBinder remote;
        private String descriptor;

        private RemoteIdService(IBinder remote, String descriptor) {
            this.remote = remote;
            this.descriptor = descriptor;
        }

        /**
         * Prefers a same-process implementation returned by queryLocalInterface for this
         * descriptor and otherwise wraps the raw binder.
         */
        public static RemoteIdService asInterface(IBinder b, String descriptor) {
            if (b == null) {
                return null;
            } else {
                IInterface iin = b.queryLocalInterface(descriptor);
                return iin instanceof RemoteIdService ? (RemoteIdService) iin : new RemoteIdService(b, descriptor);
            }
        }

        @Override
        public final IBinder asBinder() {
            return remote;
        }

        /**
         * The sourceType argument becomes the Binder transaction code, so sources that override
         * getSourceType with 2 send a different request from the default 1.
         */
        public final String transactString(String packageName, String signature, String value, int sourceType) {
            String ret;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                // The interface token must come first; the remote side checks it against its
                // descriptor before reading the rest.
                data.writeInterfaceToken(descriptor);
                // Only non-empty strings are written, so the parcel holds zero to three strings
                // and the remote side sees fewer fields when any are null or empty.
                if (!TextUtils.isEmpty(packageName)) {
                    data.writeString(packageName);
                }
                if (!TextUtils.isEmpty(signature)) {
                    data.writeString(signature);
                }
                if (!TextUtils.isEmpty(value)) {
                    data.writeString(value);
                }
                remote.transact(sourceType, data, reply, 0);
                // Rethrows an exception reported by the remote side, which the catch below turns
                // into the empty-string result.
                reply.readException();
                ret = reply.readString();
            } catch (Throwable ignored) {
                // On any failure both parcels are recycled and the result is the empty string,
                // which callers treat the same as no id.
                try {
                    data.recycle();
                    reply.recycle();
                } catch (Exception e) {
                }
                ret = "";
            }
            return ret;
        }
    }

    /**
     * Turns the asynchronous bind callback into a blocking call by waiting on a latch that
     * onServiceConnected counts down.
     */
    @SuppressWarnings("unused")
    public static final class OaidServiceConnection implements ServiceConnection {
        public RemoteIdService service;
        private String descriptor;
        private CountDownLatch latch;
        private IBinder binder;

        public OaidServiceConnection(String descriptor, CountDownLatch latch) {
            this.descriptor = descriptor;
            this.latch = latch;
        }

        /**
         * A null context fails at once; an existing service short-circuits to true so a second
         * bind is not issued.
         */
        public final boolean bind(Context context, Intent intent) {
            if (context == null) {
                return false;
            } else if (service != null) {
                return true;
            }

            try {
                boolean bindOk = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
                // Waits at most one second; if the callback has not arrived, binder is still null
                // and the service below becomes null.
                latch.await(1, TimeUnit.SECONDS);
                service = RemoteIdService.asInterface(binder, descriptor);
                // Reports the bindService result even when the wait timed out, so true here does
                // not guarantee service is usable.
                return bindOk;
            } catch (Throwable ex) {
            }
            return false;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The binder must be stored before countDown so the waiting bind call reads it
                // after the latch opens.
                binder = service;
                latch.countDown();
            } catch (Throwable ignored) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Clearing service lets a later bind attempt reconnect instead of short-circuiting on
            // a dead proxy.
            this.service = null;
            this.binder = null;
        }
    }

    /**
     * Service-backed id source; subclasses supply the package, service, action and descriptor and
     * may override the request fields and transaction code.
     */
    public static class BaseProvider implements IdSource {
        /**
         * Static and created with count 1, so it is shared by every BaseProvider instance and,
         * once counted down, later waits return immediately.
         */
        private final static CountDownLatch readyLatch = new CountDownLatch(1);
        /**
         * checked, supported and cachedId are static, so their values are shared by all subclasses
         * of this type in the process.
         */
        private static boolean checked = false;
        private static boolean supported = false;
        private static String cachedId;
        private String packageName;
        private String serviceName;
        private String descriptor;
        private String action;
        private OaidServiceConnection connection;

        public BaseProvider(String packageName, String serviceName, String action, String descriptor) {
            this.packageName = packageName;
            this.serviceName = serviceName;
            this.action = action;
            this.descriptor = descriptor;
        }

        public String getQueryValue() {
            return null;
        }

        @Override
        public boolean checkSupport(Context context) {
            // After a cached answer exists the package manager is not queried again.
            if (checked) {
                return supported;
            }
            boolean found = false;
            if (context != null && !TextUtils.isEmpty(packageName)) {
                PackageInfo packageInfo;
                try {
                    PackageManager pm = context.getPackageManager();
                    packageInfo = pm.getPackageInfo(packageName, 0);
                    // From Android P the long version code is read and returned directly, without
                    // setting checked, so each call on these versions queries again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        return packageInfo != null && packageInfo.getLongVersionCode() >= 1;
                    }
                } catch (Throwable ex) {
                    // A missing package throws from getPackageInfo and ends here, also without
                    // caching the result.
                    return false;
                }
                //noinspection deprecation
                found = packageInfo != null && packageInfo.versionCode > 0;
            }
            // On older versions a versionCode above 0 counts as installed; a null context or empty
            // package name caches false.
            supported = found;
            checked = true;
            return supported;
        }

        /**
         * Used as the Binder transaction code; the default 1 is replaced by 2 in the typed
         * subclasses.
         */
        public int getSourceType() {
            return 1;
        }

        /**
         * Both return null here, so the default request carries no package name or signature and
         * those fields are left out of the parcel.
         */
        public String getPackageName(Context context) {
            return null;
        }

        public String getSignature(Context context) {
            return null;
        }

        /**
         * Returns the static cached id when present; otherwise it needs a connection bound by
         * isReady, and returns null if none exists.
         */
        @Override
        public String loadId(Context context) {
            if (!TextUtils.isEmpty(cachedId)) {
                return cachedId;
            }
            // A connection whose wait timed out has a null service, in which case the cached
            // value, still empty, is returned.
            if (connection != null && connection.service != null) {
                try {
                    cachedId = connection.service.transactString(
                            getPackageName(context),
                            getSignature(context),
                            getQueryValue(),
                            getSourceType());
                    // The empty string returned on transaction failure is not treated as success,
                    // so the service stays bound for a retry.
                    if (!TextUtils.isEmpty(cachedId) && connection != null) {
                        // 唯一化获取成功，解绑Service，减少资源浪费
                        context.unbindService(connection);
                    }
                } catch (Throwable ignored) {
                }
            }
            return cachedId;
        }

        @Override
        public boolean isReady(Context context) {
            // Without a target package there is nothing to bind, so the call reports not ready.
            if (context == null || TextUtils.isEmpty(packageName)) {
                return false;
            }
            // The connection is created once per instance and reused, so repeated isReady calls
            // reach the early return in bind once service is set.
            if (connection == null) {
                connection = new OaidServiceConnection(descriptor, readyLatch);
            }
            Intent intent = new Intent();
            // With no service class name the intent targets the package alone; otherwise it names
            // the exact component.
            if (TextUtils.isEmpty(serviceName)) {
                intent.setPackage(packageName);
            } else {
                intent.setComponent(new ComponentName(packageName, serviceName));
            }
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            // Blocks the calling thread for up to one second inside bind.
            return connection.bind(context, intent);
        }
    }

    /**
     * Content-provider-backed id source that reads one column of the first row returned for a URI
     * built from authority and path.
     */
    public static class ProviderSource implements IdSource {
        /**
         * cachedValue and providerFound are static and shared with every subclass, while checked
         * is per instance.
         */
        private static String cachedValue;
        /**
         * provider名，对应其AndroidManifest.xml的 provider/authorities
         */
        private String authority;
        /**
         * provider预留查询字段
         */
        private String path;
        /**
         * Set by subclasses before loadId; it is passed to the query in the selection-arguments
         * position, with a null projection so all columns come back.
         */
        public String[] projection;
        public static boolean providerFound = false;
        public boolean checked = false;

        public ProviderSource(String authorities, String path) {
            this.authority = authorities;
            this.path = path;
        }

        @Override
        public boolean checkSupport(Context context) {
            // Once this instance has checked, the shared providerFound is returned even if another
            // instance changed it since.
            if (checked) {
                return providerFound;
            }
            if (context == null) {
                return false;
            }
            try {
                PackageManager packageManager = context.getPackageManager();
                // Support means only that some installed app declares a provider for this
                // authority; a null package manager or any exception counts as not found.
                providerFound = packageManager != null && packageManager.resolveContentProvider(authority, 0) != null;
            } catch (Throwable ex) {
                providerFound = false;
            }
            checked = true;
            return providerFound;
        }

        @Override
        public final boolean isReady(Context context) {
            // Content queries need no prior binding, so this source is ready at once.
            return true;
        }

        @Override
        public String loadId(Context context) {
            if (!TextUtils.isEmpty(cachedValue)) {
                return cachedValue;
            }

            // The URI is a fixed prefix, the authority, a fixed separator and the path, joined in
            // that order.
            Uri uri = Uri.parse(Hc6046e76._se_v1("").intern() + authority + Hc6046e76._se_v1("").intern() + path);
            Cursor cursor = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                // A null resolver or a failing query throws and ends in the catch, which clears
                // the cache.
                cursor = resolver.query(uri, null, null, projection, null);
                if (cursor != null) {
                    // An empty cursor or a missing column makes getString throw, so the result is
                    // null rather than a stale value.
                    cursor.moveToFirst();
                    cachedValue = cursor.getString(cursor.getColumnIndex(Hc6046e76._se_v1("").intern()));
                }
            } catch (Throwable ignored) {
                cachedValue = null;
            } finally {
                // The cursor is closed on success and failure alike.
                if (cursor != null) cursor.close();
            }

            return cachedValue;
        }
    }

    /**
     * Same binding as the base source but sends transaction code 2.
     */
    public static final class TypedProvider extends BaseProvider {
        public TypedProvider() {
            super(Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern(),
                    null,
                    Hc6046e76._se_v1("").intern());
        }

        @Override
        public final int getSourceType() {
            return 2;
        }
    }

    /**
     * Uses the base defaults: transaction code 1 and no package, signature or query value in the
     * request.
     */
    public static final class PlainProvider extends BaseProvider {
        public PlainProvider() {
            super(Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern(),
                    null,
                    Hc6046e76._se_v1("").intern());
        }
    }


    /**
     * Like PlainProvider, differs only in the names passed to the base constructor.
     */
    public static final class SimpleProvider extends BaseProvider {
        public SimpleProvider() {
            super(Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern(),
                    null,
                    Hc6046e76._se_v1("").intern());
        }
    }

    /**
     * Sends the calling app's package name, a hex digest of its first signing certificate and a
     * fixed query value, and binds with an explicit action.
     */
    public static final class SignatureProvider extends BaseProvider {
        private String packageName2;
        private String signature;

        public SignatureProvider() {
            super(Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern());
        }

        @Override
        public final String getQueryValue() {
            return Hc6046e76._se_v1("").intern();
        }

        /**
         * Caches the calling app's package name on first use.
         */
        @Override
        public final String getPackageName(Context context) {
            if (TextUtils.isEmpty(packageName2)) {
                packageName2 = context.getPackageName();
            }
            return packageName2;
        }

        @SuppressLint("PackageManagerGetSignatures")
        @Override
        public final String getSignature(Context context) {
            // Computed once; if the package has no signatures or anything throws, signature stays
            // null and the request omits that field.
            if (TextUtils.isEmpty(signature)) {
                try {
                    packageName2 = getPackageName(context);
                    @SuppressLint("PackageManagerGetSignatures")
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName2, PackageManager.GET_SIGNATURES);
                    // Only the first certificate is hashed, so apps signed with several
                    // certificates use just the first one.
                    if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                        byte[] bytes = packageInfo.signatures[0].toByteArray();
                        StringBuilder sb = new StringBuilder();
                        for (byte b : MessageDigest.getInstance(Hc6046e76._se_v1("").intern()).digest(bytes)) {
                            // OR-ing with 0x100 forces three hex digits and substring drops the
                            // leading 1: byte 0x0A gives 0x10A, text 10a, then 0a; byte -1 gives
                            // 0x1FF, then ff.
                            sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                        }
                        signature = sb.toString();
                    }
                } catch (Throwable ignored) {
                }
            }
            return signature;
        }
    }

    /**
     * Content-provider source with an empty path that falls back to a second probe URI when no
     * provider resolves for its authority.
     */
    public static final class CursorProvider extends ProviderSource {
        public CursorProvider() {
            super(Hc6046e76._se_v1("").intern(), "");
        }

        @Override
        public final boolean checkSupport(Context context) {
            // When no provider resolves, the fallback query must return a row whose named column
            // equals a fixed expected value.
            if (!super.checkSupport(context)) {
                Uri uri = Uri.parse(Hc6046e76._se_v1("").intern());
                try {
                    ContentResolver resolver = context.getContentResolver();
                    Cursor cursor = resolver.query(uri, null, null, new String[]{Hc6046e76._se_v1("").intern()}, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(Hc6046e76._se_v1("").intern());
                        if (columnIndex >= 0) {
                            String id = cursor.getString(columnIndex);
                            // An empty value returns false without setting checked, so the probe
                            // runs again next time.
                            if (TextUtils.isEmpty(id)) {
                                return false;
                            }
                            // Support is true only on an exact match with the expected text; any
                            // other value caches false.
                            providerFound = Hc6046e76._se_v1("").intern().equals(id);
                        } else {
                            providerFound = false;
                        }
                    } else {
                        // A null cursor also returns early without caching, as does an exception
                        // below.
                        return false;
                    }
                } catch (Throwable ex) {
                    providerFound = false;
                    return false;
                }
            } else {
                // A resolving provider is enough; the fallback probe is skipped.
                providerFound = true;
            }
            checked = true;
            return providerFound;
        }

        @Override
        public final String loadId(Context context) {
            // Sets the selection argument each call before delegating, since the base query reads
            // this field.
            projection = new String[]{Hc6046e76._se_v1("").intern()};
            return super.loadId(context);
        }
    }

    /**
     * Binds by package and action with no component name, so the intent is resolved by package
     * alone.
     */
    public static final class ServiceProvider extends BaseProvider {
        public ServiceProvider() {
            super(Hc6046e76._se_v1("").intern(),
                    null,
                    Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern());
        }
    }

    /**
     * Binds by component and action and sends transaction code 2.
     */
    public static final class TypedServiceProvider extends BaseProvider {
        public TypedServiceProvider() {
            super(Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern());
        }

        @Override
        public final int getSourceType() {
            return 2;
        }
    }

    /**
     * Reads the id from a class loaded by name; no service binding is needed.
     */
    public static final class ReflectiveProvider implements IdSource {
        private static String cachedResult;
        @SuppressWarnings("rawtypes")
        private Class implClass = null;

        @SuppressWarnings({"rawtypes", "unchecked"})
        @SuppressLint({"PrivateApi"})
        @Override
        public final boolean checkSupport(Context context) {
            try {
                // Support means only that the class loads; implClass is kept for loadId, so
                // checkSupport must run first or loadId fails and returns null.
                implClass = Class.forName(Hc6046e76._se_v1("").intern());
                return true;
            } catch (Throwable ignored) {
            }
            return false;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final String loadId(Context context) {
            // The first non-empty result is cached statically for every later call.
            if (!TextUtils.isEmpty(cachedResult)) {
                return cachedResult;
            }
            try {
                // Needs a public no-argument constructor; any failure here or in the call below
                // clears the cache and returns null.
                Object obj = implClass.newInstance();
                // The id getter takes a Context argument
                Method method = implClass.getMethod(Hc6046e76._se_v1("").intern(), Context.class);
                Object result = method.invoke(obj, context);
                // String.valueOf turns a null result into the text null, which is non-empty and so
                // is cached.
                cachedResult = String.valueOf(result);
            } catch (Throwable ignored) {
                cachedResult = null;
            }
            return cachedResult;
        }

        @Override
        public final boolean isReady(Context context) {
            // Nothing has to be bound before loadId.
            return true;
        }
    }

    /**
     * Plain content-provider source with a fixed authority and path and no extra selection
     * arguments.
     */
    public static final class ContentUriProvider extends ProviderSource {
        public ContentUriProvider() {
            super(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        }
    }

    /**
     * Contract for every source: checkSupport decides whether the source applies, isReady prepares
     * it, and loadId returns the id or null.
     */
    public interface IdSource {
        boolean checkSupport(Context context);

        String loadId(Context context);

        boolean isReady(Context context);
    }

    public interface Tag {
    }
}
