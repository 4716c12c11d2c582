package com.TorraVio.xml.Formas;

/**
 * &lt;bloque&gt;: its items are Fila.
 */
public class FBloque extends Elemento implements Iterable<Object> {

    public FBloque() {
        super("bloque");
    }
}
