package it.save.hed.control;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import it.save.hed.R;
import it.save.hed.control.fragments.Mapa;
import it.save.hed.control.fragments.Programacion;
import it.save.hed.control.fragments.Registro;
import it.save.hed.control.fragments.SubirFoto;

import java.util.Locale;

/**
 * Single activity that swaps four fragments through the bottom tabs. Each fragment is created once
 * in onCreate and the same instance is reused on every tab change.
 */
public class Main extends AppCompatActivity {

    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    //Tab Layout para la barra inferior
    private TabLayout tabLayout;
    //Referencia a los fragments del layout principal
    private Programacion programacion;
    private SubirFoto subirFoto;
    private Mapa mapa;
    private Registro registro;
    //Variables para el manejo del fragment
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    //Strings para los colores seleccionado y de fondo
    private String primaryDark;
    private String colorAccent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Se bloque la orientación a vertical
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        pedirPermisos();

        //Tab Layout Principal
        tabLayout = findViewById(R.id.tabs);

        //Se establecen valores iniciales para los fragments
        programacion = new Programacion();
        subirFoto = new SubirFoto();
        mapa = new Mapa();
        registro = new Registro();

        //Colores Seleccionado/Fondo
        primaryDark = getResources().getString(R.color.colorPrimaryDark);
        colorAccent = getResources().getString(R.color.colorAccent);

        ///Se colocan los valores iniciales al los Tabs
        for(int i=0;i<tabLayout.getTabCount();i++){
            // Every icon starts with the dark tint, so only the tab passed to fragmentSelect shows
            // the accent colour. Every tab must have an icon, or this throws a
            // NullPointerException.
            tabLayout.getTabAt(i).getIcon().setColorFilter(Color.parseColor(primaryDark), PorterDuff.Mode.SRC_IN);
        }

        // Shows the first tab's fragment at start. The listener is added afterwards, so this first
        // selection never reaches onTabSelected. A photo fragment restored after the process was
        // killed is kept and shown instead, since the camera and crop results go to it.
        Fragment restaurado = getSupportFragmentManager().findFragmentById(R.id.p);
        if(restaurado instanceof SubirFoto){
            subirFoto = (SubirFoto) restaurado;
            tabLayout.getTabAt(1).select();
            fragmentSelect(subirFoto,tabLayout.getTabAt(1));
        }else{
            fragmentSelect(programacion,tabLayout.getTabAt(0));
        }

        System.out.println(tabLayout.getTabCount());

        //Listener para los cambios de seleccion de los TABS
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 3 follow the tab order in the layout. Any other position is
                // ignored and the current fragment stays.
                switch (tab.getPosition()){
                    case 0:
                        fragmentSelect(programacion,tab);
                        break;
                    case 1:
                        fragmentSelect(subirFoto,tab);
                        break;
                    case 2:
                        fragmentSelect(mapa,tab);
                        break;
                    case 3:
                        fragmentSelect(registro,tab);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                    // Only the icon of the tab being left is reset here. The new tab's icon is
                    // tinted in fragmentSelect.
                    tab.getIcon().setColorFilter(Color.parseColor(primaryDark), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Tints the chosen tab with the accent and replaces whatever is in the container R.id.p with
     * the given fragment. Each switch adds a back-stack entry.
     */
    public void fragmentSelect(Fragment fragment,TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(Color.parseColor(colorAccent), PorterDuff.Mode.SRC_IN);
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.p,fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed(){
        // Back closes the activity directly instead of returning to the previous tab.
        finish();
    }

    public void pedirPermisos(){
        // Runtime permission checks exist only from API 23. Below that, permissions come with the
        // install.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                // After a refusal the system asks for a rationale: the reason is shown and the
                // permission is asked again.
                if(shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    if (Locale.getDefault().getLanguage().equals("en")) {
                        Toast.makeText(this,"Storage access is needed to save your photos",Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this,"Se necesita acceso al almacenamiento para guardar tus fotos",Toast.LENGTH_LONG).show();
                    }
                }
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode){
            // Must match the request code passed to requestPermissions in pedirPermisos.
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                }
        }
    }
}
