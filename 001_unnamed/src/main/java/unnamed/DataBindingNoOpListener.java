/*
 * Empty implementation of ViewDataBinding.a that declares no members of its own.
 */
package unnamed;

import android.databinding.ViewDataBinding;

public final class DataBindingNoOpListener implements ViewDataBinding.a {

}
