/*
 * Form element written under the checkbox tag, with getter and setter for etiqueta.
 */
package com.TorraVio.xml.Formas;

public class CheckBox extends Elemento {

    public CheckBox() {
        super("checkbox");
    }

    public String getEtiqueta() {
        return getAtributo("etiqueta");
    }

    public void setEtiqueta(String etiqueta) {
        setAtributo("etiqueta", etiqueta);
    }
}
