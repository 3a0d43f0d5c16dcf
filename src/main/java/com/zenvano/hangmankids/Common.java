/*
 * Shared constants: preference key strings, the preferences file name, and translucent button tint
 * colors.
 */
package com.zenvano.hangmankids;

public class Common
{
    public static final String Vibrar = "Vibrar";
    public static final String Sonido = "Sonido";
    public static final String AbrirMenu = "AbrirMenu";
    public static final String Idioma = "Idioma";
    public static final String ArchConfig = "Configuracion";
    /**
     * ARGB ints whose high byte 0x50 makes each tint partly transparent.
     */
    public static final int RED_BUTTON = 0x50FF0000;
    public static final int GREEN_BUTTON = 0x5000FF00;
    public static final int GRAY_BUTTON = 0x50FFFFFF;
    public static final int LIGHT_GREEN_BUTTON = 0x5000FF00;
}
