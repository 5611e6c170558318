/*
 * Global static state: a mutable list of table helpers and an initialization flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Registry {
    public static List<DbTableHelper> helpers = new ArrayList<DbTableHelper>();
    public static boolean initialized = false;
}
