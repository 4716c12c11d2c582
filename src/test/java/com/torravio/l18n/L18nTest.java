/*
 * Each test writes forms or a page into a temporary folder and calls answer with the files the
 * programs' choosers should return. It then runs Main or Localize and checks the SQL script or the
 * EN copies they produce. answer has to start first, because each open dialog blocks the test
 * thread until it is approved. The helpers build the expected SQL and the page XML, so assertions
 * can compare whole strings.
 */
package com.torravio.l18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torravio.webpages.WebPage;
import com.torravio.webpages.WebPageXml;
import com.torravio.webpages.widgets.ComboBox;
import com.torravio.webpages.widgets.TabBar;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the two programs as a user would, answering their file choosers in-process. */
public class L18nTest {

    /**
     * Forms use ISO-8859-1 to match their XML declaration, while the page and the translation
     * table use UTF-8.
     */
    static final Charset LATIN1 = Charset.forName("ISO-8859-1"), UTF8 = Charset.forName("UTF-8");
    /**
     * One form using each known tag. It has a label with a 1. prefix, doubled space and colon, an
     * unknown campo tag, a comment and an escaped ampersand.
     */
    static final String FORM = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<formulario texto=\"Clientes\" idioma=\"ES\">\n"
            + "  <bloque><fila><etiqueta texto=\"  1.Código  postal:\"/><campo nombre=\"CP\"/></fila></bloque>\n"
            + "  <!-- pestañas --><fila><listatabs texto=\"General,Dirección\"/><combo choice=\"Sí,No\"/>\n"
            + "    <checkbox etiqueta=\"Activo\"/><boton datos=\"Guardar &amp; salir\"/></fila>\n</formulario>\n";
    /**
     * Opens an XMLEncoder ArrayList and its first add call; callers close the string, void and
     * object tags.
     */
    static final String LIST = "<object class=\"java.util.ArrayList\"><void method=\"add\"><string>";
    /**
     * Page with language ES and three widgets in this order: a Label, a TabBar with one tab, and a
     * ComboBox with Sí and No. The indices 1 and 2 used below depend on that order.
     */
    static final String PAGE = "<java><object class=\"com.torravio.webpages.WebPage\">"
            + "<void property=\"language\"><string>ES</string></void><void property=\"widgets\">"
            + widget("Label", "texto", "<string>Nombre:</string>")
            + widget("TabBar", "tabLabels", LIST + "Dirección</string></void></object>")
            + widget("ComboBox", "choice", LIST + "Sí</string></void><void method=\"add\"><string>No</string></void></object>")
            + "</void></object></java>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One add call on the widgets list, e.g. widget("Label", "texto", "<string>Nombre:</string>")
     * creates a Label whose texto is Nombre:.
     */
    static String widget(String type, String property, String value) {
        return "<void method=\"add\"><object class=\"com.torravio.webpages.widgets." + type + "\"><void property=\""
                + property + "\">" + value + "</void></object></void>";
    }

    /**
     * The name may include a subfolder, which must already exist for the write to succeed.
     */
    File write(String name, String text, Charset charset) throws Exception {
        return Files.write(new File(tmp.getRoot(), name).toPath(), text.getBytes(charset)).toFile();
    }

