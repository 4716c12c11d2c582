package com.TorraVio.xml.Formas;

/**
 * &lt;listatabs&gt;: texto holds comma-separated titles.
 */
public class ListaTabs extends Etiqueta {

    public ListaTabs() {
        super("listatabs");
    }
}
