package com.TorraVio.xml.Formas;

/**
 * &lt;listaforms&gt;: texto holds comma-separated titles.
 */
public class ListaForms extends Etiqueta {

    public ListaForms() {
        super("listaforms");
    }
}
