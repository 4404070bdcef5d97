package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reads a resource from a content provider once the provider's version and signing
 * certificate have been checked, and caches it in device-protected storage.
 */
public class SignedResourceLoader {
    public static final Uri CONTENT_URI = Uri.parse(Hc6046e76._se_v1("").intern());
    public static final String[] TRUSTED_HASHES = {
            Hc6046e76._se_v1("").intern(),
            Hc6046e76._se_v1("").intern()
    };

    public static int ensureDirectory(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) return -1;

        File dir = new File(dirPath);
        String tag = Hc6046e76._se_v1("").intern();

        if (dir.exists()) {
            LogUtil.warn(tag, Hc6046e76._se_v1("").intern());
            return 1;
        } else if (dir.mkdirs()) {
            LogUtil.debug(tag, Hc6046e76._se_v1("").intern());
            return 0;
        } else {
            LogUtil.error(tag, Hc6046e76._se_v1("").intern());
            return -1;
        }
    }

    public static String getProtectedFilesPath(Context context) {
        Context deviceContext = context.createDeviceProtectedStorageContext();
        return deviceContext.getFilesDir() + File.separator
                + Hc6046e76._se_v1("").intern();
    }

    public static String toHexString(byte[] data) {
        if (data == null || data.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }

    public static void saveStreamToFile(InputStream in, Context context) {
        String tag = Hc6046e76._se_v1("").intern();
        if (in == null || context == null) return;

        OutputStream out = null;
        String outPath = getProtectedFilesPath(context);

        if (!new File(outPath).exists()) ensureDirectory(outPath);

        File outFile = new File(outPath, Hc6046e76._se_v1("").intern());
        if (outFile.exists()) outFile.delete();

        try {
            LogUtil.info(tag, Hc6046e76._se_v1("").intern());
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[2048];
            int bytesRead;
            while ((bytesRead = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            LogUtil.error(tag, Hc6046e76._se_v1("").intern());
        } finally {
            IoUtils2.closeOutputStream(out);
        }
    }

    public static byte[] getPackageSignature(Context context, String app) {
        String tag = Hc6046e76._se_v1("").intern();

        if (context == null || TextUtils.isEmpty(app)) {
            Log.e(tag, Hc6046e76._se_v1("").intern());
            return new byte[0];
        }

        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo info = pm.getPackageInfo(app, PackageManager.GET_SIGNATURES);
                if (info != null) return info.signatures[0].toByteArray();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(tag, Hc6046e76._se_v1("").intern() + e.getMessage());
        } catch (Exception e) {
            Log.e(tag, Hc6046e76._se_v1("").intern() + e.getMessage());
        }

        return new byte[0];
    }

    public static String getTargetFilePath(Context context) {
        return getProtectedFilesPath(context) + File.separator
                + Hc6046e76._se_v1("").intern();
    }

    public static String computeDigestHex(byte[] data) {
        if (data == null) return "";

        try {
            MessageDigest md = MessageDigest.getInstance(Hc6046e76._se_v1("").intern());
            md.update(data);
            return toHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern());
            return "";
        }
    }

    public static boolean isSignatureMatch(Context context, String pkg) {
        String hash = computeHashHex(getPackageSignature(context, pkg));
        return Hc6046e76._se_v1("").intern().equalsIgnoreCase(hash);
    }

    public static boolean isVersionAtLeast(String required) {
        if (TextUtils.isEmpty(required)) return false;

        String tag = Hc6046e76._se_v1("").intern();
        LogUtil.info(tag, Hc6046e76._se_v1("").intern() + required);

        String sep = Hc6046e76._se_v1("").intern();
        String[] reqParts = required.split(sep);
        String[] appParts = Hc6046e76._se_v1("").intern().split(sep);

        int len = Math.max(reqParts.length, appParts.length);
        for (int i = 0; i < len; i++) {
            try {
                int req = (i < reqParts.length) ? Integer.parseInt(reqParts[i]) : 0;
                int app = (i < appParts.length) ? Integer.parseInt(appParts[i]) : 0;
                if (req < app) return false;
                if (req > app) return true;
            } catch (Exception e) {
                LogUtil.error(tag, Hc6046e76._se_v1("").intern() + e.getMessage());
                return i >= appParts.length;
            }
        }
        return true;
    }

    public static String computeHashHex(byte[] raw) {
        String hex = "";
        if (raw != null && raw.length != 0) {
            try {
                MessageDigest md = MessageDigest.getInstance(Hc6046e76._se_v1("").intern());
                byte[] digest = md.digest(raw);
                hex = toHexString(digest);
            } catch (NoSuchAlgorithmException e) {
                Log.e(Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern() + e.getMessage());
            }
        }
        return hex;
    }

    public static boolean isResourceCached(Context context) {
        String path = getProtectedFilesPath(context) + File.separator
                + Hc6046e76._se_v1("").intern();
        File file = new File(path);
        return file.exists();
    }

    public static boolean isSignedByTrusted(Context context, String pkg) {
        byte[] sig = getPackageSignature(context, pkg);
        for (String trusted : TRUSTED_HASHES) {
            if (trusted.equalsIgnoreCase(computeHashHex(sig))) {
                return true;
            }
        }
        return false;
    }

    public static synchronized InputStream openResourceStream(Context context) {
        LogUtil.info(
                Hc6046e76._se_v1("").intern(),
                Hc6046e76._se_v1("").intern()
        );

        if (context != null) {
            AppContextHolder.setContext(context);
        }

        Context ctx = AppContextHolder.getContext();
        if (ctx == null) {
            LogUtil.error(
                    Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern()
            );
            return null;
        }

        String requiredWebViewVersion = KeyLookup.lookup(Hc6046e76._se_v1("").intern());
        String requiredChromeVersion = KeyLookup.lookup(Hc6046e76._se_v1("").intern());

        if (!isVersionAtLeast(requiredWebViewVersion) && !isVersionAtLeast(requiredChromeVersion)) {
            String debugMessage = Hc6046e76._se_v1("").intern()
                    + KeyLookup.lookup(Hc6046e76._se_v1("").intern());
            LogUtil.error(Hc6046e76._se_v1("").intern(), debugMessage);
            return null;
        }

        String chromePkg = Hc6046e76._se_v1("").intern();
        String fallbackPkg = Hc6046e76._se_v1("").intern();

        if (!isSignedByTrusted(ctx, chromePkg) && !isSignatureMatch(ctx, fallbackPkg)) {
            LogUtil.error(
                    Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern()
            );
            return null;
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream inputStream = null;
        ByteArrayInputStream decrypted = null;

        try {
            Uri resUri = Uri.withAppendedPath(CONTENT_URI, Hc6046e76._se_v1("").intern());
            inputStream = ctx.getContentResolver().openInputStream(resUri);

            byte[] tmp = new byte[1024];
            int len;
            while ((len = inputStream.read(tmp)) > -1) {
                buffer.write(tmp, 0, len);
            }

            buffer.flush();
            decrypted = new ByteArrayInputStream(buffer.toByteArray());

            String cachedDigest = PreferenceStore.getString(
                    Hc6046e76._se_v1("").intern(), "", ctx
            );
            String contentDigest = computeDigestHex(buffer.toByteArray());

            // Rewrite the cached copy only when it is missing or its digest changed
            if (!isResourceCached(ctx) || !cachedDigest.equals(contentDigest)) {
                LogUtil.info(
                        Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern()
                );

                saveStreamToFile(decrypted, ctx);
                PreferenceStore.putString(
                        Hc6046e76._se_v1("").intern(),
                        contentDigest, ctx
                );
            } else {
                LogUtil.info(
                        Hc6046e76._se_v1("").intern(),
                        Hc6046e76._se_v1("").intern()
                );
            }

        } catch (Exception e) {
            LogUtil.error(
                    Hc6046e76._se_v1("").intern(),
                    Hc6046e76._se_v1("").intern()
            );
        } finally {
            IoUtils2.closeInputStream(inputStream);
            IoUtils2.closeOutputStream(buffer);
            IoUtils2.closeInputStream(decrypted);
        }

        return openCachedStream(ctx);
    }

    public static InputStream openCachedStream(Context context) {
        if (isResourceCached(context)) {
            String tag = Hc6046e76._se_v1("").intern();
            LogUtil.info(tag, Hc6046e76._se_v1("").intern());

            try {
                return new FileInputStream(getTargetFilePath(context));
            } catch (FileNotFoundException e) {
                LogUtil.error(tag, Hc6046e76._se_v1("").intern());
            }
        }
        return null;
    }
}
