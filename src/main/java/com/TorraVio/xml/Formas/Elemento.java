package com.TorraVio.xml.Formas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tag of a form with its attributes in file order and its content: child Elemento and text that
 * is already XML (escaped text and comments).
 */
public class Elemento {

    private final String tag;
    private final Map<String, String> atributos = new LinkedHashMap<String, String>();
    private final List<Object> contenido = new ArrayList<Object>();

    public Elemento(String tag) {
        this.tag = tag;
    }

    protected String getAtributo(String nombre) {
        return atributos.get(nombre);
    }

    public void setAtributo(String nombre, String valor) {
        atributos.put(nombre, valor);
    }

    public void add(Object hijo) {
        contenido.add(hijo);
    }

    /** The child elements, without the text between them. */
    public Iterator<Object> iterator() {
        List<Object> hijos = new ArrayList<Object>();
        for (Object o : contenido) {
            if (o instanceof Elemento) {
                hijos.add(o);
            }
        }
        return hijos.iterator();
    }

    protected void toXml(StringBuilder xml) {
        xml.append('<').append(tag);
        for (Map.Entry<String, String> atributo : atributos.entrySet()) {
            xml.append(' ').append(atributo.getKey()).append("=\"").append(escape(atributo.getValue())).append('"');
        }
        if (contenido.isEmpty()) {
            xml.append("/>");
            return;
        }
        xml.append('>');
        for (Object o : contenido) {
            if (o instanceof Elemento) {
                ((Elemento) o).toXml(xml);
            } else {
                xml.append(o);
            }
        }
        xml.append("</").append(tag).append('>');
    }

    /** Escapes text for XML in ISO-8859-1: characters outside it become references. */
    public static String escape(String texto) {
        StringBuilder xml = new StringBuilder();
        for (char c : texto.toCharArray()) {
            switch (c) {
                case '&': xml.append("&amp;"); break;
                case '<': xml.append("&lt;"); break;
                case '>': xml.append("&gt;"); break;
                case '"': xml.append("&quot;"); break;
                default: xml.append(c > 0xFF ? "&#" + (int) c + ";" : String.valueOf(c));
            }
        }
        return xml.toString();
    }
}
