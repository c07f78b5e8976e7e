/*
 * Supplies the rows of a two-day event schedule to a list view, choosing each row's layout only
 * from its position. Rows 0 and 8 are day headers, row 13 is a footer, the other even rows are
 * breaks, and the odd rows below 13 are speaker cards. The Ponente list gives text and backgrounds
 * for break and card rows, while header rows take their text from string resources. The day set
 * through setDia, 27 by default, is read on every getView call, and rows of the other day come out
 * as an empty layout.
 */
package it.save.hed.control.listas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.save.hed.R;
import it.save.hed.modelo.Ponente;

import java.util.ArrayList;
import java.util.Locale;

public class ListaPonentes extends BaseAdapter
{
    //Atributos
    private Context context;
    /**
     * Indexed by the same positions getView uses to pick a layout, so its order must follow the
     * fixed row pattern. Header and footer positions still need an entry, because later positions
     * are read by index.
     */
    private ArrayList<Ponente> ponentes;
    /**
     * Reassigned on each getView call to the views of the row being built, so they carry nothing
     * from one row to the next.
     */
    private TextView titulo, subtitulo, subtitulo_fecha, nombre, pais, area, fecha;
    private LinearLayout linearLayout;
    private String strTitulo, strSubtitulo, strSubtitulo_fecha;
    /**
     * Selects which rows are shown: 27 shows positions 0 to 7, 28 shows 8 and up, and any other
     * value hides nothing.
     */
    private int dia;

    /**
     * @param ponentes  Nombre de ponentes a visualizar.
     * @param context   Estructura base
     */
    public ListaPonentes(ArrayList<Ponente> ponentes, Context context)
    {
        this.ponentes = ponentes;
        this.context = context;
        // Day 27 is shown until setDia is called.
        dia=27;
    }
    @Override
    public int getCount()
    {
        return ponentes.size();
    }

    @Override
    public Object getItem(int position)
    {
        return ponentes.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        if(position==0 || position==8)//Encabezado inicio de programación
        {
            // Both day headers share one layout; only the texts set below differ.
            view = LayoutInflater.from(context).inflate(R.layout.header_prgramacion,null);
            //Set contenido encabezado
            if(position==0)
            {
                strTitulo = context.getResources().getString(R.string.jueves_27);
                strSubtitulo = context.getResources().getString(R.string.subTitulo_fecha);
                subtitulo = view.findViewById(R.id.tv_subtitulo);
                subtitulo.setText(strSubtitulo);
            }
            if (position==8)
            {
                strTitulo = context.getResources().getString(R.string.viernes_28);
                strSubtitulo = context.getResources().getString(R.string.subTitulo_fecha_viernes);
                // Only the Friday header gets a start time, shown in a second subtitle view; the
                // Thursday header leaves tv_subtitulo_fecha as the layout defines it.
                strSubtitulo_fecha = " - 8:30 AM";
                subtitulo = view.findViewById(R.id.tv_subtitulo);
                subtitulo_fecha = view.findViewById(R.id.tv_subtitulo_fecha);
                subtitulo.setText(strSubtitulo);
                subtitulo_fecha.setText(strSubtitulo_fecha);
            }
        }
        else {
            // Catches positions 2, 4, 6, 10 and 12 as breaks. For these rows the name field holds
            // the break label and the country field holds its time.
            if (position % 2 ==0 && position!=8 && position<13)
            {
                //set Pausas
                view = LayoutInflater.from(context).inflate(R.layout.divider,null);
                nombre = view.findViewById(R.id.tv_break);
                pais = view.findViewById(R.id.tv_break_hora);
                nombre.setText(ponentes.get(position).getNombre().toString());
                pais.setText(ponentes.get(position).getPais().toString());
                // With an English default locale, a label containing "Almuerzo" is replaced whole;
                // other break labels keep their data text.
                if(Locale.getDefault().getLanguage().equals("en") && nombre.getText().toString().contains("Almuerzo"))
                {
                    nombre.setText("Lunch ");
                }
            }
            else if (position == 13) {
                // Position 13 only shows the footer, and its list entry is not read.
                view = LayoutInflater.from(context).inflate(R.layout.footer_programacion, null);
            }
            else if(position>13){
                //set Pausas
                view = LayoutInflater.from(context).inflate(R.layout.divider,null);
                // Every position above 13 is treated as a break row, with no upper limit.
                nombre = view.findViewById(R.id.tv_break);
                pais = view.findViewById(R.id.tv_break_hora);
                nombre.setText(ponentes.get(position).getNombre().toString());
                pais.setText(ponentes.get(position).getPais().toString());
                if(Locale.getDefault().getLanguage().equals("en") && nombre.getText().toString().contains("Almuerzo"))
                {
                    nombre.setText("Lunch ");
                }
            }
            else
            {
                //Set items ponente
                view = LayoutInflater.from(context).inflate(R.layout.card_ponente, null);
                // Odd positions 1 to 11 reach this branch and show a full speaker card.
                nombre = view.findViewById(R.id.tv_nombre);
                pais = view.findViewById(R.id.tv_pais);
                area = view.findViewById(R.id.tv_area);
                fecha = view.findViewById(R.id.tv_fecha);
                linearLayout = view.findViewById(R.id.card_ponente);

                nombre.setText(ponentes.get(position).getNombre().toString());
                pais.setText(ponentes.get(position).getPais().toString());
                area.setText(ponentes.get(position).getArea().toString());
                fecha.setText(ponentes.get(position).getFecha().toString());
                // The background comes from the Ponente, and setBackground with null leaves the
                // card without one.
                linearLayout.setBackground(ponentes.get(position).getFondo());
            }
        }
        //Oculta los elementos que no pertenecen al día seleccionado
        // Rows of the other day become an empty layout instead of being removed, so getCount stays
        // the full size. Rows 0–7 belong to day 27 and rows 8 and up to day 28.
        if(dia==27 && position>7) view=LayoutInflater.from(context).inflate(R.layout.empty,null);
        // For example, with dia 28, position 3 would be a card but returns the empty layout
        // instead.
        if(dia==28 && position<8) view=LayoutInflater.from(context).inflate(R.layout.empty,null);
        return view;
    }

    public void setDia(int dia)
    {
        // Only stores the day. Rows already drawn keep their content until the list asks for views
        // again.
        this.dia = dia;
    }
}
