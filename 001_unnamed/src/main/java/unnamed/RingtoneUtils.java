/*
 * Collects ringtone choices from RingtoneManager and the MediaStore audio tables into
 * SingleSelectItem lists, and shows them in a single-choice dialog. getAllRingtones refills the
 * static selectionColumns right before each cursor query, and queryInternalCursor and
 * queryExternalCursor build their filter from whatever it holds at that moment, so the call order
 * matters. showRingtoneSelector puts a default entry in front of that result and gives the same
 * list to the confirm, item-click and cancel listeners. getRingtoneChoices instead merges a
 * default entry, notification sounds and external audio, skipping duplicates.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.common.view.SingleSelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统铃声相关工具类
 *
 */
public final class RingtoneUtils
{

    /**
     * 铃声选择器回调
     */
    public static interface RingtoneSelectListener
    {
        /**
         * Receives a new item copied from the chosen row, not a list entry; the dialog's list is
         * cleared right after this call.
         */
        public void onRingtoneSelected(SingleSelectItem item);
    }

    /**
     * 获得所有通知铃声列表
     */
    public static ArrayList<SingleSelectItem> getNotificationRingtones(Context context)
    {
        // when set, the list is read from the media store instead of RingtoneManager
        if(IssueSettings.useMediaStoreNotificationRings){
            // Returns media-store rows whose IS_NOTIFICATION value is anything but 0, each with a
            // content uri under the internal audio table.
            return queryInternalRingtones(context, MediaStore.Audio.Media.IS_NOTIFICATION);
        }
        RingtoneManager ringtoneMgr = new RingtoneManager(context);
        // Limits the manager's cursor to notification sounds, so the positions used with
        // getRingtoneUri and getRingtone refer to those rows.
        ringtoneMgr.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = null;
        ArrayList<SingleSelectItem> ringtones = null;

        try
        {
            cursor = ringtoneMgr.getCursor();

            if (cursor == null)
            {
                // A null cursor gives null, while a cursor with no rows gives an empty list.
                return null;
            }

            ringtones = new ArrayList<SingleSelectItem>();
            if (cursor.moveToFirst())
            {
                do
                {

                    SingleSelectItem item = new SingleSelectItem();
                    // The cursor's current position is passed as the manager's row index, which
                    // ties each item's uri and title to this row.
                    int position = cursor.getPosition();
                    Uri ringtoneUri = ringtoneMgr.getRingtoneUri(position);
                    if (ringtoneUri != null)
                    {
                        String strRingtoneUri = ringtoneUri.toString();
                        if (strRingtoneUri != null)
                        {
                            item.setmUri(strRingtoneUri);
                            if (IssueSettings.useRingtoneManagerTitle)
                            {
                                Ringtone ringtone = ringtoneMgr.getRingtone(position);
                                item.setmTitle(ringtone.getTitle(context));
                            }
                            else
                            {
                                // TITLE_COLUMN_INDEX and ID_COLUMN_INDEX are the manager's fixed
                                // column positions in its own cursor.
                                item.setmTitle(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                            }
                            item.setmId(cursor.getLong(RingtoneManager.ID_COLUMN_INDEX));
                            ringtones.add(item);
                        }
                    }
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            // Rows read before a failure are kept; if getCursor itself throws, ringtones is still
            // null and null is returned.
            Log.w("RingUtils", e);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return ringtones;
    }

    /**
     * Retrieves a list of internal ringtones.
     *
     * @param context
     *            A {@link Context context}
     * @return An ArrayList containing internal ringtone uris and titles
     */
    private static ArrayList<SingleSelectItem> queryInternalRingtones(Context context, String selector)
    {
        // Null context or null cursor give null; otherwise the result is a list, which may be
        // empty.
        if (context == null)
        {
            return null;
        }

        // With IS_NOTIFICATION as selector the filter reads "is_notification!=?" with argument
        // "0", so only rows whose flag is 0 are left out; results come sorted by TITLE_KEY
        // ascending.
        SafeCursor cursor = new SafeContentResolver(context).query(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE },
                selector + "!=?", new String[] { "0" },
                MediaStore.Audio.Media.TITLE_KEY + " asc");

        if (cursor == null)
        {
            return null;
        }

        ArrayList<SingleSelectItem> ringtones = new ArrayList<SingleSelectItem>();

        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    // get the id
                    String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));

                    // Rows with a null _ID are skipped; the id string is reused below to build the
                    // item's uri.
                    if (id != null)
                    {
                        // get the filepath
                        String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

                        // get the title
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));

                        // if the title is null, we'll use the filename
                        if (title == null)
                        {
                            // The fallback is "" when DATA is null, or when it has no slash
                            // followed later by a dot.
                            title = getFileNameWithoutExtension(data);
                        }

                        SingleSelectItem item = new SingleSelectItem();
                        // DATA serves only the fallback title and is not stored on the item.
                        item.setmId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                        item.setmUri("content://media/internal/audio/media/" + id);
                        item.setmTitle(title);
                        ringtones.add(item);
                    }
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            // A failure partway through keeps the rows already added, and the cursor is still
            // closed below.
            Log.w("RingUtils", e);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return ringtones;
    }

    /**
     * Retrieves a list of external ringtones.
     *
     * @param context A {@link Context context}
     * @return An ArrayList containing external audio file paths and titles
     */
    public static ArrayList<SingleSelectItem> queryExternalRingtones(Context context)
    {
        if (context == null)
        {
            return null;
        }

        // No projection, selection or sort order is given, so every external audio row is read,
        // with all columns and no sorting.
        SafeCursor cursor = new SafeContentResolver(context).query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

        if (cursor == null)
        {
            return null;
        }

        ArrayList<SingleSelectItem> ringtones = new ArrayList<SingleSelectItem>();

        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    SingleSelectItem item;
                    // 获取文件路径
                    int column = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

                    // get the id
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));

                    // 获取文件类型(是否为铃声)
                    int ringtone = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE));

                    // 获取文件路径
                    String fxFilePath = cursor.getString(column);

                    // Rows without a DATA path are skipped. The item's uri holds this file path,
                    // not a content uri, and its title is the file name without extension.
                    if (fxFilePath != null)
                    {
                        item = new SingleSelectItem();
                        item.setmId(id);
                        item.setmUri(fxFilePath);
                        // the title is taken from the file name
                        item.setmTitle(getFileNameWithoutExtension(fxFilePath));
                        // IS_RINGTONE must be exactly 1 for the item to count as a ringtone.
                        item.setmIsRingTone(ringtone == 1);
                        ringtones.add(item);
                    }

                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.w("RingUtils", e);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return ringtones;
    }

    /**
     * 获取所有可识别的系统铃声
     */
    public static ArrayList<SingleSelectItem> getAllRingtones(Context context)
    {
        // Null context gives null; otherwise a list, possibly empty, is returned.
        if (context == null)
        {
            return null;
        }

        // selectionColumns is static state read by the query helpers, so it is reset and refilled
        // right before each query; the internal query gets "(is_ringtone=1)".
        selectionColumns.clear();
        selectionColumns.add(MediaStore.Audio.Media.IS_RINGTONE);
        Cursor ringtoneCursor = queryInternalCursor(context);

        // The external query gets "(is_music=1 or is_ringtone=1)", because buildSelection walks
        // the list from its end; that query returns null when external storage is not mounted.
        selectionColumns.clear();
        selectionColumns.add(MediaStore.Audio.Media.IS_RINGTONE);
        selectionColumns.add(MediaStore.Audio.Media.IS_MUSIC);
        Cursor musicCursor = queryExternalCursor(context);

        ArrayList<SingleSelectItem> ringtones = new ArrayList<SingleSelectItem>();

        try
        {
            // Internal rows go in first, so the path de-duplication in appendRingtones weighs
            // external rows against them.
            if (ringtoneCursor != null)
            {
                appendRingtones(ringtones, ringtoneCursor);
            }

            // appendRingtones catches its own exceptions, so a failure while reading internal rows
            // still lets the external rows be appended.
            if (musicCursor != null)
            {
                appendRingtones(ringtones, musicCursor);
            }
        }
        catch (Exception e)
        {
            Log.w("RingUtils", e);
        }
        finally
        {
            // Both cursors were opened before the try, so each is closed here whether or not
            // appending failed.
            if (ringtoneCursor != null)
            {
                ringtoneCursor.close();
            }

            if (musicCursor != null)
            {
                musicCursor.close();
            }
        }
        return ringtones;
    }

    /**
     * 提取铃声并添加到目标列表
     */
    private static void appendRingtones(ArrayList<SingleSelectItem> ringtones, Cursor cursor)
    {
        // Appends one item per row that has a non-blank DATA path, de-duplicating by path against
        // entries already in ringtones, including ones from an earlier cursor. The cursor must use
        // one of the projections below, because column 4 is read by position.
        boolean isHasEqual = false;

        try
        {
            if (cursor.moveToFirst())
            {
                do
                {
                    // Reset for each row, so one row's match result does not carry into the next.
                    isHasEqual = false;
                    // 获取文件路径
                    int column = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

                    // get the id
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));

                    // get the title
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));

                    // get ringtone
                    int ringtone = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE));

                    // 获取文件路径
                    String fxFilePath = cursor.getString(column);

                    // Column 4 is the quoted content-uri entry of the projection, read as the
                    // row's base uri; withAppendedId adds _ID, so a base of .../audio/media and
                    // _ID 42 give .../audio/media/42.
                    String contentUri = cursor.getString(4);// 4:URI
                    Uri baseUri = Uri.parse(contentUri);
                    Uri ringtoneUri = ContentUris.withAppendedId(baseUri,
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));

                    if (!StringUtils.isTrimmedEmpty(fxFilePath))
                    {
                        //过滤相同铃声
                        for (int i = ringtones.size() - 1; i > -1; i--)
                        {
                            // The scan runs from the newest entry backwards and stops at the first
                            // entry with the same path.
                            if (ringtones.get(i).getmData().equals(fxFilePath))
                            {
                                //以是否为铃声为判断条件，铃声存储路径不同
                                if (ringtones.get(i).getmIsRingTone())
                                {
                                    // An existing ringtone entry wins and the new row is dropped,
                                    // for example an external music row whose path matches an
                                    // internal ringtone already listed.
                                    isHasEqual = true;
                                    break;
                                }
                                else
                                {
                                    //是铃声，最后的显示结果以铃声存储数据库内容为准
                                    if (ringtone == 1)
                                    {
                                        // A ringtone row replaces a non-ringtone entry with the
                                        // same path; the old entry is removed and the new item is
                                        // appended at the end.
                                        ringtones.remove(i);
                                        isHasEqual = false;
                                        break;
                                    }
                                    else
                                    {
                                        // When neither row is a ringtone, the entry already listed
                                        // is kept.
                                        isHasEqual = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (!isHasEqual)
                        {
                            SingleSelectItem item = new SingleSelectItem();
                            item.setmId(id);
                            item.setmData(fxFilePath);
                            item.setmUri(ringtoneUri.toString());
                            item.setmTitle(title);
                            item.setmIsRingTone(ringtone == 1);
                            ringtones.add(item);
                        }
                    }

                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Log.w("RingUtils", e);
        }
    }

    /**
     * appendRingtones reads index 4 by position as each row's base content uri, so the quoted uri
     * must stay the fifth column.
     */
    private static final String[] internalProjection = new String[]
    {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.DATA,
            "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"",
            MediaStore.Audio.Media.TITLE_KEY
    };

    /**
     * Same layout as internalProjection, with the external table's uri at index 4.
     */
    private static final String[] externalProjection = new String[]
    {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.DATA,
            "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"",
            MediaStore.Audio.Media.TITLE_KEY
    };

    /**
     * Shared by every caller; its contents at the moment of a query decide that query's filter
     * through buildSelection.
     */
    private static final List<String> selectionColumns = new ArrayList<String>();

    private static Cursor queryInternalCursor(Context context)
    {
        // No selection arguments are passed, because buildSelection writes the =1 tests straight
        // into the filter.
        return new SafeContentResolver(context).query(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                internalProjection,
                buildSelection(selectionColumns),
                null,
                MediaStore.Audio.Media.TITLE_KEY);
    }

    /**
     * 获取external存储卡中的铃声
     */
    private static Cursor queryExternalCursor(Context context)
    {
        // Returns null unless external storage is mounted, read-only mounts included;
        // getAllRingtones then lists internal rows only.
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED) && !status.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
        {
            return null;
        }

        return new SafeContentResolver(context).query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                externalProjection,
                buildSelection(selectionColumns),
                null,
                MediaStore.Audio.Media.TITLE_KEY);
    }

    /**
     * 组装过滤条件，如 (is_music=1 or is_ringtone=1)
     */
    private static String buildSelection(List<String> selectionColumns)
    {
        // A null list means no filter at all; an empty list gives "()".
        if (selectionColumns == null)
        {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("(");
        // Columns are written from last to first, so [is_ringtone, is_music] gives "(is_music=1 or
        // is_ringtone=1)".
        for (int i = selectionColumns.size() - 1; i >= 0; i--)
        {
            sb.append(selectionColumns.get(i));
            sb.append("=1 or ");
        }
        // remove trailing " or "
        if (selectionColumns.size() > 0)
        {
            // With one column the builder holds "(is_ringtone=1 or ", and cutting 4 characters
            // leaves "(is_ringtone=1".
            sb.setLength(sb.length() - 4);
        }
        sb.append(")");

        return sb.toString();
    }

    /**
     * 根据铃声文件路径获取铃声名
     */
    public static String getRingtoneTitle(Context context, String filePath)
    {
        // Returns "" when no Ringtone is found, when its title is blank, or when anything throws.
        try
        {
            Uri uri = Uri.parse(filePath);
            Ringtone ringtone = RingtoneManager.getRingtone(context, uri);

            if (ringtone != null)
            {
                String title = ringtone.getTitle(context);
                if (!StringUtils.isTrimmedEmpty(title))
                {
                    return title;
                }
            }
        }
        catch (Exception e)
        {
            Log.w("jlc",e.toString());
        }
        return "";
    }


    /**
     * 根据文件路径获取文件名（无后缀名）
     */
    private static String getFileNameWithoutExtension(String path)
    {
        // For example, "/sdcard/ring/a.mp3" gives "a"; a path with no slash or no dot, or one like
        // "/a.b/c" whose last dot comes before the last slash, gives "".
        if (path == null)
        {
            return "";
        }

        int beginIndex = path.lastIndexOf("/");
        int extBeginIndex = path.lastIndexOf(".");

        if (beginIndex >= 0 && extBeginIndex >= 0)
        {
            if (extBeginIndex > beginIndex)
            {
                return path.substring(beginIndex + 1, extBeginIndex);
            }
        }

        return "";
    }

    /**
     * 铃声选择弹窗
     *
     * @param oldRingtone 原铃声,可为null
     */
    public static void showRingtoneSelector(SingleSelectItem oldRingtone, Context context, Resources resources,
            RingtoneSelectListener listener)
    {
        if (context == null || resources == null)
        {
            Log.w("RingUtils", "showRingtoneSelector failed: context or resources null");
            return;
        }
        // This single list is later shared by the three listeners, and the confirm and cancel
        // listeners clear it after use.
        ArrayList<SingleSelectItem> allRingtonePaths = new ArrayList<SingleSelectItem>();
        ArrayList<SingleSelectItem> allSystemRings = getAllRingtones(context);


        SingleSelectItem item = new SingleSelectItem();
        item.setmTitle(context.getString(R.string.default_ring));
        item.setmUri("DefalutRing");
        allRingtonePaths.add(item);

        if (allSystemRings != null)
        {
            allRingtonePaths.addAll(allSystemRings);
        }

        if (allRingtonePaths.size() <= 0)
        {
            Log.w("RingUtils",  "showRingtoneSelector failed: get allRingtonePaths empty");
            return;
        }

        // Preselects the first entry, scanning from index 0, whose uri equals the old uri or whose
        // title equals the old title; with no match or a null oldRingtone, index 0, the default
        // entry, stays selected.
        int nDefItemId = 0;
        int nRingToneItemNum = allRingtonePaths.size();
        if (null != oldRingtone)
        {
            for (int i = 0; i < nRingToneItemNum; ++i)
            {
                item = allRingtonePaths.get(i);
                if (item == null)
                    continue;
                // Entries with a blank uri are never matched.
                if (StringUtils.isTrimmedEmpty(item.getmUri()))
                    continue;
                if (item.getmUri().equals(oldRingtone.getmUri()) || item.getmTitle().equals(oldRingtone.getmTitle()))
                {
                    nDefItemId = i;
                    break;
                }
            }
        }

        // show dlg
        DialogUtil.showSingleChoiceDialog(
                context,
                resources.getString(R.string.ringtone_textview_hit),
                allRingtonePaths,
                nDefItemId,
                resources.getString(R.string.cancel),
                resources.getString(R.string.ok),
                new RingtoneConfirmListener(allRingtonePaths,listener),
                new RingtoneItemClickListener(allRingtonePaths),
                new RingtoneCancelListener(allRingtonePaths),
                true);
    }

    /**
     * 获得铃声列表(默认铃声 + 通知铃声 + sdcard铃声)
     */
    public static ArrayList<SingleSelectItem> getRingtoneChoices(Context context)
    {
        // context must be non-null, since its resources are read straight away.
        ArrayList<SingleSelectItem> results = new ArrayList<SingleSelectItem>();
        // recordId collects every added id and recordUri the notification uris; the duplicate
        // checks below read only these two lists.
        ArrayList<Long> recordId = new ArrayList<Long>();
        ArrayList<String> recordUri = new ArrayList<String>();

        SingleSelectItem item = new SingleSelectItem();
        item.setmTitle(context.getResources().getString(R.string.ringtone_default));
        item.setmUri(context.getResources().getString(R.string.ringtone_default));
        results.add(item);

        ArrayList<SingleSelectItem> allNotiRings = RingtoneUtils.getNotificationRingtones(context);
        if (allNotiRings != null)
        {
            for (SingleSelectItem singleItem : allNotiRings)
            {
                // Notification uris are recorded. An external row whose content uri equals a
                // notification uri is skipped.
                if (recordId.contains(singleItem.getmId()))
                {
                    Log.d("RingUtils",  "getAllNotiRings duplicate ringtone id = ", singleItem.getmId(),
                            "title = ", singleItem.getmTitle()
                            );
                    continue;
                }
                // Reached only for an id not seen before, so two rows with id 7 keep just the
                // first.
                results.add(singleItem);
                recordId.add(singleItem.getmId());
                recordUri.add(singleItem.getmUri());
            }
        }
        
        ArrayList<SingleSelectItem> allsdCardRingsUris = RingtoneUtils.queryExternalRingtones(context);
        if (allsdCardRingsUris != null)
        {
            for (SingleSelectItem singleItem : allsdCardRingsUris)
            {
                // An external item's uri holds a file path, so its content uri is rebuilt from
                // EXTERNAL_CONTENT_URI and its id for the comparison, for example id 42 gives
                // .../external/audio/media/42.
                if (recordUri.contains(ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, singleItem.getmId()).toString()))
                {
                    Log.d("RingUtils",  "getAllNotiRings duplicate ringtone id = ", singleItem.getmId(),
                            "title = ", singleItem.getmTitle()
                            );
                    continue;
                }
                results.add(singleItem);
                recordId.add(singleItem.getmId());
            }
        }


        // The list always holds at least the default entry.
        return results;
    }
}
