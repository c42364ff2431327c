/*
 * Shares a text message, optionally with an image, through the system chooser. A caller builds
 * Utils with a Context and then calls ShareContent. The image bytes are decoded to a bitmap, saved
 * to the device's image store, and attached by URI. The text is attached in every case. A failure
 * in the image step is printed, and the share goes on without the image.
 */
package com.lanlalia.xsquestutils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

public class Utils {
    private Context context;

    public Utils(Context context){
        this.context = context;
    }

    public void ShareContent(String message, byte[] imageBytes){
        Intent share = new Intent(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI attached below.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/*");
        if(imageBytes != null)
        {
            Bitmap bitmap = null;
            ByteArrayOutputStream bytes = null;
            try {
                // Bytes that do not decode give a null bitmap, so the next line throws and the
                // catch leaves a text-only share.
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                String path =
                        MediaStore.Images.Media.insertImage(this.context.getContentResolver(), bitmap, "Screenshot", null);
                Uri screenshotUri = Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if(bytes != null) {
                    try {
                        bytes.flush();
                        bytes.close();
                    }
                    catch(Exception ex){
                        // closing failures are ignored
                    }
                }
            }
        }
        // Text is attached whether or not the image step succeeded; null imageBytes also yields a
        // text-only share.
        share.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser asks the user to pick a target app each time.
        context.startActivity(Intent.createChooser(share, "Share with"));
    }
}
