/*
 * Abstract factory that builds a ViewDataBinding for a layout id from a single root view or from
 * an array of root views. Subclasses supply both factories, and getChildren defaults to having no
 * nested mappers.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.view.View;

import java.util.Collections;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract public class BindingMapper {
    abstract public ViewDataBinding createBinding(BindingComponent bindingComponent, View view,
            int layoutId);

    abstract public ViewDataBinding createBinding(BindingComponent bindingComponent, View[] view,
            int layoutId);

    @NonNull
    public List<BindingMapper> getChildren() {
        // Collections.emptyList is immutable and never null, so callers can iterate the result
        // without a null check.
        return Collections.emptyList();
    }
}
