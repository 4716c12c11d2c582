/*
 * Widget bean holding its choices as a list of strings, stored and returned as given.
 */
package com.torravio.webpages.widgets;

import com.torravio.webpages.Widget;

import java.util.List;

public class ComboBox extends Widget {

    private List<String> choice;

    public List<String> getChoice() {
        return choice;
    }

    public void setChoice(List<String> choice) {
        this.choice = choice;
    }
}
