/*
 * Shows one received message as a card: a sender title, an avatar, an optional number or location
 * line, the message text, a relative date and, when more than one SIM is available, the SIM name.
 * setMsgData stores the item and calls refreshUI, which looks the sender up among phone contacts,
 * then cloud group members, then name, location and extra-info lookups, before it fills the text
 * fields. The constructor inflates the layout and registers for the cloud extra-info topic, and
 * that listener stays with the event center until unregisterEvents is called. The event callback
 * only posts message 2 to mHandler. The static accessors at the end give code outside the class
 * the item, the click callback and refreshUI.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.view.PhotoImageView;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItem.MsgType;

import java.util.List;

import unnamed.CloudGroupManager;
import unnamed.ContactEngine2;
import unnamed.MsgEngineImpl;
import unnamed.PhoneExtraInfoEngine;
import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import unnamed.DateUtil;
import unnamed.DualSimManager;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.ItemClickCallback;
import unnamed.MsgTextFormatter;
import unnamed.PhoneLocationFinder;
import unnamed.ScreenDisplayItemClickListener;
import unnamed.ScreenDisplayItemHandler;
import unnamed.ServiceLocator;
import unnamed.StringUtils;

public class MsgScreenDisplayItemView extends RelativeLayout implements
        EventListener2 {
    private TextView titleText;
    private PhotoImageView photoView;
    private TextView contentText;
    private TextView locationText;
    private View locationDivider;
    private TextView dateText;
    private TextView simText;
    private MsgItem msgData;
    /**
     * Stored by the owner and read only through the static getter; nothing in this class calls it.
     */
    private ItemClickCallback screenDisplayItemClickListener;

    /**
     * The single subscribed topic; the same array is passed to add and to remove the listener, so
     * both calls cover the same topics.
     */
    private String[] eventTopics = new String[] { "cloud_extra_info_got" };
    private EventCenter mEventCenter = null;

    /**
     * Read flag owned by the caller; setMsgData clears it for every new item.
     */
    private boolean itemAsRead = false;
    public Handler mHandler = new ScreenDisplayItemHandler(this);

    public MsgScreenDisplayItemView(Context context) {
        super(context);
        initViews();
        registerEvents();
    }

    public void unregisterEvents() {
        if (mEventCenter != null) {
            mEventCenter.removeListener(eventTopics, this);
        }
    }

    private void registerEvents() {
        // Looked up once and cached, so unregisterEvents removes the listener from the same event
        // center it was added to.
        if (mEventCenter == null) {
            mEventCenter = (EventCenter) ServiceLocator.get("EventCenter");
        }
        mEventCenter.addListener(this, eventTopics);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the returned view is this layout and the lookups below search
        // the inflated children.
        View contentView = inflater.inflate(
                R.layout.msg_screen_display_item_view, this, true);

        titleText = (TextView) contentView.findViewById(R.id.title_text_view);
        photoView = (PhotoImageView) contentView.findViewById(R.id.photo);
        contentText = (TextView) contentView.findViewById(R.id.content_text);
        locationText = (TextView) contentView
                .findViewById(R.id.location_text_view);
        locationDivider = contentView
                .findViewById(R.id.location_divider);
        dateText = (TextView) contentView.findViewById(R.id.date_text_view);
        simText = (TextView) contentView.findViewById(R.id.sim_text_view);

        // The scrolling movement method lets long bodies scroll inside contentText; the click
        // listener is built around this view.
        contentText.setMovementMethod(new ScrollingMovementMethod());
        contentText.setOnClickListener(new ScreenDisplayItemClickListener(this));

    }

    private void refreshUI() {
        // Guard for direct calls through refresh(); setMsgData already skips refreshUI when the
        // item is null.
        if (msgData == null) {
            Log.d("MsgScreenDisplayItemView", "refleshUI fail since msgData is null");
            return;
        }
        if (contentText != null) {
            // The body scrolls, so a reused view would otherwise open the new message at the old
            // scroll offset.
            contentText.scrollTo(0, 0);
        }

        List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(msgData.getAddress());
        // The first matching contact wins. The number line appears only when that contact has more
        // than one phone number, showing which one sent the message; with one number the line and
        // its divider are hidden.
        if (contacts != null && contacts.size() > 0) {
            titleText.setText(contacts.get(0).getDisplayName());
            if (contacts.get(0).getPhoneNumbers() != null && contacts.get(0).getPhoneNumbers().length > 1) {
                locationText.setText(msgData.getAddress());
                locationText.setVisibility(View.VISIBLE);
                locationDivider.setVisibility(View.VISIBLE);
            } else {
                locationText.setVisibility(View.GONE);
                locationDivider.setVisibility(View.GONE);
            }

            photoView.setContact(contacts.get(0).getPhotoUrl());

        } else {
            String address = msgData.getAddress();
            if (address != null) {
                // No contact matched, so a cloud group member with this address is tried. A
                // non-empty member name becomes the location line and the raw address the title;
                // the avatar is the member photo over header_icon_small, or just that default when
                // the URL is empty.
                GrpMemContactAbstract groupContact = CloudGroupManager.getInstance().getGroupContact(address);
                String detailLocation = "";
                String photoUrl = "";
                if (groupContact != null) {
                    detailLocation = groupContact.getName();
                    photoUrl = groupContact.getPhotoUrl();
                }
                String displayName;
                // Check the group
                if (detailLocation != null && detailLocation.length() > 0) {
                    if (photoUrl != null && photoUrl.length() > 0) {
                        photoView.setContact(photoUrl, R.drawable.header_icon_small);
                    } else {
                        photoView.setDefaultPhoto(R.drawable.header_icon_small);
                    }
                    displayName = address;
                } else {
                    StringBuilder nameBuilder = new StringBuilder();
                    StringBuilder locationBuilder = new StringBuilder();
                    // Two-slot array passed to resolveDisplayNames; slot 0 is read as the name and
                    // slot 1 as the location. An empty name falls back to the address and an empty
                    // location becomes null.
                    String[] names = new String[] {"", ""};
                    MsgEngineImpl.resolveDisplayNames(getContext(), address, names);
                    nameBuilder.append(names[0]);
                    locationBuilder.append(names[1]);
                    if (nameBuilder.length() > 0) {
                        displayName = nameBuilder.toString();
                    } else {
                        displayName = address;
                    }
                    if (locationBuilder.length() > 0) {
                        detailLocation = locationBuilder.toString();
                    } else {
                        detailLocation = null;
                    }
                    
                    // The avatar uses the extra info's yellow page head when it is present and
                    // non-empty, otherwise the default header icon.
                    PhoneExtraInfoDataItem extraInfo = PhoneExtraInfoEngine.getInstance().getPhoneExtraInfo(address);
                    String yellowPageHead = extraInfo != null ? extraInfo.getYellowPageHead() : null;
                    if(yellowPageHead!=null&&yellowPageHead.length()>0){
                        photoView.setYellowPageHead(yellowPageHead);
                    }else{
                        photoView.setDefaultPhoto(R.drawable.header_icon_small);
                    }
                }
                // After either branch, an empty location is filled from PhoneLocationFinder and
                // then stripped of spaces; the line and divider appear only if the result is
                // non-empty.
                if (detailLocation == null || detailLocation.length() == 0) {
                    detailLocation = PhoneLocationFinder.getInstance().getFullLocation(address);
                }
                if (detailLocation != null) {
                    detailLocation = StringUtils.removeSpaces(detailLocation);
                }
                Log.d("MsgScreenDisplayItemView", "DetailLocation displayName=" + displayName + " displayContent=" + detailLocation);
                titleText.setText(displayName);
                if (detailLocation != null && detailLocation.length() > 0) {
                    locationText.setText(detailLocation);
                    locationText.setVisibility(View.VISIBLE);
                    locationDivider.setVisibility(View.VISIBLE);
                } else {
                    locationText.setVisibility(View.GONE);
                    locationDivider.setVisibility(View.GONE);
                }
            } else {
                // With no address only the avatar is set, to the default icon.
                photoView.setDefaultPhoto(R.drawable.header_icon_small);
                Log.w("MsgScreenDisplayItemView", "Item Address is null");
            }

        }

        //得到短消息的内容
        String displayContent = null;
        // Text by type: plain text uses the body, MMS a fixed string resource, a business card its
        // toString; any other type leaves displayContent null and the field is cleared.
        if (MsgType.EText == msgData.getMsgType()) {
            displayContent = msgData.getBody();
        } else if (MsgType.EMMS == msgData.getMsgType()) {
            displayContent = getContext().getString(R.string.mms_phone);
            Log.d("MsgScreenDisplayItemView", "mms id=" + msgData.getConvsersationID() + " date=" + msgData.getDate());
        } else if (MsgType.EBusinessCard == msgData.getMsgType()) {
            displayContent = msgData.getBusinessCard().toString();
        }
        if (displayContent != null) {
            // Smileys are sized to the text; a text size of 15.5 px rounds up to 16.
            contentText.setText(MsgTextFormatter.parseSmileys(displayContent,
                    (int) Math.ceil(contentText.getTextSize())));
        }else{
            contentText.setText("");
        }
        dateText.setText(DateUtil.formatRelativeDate(msgData.getDate()));

        /// subcard ///
        if (DualSimManager.getInstance().getAvailableSimPosList().size() <= 1) {
            simText.setVisibility(View.GONE);
        } else {
            int position = msgData.getSimSlotPos();
            if (position >= 0) {
                if (DualSimManager.getInstance().isSmsSlotRevert()) {
                    position = (position > 0) ? 0 : 1;
                }
                String simName = DualSimManager.getInstance().getSimName(position);
                simText.setText(simName);
                simText.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isItemAsRead() {
        return itemAsRead;
    }

    public MsgItem getMsgItem() {
        return msgData;
    }

    public void setScreeDisplayItemClickListener(
            ItemClickCallback listener) {
        this.screenDisplayItemClickListener = listener;
    }

    public void setMsgData(MsgItem msgData) {
        // Cleared before binding, so a new item never carries the previous item's read flag.
        this.itemAsRead = false;
        this.msgData = msgData;
        if (this.msgData != null) {
            refreshUI();
        } else {
            Log.d("MsgScreenDisplayItemView", "msgData is null");
        }
    }

    public void setItemAsRead(boolean bAsRead) {
        this.itemAsRead = bAsRead;
    }

    @Override
    public void onTPFEvent(String topic, int severity, int code, int expiration,
            Object content) {
        // Only the subscribed topic is acted on, and the work is handed to mHandler as message 2
        // instead of running inside the callback.
        if (topic.equals("cloud_extra_info_got")) {
            Log.d("activeli", "onTPFEvent TOPIC_CLOUD_EXTRA_INFO_GOT_MSG");
            mHandler.sendEmptyMessage(2);
        }

    }

    /**
     * Static accessors let code outside the class read the private item and click callback and
     * re-run refreshUI; refresh still gets refreshUI's null guard.
     */
    public static MsgItem getMsgData(MsgScreenDisplayItemView msgScreenDisplayItemView) {
        return msgScreenDisplayItemView.msgData;
    }

    public static ItemClickCallback getScreenDisplayItemClickListener(MsgScreenDisplayItemView msgScreenDisplayItemView) {
        return msgScreenDisplayItemView.screenDisplayItemClickListener;
    }

    public static void refresh(MsgScreenDisplayItemView msgScreenDisplayItemView) {
        msgScreenDisplayItemView.refreshUI();
    }
}
