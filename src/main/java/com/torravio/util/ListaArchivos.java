package com.torravio.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JFileChooser;

import org.apache.commons.lang.StringUtils;

public class ListaArchivos {

    /**
     * Asks for a folder and returns the files below it whose names end with one of the extensions,
     * sorted by path. The folder is kept in the Preferences node of clase for the next time.
     */
    public static Collection<File> getLista(Class<?> clase, String[] extensiones) throws IOException {
        Preferences preferencias = Preferences.userNodeForPackage(clase);
        JFileChooser jfc = new JFileChooser(preferencias.get("carpeta", null));
        jfc.setDialogTitle("Abrir carpeta de formularios");
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (jfc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            return new ArrayList<File>();
        }
        preferencias.put("carpeta", jfc.getSelectedFile().getPath());
        try (Stream<Path> rutas = Files.walk(jfc.getSelectedFile().toPath())) {
            return rutas.map(Path::toFile)
                    .filter(f -> f.isFile() && StringUtils.endsWithAny(f.getName(), extensiones))
                    .sorted().collect(Collectors.toList());
        }
    }
}
