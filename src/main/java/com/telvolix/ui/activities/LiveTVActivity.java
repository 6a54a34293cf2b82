package com.telvolix.ui.activities;

/**
 * Adds nothing of its own; all behaviour comes from BaseActivity.
 */
public class LiveTVActivity  extends BaseActivity {
}
