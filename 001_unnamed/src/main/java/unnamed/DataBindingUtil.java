package unnamed;

import android.app.Activity;
import android.databinding.DataBinderMapperImpl;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Utility class to create {@link ViewDataBinding} from layouts for an Activity or an existing View hierarchy.
 */
@SuppressWarnings("unused")
public class DataBindingUtil {

    /**
     * Creates the bindings for a layout id.
     */
    private static BindingMapper binderMapper = new DataBinderMapperImpl();

    /**
     * Component used when none is passed in.
     */
    private static BindingComponent defaultComponent = null;

    /**
     * Bind to the given roots with the layout.
     *
     * @param component Binding component to use with this binding call.
     * @param roots     The root views to bind to.
     * @param layoutId  The layout resource id of the layout that was bound to.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bindViews(BindingComponent component, View[] roots, int layoutId) {
        return (T) binderMapper.createBinding(component, roots, layoutId);
    }

    /**
     * Bind to the given root with the layout.
     *
     * @param component Binding component to use with this binding call.
     * @param root      The root view to bind to.
     * @param layoutId  The layout resource id of the layout that was bound to.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bindView(BindingComponent component, View root, int layoutId) {
        return (T) binderMapper.createBinding(component, root, layoutId);
    }

    /**
     * Sets the layout as the Activity's content view and binds it with the default component.
     *
     * @param activity The Activity whose content view is set.
     * @param layoutId The layout resource to set.
     * @return The binding for the given view root.
     */
    public static <T extends ViewDataBinding> T inflate(@NonNull Activity activity, int layoutId) {
        return inflate(activity, layoutId, defaultComponent);
    }

    /**
     * Sets the layout as the Activity's content view and binds the views it added.
     *
     * @param component Binding component to use with this binding call.
     * @param activity  The Activity whose content view is set.
     * @param layoutId  The layout resource to set.
     * @return The binding for the given view root.
     */
    public static <T extends ViewDataBinding> T inflate(@NonNull Activity activity, int layoutId, @Nullable BindingComponent component) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindChildren(component, content, 0, layoutId);
    }

    // Binds the children of root from index minChildren on; a single child is bound on its own.
    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindChildren(BindingComponent component, ViewGroup root, int minChildren, int layoutId) {
        T binding;
        int childCount = root.getChildCount();
        int numChildren = childCount - minChildren;
        if (numChildren == 1) {
            View child = root.getChildAt(childCount - 1);
            binding = bindView(component, child, layoutId);
        } else {
            final View[] children = new View[numChildren];
            for (int i = 0; i < numChildren; i++) {
                children[i] = root.getChildAt(i + minChildren);
            }
            binding = bindViews(component, children, layoutId);
        }

        return binding;
    }

}
