/*
 * Base for list items: getItemType returns the code that tells the row kinds apart.
 */
package com.telvolix.ui.models;

public interface IRecyclerViewItem {
    int getItemType();
}
