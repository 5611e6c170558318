/*
 * Pager adapter that shows one PreviewImageView for each image path given through setData.
 * instantiateItem inflates each page, tags it with its position and adds it to the ViewPager
 * container, and destroyItem removes it. isViewFromObject matches by identity because the object
 * returned for a page is the view itself. An existing file is decoded directly. Other paths go to
 * HeadImageLoader, whose later result arrives through AdapterImageCallback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.PreviewImageView;

import java.util.List;

public class GalleryAdapter extends PageHeader {

    private Context mContext;
    private List<String> mImagePaths;

    public GalleryAdapter(Context paramContext) {
        mContext = paramContext;
    }

    @Override
    public int getCount() {
        // With no data set yet, the pager shows zero pages.
        if (mImagePaths == null) {
            return 0;
        }
        return mImagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Stores the given list itself, so later changes to it show up in getCount and
     * instantiateItem.
     */
    public void setData(List<String> imagePaths) {
        mImagePaths = imagePaths;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @SuppressLint("NewApi")
    @Override
    public Object instantiateItem(View container, int position) {

        // A position past the end, or missing data, gives a null page instead of an exception.
        if (mImagePaths == null || mImagePaths.size() <= position) {
            return null;
        }

        final String imagePath = mImagePaths.get(position);

        // 加载布局
        View view = LayoutInflater.from(this.mContext).inflate(2131427367, null);
        if (view == null) {
            return null;
        }
        // 查找ID
        PreviewImageView previewImageView = (PreviewImageView) view.findViewById(2131232277);
        if (previewImageView == null) {
            return null;
        }
        previewImageView.setTag(Integer.valueOf(position));
        ((ViewPager) container).addView(previewImageView);


        Bitmap bm = null;
        previewImageView.setFitInit(true);
        previewImageView.setFitsSystemWindows(true);
        // Existing files are decoded synchronously. Other paths go through HeadImageLoader, which may
        // return a cached drawable now or fill the view later through AdapterImageCallback.
        if (FileUtil.isFileExist(imagePath)) {
            bm = BitmapUtil.decodeScaledFile(imagePath, 10000.0F);
        } else {
            BitmapDrawable dr = HeadImageLoader.getInstance().loadImage(imagePath, true, false, new AdapterImageCallback(this, previewImageView));
            if (dr != null) {
                bm = dr.getBitmap();
            }
        }

        // If the loader had nothing ready, the view stays empty until AdapterImageCallback
        // supplies the bitmap.
        if (bm != null) {
            Log.d("GalleryAdapter", "instantiateItem() : bm != null");
            previewImageView.setBitmap(bm);
        }

        return previewImageView;
    }

}
