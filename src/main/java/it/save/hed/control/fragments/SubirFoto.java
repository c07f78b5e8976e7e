/*
 * Lets the user take a photo with the camera or pick one from the gallery through a dialog, crops
 * it to a square with the CropImage library, and shows the crop in the frame view. When the user
 * saves, the crop and the frame drawable are each scaled to 700x700, the frame is drawn on top of
 * the photo, and the result is written as a JPEG under external storage and added to the
 * MediaStore. imageFileCamera and mCameraCaptureURI carry the camera target from the click to the
 * activity result, and they survive recreation through the saved state. picCropped is set only by
 * a successful crop, and the save buttons refuse to run without it. onCreateView must run first,
 * because it builds the dialog and sets context, which the click handlers and toasts use.
 */
package it.save.hed.control.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import it.save.hed.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implements OnClickListener so that a single onClick, switching on the view id, handles all six
 * main buttons and labels.
 */
public class SubirFoto extends Fragment implements View.OnClickListener{

    /**
     * Frame view. The cropped photo becomes its background after each successful crop.
     */
    private ImageView marcoFoto;
    private ImageButton btnFoto, btnSave, btnOtraVez;
    private Context context;
    /**
     * Null until a crop succeeds, and reset to null each time the view is created, so a recreated
     * view must be cropped again before saving.
     */
    private Bitmap picCropped;

    /**
     * PIC_STORAGE and PIC_CAMERA are the request codes for the gallery picker and the camera.
     * onActivityResult tells their results apart by these codes.
     */
    private final int PIC_STORAGE = 1;
    private final int PIC_CROP = 2;
    private final int PIC_CAMERA = 3;

    private LayoutInflater inflaterDialog;
    /**
     * Dialog layout holding the camera and gallery image buttons, which are looked up once and
     * reused for every show.
     */
    private View viewDialog;
    private TextView subirFoto, tvSave, tvOtra;
    /**
     * Row holding the save and again controls. It becomes visible only after a successful crop.
     */
    private LinearLayout llBtns;


    ImageView btnCamara, btnGaleria;
    /**
     * Content URI from FileProvider that the camera writes to on Android N and above. Below N it
     * stays null and the file URI of imageFileCamera is used.
     */
    Uri mCameraCaptureURI;
    /**
     * Fixed temp file hed_temp.jpg in the app's Pictures subfolder. Every capture reuses this
     * path, and it is deleted before a new capture and after a save.
     */
    private File imageFileCamera;
    /**
     * Color strings read from resources in onCreateView and parsed by startCrop each time the
     * cropper opens.
     */
    private String primaryColor, colorAccent;
    /**
     * Built once per view creation. It is shown by the capture and again clicks and cancelled
     * after a successful crop.
     */
    AlertDialog alertDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view= inflater.inflate(R.layout.fragment_subir_foto,container,false);
        marcoFoto = view.findViewById(R.id.iv_foto);
        btnFoto = view.findViewById(R.id.btn_foto);
        btnSave = view.findViewById(R.id.btn_save);
        btnOtraVez = view.findViewById(R.id.btn_otra_vez);
        btnFoto.setOnClickListener(SubirFoto.this);
        btnSave.setOnClickListener(SubirFoto.this);
        btnOtraVez.setOnClickListener(SubirFoto.this);

        subirFoto = view.findViewById(R.id.tu_foto);
        tvSave = view.findViewById(R.id.tv_guardar);
        tvOtra = view.findViewById(R.id.tv_otra_vez);
        subirFoto.setOnClickListener(SubirFoto.this);
        tvSave.setOnClickListener(SubirFoto.this);
        tvOtra.setOnClickListener(SubirFoto.this);

        llBtns = view.findViewById(R.id.ll_btns);

        // container must be non-null here. The context taken from it backs the toasts, the content
        // resolver reads and the FileProvider call.
        context = container.getContext();
        picCropped = null;


        /*DIALOG PARA CAMARA*/
        final AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        inflaterDialog = getActivity().getLayoutInflater();
        // Inflated with no parent because the builder receives it as the dialog's whole content
        // view.
        viewDialog = inflater.inflate(R.layout.dialog_foto,null);

