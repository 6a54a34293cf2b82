/*
 * Singleton holding the menu list and MenuData for sharing between screens; both start null and
 * each setter replaces its value.
 */
package com.telvolix.ui.store2;

import com.telvolix.ui.models.menu.Menu;
import com.telvolix.ui.models.menu.MenuData;

import java.util.ArrayList;

public class MenuStore{

    private static final MenuStore instance = new MenuStore();

    /**
     * Package-private, so other classes in store2 can read or replace it without going through the
     * setter.
     */
    ArrayList<Menu> menus;

    private MenuData menuData;

    public ArrayList<Menu> getMenus() {
        return menus;
    }

    public void setMenus(ArrayList<Menu> data){
        this.menus = data;
    }

    private MenuStore(){

    }

    public static MenuStore getInstance(){
        return instance;
    }

    public void setMenuData(MenuData data) {
        menuData = data;
    }

    public MenuData getMenuData() {
        return menuData;
    }
}
