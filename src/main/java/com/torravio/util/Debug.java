/*
 * Static helpers printing messages and exception stack traces to standard error.
 */
package com.torravio.util;

public class Debug {

    public static void debug(String mensaje) {
        System.err.println(mensaje);
    }

    public static void error(Exception e) {
        e.printStackTrace();
    }
}
