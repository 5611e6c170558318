/*
 * Mutable record that pairs an md5 string with a time counter starting at zero.
 */
package unnamed;

public class LocationFileInfo {
    public String md5;
    final LocationFileHelper helper;
    public int time;

    public LocationFileInfo(LocationFileHelper helper) {
        this.helper = helper;
        this.time = 0;
    }
}
