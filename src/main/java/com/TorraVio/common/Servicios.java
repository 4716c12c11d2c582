package com.TorraVio.common;

import java.util.regex.Pattern;

public class Servicios {

    /**
     * Splits on the separator taken literally, not as a regex, and keeps empty entries.
     */
    public static String[] split(String texto, String separador) {
        return texto.split(Pattern.quote(separador), -1);
    }
}
