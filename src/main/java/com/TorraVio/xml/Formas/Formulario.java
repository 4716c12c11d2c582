/*
 * Root element of the form tree; it exposes texto and idioma, and turns the whole tree into a
 * complete XML document string.
 */
package com.TorraVio.xml.Formas;

/**
 * The form, &lt;formulario&gt;: its items are FBloque and Fila.
 */
public class Formulario extends Elemento implements Iterable<Object> {

    public Formulario() {
        super("formulario");
    }

    public String getTexto() {
        return getAtributo("texto");
    }

    public void setIdioma(String idioma) {
        setAtributo("idioma", idioma);
    }

    public String toXml() {
        // ISO-8859-1 can be declared because escape writes every character above 0xFF as a numeric
        // reference.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
        toXml(xml);
        return xml.append('\n').toString();
    }
}
