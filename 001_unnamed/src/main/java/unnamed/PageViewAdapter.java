package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter over plain views: bindView gives the view of a page, which the pager adds
 * when the page is built and removes when it is destroyed.
 */
public abstract class PageViewAdapter extends PagerAdapter {

    /** The view of a page; convertView is the view that page had before, or null. */
    public abstract View bindView(View convertView, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = bindView(null, position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
