// Stand-in for the Fabric SDK's entry point (crash reporting), under the short name the app calls.
// It keeps the kits it was started with and sends nothing anywhere.
package b.a.a.a;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class c {
    private static List<Object> kits = Collections.emptyList();

    public static void a(Context context, Object... kits) {
        c.kits = Arrays.asList(kits);
    }
}
