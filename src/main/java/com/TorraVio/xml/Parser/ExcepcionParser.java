/*
 * Checked exception for form parsing failures; the cause may be null.
 */
package com.TorraVio.xml.Parser;

public class ExcepcionParser extends Exception {

    public ExcepcionParser(String mensaje, Throwable causa) {
        super(mensaje, causa);
    }
}
