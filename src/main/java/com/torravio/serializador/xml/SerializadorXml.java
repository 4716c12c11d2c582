package com.torravio.serializador.xml;

import java.beans.XMLEncoder;
import java.io.OutputStream;

public class SerializadorXml {

    /**
     * Writes the object's bean properties as XML, which XMLDecoder reads back, and closes the stream.
     */
    public void serializar(Object objeto, OutputStream out) {
        try (XMLEncoder encoder = new XMLEncoder(out)) {
            encoder.writeObject(objeto);
        }
    }
}