        btnCamara = viewDialog.findViewById(R.id.btn_picture);
        btnGaleria = viewDialog.findViewById(R.id.btn_gallery);

        builder.setView(viewDialog);
        alertDialog = builder.create();

        // deleteOnExit only marks the file for removal when the VM exits. It does not delete it
        // now.
        if(imageFileCamera != null){
            //Borra la imagen tomada, para evitar duplicados
            imageFileCamera.deleteOnExit();
        }
        // Cleared so that a camera result can only use a URI set by a capture started after this
        // point, or by one that was open when the process was killed and is restored here.
        mCameraCaptureURI = null;
        // Restoring both values lets a camera result delivered after the process was recreated
        // still find the file or URI it wrote to.
        if(savedInstanceState != null){
            imageFileCamera = (File) savedInstanceState.getSerializable("imageFileCamera");
            mCameraCaptureURI = savedInstanceState.getParcelable("mCameraCaptureURI");
        }

        // Kept as strings because startCrop passes them to Color.parseColor, which throws on a
        // value it cannot parse.
        primaryColor = getResources().getString(R.color.colorPrimary);
        colorAccent = getResources().getString(R.color.colorAccent);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores both capture values, null or not, so that onCreateView can restore them after
        // recreation.
        super.onSaveInstanceState(outState);
        outState.putSerializable("imageFileCamera", imageFileCamera);
        outState.putParcelable("mCameraCaptureURI", mCameraCaptureURI);
    }

    /**
     * Gallery and camera results are fed into the crop activity, and only the crop result updates
     * picCropped and the screen. Any exception is printed and leaves the previous picture and
     * buttons unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            //Galeria
            if (requestCode == PIC_STORAGE && resultCode == Activity.RESULT_OK) {
                // data is the picker's result Intent and getData is the chosen image's URI. A null
                // Intent throws here and lands in the catch below.
                startCrop(data.getData());
            }
            //Camara
            if (requestCode == PIC_CAMERA && resultCode == Activity.RESULT_OK) {
                // Below N a file URI is passed to the cropper. From N on, file URIs shared with
                // other apps throw FileUriExposedException, so the FileProvider content URI is
                // used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    startCrop(Uri.fromFile(imageFileCamera));

                }else{
                    startCrop(mCameraCaptureURI);
                }
            }

            // Both success and error arrive under the cropper's request code because startCrop
            // starts it with this fragment as the target.
            if(requestCode== CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
                // Unpacks the cropper's result, which holds either the output URI or the error.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                System.out.println(result);
                // Only a successful crop sets picCropped, which the save buttons require, and swaps
                // the capture button for the save and again buttons.
                if(resultCode == Activity.RESULT_OK){
                    Uri resultUri = result.getUri();
                    // Reads the cropped image back through the content resolver and decodes it to
                    // a full bitmap in memory.
                    InputStream recorte = context.getContentResolver().openInputStream(resultUri);
                    Bitmap bitmapGaleria = BitmapFactory.decodeStream(recorte);
                    recorte.close();
                    picCropped = bitmapGaleria;

                    /*Se carga la foto en el fondo de la imagen con el marco*/
                    BitmapDrawable foto = new BitmapDrawable(getResources(),bitmapGaleria);
                    // Set as the background, so any src drawable of the ImageView is drawn over
                    // the photo.
                    marcoFoto.setBackground(foto);

                    llBtns.setVisibility(View.VISIBLE);
                    btnFoto.setVisibility(View.INVISIBLE);
                    subirFoto.setVisibility(View.INVISIBLE);
                    // The dialog may still be open from the capture click, so it is dismissed once
                    // a crop arrives.
                    alertDialog.cancel();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                    result.getError().printStackTrace();
                    avisar("The photo could not be cropped","No se pudo recortar la imagen");
                }
            }
        }catch (Exception e){

            e.printStackTrace();
        }
    }

    /**
     * Opens the cropper locked to a 1:1 aspect ratio, with a crop result of at least 100x100
     * pixels. Passing the fragment to start makes the result come back to this fragment's
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE. If a color string cannot be parsed,
     * parseColor throws before anything starts, and the exception reaches the catch in
     * onActivityResult.
     */
    private void startCrop(Uri resultUri){
        CropImage.activity(resultUri)
                .setGuidelinesColor(Color.parseColor(colorAccent))
                .setActivityMenuIconColor(Color.parseColor(primaryColor))
                .setBorderCornerColor(Color.parseColor(colorAccent))
                .setBorderLineColor(Color.parseColor(colorAccent))
                .setMinCropResultSize(100, 100)
                .setAspectRatio(1, 1)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(getActivity(), this);
    }

    /**
     * Creates a bitmap with bmp1's size and config, then draws bmp1 and bmp2 at the origin, so
     * bmp2 ends up on top. Any part of bmp2 beyond bmp1's bounds is clipped. The combined bitmap
     * is saved before it is returned.
     */
    public Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, 0, 0, null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        savebitmap(bmOverlay);
        return bmOverlay;
    }

    /**
     * Scales each axis independently to reach exactly newWidth x newHeight. For example, a
     * 1400x1050 bitmap scaled to 700x700 gets scaleWidth 0.5 and scaleHeight 0.666…, so non-square
     * input is stretched. The final true enables bilinear filtering while scaling.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap BitmapOrg = Bitmap.createBitmap(bitmap);
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        return Bitmap.createBitmap(BitmapOrg, 0, 0,
                width, height, matrix, true);
    }

    /**
     * Writes bmp as a JPEG at quality 100 to a timestamped file in the app's Pictures subfolder
     * and registers it with the gallery. It then deletes the camera temp file and clears the
     * capture URI. Errors from opening or writing the file show a toast, while any other exception
     * is only printed.
     */
    public void savebitmap(Bitmap bmp) {
        try {
            // Makes sure DCIM/Camera exists on external storage. Nothing below writes to that
            // folder.
            File sdcard = Environment.getExternalStorageDirectory();
            if (sdcard != null) {
                String myDir = "DCIM/Camera";
                File folder = new File(sdcard, myDir);
                if (!folder.exists())
                    folder.mkdirs();
            }
            String path = "/Pictures/Hoy Es Diseno/";

            FileOutputStream out = null;
            try {
                // Obtenemos el directorio SDCard donde guardaremos la imagen
                File folder = new File(Environment.getExternalStorageDirectory() + path);

                // Verificamos si la ruta ya existe
                if (!folder.isDirectory()) {
                    // Creamos la estructura del directorio en la memoria del dispositivo
                    folder.mkdirs();
                    Log.d("MENSAJE",path+" ha sido creado!");
                } else {
                    Log.d("MENSAJE",path+" estaba creado");
                }

                Calendar c = Calendar.getInstance();
                String month = String.format(Locale.US, "%02d", c.get(Calendar.MONTH));
                String day = String.format(Locale.US, "%02d", c.get(Calendar.DAY_OF_MONTH));
                String year = Integer.toString(c.get(Calendar.YEAR));
                String hour = String.format(Locale.US, "%02d", c.get(Calendar.HOUR_OF_DAY));
                String minute = String.format(Locale.US, "%02d", c.get(Calendar.MINUTE));
                String second = String.format(Locale.US, "%02d", c.get(Calendar.SECOND));
                // Fields are padded to two digits and joined with no separators, and
                // Calendar.MONTH counts from 0. For example, hour 10, minute 7 and second 9 add
                // "100709".
                String date = month + day + year + hour + minute + second;
                // The name has one-second resolution, so two saves within the same second get the
                // same path, and the second FileOutputStream truncates and overwrites the first
                // file.
                String strMyImagePath = Environment.getExternalStorageDirectory() + path + "hoyesdiseno" + date +".jpg";

                out = new FileOutputStream(String.format(
                        strMyImagePath,
                        System.currentTimeMillis()));
                // Quality 100 is the highest JPEG setting. The stream is closed right after,
                // before the file is registered with the gallery.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();

                // Registers the finished file so that it shows up in the gallery, and toasts that
                // the save is done.
                addToGallery(getContext(),"hoy es diseno",strMyImagePath);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                avisar("The photo could not be saved","No se pudo guardar la imagen");

            } catch (IOException e) {
                e.printStackTrace();
                avisar("The photo could not be saved","No se pudo guardar la imagen");
            }

            // Runs whether or not writing succeeded, because it sits outside the inner try. Once
            // this point is reached, the camera capture is not kept.
            if(imageFileCamera != null) {
                imageFileCamera.delete();
            }
            mCameraCaptureURI = null;


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a MediaStore row whose _data column points at the file already written, so the
     * provider indexes that existing file instead of creating a new one. It then shows a
     * confirmation toast in English or Spanish, depending on the default language.
     */
    public static void addToGallery(Context contexto ,String title ,String photoPath){
        ContentValues image = new ContentValues();
        image.put(Images.Media.TITLE,title);
        image.put(Images.Media.DATE_TAKEN, System.currentTimeMillis());
        // The hash of the full path differs from file to file, so each saved image gets its own
        // bucket id even though they all share one bucket display name.
        image.put(Images.ImageColumns.BUCKET_ID,  photoPath.hashCode());
        image.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, "Hoy es Diseno");
        image.put("mime_type", "image/jpeg");
        image.put(Images.Media.DESCRIPTION, "Creada por Hoy es Diseño");
        image.put("_data", photoPath);
        ContentResolver cr = contexto.getContentResolver();
        cr.insert(Images.Media.EXTERNAL_CONTENT_URI, image);
        if(Locale.getDefault().getLanguage().equals("en")){
            Toast.makeText(contexto,"The photo has been saved",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(contexto,"La imagen se ha guardado",Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows a short toast in English when the default language is "en" and in Spanish otherwise. */
    private void avisar(String ingles, String espanol){
        if (Locale.getDefault().getLanguage().equals("en")) {
            Toast.makeText(context,ingles,Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context,espanol,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * btn_foto, tu_foto, btn_otra_vez and tv_otra_vez behave the same, as do btn_save and tv_guardar.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tu_foto:
            case R.id.btn_foto:
                // The dialog is shown first, and then its two buttons get fresh listeners, so a
                // tap always uses the current handlers.
                alertDialog.show();

                // The dialog listeners are set again on every show and replace the earlier ones.
                btnCamara.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(imageFileCamera != null) {
                            //Borra la imagen tomada, para evitar duplicados
                            imageFileCamera.delete();
                        }
                        mCameraCaptureURI = null;
                        // Creates the Pictures subfolder so that the camera can write hed_temp.jpg
                        // into it.
                        new File(Environment.getExternalStorageDirectory(), "Pictures/Hoy Es Diseno").mkdirs();

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            // setFlags replaces all flags, so the read-grant flag set below
                            // overwrites FLAG_ACTIVITY_CLEAR_TOP on this pre-N path.
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Same path on every capture, so the file deleted above is the
                            // previous capture.
                            imageFileCamera = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures/Hoy Es Diseno/" + "hed_temp.jpg");
                            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFileCamera));
                            startActivityForResult(cameraIntent, PIC_CAMERA);

                        } else {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            imageFileCamera = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures/Hoy Es Diseno/" + "hed_temp.jpg");
                            // getUriForFile throws IllegalArgumentException if no provider with
                            // this authority covers the file's folder. The onClick has no catch
                            // for it.
                            mCameraCaptureURI = FileProvider.getUriForFile(context,"it.save.hed.provider",imageFileCamera);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraCaptureURI);
                            startActivityForResult(cameraIntent, PIC_CAMERA);
                        }
                    }
                });

                // btnGaleria opens the gallery picker, whose result goes to PIC_STORAGE.
                btnGaleria.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_PICK on the external images collection returns the chosen image's
                        // content URI in the result Intent's data.
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(galleryIntent, PIC_STORAGE);
                    }
                });

                break;
            case R.id.btn_save:
                // picCropped is set only after a successful crop, so saving is refused until then.
                if(picCropped != null){
                    if (Locale.getDefault().getLanguage().equals("en")) {
                        Toast.makeText(context,"Your photo is being saved",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context,"La imagen se está guardando",Toast.LENGTH_SHORT).show();
                    }
                    // Both the crop and the frame are scaled to the same 700x700 size, so overlay
                    // produces a 700x700 image with the frame drawn over the whole photo.
                    int width = 700;
                    int height = 700;
                    // The frame drawable is decoded fresh on every save.
                    Bitmap marco = BitmapFactory.decodeResource(getResources(), R.drawable.marco);
                    Bitmap resize = resizeImage(picCropped, width, height);
                    Bitmap resize2 = resizeImage(marco, width, height);
                    // overlay also saves the combined bitmap, so this single call does the write
                    // and the gallery registration.
                    overlay(resize, resize2);

                }else {
                    if (Locale.getDefault().getLanguage().equals("en")) {
                        Toast.makeText(context,"You have not selected any images",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context,"No ha seleccionado ninguna imagen",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_otra_vez:
                alertDialog.show();

                btnCamara.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(imageFileCamera != null) {
                            //Borra la imagen tomada, para evitar duplicados
                            imageFileCamera.delete();
                        }
                        mCameraCaptureURI = null;
                        new File(Environment.getExternalStorageDirectory(), "Pictures/Hoy Es Diseno").mkdirs();

                        // Same two capture branches as the btn_foto case, each keyed on the
                        // running SDK level.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            imageFileCamera = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures/Hoy Es Diseno/" + "hed_temp.jpg");
                            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFileCamera));
                            startActivityForResult(cameraIntent, PIC_CAMERA);

                        } else {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            imageFileCamera = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures/Hoy Es Diseno/" + "hed_temp.jpg");
                            mCameraCaptureURI = FileProvider.getUriForFile(context,"it.save.hed.provider",imageFileCamera);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraCaptureURI);
                            startActivityForResult(cameraIntent, PIC_CAMERA);
                        }
                    }
                });

                btnGaleria.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(galleryIntent, PIC_STORAGE);
                    }
                });
                break;
            case R.id.tv_guardar:
                if(picCropped != null){
                    if (Locale.getDefault().getLanguage().equals("en")) {
                        Toast.makeText(context,"Your photo is being saved",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context,"La imagen se está guardando",Toast.LENGTH_SHORT).show();
                    }
                    int width = 700;
                    int height = 700;
                    Bitmap marco = BitmapFactory.decodeResource(getResources(), R.drawable.marco);
                    // Same scaling and overlay steps as btn_save, applied to the current
                    // picCropped.
                    Bitmap resize = resizeImage(picCropped, width, height);
                    Bitmap resize2 = resizeImage(marco, width, height);
                    overlay(resize, resize2);

                }else {
                    if (Locale.getDefault().getLanguage().equals("en")) {
                        Toast.makeText(context,"You have not selected any images",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context,"No ha seleccionado ninguna imagen",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_otra_vez:
                alertDialog.show();

                btnCamara.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(imageFileCamera != null) {
                            //Borra la imagen tomada, para evitar duplicados
                            imageFileCamera.delete();
                        }
                        mCameraCaptureURI = null;
                        new File(Environment.getExternalStorageDirectory(), "Pictures/Hoy Es Diseno").mkdirs();

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Reuses the fixed temp path, so the file deleted at the start of this
                            // listener is the last capture.
                            imageFileCamera = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures/Hoy Es Diseno/" + "hed_temp.jpg");
                            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFileCamera));
                            startActivityForResult(cameraIntent, PIC_CAMERA);

                        } else {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            imageFileCamera = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures/Hoy Es Diseno/" + "hed_temp.jpg");
                            mCameraCaptureURI = FileProvider.getUriForFile(context,"it.save.hed.provider",imageFileCamera);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraCaptureURI);
                            startActivityForResult(cameraIntent, PIC_CAMERA);
                        }
                    }
                });

                btnGaleria.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The result returns to onActivityResult as PIC_STORAGE and goes to
                        // startCrop from there.
                        startActivityForResult(galleryIntent, PIC_STORAGE);
                    }
                });
                break;
        }
    }
}
