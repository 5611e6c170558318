/*
 * Immutable description of one settings row: its scene id, and whether it uses the normal or
 * Bluetooth route labels.
 */
package unnamed;

public class AudioSettingItem {
    public final boolean isNormal;
    public final boolean isBluetooth;
    public final int sceneId;




    public AudioSettingItem(boolean isNormal, boolean isBluetooth, int sceneId) {
        super();
        this.isNormal = isNormal;
        this.isBluetooth = isBluetooth;
        this.sceneId = sceneId;

    }


}
