/*
 * Static helpers for a device-information module: they query Android system services for
 * foreground state, network type, SIM values and package data, run shell commands and parse their
 * output, read and write files, and turn objects into tagged byte arrays and back. serialize puts
 * a tag byte in front of its output, 0 for Java serialization and 1 for a Parcel, and deserialize
 * reads that tag to pick the matching private decoder, so its input must come from serialize. Many
 * methods catch failures and return a fallback such as false, null, an empty string or a default
 * value instead of throwing, usually logging through GtcLog.
 */
package com.getui.gtc.dim.helper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.annotation.MutableMethod;
import com.igexin.base.util.IOUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeviceUtils {

    /**
     * Prefix table used by lookupMapping. Keys are put in groups that share one value (four, three
     * and three keys), followed by two single key-value pairs. Because this is a HashMap, the
     * order in which lookupMapping walks the entries is unspecified.
     */
    private static final Map<String, String> mappings = new HashMap<String, String>() {{
        String val = Hc6046e76._se_v1("").intern();
        put(Hc6046e76._se_v1("").intern(), val);
        put(Hc6046e76._se_v1("").intern(), val);
        put(Hc6046e76._se_v1("").intern(), val);
        put(Hc6046e76._se_v1("").intern(), val);
        val = Hc6046e76._se_v1("").intern();
        put(Hc6046e76._se_v1("").intern(), val);
        put(Hc6046e76._se_v1("").intern(), val);
        put(Hc6046e76._se_v1("").intern(), val);
        val = Hc6046e76._se_v1("").intern();
        put(Hc6046e76._se_v1("").intern(), val);
        put(Hc6046e76._se_v1("").intern(), val);
        put(Hc6046e76._se_v1("").intern(), val);
        put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
        put(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
    }};

    /**
     * Returns true only when a running process whose name equals the package name has foreground
     * importance. Other processes of the app with different names are not matched.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Hc6046e76._se_v1("").intern());
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
                // The system can return null instead of an empty list, and that case counts as not
                // in the foreground.
                if (list == null) {
                    return false;
                }
                for (ActivityManager.RunningAppProcessInfo procInfo : list) {
                    if (procInfo.processName.equals(context.getPackageName())) {
                        if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including a failed cast of the service, is logged at error level and
            // falls through to false.
            GtcLog.error(e);
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    @MutableMethod(name = "networkActive")
    public static boolean isNetworkActive(Context context) {
        try {
            // A null service or a cast failure throws here, which the catch turns into false.
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Hc6046e76._se_v1("").intern());
            NetworkInfo net = connectivity.getActiveNetworkInfo();
            // An active network that reports itself unavailable still gives false.
            return net != null && net.isAvailable();
        } catch (Throwable e) {
            GtcLog.warn(e);
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    @MutableMethod(name = "networkType")
    public static boolean isWifiNetwork(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Hc6046e76._se_v1("").intern());
            NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
            // Only the currently active network is checked, so a connected Wi-Fi that is not the
            // default network gives false.
            return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable e) {
            GtcLog.warn(e);
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    @MutableMethod(name = "networkType")
    public static boolean isMobileNetwork(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Hc6046e76._se_v1("").intern());
            NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
            // Compares the active network with TYPE_MOBILE. No active network gives false.
            return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Throwable e) {
            GtcLog.warn(e);
            return false;
        }
    }

    /**
     * Calls the TelephonyManager method named by name through reflection, passing slot as its only
     * argument. A negative slot or a missing service returns null without a call. If the resolved
     * overload does not take a single argument that accepts the boxed int, invoke throws, the
     * error is logged and null is returned.
     */
    @MutableMethod(name = "imei,imsi,iccid")
    public static Object getTelephonyInfo(int slot, String name, Context context) {
        Object value = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Hc6046e76._se_v1("").intern());
            if (manager != null && slot >= 0) {
                // The parameter types come from findParameterTypes. If it returns null, getMethod
                // looks for the no-argument overload, and the one-argument invoke that follows
                // then fails.
                Method getDeviceId = manager.getClass().getMethod(name, findParameterTypes(name));
                value = getDeviceId.invoke(manager, slot);
            }
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
        return value;
    }

    @MutableMethod(name = "imei,imsi,iccid")
    private static Class[] findParameterTypes(String getMethodName) {
        Class[] result = null;
        try {
            Method[] methods = TelephonyManager.class.getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                if (getMethodName.equals(method.getName())) {
                    result = method.getParameterTypes();
                    if (result.length > 0) {
                        return result;
                    }
                }
            }
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
        return result;
    }

    public static PackageInfo getPackageInfo2(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            // Asks for service and meta-data details. An unknown package throws
            // NameNotFoundException, which is logged, and null is returned.
            return pm.getPackageInfo(packageName, PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
        return null;
    }

    /**
     * If the permission check itself throws, the method logs the error and reports true rather
     * than false.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
        return true;
    }

    /**
     * A Parcelable, or a List whose first element is a Parcelable, is marshalled into a Parcel
     * with tag 1. Any other Serializable, including a list of non-Parcelable items, uses Java
     * serialization with tag 0. An empty List throws IndexOutOfBoundsException at get(0), and
     * other types throw IllegalArgumentException naming the class.
     */
    public static byte[] serialize(Object object) throws Exception {
        if (object instanceof Parcelable) {
            return serializeParcelable((Parcelable) object);
        } else if (object instanceof List) {
            List list = (List) object;
            if (list.get(0) instanceof Parcelable) {
                // A list is wrapped so it can be written as one Parcelable. ParcelableList reads
                // every element with the creator of the first element's class.
                return serializeParcelable(new ParcelableList(list));
            }
        }
        if (object instanceof Serializable) {
            return serializeObject((Serializable) object);
        }
        throw new IllegalArgumentException(Hc6046e76._se_v1("").intern() + object.getClass().getName());
    }

    /**
     * Reverses serialize. The first byte picks the decoder and the remaining bytes are copied out
     * as its payload. An empty array throws at bytes[0], and an unknown tag throws
     * RuntimeException.
     */
    public static Object deserialize(byte[] bytes) throws Exception {
        byte type = bytes[0];
        byte[] result = new byte[bytes.length - 1];
        System.arraycopy(bytes, 1, result, 0, bytes.length - 1);
        switch (type) {
            case 0:
                // deserializeObject logs and returns null on a bad stream instead of throwing.
                return deserializeObject(result);
            case 1:
                Object object = deserializeParcelable(result);
                if (object instanceof ParcelableList) {
                    // Unwraps the wrapper so a list passed to serialize comes back as a List, not
                    // as a ParcelableList.
                    return ((ParcelableList) object).parcelables;
                }
                return object;
            default:
                throw new RuntimeException(Hc6046e76._se_v1("").intern());
        }
    }

    /**
     * When the check runs and the permission is not granted, an IllegalStateException naming the
     * permission is thrown.
     */
    public static void requirePermission(Context context, String permission, boolean throwError) {
        try {
            throwError = context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
        if (!throwError) {
            throw new IllegalStateException(Hc6046e76._se_v1("").intern() + permission + Hc6046e76._se_v1("").intern());
        }
    }


    /**
     * Formats the int with its lowest byte first. For example 0x0100A8C0 becomes 192, 168, 0 and 1
     * joined by the separator. The & 0xFF mask keeps each part within 0 to 255 even for negative
     * ints, where >> fills with sign bits.
     */
    public static String intToIpString(int ip) {
        String separator = Hc6046e76._se_v1("").intern();
        return (ip & 0xFF) + separator + ((ip >> 8) & 0xFF) + separator + ((ip >> 16) & 0xFF) + separator + ((ip >> 24) & 0xFF);
    }

    /**
     * Runs a command built from two fixed prefixes followed by shell, and returns all standard
     * output lines joined with no line breaks. Any Exception returns errorResult unchanged,
     * without logging.
     */
    public static String execShell(String shell, String errorResult) {
        StringBuilder cmd = new StringBuilder(Hc6046e76._se_v1("").intern())
                .append(Hc6046e76._se_v1("").intern())
                .append(shell);
        try {
            Process process = Runtime.getRuntime().exec(cmd.toString());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            StringBuilder result = new StringBuilder(line);
            String tmpResult = "";
            while ((tmpResult = bufferedReader.readLine()) != null) {
                result.append(tmpResult);
            }
            return result.toString();
        } catch (Exception e) {
            return errorResult;
        }
    }

    /**
     * Runs a fixed command and scans its output for a line whose first whitespace-free field
     * equals ip, ignoring case, then returns the fifth field with a pattern stripped out. An empty
     * ip, a fixed reserved value, no match or any failure returns an empty string.
     */
    public static String findDeviceByIp(String ip) {
        if (TextUtils.isEmpty(ip) || Hc6046e76._se_v1("").intern().equalsIgnoreCase(ip)) {
            return "";
        }
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec(Hc6046e76._se_v1("").intern());
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            int count = 0;
            while ((line = bufferedReader.readLine()) != null) {
                try {
                    // Only lines that contain one of two markers and do not contain a third are
                    // parsed. Other lines are skipped and do not count toward the limit.
                    if ((line.contains(Hc6046e76._se_v1("").intern()) ||
                            line.contains(Hc6046e76._se_v1("").intern())) && !line.contains(Hc6046e76._se_v1("").intern())) {
                        String[] split = line.split(Hc6046e76._se_v1("").intern());
                        if (split.length < 6) {
                            continue;
                        }
                        // The counter is checked before it is incremented, so at most 257
                        // qualifying lines (count 0 through 256) are compared before the loop
                        // stops.
                        if (count++ > 256) {
                            break;
                        }
                        String mac = split[4].replaceAll(Hc6046e76._se_v1("").intern(), "");
                        if (ip.equalsIgnoreCase(split[0])) {
                            return mac;
                        }
                    }
                } catch (Throwable e) {
                    // A failure on one line is logged and the scan goes on with the next line.
                    GtcLog.warn(e);
                }
            }
        } catch (Throwable e) {
            GtcLog.warn(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    GtcLog.warn(e);
                }
            }
            if (process != null) {
                try {
                    process.destroy();
                } catch (Throwable e) {
                    GtcLog.warn(e);
                }
            }
        }
        return "";
    }

    /**
     * A null content returns false before the file is opened, so no file is created. Otherwise the
     * file is overwritten, not appended to, and I/O errors propagate after both streams are
     * closed.
     */
    public static boolean writeBytesToFile(byte[] content, File tempFile) throws Exception {
        FileOutputStream fos = null;
        InputStream inputStream = null;
        try {
            if (content == null) {
                return false;
            }
            inputStream = new ByteArrayInputStream(content);
            fos = new FileOutputStream(tempFile);
            byte[] buf = new byte[521];
            int length = 0;
            while ((length = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, length);
            }
            fos.flush();
        } finally {
            IOUtils.close(inputStream);
            IOUtils.close(fos);
        }
        return true;
    }

    /**
     * Reads the whole file into memory. A missing file throws FileNotFoundException after the
     * close calls in finally run.
     */
    public static byte[] readFileBytes(File tempFile) throws Exception {
        InputStream inputStream = null;
        ByteArrayOutputStream bos = null;
        try {
            inputStream = new FileInputStream(tempFile);
            bos = new ByteArrayOutputStream();
            byte[] buf = new byte[521];
            int length = 0;
            while ((length = inputStream.read(buf)) != -1) {
                bos.write(buf, 0, length);
            }
            bos.flush();
            return bos.toByteArray();
        } finally {
            IOUtils.close(inputStream);
            IOUtils.close(bos);
        }
    }

    private static byte[] serializeObject(Serializable serializable) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(serializable);
            byte[] array = baos.toByteArray();
            // The payload is copied one byte to the right so that tag 0 can sit in front, where
            // deserialize expects it.
            byte[] result = new byte[array.length + 1];
            result[0] = 0;
            System.arraycopy(array, 0, result, 1, array.length);
            return result;
        } finally {
            try {
                baos.close();
            } catch (Throwable igored) {
            }

            if (oos != null) {
                try {
                    oos.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Returns null, after logging, for a corrupt stream or an unknown class, so deserialize can
     * return null for tag 0.
     */
    private static Object deserializeObject(byte[] bytes) {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream oos = null;
        try {
            oos = new ObjectInputStream(bais);
            return oos.readObject();
        } catch (Throwable e) {
            GtcLog.warn(e);
        } finally {
            try {
                bais.close();
            } catch (Throwable igored) {
            }

            if (oos != null) {
                try {
                    oos.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    private static byte[] serializeParcelable(Parcelable parcelable) {
        Parcel obtain = null;
        try {
            obtain = Parcel.obtain();
            // writeParcelable also records the object's class name, which is what lets
            // readParcelable rebuild the right type later.
            obtain.writeParcelable(parcelable, 0);
            byte[] array = obtain.marshall();
            byte[] result = new byte[array.length + 1];
            result[0] = 1;
            System.arraycopy(array, 0, result, 1, array.length);
            return result;
        } finally {
            if (obtain != null) {
                // Recycling returns the Parcel to the system pool. The copied byte array stays
                // valid after this point.
                obtain.recycle();
            }
        }
    }

    private static Object deserializeParcelable(byte[] array) {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.unmarshall(array, 0, array.length);
            // unmarshall leaves the read position at the end of the data. Without the reset to 0,
            // readParcelable would find nothing to read.
            parcel.setDataPosition(0);
            // Classes are resolved through the application context's class loader, so GtcProvider
            // must already hold a context.
            return parcel.readParcelable(GtcProvider.context().getClassLoader());
        } finally {
            if (parcel != null) {
                parcel.recycle();
            }
        }
    }

    /**
     * Returns the value of the first table key that is a prefix of carrier, or a fixed default
     * when carrier is empty or no key matches. If more than one key is a prefix, which one wins
     * depends on HashMap iteration order.
     */
    public static String lookupMapping(String carrier) {
        String allocation = Hc6046e76._se_v1("").intern();
        try {
            if (TextUtils.isEmpty(carrier)) {
                return allocation;
            }
            for (Map.Entry<String, String> entry : mappings.entrySet()) {
                if (carrier.startsWith(entry.getKey())) {
                    allocation = entry.getValue();
                    break;
                }
            }
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
        return allocation;
    }
}
