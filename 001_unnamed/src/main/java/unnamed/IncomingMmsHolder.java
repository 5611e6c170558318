/*
 * Renders incoming MMS messages, choosing per message between a download prompt, a progress state
 * and the downloaded content. bindView sends own messages with parts straight to bindContent; own
 * messages without parts are fetched through AttachmentManager and redrawn by MmsDownloadCallback.
 * Other messages are routed by download status. Taps on the download button go through
 * MmsClickListener and its confirm dialog, and single or double taps on the bubble reach
 * openMmsDetail.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.controller.MmsContainerActivity;
import com.tencent.pb.msg.controller.ViewPhotoActivity;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.view.TouchableLinearLayout;

import java.io.File;
import java.util.List;

public class IncomingMmsHolder extends BaseItemAdapter {

    /**
     * One touch listener is shared by every row created here; it is installed as the double-click
     * listener and routes double taps to openMmsDetail.
     */
    protected View.OnTouchListener touchListener = new MmsTouchListener(this);

    public IncomingMmsHolder(Context context, int linkifyMode) {
        super(context, linkifyMode);
    }

    @Override
    public boolean canHandle(Object item) {
        if (item != null && item instanceof MsgItem) {
            MsgItem msgItem = (MsgItem) item;
            return msgItem.getMsgType() == MsgItem.MsgType.EMMS && msgItem.isIncoming();
        }
        return false;
    }

    @Override
    public View createView(Object item, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.incoming_mms_msg_item, parent, false);
        MmsViewHolder mmsViewHolder = new MmsViewHolder();
        mmsViewHolder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
        mmsViewHolder.progressBar = (ProgressBar) view.findViewById(R.id.mms_progress_bar);
        mmsViewHolder.mTextView = (TextView) view.findViewById(R.id.textview_shader);
        mmsViewHolder.thumbnailView = (ImageView) view.findViewById(R.id.mms_thumbnail_view);
        mmsViewHolder.rootLayout = (TouchableLinearLayout) view.findViewById(R.id.msg_root_layout);

        // bindView and the click listeners rely on this tag being the MmsViewHolder.
        view.setTag(mmsViewHolder);
        mmsViewHolder.downloadButton = (ImageView) view
                .findViewById(R.id.download_mms);
        mmsViewHolder.downloadContainer = (FrameLayout) view
                .findViewById(R.id.mms_download_container);

        mmsViewHolder.rootLayout.setOnLongClickListener(longClickListener);
        mmsViewHolder.rootLayout.setDoubleClickListener(touchListener);

        return view;
    }

    @Override
    public void bindView(View view, Object item) {
        MsgItem msgItem = (MsgItem) item;
        if (msgItem == null) {
            return;
        }
        MmsViewHolder mmsViewHolder = (MmsViewHolder) view.getTag();

        if (!msgItem.isBodyParsed()) {
            MsgLinkifier.linkifyItem(msgItem, null, getLinkifyMode());
            msgItem.setBodyParsed(true);
        }

        MsgItem.MsgStatus msgStatus = msgItem.getMsgStatus();
        // Own messages skip the status check and are drawn from their part list. When that list is
        // null or empty, the attachment is fetched and the row is filled in later by
        // MmsDownloadCallback.
        if (msgItem.getPbType() == InterceptDefine.PbType.EOwnMsg.ordinal()) {
            List<MMSPartItem> mmsPartList = msgItem.getMmsPartList();
            if (mmsPartList != null && mmsPartList.size() > 0) {
                bindContent(mmsViewHolder, msgItem);
            } else {
                AttachmentManager.getInstance().downloadAttachment(msgItem,
                        new MmsDownloadCallback(this, mmsViewHolder));
            }
        } else {
            // Other messages are routed by status: not downloaded shows the download prompt,
            // downloading shows progress, and every other status shows the content.
            if (msgStatus == MsgItem.MsgStatus.EMMSNotDownload) {
                bindNotDownloaded(view, mmsViewHolder, msgItem);
            } else if (msgStatus == MsgItem.MsgStatus.EMMDownloading) {
                bindDownloading(mmsViewHolder);
            } else {
                bindContent(mmsViewHolder, msgItem);
            }
        }
        // These are what the listeners read: the root layout's tag feeds openMmsDetail, the
        // download button's tag feeds MmsClickListener, and msgItem lets MmsDownloadCallback
        // detect a rebound holder.
        mmsViewHolder.msgItem = msgItem;
        mmsViewHolder.rootLayout.setTag(msgItem);
        mmsViewHolder.downloadButton.setTag(msgItem);
        mmsViewHolder.setSelectMode(selectMode);
        mmsViewHolder.setChecked(msgItem.isSelected());
    }

    /**
     * The view argument is the whole row and is only forwarded to MmsClickListener.
     */
    private void bindNotDownloaded(View view, MmsViewHolder mmsViewHolder, MsgItem msgItem) {
        mmsViewHolder.downloadContainer.setVisibility(View.VISIBLE);
        mmsViewHolder.progressBar.setVisibility(View.GONE);
        mmsViewHolder.downloadButton.setVisibility(View.VISIBLE);
        mmsViewHolder.thumbnailView.setImageResource(R.drawable.mms_icon);
        // When actions are disabled, the download button loses its listener and click flags, so
        // the prompt shows but cannot start a download.
        if (isActionDisabled()) {
            mmsViewHolder.downloadButton.setOnClickListener(null);
            mmsViewHolder.downloadButton.setClickable(false);
            mmsViewHolder.downloadButton.setLongClickable(false);
        } else {
            mmsViewHolder.downloadButton.setLongClickable(true);
            mmsViewHolder.downloadButton.setClickable(true);
            mmsViewHolder.downloadButton.setOnClickListener(new MmsClickListener(this, mmsViewHolder, view));
        }
    }

    /**
     * Also called by MmsDownloadDialogListener once the user confirms, which is why it is not
     * private.
     */
    final void bindDownloading(MmsViewHolder mmsViewHolder) {
        mmsViewHolder.downloadContainer.setVisibility(View.VISIBLE);
        mmsViewHolder.progressBar.setVisibility(View.VISIBLE);
        mmsViewHolder.thumbnailView.setImageResource(R.drawable.mms_icon);
        mmsViewHolder.downloadButton.setVisibility(View.GONE);
        mmsViewHolder.thumbnailView.setVisibility(View.VISIBLE);
        if (isActionDisabled()) {
            mmsViewHolder.downloadButton.setOnClickListener(null);
            mmsViewHolder.downloadButton.setClickable(false);
            mmsViewHolder.downloadButton.setLongClickable(false);
        } else {
            mmsViewHolder.downloadButton.setLongClickable(true);
            mmsViewHolder.downloadButton.setClickable(true);
        }
    }

    /**
     * Also called from MmsDownloadCallback after an attachment arrives, to redraw the same holder.
     */
    void bindContent(MmsViewHolder mmsViewHolder, MsgItem msgItem) {
        mmsViewHolder.downloadContainer.setVisibility(View.GONE);
        mmsViewHolder.progressBar.setVisibility(View.GONE);
        // Only the first part decides the thumbnail; a missing list or a first part without a URI
        // gets the generic photo icon.
        if (msgItem.getMmsPartList() != null && msgItem.getMmsPartList().size() > 0) {
            MMSPartItem partItem = msgItem.getMmsPartList().get(0);
            if (partItem.getUri() != null) {
                showThumbnail(mmsViewHolder, true);
                // mediaUri is cleared first so that onCallBack ignores a late image load for a
                // previous message on this recycled holder; it is set again only for image parts.
                mmsViewHolder.mediaUri = null;
                // MIME types are compared after lowercasing, so "Audio/AMR" and "audio/amr" both
                // select the audio icon; a null MIME type falls through to the image path.
                if (partItem.getMimeType() != null && partItem.getMimeType().toLowerCase().startsWith("audio")) {
                    mmsViewHolder.thumbnailView.setImageResource(R.drawable.mms_audio);
                } else if (partItem.getMimeType() != null
                        && partItem.getMimeType().toLowerCase().startsWith(("video"))) {
                    mmsViewHolder.thumbnailView.setImageResource(R.drawable.mms_video);
                } else {
                    mmsViewHolder.mediaUri = partItem.getUri();
                    // The holder doubles as the load callback. A null result means the image is
                    // not ready, so a placeholder shows now and onCallBack replaces it if mediaUri
                    // still matches.
                    BitmapDrawable mediaDrawable = ConversationMsgEngine.getInstance().getMmsImageDrawable(
                            partItem.getUri(), mmsViewHolder);
                    if (mediaDrawable != null) {
                        mmsViewHolder.thumbnailView.setImageDrawable(mediaDrawable);
                    } else {
                        mmsViewHolder.thumbnailView.setImageResource(R.drawable.mms_photo);
                    }
                }
            } else {
                showThumbnail(mmsViewHolder, false);
            }
        } else {
            showThumbnail(mmsViewHolder, false);
        }

        // With body text the thumbnail is fixed at 98 dp in both directions to leave room for the
        // text; without text only the maximum width is lifted.
        if (msgItem.getBody() != null && msgItem.getBody().length() > 0) {
            mmsViewHolder.mTextView.setVisibility(View.VISIBLE);
            mmsViewHolder.thumbnailView.setMaxWidth(PermActivityUtil.dip2px(98.0F));
            mmsViewHolder.thumbnailView.setMaxHeight(PermActivityUtil.dip2px(98.0F));
            mmsViewHolder.thumbnailView.getLayoutParams().width = PermActivityUtil
                    .dip2px(98.0F);
            mmsViewHolder.thumbnailView.getLayoutParams().height = PermActivityUtil
                    .dip2px(98.0F);
            mmsViewHolder.mTextView.setText(msgItem.getSpannableBody());
            if (msgItem.isHasUrlLinkfy() && !selectMode) {
                mmsViewHolder.mTextView.setMovementMethod(SpanClickMovementMethod.getInstance());
            } else {
                mmsViewHolder.mTextView.setMovementMethod(null);
            }
        } else {
            mmsViewHolder.mTextView.setVisibility(View.GONE);
            mmsViewHolder.thumbnailView.setMaxWidth(Integer.MAX_VALUE);
        }
        mmsViewHolder.mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // The bubble click opens the detail view unless actions are disabled; each bind attaches a
        // new MmsDetailClickListener.
        if (isActionDisabled()) {
            mmsViewHolder.rootLayout.setOnClickListener(null);
            mmsViewHolder.rootLayout.setClickable(false);
            mmsViewHolder.rootLayout.setLongClickable(false);
        } else {
            mmsViewHolder.rootLayout.setLongClickable(true);
            mmsViewHolder.rootLayout.setClickable(true);
            mmsViewHolder.rootLayout.setOnClickListener(new MmsDetailClickListener(this));
            mmsViewHolder.rootLayout.requestLayout();
        }
    }

    /**
     * Both branches show the thumbnail; without an attachment the generic photo icon is set first,
     * otherwise the caller supplies the image.
     */
    private void showThumbnail(MmsViewHolder mmsViewHolder, boolean hasAttachment) {
        if (hasAttachment) {
            mmsViewHolder.thumbnailView.setVisibility(View.VISIBLE);
        } else {
            mmsViewHolder.thumbnailView.setImageResource(R.drawable.mms_photo);
            mmsViewHolder.thumbnailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point for single and double taps on the bubble; tag is the MsgItem stored on the root
     * layout, and anything else is ignored.
     */
    final void openMmsDetail(Object tag) {
        if (tag != null && tag instanceof MsgItem) {
            MsgItem msgItem = (MsgItem) tag;
            if (msgItem.getMsgStatus() == MsgItem.MsgStatus.EMMSNotDownload) {
                return;
            }
            // Own messages open the first part's file in the photo viewer and return without
            // consulting MmsUtils.
            if (msgItem.isOwnMsg()) {
                Intent intent = new Intent(mContext, ViewPhotoActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                // Activity; CLEAR_TOP removes activities above an existing instance of the target.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setData(Uri.fromFile(new File(
                        MsgItemCursorUtil.getFirstPartUri(msgItem))));
                mContext.startActivity(intent);
                return;
            }
            if (MmsUtils.shouldJumpToMmsDetail(mContext, msgItem)) {
                Intent intent = new Intent();
                intent.setClass(mContext, MmsContainerActivity.class);
                intent.putExtra("url", msgItem.getId());
                intent.putExtra("sub", msgItem.getSubject());
                // The time extra is the localized header followed by the date, formatted with kk,
                // which gives hours from 1 to 24.
                intent.putExtra("time", mContext.getString(R.string.mms_msg_time_header)
                        + DateFormat.format("yyyy-MM-dd kk:mm:ss", msgItem.getDate()));
                intent.putExtra("pb_type", msgItem.getPbType());
                // Any failure to start the detail activity is printed and swallowed, leaving the
                // list as it was; the own-message branch above has no such guard.
                try {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }


    class MmsViewHolder extends ItemRenderer.BaseViewHolder implements ImageLoadCallback {

        ImageView thumbnailView;
        TextView mTextView;
        /**
         * URI of the image this row is waiting for; null when the row shows an icon instead.
         */
        Object mediaUri;
        TouchableLinearLayout rootLayout;
        ImageView downloadButton;
        FrameLayout downloadContainer;
        ProgressBar progressBar;

        @Override
        public void onCallBack(Object loadUri, BitmapDrawable bmpDrawable) {
            // Applies the bitmap only when loadUri equals mediaUri, so an image requested for an
            // earlier message of a recycled row cannot overwrite the current one.
            if (thumbnailView != null && bmpDrawable != null) {
                if (mediaUri != null && loadUri != null
                        && mediaUri.equals(loadUri)) {
                    thumbnailView.setImageDrawable(bmpDrawable);
                }
            }
        }
    }
}
