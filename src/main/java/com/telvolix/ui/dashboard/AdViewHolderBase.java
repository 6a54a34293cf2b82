/*
 * Empty abstract base type for ad view holders, with no members.
 */
package com.telvolix.ui.dashboard;

public abstract class AdViewHolderBase {

}
