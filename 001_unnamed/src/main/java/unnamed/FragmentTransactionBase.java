/*
 * Abstract fluent transaction over support-library Fragments: each operation returns the
 * transaction so calls can be chained, and a commit method ends the chain. How operations are
 * applied is left to subclasses; nothing here implements them.
 */
package unnamed;

import android.support.annotation.AnimRes;
import android.support.annotation.AnimatorRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class FragmentTransactionBase
{
    @NonNull
    public abstract FragmentTransactionBase add(@IdRes int containerViewId, @NonNull Fragment fragment);

    @NonNull
    public abstract FragmentTransactionBase add(@IdRes int containerViewId, @NonNull Fragment fragment, @Nullable String tag);

    @NonNull
    public abstract FragmentTransactionBase addToBackStack(@Nullable String tag);

    @NonNull
    public abstract FragmentTransactionBase hide(@NonNull Fragment fragment);

    @NonNull
    public abstract FragmentTransactionBase show(@NonNull Fragment fragment);

    @NonNull
    public abstract FragmentTransactionBase remove(@NonNull Fragment fragment);

    @NonNull
    public abstract FragmentTransactionBase replace(@IdRes int containerViewId, @NonNull Fragment fragment);

    @NonNull
    public abstract FragmentTransactionBase replace(@IdRes int containerViewId, @NonNull Fragment fragment, @Nullable String tag);

    @NonNull
    public abstract FragmentTransactionBase detach(@NonNull Fragment fragment);

    @NonNull
    public abstract FragmentTransactionBase attach(@NonNull Fragment fragment);

    /**
     * commit and commitAllowingStateLoss return an int, while commitNowAllowingStateLoss returns
     * nothing, so only the first two give callers a value to keep.
     */
    public abstract int commit();

    public abstract int commitAllowingStateLoss();

    public abstract void commitNowAllowingStateLoss();

    /**
     * The four-argument form also takes the popEnter and popExit animations for popping the back
     * stack; the two-argument form below sets only enter and exit.
     */
    @NonNull
    public abstract FragmentTransactionBase setCustomAnimations(@AnimRes @AnimatorRes int enter, @AnimRes @AnimatorRes int exit, @AnimRes @AnimatorRes int popEnter, @AnimRes @AnimatorRes int popExit);

    @NonNull
    public abstract FragmentTransactionBase setCustomAnimations(@AnimRes @AnimatorRes int enter, @AnimRes @AnimatorRes int exit);

}
