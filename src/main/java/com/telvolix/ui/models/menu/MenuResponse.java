/*
 * Holds one MenuData payload and exposes it read-only, with no setter.
 */
package com.telvolix.ui.models.menu;

public class MenuResponse {

    private MenuData data ;

    public MenuData getData() {
        return data;
    }
}
