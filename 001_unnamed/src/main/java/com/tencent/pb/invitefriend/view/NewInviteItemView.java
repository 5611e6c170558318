/*
 * Draws one invite row: photo, name, description, an action button whose text and style follow the
 * status code, two status icons and an edit-mode checkbox. The child views are found once in the
 * constructor, so every setter relies on it having run. One click listener goes to the status
 * icon, the action button and the checkbox. setPosition tags all three with the row index so the
 * listener can find the entry.
 */
package com.tencent.pb.invitefriend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.contact.view.PhotoImageView;

import unnamed.InviteFriendConstants;
import unnamed.InviteFriendDao;

public class NewInviteItemView extends FrameLayout
{
    private PhotoImageView photoView;
    private TextView nameView;
    private TextView descView;
    private StyleableButton actionButton;
    private ImageView statusIcon;
    private ImageView doneIcon;

    private ViewGroup checkBoxContainer;
    private CheckBox checkBox;

    public NewInviteItemView(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews()
    {
        LayoutInflater.from(getContext()).inflate(2130903233, this);
        photoView = (PhotoImageView) findViewById(R.id.contact_phone_view);
        nameView = (TextView) findViewById(R.id.contact_name);
        descView = (TextView) findViewById(R.id.invite_item_desc);
        actionButton = (StyleableButton) findViewById(R.id.invite_item_action_btn);
        statusIcon = (ImageView) findViewById(R.id.invite_item_status_icon);
        doneIcon = (ImageView) findViewById(R.id.part_selected_done_icon);

        checkBoxContainer = (ViewGroup) findViewById(R.id.invite_item_checkbox_container);
        checkBox = (CheckBox) findViewById(R.id.invite_item_checkbox);
    }

    /**
     * Static so the activity can flip a row's checkbox from the row view it was handed; any
     * exception, such as a view without that checkbox, is swallowed and nothing changes.
     */
    public static void toggleCheckBox(View selectedItemView)
    {
        try {
            CheckBox checkBox = (CheckBox) selectedItemView.findViewById(R.id.invite_item_checkbox);
            checkBox.setChecked(!checkBox.isChecked());
        }
        catch (Exception e) {}
    }

    public void setChecked(boolean checked)
    {
        checkBox.setChecked(checked);
    }

    /**
     * An empty description is replaced by fixed text. Status 2 gets its own text; otherwise the
     * source type picks the sent text, the received text or a fallback. A non-empty description is
     * shown as given, whatever the status.
     */
    public void setContactDescription(CharSequence descriptionTxt, int status, int friendSrc)
    {
        if (TextUtils.isEmpty(descriptionTxt)) {
            switch (status)
            {
            case 2:
                descView.setText(InviteFriendConstants.INVITE_TEXT_3);
                break;

            default:
                if (InviteFriendDao.TYPE_SENT == friendSrc) {
                    descView.setText(InviteFriendConstants.INVITE_TEXT_1);
                }
                else if (InviteFriendDao.TYPE_RECEIVED == friendSrc) {
                    descView.setText(InviteFriendConstants.INVITE_TEXT_2);
                }
                else {
                    descView.setText(InviteFriendConstants.INVITE_TEXT_4);
                }
                break;
            }
        }
        else {
            descView.setText(descriptionTxt);
        }
    }

    public void setContactName(CharSequence nameTxt)
    {
        if (TextUtils.isEmpty(nameTxt)) {
            nameView.setText("");
        }
        else {
            nameView.setText(nameTxt);
        }
    }

    public void setContactPhotoUrl(String photoUrl)
    {
        photoView.setContact(photoUrl);
    }

    public void setHightLight(boolean hightLight)
    {
        if (hightLight) {
            setBackgroundResource(2131361897);
        }
        else {
            setBackgroundResource(2131361794);
        }
    }

    /**
     * Both icons are hidden first, so a reused row never keeps an icon from its earlier status.
     * Statuses 4 and 6 show the done icon and 5 and 7 the status icon. An unknown status leaves
     * the button's text and style as they were.
     */
    public void setInviteStatus(int status)
    {
        statusIcon.setVisibility(View.GONE);
        doneIcon.setVisibility(View.GONE);
        switch (status)
        {
        case 1:
            actionButton.setText(2131427639);
            actionButton.setClickable(true);
            actionButton.setStyleable(2131624006);
            break;

        case 2:
            actionButton.setText(2131427640);
            actionButton.setClickable(false);
            actionButton.setStyleable(2131624005);
            break;

        case 3:
            actionButton.setText(2131427641);
            actionButton.setClickable(true);
            actionButton.setStyleable(2131624007);
            break;

        case 4:
        case 6:
            actionButton.setText(2131427642);
            actionButton.setClickable(false);
            actionButton.setStyleable(2131624005);
            doneIcon.setVisibility(View.VISIBLE);
            break;

        case 5:
        case 7:
            actionButton.setText(2131427643);
            actionButton.setClickable(true);
            actionButton.setStyleable(2131624006);
            statusIcon.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
    }

    /**
     * Mode 1000 shows the container but unchecks and hides the box; mode 1001 hides the container
     * and shows the box; any other value changes nothing.
     */
    public void setMode(int mode)
    {
        if (1000 == mode) {
            checkBoxContainer.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
            checkBox.setVisibility(View.GONE);
        }

        if (1001 == mode) {
            checkBoxContainer.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
    {
        checkBox.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setOnClickListener(OnClickListener listener)
    {
        statusIcon.setOnClickListener(listener);
        actionButton.setOnClickListener(listener);
        checkBox.setOnClickListener(listener);
    }

    /**
     * Positions are stored as Integer tags, which the activity's onClick casts back to int.
     */
    public void setPosition(int position)
    {
        statusIcon.setTag(Integer.valueOf(position));
        actionButton.setTag(Integer.valueOf(position));
        checkBox.setTag(Integer.valueOf(position));
    }
}
