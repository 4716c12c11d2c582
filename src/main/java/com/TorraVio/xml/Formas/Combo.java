/*
 * Form element written under the combo tag, with getter and setter for choice.
 */
package com.TorraVio.xml.Formas;

public class Combo extends Elemento {

    public Combo() {
        super("combo");
    }

    public String getChoice() {
        return getAtributo("choice");
    }

    public void setChoice(String choice) {
        setAtributo("choice", choice);
    }
}
