/*
 * Checks the reflection helper ReflectTarget with one call that succeeds and one that fails,
 * SystemPropertyReader on an unknown key, and the JSON, Parcel and MessageSerializer round trips
 * of the message models.
 */
package com.meizu.cloud.pushsdk.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.cloud.pushsdk.handler.MessageSerializer;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.message.extra.ActionInfo;
import com.meizu.cloud.pushsdk.handler.message.extra.IntervalConfig;
import com.meizu.cloud.pushsdk.handler.message.extra.PushMessageInfo;
import com.meizu.cloud.pushsdk.logging.SystemPropertyReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectAndModelsTest {

    /**
     * Writes the value into a fresh Parcel and rewinds to position 0 so the creator reads from the
     * start; without the rewind the read would begin after the written data. The parcel is
     * recycled once the copy is built.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    // Job 12: a static call by names, and a failing one (the hidden class name) that reports no success.
    @Test
    public void staticCallByNameAndFailedLookup() {
        // Integer.valueOf(String) called statically with "5" reports success and the boxed value
        // 5.
        InvokeResult<Integer> result = ReflectTarget.of("java.lang.Integer").method("valueOf", String.class)
                .invokeStatic("5");
        assertTrue(result.success);
        assertEquals(Integer.valueOf(5), result.value);
        // An unknown property reads as null.
        assertNull(SystemPropertyReader.getProperty("x"));
        // A lookup whose class can't be found yields a result with success false instead of
        // throwing.
        assertFalse(ReflectTarget.of("").method("x").invokeStatic().success);
    }

    // Job 12: the models from JSON (their hidden names are all "") and through a parcel.
    @Test
    public void modelsReadJsonAndSurviveParcels() throws Exception {
        // The inner value 0 becomes the name "0" and reads as enabled; the package and task passed
        // to the constructor end up in the policy, and all of it survives the parcel.
        PushMessageInfo info = new PushMessageInfo("{\"\":{\"\":0}}", "pkg", "task");
        PushMessageInfo copy = roundTrip(info, PushMessageInfo.CREATOR);
        ActionInfo policy = copy.getPolicy();
        assertEquals("0", policy.getName());
        assertTrue(policy.isEnabled());
        assertEquals("pkg", policy.getPackageName());
        assertEquals("task", policy.getContent());
        assertEquals(7, roundTrip(IntervalConfig.fromJson(new JSONObject("{\"\":7}")), IntervalConfig.CREATOR).getFirst());
        // A value of 1 reads as not enabled, while 0 above reads as enabled.
        assertFalse(ActionInfo.fromJson(new JSONObject("{\"\":1}")).isEnabled());

        MessageV3 message = MessageV3.parse("pkg", "up", "9", "dev", "t", "s", "{\"\":\"hi\"}", true, 5L);
        // Title, upload package name and the delayed report millis (5) all survive serialize
        // followed by deserialize.
        MessageV3 back = MessageSerializer.deserialize(MessageSerializer.serialize(message));
        assertEquals("hi", back.getTitle());
        assertEquals("up", back.getUploadDataPackageName());
        assertEquals(5L, back.getDelayedReportMillis());
    }
}
