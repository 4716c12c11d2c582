/*
 * Decodes a WebPage from XMLDecoder XML and turns every decoding problem into the checked
 * ExcepcionParser.
 */
package com.torravio.webpages;

import com.torravio.serializador.xml.ExcepcionParser;

import java.beans.XMLDecoder;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WebPageXml {

    /**
     * Reads a page written by SerializadorXml and closes the stream.
     */
    public static WebPage parse(InputStream in) throws ExcepcionParser {
        List<Exception> errores = new ArrayList<Exception>();
        // The listener collects the errors the decoder would otherwise only report before carrying
        // on, so a partly read page is rejected.
        try (XMLDecoder decoder = new XMLDecoder(in, null, errores::add)) {
            Object leido = decoder.readObject();
            // Any other result type falls through to the throw.
            if (errores.isEmpty() && leido instanceof WebPage) {
                return (WebPage) leido;
            }
        } catch (RuntimeException e) {
            errores.add(e);
        }
        // The message lists the collected exceptions, or [] when the object read was just not a
        // WebPage.
        throw new ExcepcionParser("No es una página web: " + errores);
    }
}
