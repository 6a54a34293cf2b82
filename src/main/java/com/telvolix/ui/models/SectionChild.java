/*
 * Holds one SubMenu, with a getter and a setter for it.
 */
package com.telvolix.ui.models;

public class SectionChild {

    SubMenu subMenu;

    public void setSubMenu(SubMenu subMenu) {
        this.subMenu = subMenu;
    }

    public SubMenu getSubMenu() {
        return subMenu;
    }
}
