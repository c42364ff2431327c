/*
 * Runs Utils.ShareContent once inside a Robolectric activity and prints what it starts: the
 * chooser title, and the wrapped share intent's action, type, text and stream. When a stream is
 * attached, it also prints the size of the picture read back through the content resolver. All
 * input comes from system properties, so each run shows whatever the command line passed.
 */
package com.lanlalia.xsquestutils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Example start: plays the game engine's part under Robolectric, the stand-in for Android.
 * It makes new Utils(activity), calls ShareContent with -Dmessage and the bytes of the file
 * named by -Dimage (none: null) and prints what was started.
 * mvn -q test -Dtest=ShareExample -Dmessage="..." -Dimage=path/to/picture.png
 */
@RunWith(RobolectricTestRunner.class)
public class ShareExample {
    @Test
    public void run() throws Exception {
        String message = System.getProperty("message");
        String image = System.getProperty("image");
        // An absent or empty image property gives null bytes, which takes the text-only path; a
        // path that doesn't exist makes readAllBytes throw before anything is shared.
        byte[] bytes = image == null || image.isEmpty() ? null : Files.readAllBytes(Paths.get(image));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Utils(activity).ShareContent(message, bytes);

        // The started intent is the chooser, and the real share intent sits in its EXTRA_INTENT
        // extra; if nothing was started, this is null and the next line throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        System.out.println("chooser: " + chooser.getStringExtra(Intent.EXTRA_TITLE));
        System.out.println("action: " + share.getAction());
        System.out.println("type: " + share.getType());
        System.out.println("text: " + share.getStringExtra(Intent.EXTRA_TEXT));
        System.out.println("stream: " + stream);
        if (stream != null) {
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Decoding only the bounds fills outWidth and outHeight without building the bitmap;
            // if the stored bytes can't be decoded, both stay at -1.
            size.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
                BitmapFactory.decodeStream(in, null, size);
            }
            System.out.println("stored picture: " + size.outWidth + "x" + size.outHeight);
        }
    }
}