    /** Answers the next file choosers that show, one file each. */
    static void answer(File... files) {
        // Runs on its own thread, because the test thread stays blocked inside the dialog until it
        // is approved.
        Thread thread = new Thread(() -> {
            try {
                for (File file : files) {
                    JFileChooser chooser = null;
                    while (chooser == null) {
                        // Polls in 100 ms steps until a showing dialog holds a chooser; the test
                        // timeout ends runs where none appears.
                        Thread.sleep(100);
                        for (Window window : Window.getWindows()) {
                            if (window.isShowing() && window instanceof JDialog) {
                                for (Component c : ((JDialog) window).getContentPane().getComponents()) {
                                    // Only direct children of the content pane are checked, and
                                    // the last chooser found wins.
                                    chooser = c instanceof JFileChooser ? (JFileChooser) c : chooser;
                                }
                            }
                        }
                    }
                    // Copy needed because the lambda cannot capture chooser, which is reassigned
                    // above.
                    JFileChooser found = chooser;
                    // Swing calls run on the event dispatch thread; approving the chooser closes
                    // its dialog, and the loop then waits for the next one.
                    SwingUtilities.invokeAndWait(() -> {
                        found.setSelectedFile(file);
                        found.approveSelection();
                    });
                }
            } catch (Exception e) {
                // Wrapping ends only this thread, so a failure here shows up as a test timeout.
                throw new RuntimeException(e);
            }
        });
        // Daemon, so a thread still polling after a test cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Answers the single folder chooser with the temp folder, and reads tetiquetas.sql from the
     * working directory in the platform charset.
     */
    String runMain() throws Exception {
        answer(tmp.getRoot());
        Main.main(new String[0]);
        return new String(Files.readAllBytes(new File("tetiquetas.sql").toPath()), Charset.defaultCharset());
    }

    /**
     * Expected SQL pair for one label: an id row with original language ES, and an EN row with the
     * translation after *** and fixed validity bounds.
     */
    static String inserts(String label, String translation) {
        return "INSERT INTO TETIQUETASID (CETIQUETA, CIDIOMA_ORIGINAL) VALUES ('" + label + "', 'ES');\n"
                + "INSERT INTO TETIQUETAS (CIDIOMA, CETIQUETA, DESCRIPCION, FDESDE, FHASTA) VALUES ('EN', '"
                + label + "', '***" + translation + "', '2000-01-01', '2999-12-31');\n";
    }

    /**
     * Answers two choosers in order: first the CSV pairing Spanish labels with English text, then
     * the folder to localize.
     */
    void runLocalize() throws Exception {
        answer(write("traducciones.csv", "etiqueta,traduccion\nCódigo postal,Postal code\nDirección,Address\n"
                + "Sí,Yes\nGuardar & salir,Save & exit\n", UTF8), tmp.getRoot());
        Localize.main(new String[0]);
    }

    @Test(timeout = 60000)
    public void mainWritesEachFormLabelOnceWithItsTranslation() throws Exception {
        // A.xml is cut short, B.xml is complete, and C.xml sits in a subfolder with one label
        // changed.
        write("A.xml", "<formulario texto=\"roto\"><fila>", LATIN1);
        write("B.xml", FORM, LATIN1);
        tmp.newFolder("sub");
        write("sub/C.xml", FORM.replace("Guardar", "Borrar"), LATIN1);
        String sql = runMain();
        // A.xml's header is followed directly by B.xml's first label, cleaned of its prefix,
        // doubled space and colon.
        assertTrue(sql, sql.startsWith("-- A.xml\n-- B.xml\n" + inserts("Código postal", "Postal code")));
        // runMain writes no CSV, so the expected translations differ from the table's, e.g.
        // Direction rather than Address.
        assertTrue(sql, sql.contains(inserts("Dirección", "Direction") + inserts("Sí", "Yes")));
        // Labels C.xml shares with B.xml are not repeated; only Borrar & salir is added after its
        // header.
        assertTrue(sql, sql.endsWith("-- C.xml\n" + inserts("Borrar & salir", "Erase & exit")));
    }

    @Test(timeout = 60000)
    public void mainWritesTheWebPageLabels() throws Exception {
        write("menu.wpx", PAGE, UTF8);
        // Labels come out in widget order, with the trailing colon of Nombre: removed.
        assertEquals("-- menu.wpx\n" + inserts("Nombre", "Name") + inserts("Dirección", "Direction")
                + inserts("Sí", "Yes") + inserts("No", "No"), runMain());
    }

    @Test(timeout = 60000)
    public void localizeWritesTheEnglishForm() throws Exception {
        File form = write("Clientes.xml", FORM, LATIN1);
        runLocalize();
        // The source form must stay byte for byte as written.
        assertEquals(FORM, new String(Files.readAllBytes(form.toPath()), LATIN1));
        // The layout, whitespace, comment and escaped ampersand stay the same. Only idioma and the
        // CSV labels change, so "  1.Código  postal:" becomes "  1.Postal code:".
        assertEquals(FORM.replace("\"ES\"", "\"EN\"").replace("Código  postal", "Postal code").replace("Dirección", "Address")
                .replace("Sí", "Yes").replace("Guardar &amp; salir", "Save &amp; exit"),
                new String(Files.readAllBytes(new File(tmp.getRoot(), "Clientes.EN.xml").toPath()), LATIN1));
    }

    @Test(timeout = 60000)
    public void localizeWritesTheEnglishWebPage() throws Exception {
        write("menu.wpx", PAGE, UTF8);
        runLocalize();
        // The page is read back, so the test checks decoded values rather than the XML text.
        WebPage page = WebPageXml.parse(new FileInputStream(new File(tmp.getRoot(), "menu.EN.wpx")));
        assertEquals("EN", page.getLanguage());
        assertEquals(Arrays.asList("Address"), ((TabBar) page.getWidgets().get(1)).getTabLabels());
        // No is absent from the CSV and stays No.
        assertEquals(Arrays.asList("Yes", "No"), ((ComboBox) page.getWidgets().get(2)).getChoice());
    }
}
