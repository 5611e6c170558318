/*
 * Interface with callbacks for one string and for a pair of strings.
 */
package unnamed;

public interface StringPairCallback {
    void onSingle(String str);
    void onPair(String str1, String str2);
}
