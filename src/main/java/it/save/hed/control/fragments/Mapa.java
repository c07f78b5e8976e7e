/*
 * Shows the map screen as one drawable inside a zoomable, pannable image view taken from the
 * layout; the fragment keeps no state, so the image is set again each time its view is created.
 */
package it.save.hed.control.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import it.save.hed.R;

public class Mapa extends Fragment {
    //Método raiz del fragmento de Mapa
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Se infla la vista del Mapa
        View viewMapa = inflater.inflate(R.layout.fragment_mapa,container,false);

        SubsamplingScaleImageView iv_mapa = viewMapa.findViewById(R.id.iv_mapa);
        // The image is given as a resource ID, so the view decodes it itself.
        iv_mapa.setImage(ImageSource.resource(R.drawable.evento));

        return viewMapa;
    }
}
