/*
 * Builds English copies of form and web page files from a CSV table of source/target label pairs.
 * main asks the user for the CSV, loads every row after the header into the static traduccion map,
 * and then runs the inherited processing loop. The overridden processFormulario and processWebPage
 * let the parent parse each file, which routes every label through the overridden processLabel.
 * That method rewrites the labels in place with translate. Each result is then marked as EN and
 * saved next to its source file.
 */
package com.torravio.l18n;

import au.com.bytecode.opencsv.CSVReader;

import com.TorraVio.common.Servicios;
import com.TorraVio.xml.Formas.Formulario;
import com.TorraVio.xml.Parser.ExcepcionParser;
import com.torravio.serializador.xml.SerializadorXml;
import com.torravio.util.Debug;
import com.torravio.webpages.WebPage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.beanutils.WrapDynaBean;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class Localize extends Main {
	
	/**
	 * Lookup from cleaned source label to its translation; it is filled once in main before any
	 * file is processed, and a repeated key keeps the value of the last row.
	 */
	private static final Map<String,String> traduccion = new HashMap<String, String>();
	
	public static void main(String[] args) throws IOException {
        JFileChooser jfc = new JFileChooser();
        jfc.setDialogTitle("Abrir archivo de traducciones");
        jfc.setFileFilter(new FileFilter() {
        	@Override
        	public boolean accept(File f) {
        		return f.isDirectory() || f.getName().endsWith(".csv");
        	}
        	
        	@Override
        	public String getDescription() {
        		return "CSV";
        	}
		});
        if (jfc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
        	return;
        }
        
        // Each row must have at least two columns: column 0 must match the form produced by
        // clean(label, true), and column 1 is the replacement text.
        Reader reader = new InputStreamReader(new FileInputStream(jfc.getSelectedFile()), "UTF-8");
        try (CSVReader csv = new CSVReader(reader)) {
            csv.readNext(); // omito las cabeceras
            for(String[] par: csv.readAll()) {
            	Debug.debug("Leido:" + par[0] + " ==> " + par[1]);
            	traduccion.put(par[0], par[1]);
            }
        }
		
		// Runs the inherited loop, which dispatches to the overrides below; because processLabel
		// is overridden, the SQL file only receives the per-file header lines.
		new Localize().main();
	}

	@Override
	protected Formulario processFormulario(File archivo) throws ExcepcionParser, IOException {
	    // The parent parses the file and calls processLabel on each label, so the returned form
	    // already carries translated texts.
	    Formulario formulario =  super.processFormulario(archivo);
	    formulario.setIdioma("EN");
	    // Writes to a sibling file named by changeName; the source file is never overwritten.
	    try (FileOutputStream fos = new FileOutputStream(changeName(archivo))) {
	        IOUtils.write(formulario.toXml(), fos, "ISO-8859-1");
	    }
	    return formulario;
	}
	
	@Override
    protected WebPage processWebPage(File archivo) throws com.torravio.serializador.xml.ExcepcionParser,
            FileNotFoundException {
	    WebPage webPage = super.processWebPage(archivo);
	    webPage.setLanguage("EN");
	    try {
		    FileOutputStream fos = new FileOutputStream(changeName(archivo));
        	new SerializadorXml().serializar(webPage, fos);
		    fos.close();
	    } catch (IOException e) {
	        Debug.error(e);
	    }
	    return webPage;
	}

    private File changeName(File original) {
        // The base is cut at the first dot and the extension is taken after the last dot, so
        // "alta.cliente.xml" becomes "alta.EN.xml".
        String base = original.getName().replaceFirst("\\..*$", "");
        String ext = original.getName().replaceFirst("^.*\\.", "");
        return new File(original.getParent(), base + ".EN." + ext);
    }

	@Override
    protected void processLabel(Object o, String property, boolean split) {
        WrapDynaBean bean = new WrapDynaBean(o);
        Object value = bean.get(property);
        // The collection is translated in place, so the bean property needs no set call.
        if (value instanceof Collection) {
            translate((Collection) value);
        } else if (value instanceof String) {
            // FIXME: hack para distinguir los casos en especiales en que si se deben separar las comas
            if (split) {
                // A value such as "Si,No" is split, each part is translated on its own, and the
                // parts are rejoined with a comma, giving "Yes,No" if both parts are in the table.
                Collection<String> parts = Arrays.asList(Servicios.split((String) value, ","));
                bean.set(property, StringUtils.join(translate(parts), ","));
            } else {
                bean.set(property, translate((String) value));
            }
		} else { throw new RuntimeException(); } 
    }

	private Collection translate(Collection<String> value) {
		// CollectionUtils.transform replaces the elements of the given collection itself and does
		// not build a new one, so the caller's list is mutated.
		CollectionUtils.transform(value, new Transformer() {
            @Override
            public Object transform(Object input) {
				return translate((String) input);
			}
		});
		return value;
	}

	private String translate(String original) {
	    // The lookup key has its edge non-letters trimmed and its inner space runs collapsed. The
	    // replacement targets the uncollapsed trimmed text, so surrounding punctuation survives: "
	    // Nombre: " becomes "  Name: " when the table has "Nombre" mapped to "Name".
	    String etiqueta = clean(original, true);
        if (!StringUtils.isBlank(etiqueta)
                && traduccion.containsKey(etiqueta)) {
            return original.replace(clean(original, false), traduccion.get(etiqueta));
        } else {
            Debug.debug("No se pudo traducir '" + original + "' ('" + etiqueta + "')");
        }
        // An untranslated label is returned unchanged, so the output file keeps the source text.
        return original;
    }

}
