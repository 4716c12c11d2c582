/*
 * Form element written under the boton tag, with getter and setter for datos.
 */
package com.TorraVio.xml.Formas;

public class Boton extends Elemento {

    public Boton() {
        super("boton");
    }

    public String getDatos() {
        return getAtributo("datos");
    }

    public void setDatos(String datos) {
        setAtributo("datos", datos);
    }
}
