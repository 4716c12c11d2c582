/*
 * Scans form (.xml) and web page (.wpx) files, collects their visible labels and writes SQL
 * inserts that register each distinct label with a machine translation. main() opens the SQL
 * writer, walks the file list and dispatches on the extension to processFormulario or
 * processWebPage. Those methods pick a bean property per element type and pass it to processLabel,
 * which splits the value and feeds each label to addLabel. addLabel cleans each label, skips
 * repeats through a shared cache and writes the rows. The writer only exists while main() runs, so
 * the process methods depend on being called from it.
 */
package com.torravio.l18n;

import com.TorraVio.common.Servicios;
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
import com.TorraVio.xml.Parser.ExcepcionParser;
import com.TorraVio.xml.Parser.ParserFormulario;
import com.torravio.util.Debug;
import com.torravio.util.ListaArchivos;
import com.torravio.webpages.WebPage;
import com.torravio.webpages.WebPageXml;
import com.torravio.webpages.Widget;
import com.torravio.webpages.util.IterableWebElement;
import com.torravio.webpages.widgets.Button;
import com.torravio.webpages.widgets.ComboBox;
import com.torravio.webpages.widgets.Label;
import com.torravio.webpages.widgets.TabBar;
import com.google.api.translate.Language;
import com.google.api.translate.Translate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.beanutils.WrapDynaBean;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class Main {

    /**
     * Cleaned labels seen so far, blank ones included, across all files; it makes each distinct
     * label produce SQL only once.
     */
    private Set<String> cache = new HashSet<String>();

    /**
     * Longest length seen among the written labels and their translations, printed at the end.
     */
    private int max = 0;

	/**
	 * Opened in main() and used by addLabel, so addLabel fails if it runs before main() has
	 * started.
	 */
	private FileWriter out;

    public static void main(String[] args) throws IOException {
        Translate.setHttpReferrer("http://www.sample-corp.example");
        new Main().main();
    }

    protected void main() throws IOException {
        Collection<File> forms = ListaArchivos.getLista(Main.class, new String[] { ".xml", ".wpx" });
        out = new FileWriter("tetiquetas.sql");
        System.out.println("Iniciando...");
        int cual =1;
        for (File archivo : forms) {
            // Writes an SQL comment line naming the file, so the inserts that follow can be traced
            // to their source.
            out.write("-- " + archivo.getName() + "\n");
            try {
                if (archivo.getName().endsWith(".xml")) {
                    processFormulario(archivo);
                } else if (archivo.getName().endsWith(".wpx")) {
                    processWebPage(archivo);
                }
            } catch (Exception e) {
				// A failure in one file is logged and the loop continues with the next file, so a
				// bad file does not stop the run.
				Debug.error(e);
			}
            System.out.println(cual++ + " de " + forms.size() + " (" + cache.size() + " etiquetas)");
        }
        out.close();
		System.out.println("MAX:" + max);
    }

    protected Formulario processFormulario(File archivo) throws ExcepcionParser, IOException {
        Formulario formulario = ParserFormulario.parse(archivo.getPath());

        // Forms whose title is exactly "Lista de Valores" are returned without collecting any
        // labels.
        if (formulario.getTexto().equals("Lista de Valores")) {
            return formulario;
        }

        // Top-level children are either FBloque groups of rows or single rows; anything else fails
        // the Fila cast, and main() logs that failure for the file.
        for(Object object: formulario) {
            if (object instanceof FBloque) {
                for(Object fila:(FBloque)object) {
                   processFila((Fila) fila);
                }
            } else {
                processFila((Fila) object);
            }
        }
        return formulario;
    }

    private void processFila(Fila fila) {
        for(Object object: fila) {
            // Each element type maps to the property that holds its visible text. Only the tab
            // list, form list and combo values are comma-split, and element types not listed are
            // ignored.
            Elemento elemento = (Elemento) object;
            if (elemento instanceof ListaTabs) {
                processLabel(elemento, "texto", true);
            } else if (elemento instanceof ListaForms) {
                processLabel(elemento, "texto", true);
            } else if (elemento instanceof Etiqueta) {
                processLabel(elemento, "texto", false);
            } else if (elemento instanceof Combo) {
                processLabel(elemento, "choice", true);
            } else if (elemento instanceof CheckBox) {
                processLabel(elemento, "etiqueta", false);
            } else if (elemento instanceof Boton) {
                processLabel(elemento, "datos", false);
            }
        }
    }

    protected WebPage processWebPage(File archivo) throws com.torravio.serializador.xml.ExcepcionParser,
            FileNotFoundException {
        WebPage webPage = WebPageXml.parse(new FileInputStream(archivo));
        // IterableWebElement yields every Widget in the page. No web page property is comma-split.
        for(Widget widget:IterableWebElement.get(webPage, Widget.class)) {
        	if (widget instanceof TabBar) {
                processLabel(widget, "tabLabels", false);
            } else if(widget instanceof Label) {
                processLabel(widget, "texto", false);
			} else if(widget instanceof ComboBox) {
                processLabel(widget, "choice", false);
			} else if(widget instanceof com.torravio.webpages.widgets.CheckBox) {
            	processLabel(widget, "etiqueta", false);
			} else if(widget instanceof Button) {
            	processLabel(widget, "etiqueta", false);
			}
		}
        return webPage;
    }

    /**
     * A Collection value is processed element by element, while a String value may be comma-split;
     * any other value, including null, throws a RuntimeException.
     */
    protected void processLabel(Object o, String property, boolean split) {
        WrapDynaBean bean = new WrapDynaBean(o);
        Object value = bean.get(property);
        if (value instanceof Collection) {
            for(String etiqueta:(Collection<String>) value) {
            	addLabel(etiqueta);
            }
		} else if (value instanceof String) {
		    // FIXME: hack para distinguir los casos en especiales en que si se deben separar las comas
		    if (split) {
		        for(String label:Servicios.split((String) value, ",")) {
		        	addLabel(label);
		        }
		    } else {
		    	addLabel((String) value);
		    }
		} else { throw new RuntimeException(); } 
    }

    private void addLabel(String etiqueta) {
    	// The label is cleaned before the cache check, so "Nombre" and "  Nombre:" count as the
    	// same label.
    	etiqueta = clean(etiqueta, true);
		boolean cached = cache.contains(etiqueta);
    	cache.add(etiqueta);
        if (!cached && !StringUtils.isBlank(etiqueta)) {
        	String etiquetaTraducida;
            try {
    			// Any failure of the translation call leaves an empty translation, and both rows
    			// are still written.
    			etiquetaTraducida = Translate.execute(etiqueta, Language.SPANISH, Language.ENGLISH);
    		} catch (Exception e) {
    			etiquetaTraducida = "";
            }
            try {
                // Two rows go out per new label: the Spanish source record and its English
                // description. The description is prefixed with "***", and both values pass
                // through escapeSql, which doubles single quotes.
                out.write(String.format("INSERT INTO TETIQUETASID (CETIQUETA, CIDIOMA_ORIGINAL) VALUES ('%s', 'ES');", StringEscapeUtils.escapeSql(etiqueta)) + "\n");
                out.write(String.format("INSERT INTO TETIQUETAS (CIDIOMA, CETIQUETA, DESCRIPCION, FDESDE, FHASTA) VALUES ('EN', '%s', '***%s', '2000-01-01', '2999-12-31');",
                		StringEscapeUtils.escapeSql(etiqueta), 
                		StringEscapeUtils.escapeSql(etiquetaTraducida)) + "\n");
            } catch (IOException e) {
                Debug.error(e);
            }
            // Uses the length of the escaped-free label and its translation, not the SQL text.
            max = Math.max(max, Math.max(etiqueta.length(), etiquetaTraducida.length()));
        }
    }

    protected static String clean(String etiqueta, boolean espacios) {
        // Non-letters are Unicode-aware (\p{L}), so accented letters survive. With espacios, "1)
        // Fecha  de alta:" becomes "Fecha de alta"; a string with no letters becomes empty.
        etiqueta = etiqueta.replaceFirst("^[^\\p{L}]+", "");
        etiqueta = etiqueta.replaceFirst("[^\\p{L}]+$", "");
        if (espacios) {
            etiqueta = etiqueta.replaceAll(" {2,}", " ");
        }
        return etiqueta;
    }

}
