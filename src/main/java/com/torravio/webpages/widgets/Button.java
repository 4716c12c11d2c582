/*
 * Widget bean holding one etiqueta string, set and read through plain accessors.
 */
package com.torravio.webpages.widgets;

import com.torravio.webpages.Widget;

public class Button extends Widget {

    private String etiqueta;

    public String getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }
}
