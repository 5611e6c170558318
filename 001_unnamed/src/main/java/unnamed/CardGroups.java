/*
 * Four lists that fillCountGroups fills with card values, grouped by how often each value occurs.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

class CardGroups {
    List[] groups = new Vector[4];

    CardGroups() {
    }
}
