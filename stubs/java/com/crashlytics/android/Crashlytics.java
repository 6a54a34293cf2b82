// Stand-in for the Crashlytics kit that the app hands to Fabric. It reports nothing.
package com.crashlytics.android;

/**
 * Empty in this stub, unlike the real class, which has static methods such as logException.
 */
public class Crashlytics {
}
