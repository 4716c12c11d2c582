/*
 * Bean with a page's language code and its ordered widget list. getWidgets returns the stored list
 * itself, so adding to it changes the page.
 */
package com.torravio.webpages;

import java.util.ArrayList;
import java.util.List;

public class WebPage {

    private String language;
    private List<Widget> widgets = new ArrayList<Widget>();

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<Widget> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<Widget> widgets) {
        this.widgets = widgets;
    }
}
