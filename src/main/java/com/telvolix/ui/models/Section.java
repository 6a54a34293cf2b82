package com.telvolix.ui.models;

/**
 * A home screen section; no member is read.
 */
public class Section {
}
