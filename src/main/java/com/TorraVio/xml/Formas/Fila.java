package com.TorraVio.xml.Formas;

/**
 * &lt;fila&gt;: its items are Elemento.
 */
public class Fila extends Elemento implements Iterable<Object> {

    public Fila() {
        super("fila");
    }
}
