/*
 * Builds and fills list rows for outgoing MMS messages, showing an optional text body and a
 * thumbnail of the first attachment. bindView sizes the row by whether there is body text. It then
 * takes the thumbnail from a locally saved image file, the engine's cache or a load that reports
 * back to the row's MmsHolder through onCallBack. The holder's pendingUri and pendingPath record
 * what the row expects, so an image for a different source is dropped. Clicks in normal mode and
 * double taps both end in openMessage.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.controller.MmsContainerActivity;
import com.tencent.pb.msg.controller.ViewPhotoActivity;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.view.TouchableLinearLayout;

import java.io.File;

public class MmsAdapter extends BaseItemAdapter {

    private MsgStatusHelper messageStatusHelper;

    public MmsAdapter(Context context, int mode) {
        super(context, mode);
        messageStatusHelper = new MsgStatusHelper(mContext);
    }

    /**
     * This is one value for the whole adapter, rewritten by every bindView. MmsHolder.onCallBack
     * reads it as well, so it holds the state of the row bound most recently.
     */
    private Boolean hasBodyText = false;

    @Override
    public boolean isForItem(Object item) {
        if (!(item instanceof MsgItem)) {
            return false;
        }
        MsgItem msgItem = (MsgItem) item;
        return msgItem.getMsgType() == MsgItem.MsgType.EMMS && !msgItem.isIncoming();
    }

    @Override
    public View createView(Object itemData, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.layout_mms_item, parent, false);
        MmsHolder holder = new MmsHolder();
        holder.checkBox = (CheckBox) v.findViewById(R.id.checkbox);
        holder.mTextView = (TextView) v.findViewById(R.id.body_text);
        holder.mediaView = (ImageView) v.findViewById(R.id.imageview_body);
        holder.container = (TouchableLinearLayout) v.findViewById(R.id.container);
        holder.bindViews(v);
        v.setTag(holder);
        holder.container.setOnLongClickListener(longClickListener);
        // The double-click hook gets the adapter's single MmsTouchListener2, whose GestureDetector
        // turns a double tap into openMessage.
        holder.container.setDoubleClickListener(touchListener);
        return v;
    }

    @Override
    public void bindView(View v, Object itemData) {
        MsgItem item = (MsgItem) itemData;
        if (item == null) {
            return;
        }
        MmsHolder holder = (MmsHolder) v.getTag();
        // Both pending keys are cleared before the new item is read, so an image for the item this
        // recycled row showed before no longer matches in onCallBack. They stay null when the item
        // has no usable attachment.
        holder.pendingUri = null;
        holder.pendingPath = null;
        if (!item.isBodyParsed()) {
            MsgLinkifier.linkifyItem(item, null, getParseOption());
            item.setBodyParsed(true);
        }
        SpannableStringBuilder spannableBody = item.getSpannableBody();
        if (spannableBody != null && spannableBody.length() > 0) {
            // With body text the thumbnail is held to 98 dp square, and every attachment branch
            // below caps the text at 140 dp.
            holder.mediaView.setMaxWidth(PermActivityUtil.dip2px(98.0f));
            holder.mediaView.setMaxHeight(PermActivityUtil.dip2px(98.0f));

            holder.mediaView.getLayoutParams().width = PermActivityUtil.dip2px(98.0f);
            holder.mediaView.getLayoutParams().height = PermActivityUtil.dip2px(98.0f);
            holder.mTextView.setText(spannableBody);
            if(item.isHasUrlLinkfy() && !editMode) {
            	holder.mTextView.setMovementMethod(SpanClickMovementMethod.getInstance());
            }else {
            	holder.mTextView.setMovementMethod(null);
            }

            holder.mTextView.setVisibility(View.VISIBLE);
            hasBodyText = true;
        } else {
            holder.mTextView.setVisibility(View.GONE);
            hasBodyText = false;
        }

        if (item.getMmsPartList() != null && item.getMmsPartList().size() > 0) {
            MMSPartItem part = item.getMmsPartList().get(0);
            if (part.getUri() != null) {
                BitmapDrawable bd = null;
                holder.mTextView.setMaxWidth(PermActivityUtil.dip2px(140.0f));

                holder.pendingUri = part.getUri();
                String path = getMediaUri(item);
                holder.pendingPath = path;
                // When the saved file's URI equals the part URI, the image is requested by that
                // path. Otherwise a cached image for the saved path is tried, then a request by
                // the part URI. The holder is passed as the callback, and onCallBack accepts only
                // a source equal to pendingPath or pendingUri.
                if (path != null && path.equals(part.getUri())) {
                    bd = ConversationMsgEngine.getInstance().getMmsImageDrawable(path, holder);
                }
                if ((path == null || !path.equals(part.getUri()))) {
                    if (path != null) {
                        bd = ConversationMsgEngine.getInstance().getCachedMmsImage(path);
                    }
                    if (bd == null) {
                        bd = ConversationMsgEngine.getInstance().getMmsImageDrawable(part.getUri(), holder);
                    }
                }
                if (bd != null) {
                    holder.mediaView.setImageDrawable(bd);
                    // For a BitmapDrawable both widths come from the bitmap. A picture 320 px wide
                    // in a row with no text passes the test and gets the fixed mms_item_image_size
                    // width, while one 150 or 640 px wide does not.
                    if (bd.getMinimumWidth() > 200 && bd.getIntrinsicWidth() < 600 && hasBodyText == false) {
                        holder.mediaView.getLayoutParams().width = (int) PhoneBookUtils.APPLICATION_CONTEXT
                                .getResources().getDimension(R.dimen.mms_item_image_size);
                    }
                } else {
                    // With no drawable, an icon is picked by MIME type, compared in lower case so
                    // "Audio/amr" still gives the audio icon. Null or other types get the
                    // attachment icon.
                    if (part.getMimeType() != null
                            && part.getMimeType().toLowerCase().startsWith("audio")) {
                        holder.mediaView.setImageResource(R.drawable.mms_audio_image);
                    } else if (part.getMimeType() != null
                            && part.getMimeType().toLowerCase().startsWith("video")) {
                        holder.mediaView.setImageResource(R.drawable.mms_video_image);
                    } else {
                        holder.mediaView.setImageResource(R.drawable.mms_attach_image);
                    }
                }
            } else {
                setPlaceholder(holder, false);
            }
        } else {
            setPlaceholder(holder, false);
        }
        holder.msgItem = item;
        holder.container.setTag(item);
        holder.setEditMode(editMode);
        holder.setChecked(item.isSelected());
        if (editMode) {
            // In edit mode the click listener is removed. In normal mode a new MmsClickListener2
            // is attached on every bind and opens the container's tagged MsgItem.
            holder.container.setOnClickListener(null);
            holder.container.setClickable(false);
            holder.container.setLongClickable(false);
        } else {
            holder.container.setClickable(true);
            holder.container.setLongClickable(true);
            holder.container.setOnClickListener(new MmsClickListener2(this));
        }
        messageStatusHelper.bindStatus(item, holder, editMode);

    }

    private String getMediaUri(MsgItem item) {
        if (item == null) {
            return null;
        }

        // message date truncated to whole seconds
        long dateSeconds = (item.getDate() / 1000) * 1000;
        // A date of 5432 ms gives 5000, so the file is found by the date rounded down to the
        // second. A URI string comes back only if that file exists.
        java.io.File image = new java.io.File(MmsUtils.getImageFilePath(dateSeconds));

        if (image.exists()) {
            Uri uri = Uri.fromFile(image);
            if (uri != null) {
                return uri.toString();
            }
        }
        return null;
    }

    class MmsHolder extends BaseMessageViewHolder implements ImageLoadCallback {
        TextView mTextView;
        ImageView mediaView;
        TouchableLinearLayout container;
        String pendingUri = null;
        String pendingPath = null;

        @Override
        public void onCallBack(Object src, BitmapDrawable pic) {
            // The image is dropped when there is no view or picture, or when its source matches
            // neither key this row is waiting for, such as a message the recycled row no longer
            // shows.
            if (mediaView == null || pic == null || (pendingUri == null || !pendingUri.equals(src))
                    && (pendingPath == null || !pendingPath.equals(src))) {
                return;
            }
            if (pic.getMinimumWidth() > 200 && pic.getIntrinsicWidth() < 600 && hasBodyText == false) {
                mediaView.getLayoutParams().width = (int) PhoneBookUtils.APPLICATION_CONTEXT
                        .getResources().getDimension(R.dimen.mms_item_image_size);
            }
            mediaView.setImageDrawable(pic);
        }
    }

    /**
     * Null data, non-MsgItem data and MMS not yet downloaded do nothing. Own-type messages open
     * ViewPhotoActivity on the first part's file. Other messages open MmsContainerActivity only
     * when MmsUtils.shouldJumpToMmsDetail allows it, passing the id as "url", the subject, the pb
     * type and a "time" text. That text is mms_from followed by the date as yyyy-MM-dd kk:mm:ss,
     * where kk runs 01 to 24. A failure to start that activity is caught and printed.
     */
    final void openMessage(Object itemData) {
        if (itemData != null && itemData instanceof MsgItem) {
            MsgItem item = (MsgItem) itemData;
            if (item.getMsgStatus() == MsgItem.MsgStatus.EMMSNotDownload) {
                return;
            } else if (item.isOwnMsg()) {
                Intent it = new Intent(mContext, ViewPhotoActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.setData(Uri.fromFile(new File(MsgItemCursorUtil
                        .getFirstPartUri(item))));
                mContext.startActivity(it);
            } else {
                if (MmsUtils.shouldJumpToMmsDetail(mContext, item)) {
                    Intent it = new Intent();
                    it.setClass(mContext, MmsContainerActivity.class);
                    it.putExtra("url", item.getId());
                    it.putExtra("sub", item.getSubject());
                    StringBuilder sb = new StringBuilder();
                    sb.append(mContext.getString(R.string.mms_from));
                    sb.append(DateFormat.format("yyyy-MM-dd kk:mm:ss", item.getDate()));
                    it.putExtra("time", sb.toString());
                    it.putExtra("pb_type", item.getPbType());
                    try {
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(it);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * One listener is shared by every row, so its gesture detector and last-touched view are
     * shared as well.
     */
    protected View.OnTouchListener touchListener = new MmsTouchListener2(this);

    /**
     * Both branches set the attachment icon and cap the text at 140 dp, and the callers here pass
     * false.
     */
    private void setPlaceholder(MmsHolder holder, boolean picked) {
        if (picked) {
            holder.mediaView.setImageResource(R.drawable.mms_attach_image);
            holder.mTextView.setMaxWidth(PermActivityUtil.dip2px(140.0f));
        } else {
            holder.mediaView.setImageResource(R.drawable.mms_attach_image);
            holder.mTextView.setMaxWidth(PermActivityUtil.dip2px(140.0f));
        }
    }
}
