/*
 * Item type codes for the comment box row and for comment rows.
 */
package com.telvolix.ui.models;

public interface IViewMoreCommentsRecyclerViewItem extends IRecyclerViewItem {

    int TYPE_COMMENT_BOX = 0;
    int TYPE_COMMENT = 1;


}
