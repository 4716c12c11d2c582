/*
 * Widget bean holding its tab labels as a list of strings, stored and returned without copying.
 */
package com.torravio.webpages.widgets;

import com.torravio.webpages.Widget;

import java.util.List;

public class TabBar extends Widget {

    private List<String> tabLabels;

    public List<String> getTabLabels() {
        return tabLabels;
    }

    public void setTabLabels(List<String> tabLabels) {
        this.tabLabels = tabLabels;
    }
}
