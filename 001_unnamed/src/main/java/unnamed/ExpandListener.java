/*
 * Interface with two no-argument callbacks, onExpand and onCollapse, for implementers.
 */
package unnamed;

public interface ExpandListener {

    void onExpand();

    void onCollapse();

}
