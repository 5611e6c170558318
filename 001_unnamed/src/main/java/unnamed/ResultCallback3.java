/*
 * Callback that receives an origin number string and a destination number string.
 */
package unnamed;

public interface ResultCallback3{
    void onResult(String originNumberString, String desinationNumberString);
}
