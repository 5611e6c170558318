/*
 * Saves the viewer's image off the main thread and reports the outcome as a toast. onPreExecute
 * opens the optional progress dialog, and doInBackground turns the first uri into a result code.
 * onPostExecute then closes any current dialog and maps the code to a message.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.pb.msg.controller.ViewPhotoActivity;

public class SaveImageTask extends AsyncTaskBase {
    final ViewPhotoActivity activity;
    /**
     * Controls only the progress dialog in onPreExecute; showResult shows a toast for codes 0 to 2
     * whether or not this flag is set.
     */
    private boolean showResultToast = false;
    
    public SaveImageTask(ViewPhotoActivity activity, boolean save) {
        this.activity = activity;
        showResultToast = save;
    }
    
    @Override
    protected void onPreExecute(Activity context) {
        if (showResultToast) {
            String content = activity.getString(R.string.save_to_storage_tips);
            DialogUtil.showProgressDialog(activity, null, content, null, null, false);
        }
    }

    @Override
    protected Object doInBackground(Object[] objs) {
        return saveImage((Uri[]) objs);
    }

    @Override
    protected void onPostExecute(Activity context, Object obj) {
        showResult(context, (Integer) obj);
    }

    // 保存成功返回0，保存失败返回1，因为已经保存了返回2
    protected Integer saveImage(Uri... path) {
        Integer result = 0;
        // Only the first uri is used; a null one counts as a failure (1) without touching the
        // activity.
        Uri uri = path[0];
        if (uri != null) {
            result = ViewPhotoActivity.saveImage(activity, uri);
        } else {
            result = 1;
        }
        return result;
    }

    @SuppressLint("ShowToast")
    protected void showResult(Activity context, Integer result) {
        // Called even when no progress dialog was opened.
        DialogUtil.cancelCurrentDialog();
        String text = "";
        final int LENGTH = Toast.LENGTH_LONG;
        switch (result) {
            case 0:
                text = context.getString(R.string.save_success_tips);
                Toast.makeText(context, text, LENGTH).show();
                break;
            case 1:
                text = context.getString(R.string.save_failed_tips);
                Toast.makeText(context, text, LENGTH).show();
                break;
            case 2:
                text = context.getString(R.string.save_already_tips);
                Toast.makeText(context, text, LENGTH).show();
                break;
            // Any other code closes the dialog but shows no toast.
            default:
                break;
        }
    }
}
