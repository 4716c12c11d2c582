/*
 * Filters a page's widgets down to one class, keeping their order and including subclasses. The
 * result is a new list that later page changes do not affect.
 */
package com.torravio.webpages.util;

import com.torravio.webpages.WebPage;
import com.torravio.webpages.Widget;

import java.util.ArrayList;
import java.util.List;

public class IterableWebElement {

    public static <T> Iterable<T> get(WebPage webPage, Class<T> clase) {
        List<T> elementos = new ArrayList<T>();
        for (Widget widget : webPage.getWidgets()) {
            if (clase.isInstance(widget)) {
                elementos.add(clase.cast(widget));
            }
        }
        return elementos;
    }
}
