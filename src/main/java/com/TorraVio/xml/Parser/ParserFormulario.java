/*
 * Builds a form tree from an XML file with a streaming reader. Each start tag becomes an Elemento
 * from crear, with its attributes copied in order. It is then attached to the innermost open
 * element, or becomes the root, and is pushed on a stack that the matching end tag pops. Text and
 * comments inside the root are stored as already escaped XML strings, so the tree writes them back
 * as read. Only a Formulario root is accepted, and read or XML errors become ExcepcionParser with
 * the path in front.
 */
package com.TorraVio.xml.Parser;

import com.TorraVio.xml.Formas.Boton;
import com.TorraVio.xml.Formas.CheckBox;
import com.TorraVio.xml.Formas.Combo;
import com.TorraVio.xml.Formas.Elemento;
import com.TorraVio.xml.Formas.Etiqueta;
import com.TorraVio.xml.Formas.FBloque;
import com.TorraVio.xml.Formas.Fila;
import com.TorraVio.xml.Formas.Formulario;
import com.TorraVio.xml.Formas.ListaForms;
import com.TorraVio.xml.Formas.ListaTabs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class ParserFormulario {

    public static Formulario parse(String path) throws ExcepcionParser {
        try (InputStream in = new FileInputStream(path)) {
            XMLStreamReader xml = XMLInputFactory.newInstance().createXMLStreamReader(in);
            // The top of the stack is the innermost open tag: in <formulario><fila><etiqueta/>,
            // the etiqueta is added to fila.
            Deque<Elemento> abiertos = new ArrayDeque<Elemento>();
            Elemento raiz = null;
            while (xml.hasNext()) {
                int evento = xml.next();
                if (evento == XMLStreamReader.START_ELEMENT) {
                    Elemento elemento = crear(xml.getLocalName());
                    for (int i = 0; i < xml.getAttributeCount(); i++) {
                        elemento.setAtributo(xml.getAttributeLocalName(i), xml.getAttributeValue(i));
                    }
                    if (raiz == null) {
                        raiz = elemento;
                    } else {
                        abiertos.peek().add(elemento);
                    }
                    abiertos.push(elemento);
                } else if (evento == XMLStreamReader.END_ELEMENT) {
                    // An empty tag such as <campo/> still yields both a start and an end event, so
                    // it is pushed and popped at once.
                    abiertos.pop();
                } else if (!abiertos.isEmpty() && xml.hasText()) {
                    // Text and comments inside the root are kept as XML.
                    abiertos.peek().add(evento == XMLStreamReader.COMMENT
                            ? "<!--" + xml.getText() + "-->" : Elemento.escape(xml.getText()));
                }
            }
            // A root with any other tag, such as <fila>, is rejected here.
            if (!(raiz instanceof Formulario)) {
                throw new ExcepcionParser(path + ": no es un formulario", null);
            }
            return (Formulario) raiz;
        } catch (XMLStreamException | IOException e) {
            throw new ExcepcionParser(path + ": " + e.getMessage(), e);
        }
    }

    /**
     * Unknown tags such as campo fall back to a plain Elemento that keeps its tag, so they are
     * still written out.
     */
    private static Elemento crear(String tag) {
        switch (tag) {
            case "formulario": return new Formulario();
            case "bloque": return new FBloque();
            case "fila": return new Fila();
            case "etiqueta": return new Etiqueta();
            case "listatabs": return new ListaTabs();
            case "listaforms": return new ListaForms();
            case "combo": return new Combo();
            case "checkbox": return new CheckBox();
            case "boton": return new Boton();
            default: return new Elemento(tag);
        }
    }
}
