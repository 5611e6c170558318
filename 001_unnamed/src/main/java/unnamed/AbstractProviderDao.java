/*
 * Wraps the four content-provider operations so each call goes to the one provider named by
 * CONTENT_URI, using a fresh SafeContentResolver built from mContext on every call. Subclasses
 * must assign CONTENT_URI and mContext before calling any method, since both start as null.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;

public class AbstractProviderDao {

	/**
	 * Taken from the runtime class, so log lines carry the subclass name rather than this base
	 * class name.
	 */
	private final String TAG = getClass().getSimpleName();

	/** 当前类描叙的内容提供者 Uri */
	protected Uri CONTENT_URI = null;

	/** 上下文 */
	protected Context mContext = null;

	public SafeCursor query2(String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		SafeContentResolver answers = new SafeContentResolver(mContext);

		return answers.query(CONTENT_URI, projection, selection, selectionArgs,
				sortOrder);
	}

	public int delete2(String where, String[] selectionArgs) {
		Log.d(TAG, TAG, "delete1");
		SafeContentResolver answers = new SafeContentResolver(mContext);
		// Delete, update and insert each log once before and once after the resolver call, so a
		// missing second line shows that the call did not return.
		int result = answers.delete(CONTENT_URI, where, selectionArgs);
		Log.d(TAG, TAG, "delete2");
		return result;
	}

	public int update2(ContentValues values, String where,
			String[] selectionArgs) {
		Log.d(TAG, TAG, "update1");
		SafeContentResolver answers = new SafeContentResolver(mContext);
		int result = answers.update(CONTENT_URI, values, where, selectionArgs);
		Log.d(TAG, TAG, "update2");
		return result;
	}

	public Uri insert2(ContentValues values) {
		Log.d(TAG, TAG, "insert1");
		SafeContentResolver answers = new SafeContentResolver(mContext);

		Uri result = answers.insert(CONTENT_URI, values);

		Log.d(TAG, TAG, "insert2", result);
		return result;
	}
}
