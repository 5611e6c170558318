/*
 * Keeps a private name-to-integer map, and RestrictTo limits its use to the library group.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class NameIdMap {

    private Map<String, Integer> nameIdMap = new HashMap<>();
}
