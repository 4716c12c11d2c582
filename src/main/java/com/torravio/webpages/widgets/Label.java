/*
 * Widget bean holding one texto string, set and read through plain accessors.
 */
package com.torravio.webpages.widgets;

import com.torravio.webpages.Widget;

public class Label extends Widget {

    private String texto;

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }
}
