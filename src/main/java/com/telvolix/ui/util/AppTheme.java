/*
 * Names the two color themes a stored preference string can hold; PreferencesHelper turns the
 * stored name back into a constant with valueOf.
 */
package com.telvolix.ui.util;

public enum AppTheme {

    Blue, Red
}
