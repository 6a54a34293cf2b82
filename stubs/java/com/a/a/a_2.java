// Stand-in for the Crashlytics kit, under the short name the app hands to Fabric. It reports nothing.
package com.a.a;

public class a_2 {
}
