/*
 * An activity-result contract that turns a PickerRequest into an Intent for choosing media and
 * reads a Uri back from the reply. createIntent tries four routes in a fixed order: the platform
 * photo picker when checkPhotoPickerSupport passes, then a preferred system activity, then a
 * fallback system activity, then a plain intent. Every route sets its type through the shared
 * static PickerSupport, which maps the request's MediaType2 to a MIME string or null. parseResult
 * keeps a reply only for RESULT_OK and prefers the intent's data Uri over its clip data.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;

import apkmanager.stringen.v1.Hc6046e76;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public class MediaPicker extends ActivityResultContract<PickerRequest, Uri>{
    /**
     * mimeTypeFor recognises only the four implementations below and throws
     * NoWhenBranchMatchedException for any other.
     */
    public interface MediaType2 {}

    public static final class PrimaryPresetType implements MediaType2 {
        public static final PrimaryPresetType INSTANCE = new PrimaryPresetType();
    }

    public static final class SecondaryPresetType implements MediaType2 {
        public static final SecondaryPresetType INSTANCE = new SecondaryPresetType();
    }

    public static final class SingleMimeType implements MediaType2 {
        /**
         * Not set by any constructor here; a null value makes mimeTypeFor return null, as
         * UnspecifiedType does, which sends the last branch of createIntent to its default type.
         */
        public String mimeType;
        public final String getMimeType() {
            return mimeType;
        }
    }

    public static final class UnspecifiedType implements MediaType2 {
        public static final UnspecifiedType INSTANCE = new UnspecifiedType();
    }

    public static final class PickerSupport {
        public PickerSupport() {
        }

        /**
         * MATCH_SYSTEM_ONLY with MATCH_DEFAULT_ONLY limits matches to system activities that
         * accept the default category; the result is null when none matches.
         */
        public final ResolveInfo resolveFallbackPickerActivity(Context context) {
            return context.getPackageManager().resolveActivity(new Intent(Hc6046e76._se_v1("").intern()), PackageManager.MATCH_SYSTEM_ONLY | PackageManager.MATCH_DEFAULT_ONLY);
        }

        public final ResolveInfo resolvePreferredPickerActivity(Context context) {
            return context.getPackageManager().resolveActivity(new Intent(Hc6046e76._se_v1("").intern()), PackageManager.MATCH_SYSTEM_ONLY | PackageManager.MATCH_DEFAULT_ONLY);
        }

        public final boolean hasFallbackPickerActivity(Context context) {
            return resolveFallbackPickerActivity(context) != null;
        }

        /**
         * Each has-check runs a fresh resolve, so createIntent resolves the same intent twice on
         * these paths.
         */
        public final boolean hasPreferredPickerActivity(Context context) {
            return resolvePreferredPickerActivity(context) != null;
        }

        public final String mimeTypeFor(MediaType2 mediaType) {
            String str;
            if (mediaType instanceof PrimaryPresetType) {
                str = Hc6046e76._se_v1("").intern();
            } else if (mediaType instanceof SecondaryPresetType) {
                str = Hc6046e76._se_v1("").intern();
            } else if (mediaType instanceof SingleMimeType) {
                String mimeType = ((SingleMimeType) mediaType).getMimeType();
                str = mimeType;
            } else {
                if (!(mediaType instanceof UnspecifiedType)) {
                    throw new NoWhenBranchMatchedException();
                }
                // No fixed MIME type for this choice.
                str = null;
            }
            return str;
        }

        @SuppressLint({"ClassVerificationFailure", "NewApi"})
        public final boolean checkPhotoPickerSupport() {
            // The second clause is evaluated only below SDK 33. For example, SDK 31 with R
            // extension version 2 gives true, while SDK 30 with version 1 gives false.
            return Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 30 && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2);
        }

    }

    @SuppressLint({"ClassVerificationFailure", "NewApi"})
    public static final boolean isPhotoPickerAvailable() {
        return support.checkPhotoPickerSupport();
    }

    public static final PickerSupport support = new PickerSupport();

    @Override
    public Intent createIntent(Context context, PickerRequest request) {
        if (support.checkPhotoPickerSupport()) {
            return new Intent(Hc6046e76._se_v1("").intern()).setType(support.mimeTypeFor(request.getMediaType()));
        }
        // The preferred activity is checked first, so the fallback is used only when no preferred
        // one resolves.
        boolean hasPreferredPicker = support.hasPreferredPickerActivity(context);
        String missingPickerMessage = Hc6046e76._se_v1("").intern();
        if (hasPreferredPicker) {
            ResolveInfo resolvePreferredPickerActivity = MediaPicker.support.resolvePreferredPickerActivity(context);
            if (resolvePreferredPickerActivity != null) {
                ActivityInfo activityInfo = resolvePreferredPickerActivity.activityInfo;
                return new Intent(Hc6046e76._se_v1("").intern()).setClassName(activityInfo.applicationInfo.packageName, activityInfo.name).setType(support.mimeTypeFor(request.getMediaType()));
            }
            // Reached only if the second resolve returns null after the first one succeeded.
            throw new IllegalStateException(missingPickerMessage);
        } else if (support.hasFallbackPickerActivity(context)) {
            ResolveInfo resolveFallbackPickerActivity = support.resolveFallbackPickerActivity(context);
            if (resolveFallbackPickerActivity != null) {
                ActivityInfo activityInfo2 = resolveFallbackPickerActivity.activityInfo;
                return new Intent(Hc6046e76._se_v1("").intern()).setClassName(activityInfo2.applicationInfo.packageName, activityInfo2.name).setType(support.mimeTypeFor(request.getMediaType()));
            }
            throw new IllegalStateException(missingPickerMessage);
        } else {
            // Used when neither system activity resolves.
            Intent type3 = new Intent(Hc6046e76._se_v1("").intern()).setType(support.mimeTypeFor(request.getMediaType()));
            // No type resolved: set a default type and extra MIME types.
            if (type3.getType() == null) {
                // When the request has no MIME type, a default type is set and the extra carries
                // two MIME strings.
                type3.setType(Hc6046e76._se_v1("").intern());
                type3.putExtra(Hc6046e76._se_v1("").intern(), new String[]{Hc6046e76._se_v1("").intern(), Hc6046e76._se_v1("").intern()});
            }
            return type3;
        }
    }

    @Override
    public final ActivityResultContract.SynchronousResult<Uri> getSynchronousResult(Context context, PickerRequest input) {
        // Returning null means there is never a synchronous shortcut, so the intent is always
        // launched.
        return null;
    }

    @Override
    public final Uri parseResult(int resultCode, Intent intent) {
        if (!(resultCode == Activity.RESULT_OK)) {
            // Any result other than RESULT_OK drops the intent, so the method returns null.
            intent = null;
        }
        Uri data = intent != null ? intent.getData() : null;
        if (intent != null && data == null) {
            // If the intent has no data Uri, the first Uri read from it is used, or null when it
            // yields none.
            data = CollectionsKt.firstOrNull(ClipDataReader.INSTANCE.readUri(intent));
        }
        return data;
    }


}
