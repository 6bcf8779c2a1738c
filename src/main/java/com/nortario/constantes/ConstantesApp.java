/*
 * Application subclass holding two strings, a language preference and a decimal preference, behind
 * plain getters and setters; both start null, and this class never sets them itself.
 */
package com.nortario.constantes;

import android.app.Application;

/**
 * Clase que almacena variables globales de la apliación (protegidas)
 */

public class ConstantesApp extends Application {
    private String prefIdioma;
    private String prefDecimal;

    public String getPrefIdioma() {
        return prefIdioma;
    }

    public void setPrefIdioma(String prefIdioma) {
        this.prefIdioma = prefIdioma;
    }

    public String getPrefDecimal() {
        return prefDecimal;
    }

    public void setPrefDecimal(String prefDecimal) {
        this.prefDecimal = prefDecimal;
    }
}
