package it.save.hed.modelo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

//Definición de atributos
public class Ponente
{
    //Atributos
    String nombre, pais, area, fecha, descripcion;
    /**
     * May be null: the data rows for headers, breaks and the footer have no image.
     */
    Drawable fondo;
    Bitmap fondoPon;

    //Constructor
    /**
     * @param nombre    Nombre Completo Ponente
     * @param pais      País
     * @param area      Activad/Área de Experiencia
     * @param fecha     Fecha y hora Ponencia
     * @param fondo     Color/Imagen de fondo de ponencia
     * @param fondoPon  Imagen de fondo de ponente para Dialogo
     * @param descripcion   Descripción de la ponencia
     */
    public Ponente(String nombre, String pais, String area, String fecha, Drawable fondo, Bitmap fondoPon, String descripcion)
    {
        // References are stored as given, with no null checks. ListaPonentes calls toString on the
        // text fields, so a null there fails only when the list renders.
        this.nombre = nombre;
        this.pais = pais;
        this.area = area;
        this.fecha = fecha;
        this.fondo = fondo;
        this.fondoPon = fondoPon;
        this.descripcion = descripcion;
    }

    //Métodos GET
    public String getDescripcion() {return descripcion;}
    public Bitmap getFondoPon() {return fondoPon;}
    public String getNombre() {return nombre;}
    public String getPais() {return pais;}
    public String getArea() {return area;}
    public String getFecha() {return fecha;}
    public Drawable getFondo() {return fondo;}
}
