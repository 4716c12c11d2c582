// Stand-in for the translation library's Language, which Maven Central doesn't serve: each
// language holds the code that Apertium names it by.
package com.google.api.translate;

public enum Language {
    SPANISH("spa"), ENGLISH("eng");

    final String apertium;

    Language(String apertium) {
        this.apertium = apertium;
    }
}
