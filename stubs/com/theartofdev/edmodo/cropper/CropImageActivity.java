// Stand-in for the image cropper library, which no registry serves. It draws no crop screen: it
// cuts the largest centred area of the asked aspect ratio and answers at once.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent asked = getIntent();
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(asked.getData())) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IOException("Not an image: " + asked.getData());
            }
            int aspectX = asked.getIntExtra(CropImage.ASPECT_X, image.getWidth());
            int aspectY = asked.getIntExtra(CropImage.ASPECT_Y, image.getHeight());
            int width = image.getWidth();
            int height = image.getHeight();
            if ((long) width * aspectY > (long) height * aspectX) {
                width = (int) ((long) height * aspectX / aspectY);
            } else {
                height = (int) ((long) width * aspectY / aspectX);
            }
            if (width < asked.getIntExtra(CropImage.MIN_WIDTH, 0) || height < asked.getIntExtra(CropImage.MIN_HEIGHT, 0)) {
                throw new IOException("Crop of " + width + "x" + height + " is below the minimum size");
            }
            // Unlike the library, where the user places the crop window, this stub always cuts the
            // centred area: a 300x200 photo at 1:1 gives width 200 (since 300 > 200), cut from x =
            // 50.
            Bitmap crop = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "cropped.png");
            try (OutputStream out = new FileOutputStream(file)) {
                crop.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.ERROR, e));
        }
        finish();
    }
}
