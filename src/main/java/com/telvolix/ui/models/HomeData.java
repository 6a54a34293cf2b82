package com.telvolix.ui.models;

/**
 * Home screen payload; no member is read.
 */
public class HomeData {
}
