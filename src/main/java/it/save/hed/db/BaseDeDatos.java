/*
 * Holds the event schedule as fixed text rows and, when Ponentes is constructed, turns it into
 * parallel per-field arrays plus background images loaded from app resources. Each datos entry is
 * split on ';' into name, country, area, date and description. The drawable and bitmap arrays use
 * the same indices, so every array refers to one row by the same position. Rows without a speaker,
 * such as blank headers and breaks, carry placeholder fields and null images, and the getters hand
 * out the internal arrays themselves.
 */
package it.save.hed.db;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import it.save.hed.R;

/**
 * Serves only as the outer holder of the static nested Ponentes class.
 */
public class BaseDeDatos
{
    /**
     * Row order is fixed: blank entries sit at indices 0, 8 and 13, break-type rows at 2, 4, 6,
     * 10, 12, 14 and 15, and speakers at the odd indices 1 to 11. This matches the positions
     * ListaPonentes.getView lays out as headers, footer, breaks and cards.
     */
    public static class Ponentes
    {
        //Atributos
        private String datos[] =
        {
                " ; ; ; ; ",
                "Konkretus;Colombia;Diseño Mobiliario Urbano;Jueves 27 - 9:00 AM;Empresa antioqueña cuyo propósito es crear espacios públicos de calidad a través del diseño. " ,
                "Break ;- 10:30 AM ; ; ; ",
                "Aramique;Estados Unidos;Immersive Media;Jueves 27 - 11:30 AM;Director de arte en Tool of North America, enfocado en medios inmersivos, instalaciones interactivas y narración experimental. " ,
                "Almuerzo ;- 1:00 PM ; ; ; ",
                "Onformative;Alemania;Diseño Generativo;Jueves 27 - 2:30 PM;Desde Alemania les presentamos a Onformative, grandes ponentes del diseño generativo y autores del libro 'Generative Gestaltung'. Creadores de múltiples instalaciones interactivas alrededor del mundo, nos muestran como diferentes ramas del diseño se unen para crear grandes proyectos. " ,
                "Break ;- 4:00 PM ; ; ; ",
                "Marco Ruiz;España;Producto y Mobiliario;Jueves 27 - 5:00 PM;Diseñador industrial mexicano, sus proyectos de mobiliario, producto e iluminación resultan de una aproximación antropológica de los diálogos entre los productos y la sociedad " ,
                //Viernes 28
                " ; ; ; ; ",
                "Pablo Torres;España;Diseñador de Producto;Viernes 28 - 9:00 AM;Dirige un estudio de Diseño Industrial en el que participan de todo el proceso productivo de sus creaciones. " ,
                "Break ;- 10:30 AM ; ; ; ",
                "Andrés Gómez;Colombia;Artista 3D;Viernes 28 - 11:30 AM;Artista digital con concentración en modelado 3D para Concept Art. " ,
                "Break ;- 1:00 PM ; ; ; ",
                " ; ; ; ; ",
                "Break ;- 5:00 PM ; ; ; ",
                "Clausura ;- 6:00 PM ; ; ; "
        };

        /**
         * Field initializers run in textual order, so datos must be declared above these lines for
         * totalDatos and the array sizes to use it.
         */
        private int totalDatos = datos.length;
        private String nombre[] = new String[totalDatos];
        private String pais[] = new String[totalDatos];
        private String area[] = new String[totalDatos];
        private String fecha[] = new String[totalDatos];
        private String descripcion[] = new String[totalDatos];
        /**
         * Filled by the constructor from local arrays of the same length as datos.
         */
        private Drawable fondos[];
        private Bitmap fondosPon[];
        private Context context;

        //Contructor
        public  Ponentes(Activity activity)
        {
            // The application context of the given activity is kept and used to load every
            // drawable and bitmap below.
            context = activity.getApplicationContext();
            for(int i=0; i<totalDatos; i++)
            {
                // Each entry needs at least five ';'-separated fields, or the indexing throws
                // ArrayIndexOutOfBoundsException. For example, "Break ;- 10:30 AM ; ; ; " gives
                // "Break ", "- 10:30 AM " and three single spaces; the spaces are kept because
                // split drops only trailing empty strings.
                nombre[i] = datos[i].split(";")[0];
                pais[i] = datos[i].split(";")[1];
                area[i] = datos[i].split(";")[2];
                fecha[i] = datos[i].split(";")[3];
                // Only field 4 is kept, so a ';' inside a description would cut it short at that
                // point.
                descripcion[i] = datos[i].split(";")[4];
            }
            // Local array with the same name as the field, stored into it at the end of the
            // constructor. Index i must match datos[i], with null for rows that have no speaker
            // image.
            Drawable fondos[]=
                    {
                            null,                                                                   //Encabezado Jueves 27
                            ContextCompat.getDrawable(context, R.drawable.konkretus),
                            null,
                            ContextCompat.getDrawable(context, R.drawable.aramique),
                            null,                                                                   //Pausa
                            ContextCompat.getDrawable(context, R.drawable.onformative),
                            null,                                                                   //Pausa
                            ContextCompat.getDrawable(context, R.drawable.vivanco),
                            null,                                                                   //Encabezado Viernes 28
                            ContextCompat.getDrawable(context, R.drawable.eslava),
                            null,
                            ContextCompat.getDrawable(context, R.drawable.betancur),
                            null,
                            null,
                            null,
                            null                                                                    //Pausa clausura
                    };
            // Every speaker bitmap is decoded here, once for each Ponentes instance, using the
            // same index alignment as fondos.
            Bitmap fondosPon[]=
                    {
                            null,                                                                   //Encabezado Jueves 27
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.konkretus_pon),
                            null,
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.aramique_pon),
                            null,
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.onformative_pon),
                            null,
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.vivanco_pon),
                            null,                                                                   //Encabezado Viernes 28
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.eslava_pon),
                            null,
                            BitmapFactory.decodeResource(context.getResources(), R.drawable.betancur_pon),
                            null,
                            null,
                            null,
                            null                                                                    //Pausa clausura
                    };
            // Without these two assignments the fields would stay null, because the arrays built
            // above are locals.
            this.fondos=fondos;
            this.fondosPon=fondosPon;
        }

        //Métodos GET
        public String[] getNombre() {return nombre;}
        /**
         * Every getter returns the internal array itself, so a caller that writes into one changes
         * the data seen by every other caller of this instance.
         */
        public String[] getPais() {return pais;}
        public String[] getArea() {return area;}
        public String[] getFecha() {return fecha;}
        /**
         * Equals datos.length, which is also the length of every array here.
         */
        public int getTotal() {return totalDatos;}
        public String[] getDescripcion() {return descripcion;}
        public Bitmap[] getFondosPon() {return fondosPon;}
        public Drawable[] getFondos() {return fondos;}
    }
}
