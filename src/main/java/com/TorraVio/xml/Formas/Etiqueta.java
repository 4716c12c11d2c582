/*
 * Form element holding a texto attribute; the protected constructor lets subclasses keep texto
 * under another tag.
 */
package com.TorraVio.xml.Formas;

public class Etiqueta extends Elemento {

    public Etiqueta() {
        this("etiqueta");
    }

    protected Etiqueta(String tag) {
        super(tag);
    }

    public String getTexto() {
        return getAtributo("texto");
    }

    public void setTexto(String texto) {
        setAtributo("texto", texto);
    }
}
