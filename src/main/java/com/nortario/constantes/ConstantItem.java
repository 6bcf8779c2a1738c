/*
 * Immutable holder for one constant read from the XML data: its name and comment in Spanish,
 * English, French and German, a symbol, an optional expression split into numerator and
 * denominator, and up to three values, each with a power of ten and units split into numerator and
 * denominator. Every field is kept as the text it was given, and parsing and formatting happen
 * only in the views that show it.
 */
package com.nortario.constantes;

/**
 * Elemento de la lista de constantes cargadas de la base de datos XML
 */
public class ConstantItem {
    public final String id;
    public final String nombre_ES;
    public final String nombre_EN;
    public final String nombre_FR;
    public final String nombre_DE;
    public final String comentario_ES;
    public final String comentario_EN;
    public final String comentario_FR;
    public final String comentario_DE;
    public final String simbolo;
    /**
     * The detail fragment shows these as "simbolo = expr_num/expr_denom", leaving out the slash
     * when expr_denom is empty and the whole expression panel when expr_num is empty.
     */
    public final String expr_num;
    public final String expr_denom;
    /**
     * Each value group is text: the views parse valor with Double.parseDouble and show pot10 as a
     * superscript exponent of 10. The views call equals("") on these fields, so they must not be
     * null.
     */
    public final String valor_1;
    public final String pot10_1;
    public final String udNum_1;
    public final String udDenom_1;
    public final String valor_2;
    public final String pot10_2;
    public final String udNum_2;
    public final String udDenom_2;
    public final String valor_3;
    public final String pot10_3;
    public final String udNum_3;
    public final String udDenom_3;

    public ConstantItem(String id, String nombre_ES, String nombre_EN, String nombre_FR, String nombre_DE,
                        String comentario_ES, String comentario_EN, String comentario_FR, String comentario_DE,
                        String simbolo, String expr_num, String expr_denom,
                        String valor_1, String pot10_1, String udNum_1, String udDenom_1,
                        String valor_2, String pot10_2, String udNum_2, String udDenom_2,
                        String valor_3, String pot10_3, String udNum_3, String udDenom_3) {
        this.id = id;
        this.nombre_ES = nombre_ES;
        this.nombre_EN = nombre_EN;
        this.nombre_FR = nombre_FR;
        this.nombre_DE = nombre_DE;

        this.comentario_ES = comentario_ES;
        this.comentario_EN = comentario_EN;
        this.comentario_FR = comentario_FR;
        this.comentario_DE = comentario_DE;

        this.simbolo = simbolo;
        this.expr_num = expr_num;
        this.expr_denom = expr_denom;

        this.valor_1 = valor_1;
        this.pot10_1 = pot10_1;
        this.udNum_1 = udNum_1;
        this.udDenom_1 = udDenom_1;

        this.valor_2 = valor_2;
        this.pot10_2 = pot10_2;
        this.udNum_2 = udNum_2;
        this.udDenom_2 = udDenom_2;

        this.valor_3 = valor_3;
        this.pot10_3 = pot10_3;
        this.udNum_3 = udNum_3;
        this.udDenom_3 = udDenom_3;

    }

    @Override
    public String toString() {
        // Always the English name, whatever the device language, so anything that relies on
        // toString shows English.
        return nombre_EN;
    }
}
