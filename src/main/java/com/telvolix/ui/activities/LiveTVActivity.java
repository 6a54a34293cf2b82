package com.telvolix.ui.activities;

import com.telvolix.ui.base.BaseActivityNew;

/**
 * Adds nothing of its own; all behaviour comes from BaseActivityNew.
 */
public class LiveTVActivity  extends BaseActivityNew {
}
