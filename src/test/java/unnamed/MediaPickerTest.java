/*
 * Tests MediaPicker's two halves: createIntent sets the intent's MIME type only when the request
 * names a single type, and parseResult returns the first URI of an OK result's clip data, or null
 * when the result is not OK.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    @Test
    public void asksThePhotoPickerForTheMimeTypeAndTakesTheFirstUriOfTheResult() {
        MediaPicker.SingleMimeType png = new MediaPicker.SingleMimeType();
        png.mimeType = "image/png";
        MediaPicker picker = new MediaPicker();
        // A SingleMimeType request gives an intent typed with that MIME string.
        Intent intent = picker.createIntent(RuntimeEnvironment.getApplication(), new PickerRequest(png));
        assertEquals("image/png", intent.getType());
        // An unspecified type leaves the intent with no type.
        assertNull(picker.createIntent(RuntimeEnvironment.getApplication(),
                new PickerRequest(MediaPicker.UnspecifiedType.INSTANCE)).getType());

        Uri first = Uri.parse("content://media/1");
        Intent result = new Intent();
        // The clip data holds two URIs, and only the first one is returned.
        result.setClipData(ClipData.newRawUri(null, first));
        result.getClipData().addItem(new ClipData.Item(Uri.parse("content://media/2")));
        assertEquals(first, picker.parseResult(Activity.RESULT_OK, result));
        // A cancelled result gives null even though it carries the same data.
        assertNull(picker.parseResult(Activity.RESULT_CANCELED, result));
    }
}
