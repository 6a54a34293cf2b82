package com.telvolix.ui.models;

/**
 * A section's sub-menu; no member is read.
 */
public class SubMenu {
}
