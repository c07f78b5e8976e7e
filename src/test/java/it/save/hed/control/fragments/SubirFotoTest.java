/*
 * Exercises the photo tab from end to end with native graphics: choosing a source in the dialog,
 * answering the gallery or camera request, letting the stub cropper cut the photo, and checking
 * what SubirFoto shows and saves. Results are fed back by hand: the started intent is taken from
 * the activity's shadow, and its answer goes to callOnActivityResult. crop() then runs the cropper
 * on the intent SubirFoto started and returns the cropper's result the same way. The kill test
 * rebuilds Main from saved state through the kept controller.
 */
package it.save.hed.control.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import it.save.hed.R;
import it.save.hed.control.Main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubirFotoTest {

    /**
     * The controller is kept so that one test can pause, save and destroy this activity; main is
     * not final because that test replaces it.
     */
    private final ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
    private Main main = controller.get();
    /**
     * Both the camera's temporary file and the saved photos are expected in this folder.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Hoy Es Diseno");

    /** FileProvider keeps its roots for the whole process, but each test has its own storage. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is FileProvider's private static map from authority to path roots; once it is
        // emptied, the next URI is built from this test's storage directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the photo tab and taps a control there. */
    private void onPhotoTab(int id) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        // Drops anything started while switching tabs, so the next started activity is the one the
        // tapped control asks for.
        shadowOf(main).clearNextStartedActivities();
        click(id);
    }

    /** Taps a control of the photo dialog, which must be showing, and returns what it started. */
    private IntentForResult inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        // The intent comes back with its request code, which answer() needs to route the result.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** A 300x200 photo: green in its centred 200x200 square, red at the sides. */
    private static void writePhoto(OutputStream out) throws IOException {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.RED);
        canvas.clipRect(50, 0, 250, 200);
        canvas.drawColor(Color.GREEN);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed here, so the file is complete before anyone reads it, including a
        // stream opened through the content resolver.
        out.close();
    }

    private void answer(IntentForResult asked, int resultCode, Intent data) {
        // Uses the request code as it was recorded, so the support fragment manager can route the
        // result back to SubirFoto.
        shadowOf(main).callOnActivityResult(asked.requestCode, resultCode, data);
        shadowOf(getMainLooper()).idle();
    }

    /** Plays the cropper: runs its activity on what SubirFoto asked and hands its answer back. */
    private void crop() {
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // Support fragments start activities with the fragment's index packed above the low 16
        // bits, so only the low half must equal the cropper's 203.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, asked.requestCode & 0xffff);
        // The stub cropper crops and finishes in onCreate, so its result code and intent are set
        // once setup returns.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, asked.intent).setup().get();
        answer(asked, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private void pickFromGallery() throws IOException {
        onPhotoTab(R.id.btn_foto);
        IntentForResult gallery = inDialog(R.id.btn_gallery);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = new File(main.getCacheDir(), "picked.png");
        writePhoto(new FileOutputStream(picked));
        // The gallery answers with a plain file URI in the cache directory, which the cropper then
        // opens through the content resolver.
        answer(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop();
    }

    private void assertCropShownUnderTheFrame() {
        // The crop is read from the image view's background. A 200x200 bitmap that is green at
        // both far corners shows that the centred square was cut from the 300x200 photo, with both
        // red side strips left out.
        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_foto)).getBackground()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(200, shown.getHeight());
        assertEquals(Color.GREEN, shown.getPixel(0, 0));
        assertEquals(Color.GREEN, shown.getPixel(199, 199));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_btns).getVisibility());
        // After a crop, the row of follow-up buttons shows, while the two controls that open the
        // dialog are hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_foto).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tu_foto).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            // Compares each 8-bit channel (blue, green, red, then alpha as shift goes 0, 8, 16,
            // 24) within 8, since JPEG saving is lossy; for green's 0xFF channel, any value from
            // 247 to 255 passes.
            assertEquals(expected >>> shift & 0xff, actual >>> shift & 0xff, 8);
        }
    }

    @Test
    public void galleryPhotoIsCroppedAndShown() throws IOException {
        pickFromGallery();
        assertCropShownUnderTheFrame();
    }

    /** Opens the dialog with the control id, taps the camera and plays it: the photo goes where SubirFoto asked. */
    private IntentForResult takePhoto(int id) throws IOException {
        onPhotoTab(id);
        IntentForResult camera = inDialog(R.id.btn_picture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("it.save.hed.provider", output.getAuthority());
        // Writing through the provider URI must land in folder/hed_temp.jpg, which shows that the
        // provider maps that authority onto this folder.
        writePhoto(main.getContentResolver().openOutputStream(output));
        assertTrue(new File(folder, "hed_temp.jpg").length() > 0);
        return camera;
    }

    @Test
    public void cameraPhotoIsCroppedAndShown() throws IOException {
        IntentForResult camera = takePhoto(R.id.tu_foto);
        // The camera answers with no data, so SubirFoto has to crop from the output URI it chose
        // itself.
        answer(camera, Activity.RESULT_OK, null);
        crop();
        assertCropShownUnderTheFrame();
    }

    @Test
    public void cameraPhotoIsShownAfterTheAppWasKilledDuringTheCapture() throws IOException {
        IntentForResult camera = takePhoto(R.id.btn_foto);
        ShadowDialog.getLatestDialog().dismiss(); // the killed process takes its window with it
        Bundle state = new Bundle();
        // The saved state feeds a new Main, and answer() then reaches the new activity through
        // main. The crop can only succeed if SubirFoto brings back the capture URI from that
        // state.
        controller.pause().stop().saveInstanceState(state).destroy();
        main = Robolectric.buildActivity(Main.class).setup(state).get();
        answer(camera, Activity.RESULT_OK, null);
        crop();
        assertCropShownUnderTheFrame();
    }

    @Test
    public void saveWritesThePhotoUnderTheFrame() throws IOException {
        pickFromGallery();
        // Only Pictures is made here; creating the app's own folder under it is left to the save.
        new File(Environment.getExternalStorageDirectory(), "Pictures").mkdir();
        click(R.id.btn_save);

        // Saved names are hoyesdiseno followed by digits, and exactly one must exist after one
        // save.
        File[] saved = folder.listFiles((dir, name) -> name.matches("hoyesdiseno\\d+\\.jpg"));
        assertEquals(1, saved.length);
        try (InputStream in = new FileInputStream(saved[0])) {
            // FF D8 is the JPEG start-of-image marker, so the save is a JPEG even though the crop
            // came in as PNG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image is 700x700: green from the photo at its centre, and the accent colour
        // near the left edge and near the bottom.
        assertEquals(700, written.getWidth());
        assertEquals(700, written.getHeight());
        assertNear(Color.GREEN, written.getPixel(350, 350));
        assertNear(Color.parseColor("#FF4081"), written.getPixel(20, 350));
        assertNear(Color.parseColor("#FF4081"), written.getPixel(350, 680));
        // The save registers the file with the media store; the first insert's _data column must
        // hold the saved path.
        assertEquals(saved[0].getPath(), shadowOf(main.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));
        assertEquals("The photo has been saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutAPhotoWritesNothing() {
        new File(Environment.getExternalStorageDirectory(), "Pictures").mkdir();
        onPhotoTab(R.id.tv_guardar);
        assertEquals("You have not selected any images", ShadowToast.getTextOfLatestToast());
        // With no photo, the save shows the toast and never creates the folder.
        assertFalse(folder.exists());
    }

    @Test
    public void againOpensTheDialogForANewPhoto() throws IOException {
        pickFromGallery();
        click(R.id.btn_otra_vez);
        // After a photo, the again button reopens the same source dialog, and picking the gallery
        // still asks for a pick.
        assertEquals(Intent.ACTION_PICK, inDialog(R.id.btn_gallery).intent.getAction());
    }
}
