/*
 * Shows up to six round avatar images in a horizontal row, each optionally with a one-line name
 * label below it. Avatars come either from PhotoImageView children declared in XML, which
 * onFinishInflate collects into the fixed photoViews slots and sizes, or are created on demand by
 * setPhotoUrls for empty slots. The slot array is the shared state that hideAll, setPhotoUrls and
 * setPhotoDescs all walk. setPhotoUrls hides every avatar and label first, so setPhotoDescs must
 * be called after it for names to stay visible.
 */
package com.tencent.pb.multi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.InflateException;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.contact.view.PhotoImageView;

import unnamed.DensityUtil;
import unnamed.AttrIds;

public class MultiPhotoImageView
        extends LinearLayout
{
    /**
     * Fixed capacity of six: slot i holds the i-th avatar and stays null until it is inflated or
     * created, and longer inputs are cut to this length.
     */
    private PhotoImageView[] photoViews = new PhotoImageView[6];

    // 自定义属性
    private int placeholderResId;
    /**
     * Child avatar size and right spacing in pixels, read once in the constructor and applied to
     * both inflated and created avatars.
     */
    private int childWidth;
    private int childHeight;
    private int childMargin;

    public MultiPhotoImageView(Context context, AttributeSet attribute)
    {
        super(context, attribute);

        // Attribute indexes 0 to 3 are read as width, height, margin and placeholder. Width and
        // height have no usable default, so a missing value (read as -1) fails construction.
        // Margin falls back to 0 and the placeholder to the default face drawable.
        TypedArray ta = context.obtainStyledAttributes(attribute, AttrIds.MultiPhotoImageView, 0, 0);
        {
            childWidth = ta.getDimensionPixelSize(
                    0,
                    -1);
            if (childWidth < 0)
            {
                throw new IllegalArgumentException(
                        "MUST init with valid width of child PhotoImageView");
            }

            childHeight = ta.getDimensionPixelSize(
                    1,
                    -1);
            if (childHeight < 0)
            {
                throw new IllegalArgumentException(
                        "MUST init with valid height of child PhotoImageView");
            }

            childMargin = ta.getDimensionPixelSize(
                    2,
                    0);

            placeholderResId = ta.getResourceId(
                    3,
                    R.drawable.common_list_icon_default_face);
        }
        ta.recycle();

        // 横向排列
        setOrientation(LinearLayout.HORIZONTAL);
    }

    private void layoutChild(PhotoImageView child)
    {
        // 按头像显示
        child.setCircularMode(true);

        // Reuses the params the child got from XML inflation, which are LinearLayout params
        // because the child sits directly in this layout. Overriding width, height and margin
        // makes any XML sizes irrelevant.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
        lp.width = childWidth;
        lp.height = childHeight;
        lp.rightMargin = childMargin;
        updateViewLayout(child, lp);
    }

    private PhotoImageView createChildView()
    {
        Context ctx = getContext();
        // Each created avatar is wrapped in a vertical container so its name label can sit beneath
        // it. The container, not the avatar, is the direct child of this row and carries the right
        // margin.
        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
        // 头像
        PhotoImageView child = new PhotoImageView(ctx);
        child.setMaskType(1);
        LinearLayout.LayoutParams lpChild = new LinearLayout.LayoutParams(childWidth, childHeight);
        container.addView(child, lpChild);

        // 名称
        TextView childName = new TextView(ctx);
        childName.setVisibility(View.GONE);
        childName.setSingleLine(true);
        childName.setEllipsize(TextUtils.TruncateAt.END);
        childName.setTextSize(10);
        LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(
                childWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gap of 4 dp between avatar and label, converted to pixels.
        lpText.topMargin = DensityUtil.dipToPx(4.0f);
        container.addView(childName, lpText);

        // 写回名称
        child.setTag(childName);

        // 容器布局
        LinearLayout.LayoutParams lpContainer
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpContainer.rightMargin = childMargin;
        addView(container, lpContainer);

        // The returned avatar carries its label as its tag, which is how hideAll and setPhotoDescs
        // find the label; only the avatar itself is stored in photoViews.
        return child;
    }

    // 隐藏所有头像
    public void hideAll()
    {
        // Only the avatar and its label are hidden; slots stay filled, so later calls reuse the
        // same views instead of creating new ones.
        for (PhotoImageView child : photoViews)
        {
            if (child != null)
            {
                child.setVisibility(View.GONE);

                // 名称也隐藏
                TextView childName = (TextView) child.getTag();
                if (childName != null)
                {
                    childName.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        final int count = getChildCount();
        // Example: seven XML children exceed the six slots and throw before any child is stored.
        if (photoViews.length < count)
        {
            throw new InflateException(
                    "child count out of length, MUST < " + photoViews.length);
        }

        // 收集并布局所有控件
        for (int i = 0; i != count; ++i)
        {
            View view = getChildAt(i);
            // Any child that is not a PhotoImageView aborts inflation; the children before it are
            // already stored and sized.
            if (view instanceof PhotoImageView)
            {
                photoViews[i] = (PhotoImageView) view;
            }
            else
            {
                throw new InflateException(
                        "child view MUST be " + PhotoImageView.class.getCanonicalName());
            }
            layoutChild(photoViews[i]);
        }
    }

    public void setPhotoDescs(String... photoDescs)
    {
        // 隐藏所有名称
        for (PhotoImageView child : photoViews)
        {
            if (child != null)
            {
                // Every label is reset to centred text in the fixed colour and hidden, so slots
                // without a new description end up with no visible name.
                TextView childName = (TextView) child.getTag();
                if (childName != null)
                {
                    childName.setTextColor(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color.multi_play_flow_bkg_end_color));
                    childName.setGravity(Gravity.CENTER);
                    childName.setVisibility(View.GONE);
                }
            }
        }

        // Example: eight descriptions give count 6, log a warning and drop the last two; three
        // descriptions leave slots 3 to 5 unlabelled.
        final int count = photoDescs.length > photoViews.length ? photoViews.length : photoDescs.length;
        if (photoViews.length < photoDescs.length)
        {
            Log.w("multi:MultiPhotoImageView", "setPhotoUrls out of length: ", photoDescs.length);
        }

        for (int i = 0; i != count; ++i)
        {
            // Unlike setPhotoUrls, empty slots are not created here, so a description only shows
            // for an avatar that already exists.
            if (null == photoViews[i])
            {
                continue;
            }

            // Avatars declared in XML show a label only if their tag was set to a TextView.
            TextView childName = (TextView) photoViews[i].getTag();
            if (childName != null)
            {
                childName.setText(photoDescs[i]);
                childName.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setPhotoUrls(String... photoUrls)
    {
        // 隐藏所有头像
        hideAll();

        // 批量设置头像
        final int count = photoUrls.length > photoViews.length ? photoViews.length : photoUrls.length;
        if (photoViews.length < photoUrls.length)
        {
            Log.w("multi:MultiPhotoImageView", "setPhotoUrls out of length: ", photoUrls.length);
        }

        for (int i = 0; i != count; ++i)
        {
            // Missing slots are filled lazily; because count never exceeds six, at most six
            // avatars are ever created across all calls.
            if (photoViews[i] == null)
            {
                photoViews[i] = createChildView();
            }

            PhotoImageView child = photoViews[i];
            // The placeholder resource is passed along with the address; how it is used is up to
            // PhotoImageView.
            child.setContact(photoUrls[i], placeholderResId);
            child.setVisibility(View.VISIBLE);
        }
    }
}
