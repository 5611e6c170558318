/*
 * One parsed link: its intent, its display text, and its start and end offsets.
 */
package unnamed;

import android.content.Intent;

class LinkIntentAttr {

    public Intent intent;
    public String name;
    public int startPos;
    public int endPos;
}
