package com.lanlalia.xsquestutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * JUnit creates a fresh test instance for each test, so each test gets a new activity and its
     * own empty queue of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Shares through Utils as the engine does and returns the intent inside the chooser. */
    private Intent share(String message, byte[] image) {
        new Utils(activity).ShareContent(message, image);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals("image/*", inner.getType());
        return inner;
    }

    @Test
    public void sharesMessageAndStoredPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40x30 PNG means that matching dimensions on read-back show the stored file is
        // this picture, not merely some readable stream.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        Intent inner = share("My score: 42", png.toByteArray());

        assertEquals("My score: 42", inner.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = inner.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertEquals("content", stream.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            assertEquals(40, stored.getWidth());
            assertEquals(30, stored.getHeight());
        }
    }

    @Test
    public void nullOrUndecodableBytesGiveTextOnlyShare() {
        // Both null and three bytes no decoder accepts must fall back to text only; each pass
        // takes its own chooser from the activity's queue.
        for (byte[] image : new byte[][]{null, {1, 2, 3}}) {
            Intent inner = share("text only", image);
            assertEquals("text only", inner.getStringExtra(Intent.EXTRA_TEXT));
            assertFalse(inner.hasExtra(Intent.EXTRA_STREAM));
        }
    }
}
