package it.save.hed.control.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.save.hed.R;
import it.save.hed.control.listas.ListaPonentes;
import it.save.hed.db.BaseDeDatos;
import it.save.hed.modelo.Ponente;

import java.util.ArrayList;

/**
 * Lists the speakers read from the database, opens a detail dialog and switches between two days.
 */
public class Programacion extends Fragment {
    //Lista Programación
    ListView listView;
    //Lista ponentes
    ArrayList <Ponente> ponentes;
    ListaPonentes listaPonentes;
    LayoutInflater inflaterDialog;
    View viewDialog;
    TextView nombre,descripcion;
    ImageView fotoPon;
    //Referencia a la BD
    BaseDeDatos.Ponentes dbPonentes;
    //Textviews para Cambiar dias
    TextView tv_viernes, tv_jueves;

    //Método raiz del fragmento de Programación
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Se infla la vista del fragmento de Programacion
        View view = inflater.inflate(R.layout.fragment_programacion,container,false);
        //Se inicializa el acceso a la base de datos
        dbPonentes = new BaseDeDatos.Ponentes(getActivity());
        //Se inicializan los ponentes
        ponentes = new ArrayList<>();
        //Se inicializa la ListaP
        listView = view.findViewById(R.id.lv);

        // Builds one Ponente per row. Every getter returns an array indexed by row, so each array
        // needs at least getTotal() entries.
        for(int i=0;i<dbPonentes.getTotal();i++){
            ponentes.add(new Ponente(dbPonentes.getNombre()[i],dbPonentes.getPais()[i],dbPonentes.getArea()[i],
                    dbPonentes.getFecha()[i],dbPonentes.getFondos()[i],dbPonentes.getFondosPon()[i],dbPonentes.getDescripcion()[i]));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        inflaterDialog = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog provides its own container.
        viewDialog = inflater.inflate(R.layout.dialog_programacion_info,null);
        nombre = viewDialog.findViewById(R.id.tv_nombre_pon);
        descripcion = viewDialog.findViewById(R.id.tv_descripcion_pon);
        fotoPon = viewDialog.findViewById(R.id.iv_foto_pon);
        builder.setView(viewDialog);
        // The dialog is built once and reused. Each click rewrites its fields before showing it.
        final AlertDialog alertDialog = builder.create();
        final Button cancelar = viewDialog.findViewById(R.id.btn_volver);
        //Se inicializa el adapter para la lista y se le asigan los ponentes
        listaPonentes = new ListaPonentes(ponentes,getActivity().getApplicationContext());
        //Se le cambia el adapter a la lista
        listView.setAdapter(listaPonentes);

        //Listener en cada item de la lista
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only odd positions below 12 (1, 3, 5, 7, 9, 11) open the dialog. Other rows do
                // nothing on click.
                if(position % 2 ==1 && position< 12) {
                    nombre.setText(((Ponente) listaPonentes.getItem(position)).getNombre().toString());
                    descripcion.setText(((Ponente) listaPonentes.getItem(position)).getDescripcion().toString());
                    fotoPon.setImageBitmap(((Ponente) listaPonentes.getItem(position)).getFondoPon());
                    alertDialog.show();
                    // The listener is set again on every click. Each time it cancels the same
                    // shared dialog.
                    cancelar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.cancel();
                        }
                    });
                }
            }
        });

        //Se toma el textview y se crea el listener para cambiar el dia
        tv_jueves = view.findViewById(R.id.tv_jueves);
        tv_jueves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped label gets the accent and the other one the dark colour. tv_viernes
                // is assigned further down, before any click can run.
                tv_jueves.setTextColor(Color.parseColor(getResources().getString(R.color.colorAccent)));
                tv_viernes.setTextColor(Color.parseColor(getResources().getString(R.color.colorPrimaryDark)));
                // Passes 27 to the adapter, then redraws the rows so they show it. The ponentes
                // list itself is unchanged.
                listaPonentes.setDia(27);
                listView.invalidateViews();
                listView.refreshDrawableState();
                listView.deferNotifyDataSetChanged();
            }
        });
        //Se toma el textview y se crea el listener para cambiar el dia
        tv_viernes = view.findViewById(R.id.tv_viernes);
        tv_viernes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_viernes.setTextColor(Color.parseColor(getResources().getString(R.color.colorAccent)));
                tv_jueves.setTextColor(Color.parseColor(getResources().getString(R.color.colorPrimaryDark)));
                // Same as the other label, but with 28.
                listaPonentes.setDia(28);
                listView.invalidateViews();
                listView.refreshDrawableState();
                listView.deferNotifyDataSetChanged();
            }
        });
        return view;
    }


}
