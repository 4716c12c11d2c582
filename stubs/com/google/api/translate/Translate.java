// Stand-in for the translation library's Translate, which Maven Central doesn't serve and whose web
// service can't be reached: it hands the text to Apertium (Debian's apertium and apertium-eng-spa).
package com.google.api.translate;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Translate {

    public static void setHttpReferrer(String referrer) {
        // Apertium runs on this machine: there is no web service to send the referrer to.
    }

    public static String execute(String text, Language from, Language to) throws Exception {
        Process apertium = new ProcessBuilder("apertium", "-u", from.apertium + "-" + to.apertium)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream in = apertium.getOutputStream()) {
            in.write(text.getBytes(StandardCharsets.UTF_8));
        }
        String translated = new String(apertium.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (apertium.waitFor() != 0) {
            throw new IOException("apertium ended with " + apertium.exitValue());
        }
        return translated.trim();
    }
}
