// Stand-in for the Fabric SDK's entry point (crash reporting).
// It keeps the kits it was started with and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static List<Object> kits = Collections.emptyList();

    public static void with(Context context, Object... kits) {
        // Kits are only stored; Fabric initializes each one.
        Fabric.kits = Arrays.asList(kits);
    }
}
