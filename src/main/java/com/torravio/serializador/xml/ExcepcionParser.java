/*
 * Checked exception with a message only, thrown by WebPageXml when decoding fails.
 */
package com.torravio.serializador.xml;

public class ExcepcionParser extends Exception {

    public ExcepcionParser(String mensaje) {
        super(mensaje);
    }
}
