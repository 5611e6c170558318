package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialog: icon and title, a message, a custom view or a list, and up to three buttons
 * (positive -1, negative -2, neutral -3) whose listener gets the button's number before the dialog
 * closes. A list can be single choice (selected index) or checkable (selected items).
 */
public class CommonDialog extends Dialog implements StateListener {

    private final LinearLayout root;
    private final LinearLayout titleRow;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout content;
    private final Button positiveButton;
    private final Button negativeButton;
    private final Button neutralButton;
    private ListView listView;
    private ListAdapter listAdapter;
    private int selectedIndex = -1;
    private int dialogType = 0;

    public CommonDialog(Context context) {
        this(context, 0);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setId(2131231156); // the dialog body DialogUtil measures to place the dialog
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleRow = new LinearLayout(context);
        titleRow.setVisibility(View.GONE);
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleRow.addView(iconView);
        titleRow.addView(titleView);
        root.addView(titleRow);
        messageView = new TextView(context);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);
        content = new FrameLayout(context);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        positiveButton = addButton(context, buttons);
        neutralButton = addButton(context, buttons);
        negativeButton = addButton(context, buttons);
        root.addView(buttons);
        setContentView(root);
    }

    private static Button addButton(Context context, LinearLayout row) {
        Button button = new Button(context);
        button.setVisibility(View.GONE);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void bind(Button button, CharSequence text, final DialogInterface.OnClickListener listener,
            final int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CommonDialog.this, which);
                }
                dismiss();
            }
        });
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleRow.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleVisible(boolean visible) {
        titleRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
        titleRow.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        setMessage((CharSequence) message);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getText(resId));
    }

    public void setMessageSpan(SpannableString span) {
        setMessage(span);
    }

    public void setView(View view) {
        content.removeAllViews();
        if (view != null) {
            content.addView(view);
        }
    }

    /** Input dialogs: the keyboard comes up with the dialog. */
    public void setFlagEnabled(boolean enabled) {
        if (enabled && getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bind(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(getContext().getText(textId), listener);
    }

    /** colorId, when a resource, colours the button's text. */
    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener, int colorId) {
        bind(negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
        if (colorId > 0) {
            negativeButton.setTextColor(getContext().getResources().getColor(colorId));
        }
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener, int colorId) {
        setNegativeButton(getContext().getText(textId), listener, colorId);
    }

    public void setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bind(neutralButton, text, listener, DialogInterface.BUTTON_NEUTRAL);
    }

    /** An input watcher tells whether its field holds text: the confirming button follows it. */
    @Override
    public void onTextStateChanged(boolean hasText) {
        setPositiveEnabled(hasText);
    }

    /**
     * An input dialog holds back its confirming button until something is typed. The app's dialogs
     * take Cancel as their positive button and the action as their negative one (-2, the number
     * the first commit's listeners confirm on), so this is the negative button; Cancel stays usable.
     */
    public void setPositiveEnabled(boolean enabled) {
        negativeButton.setEnabled(enabled);
    }

    public void setNeutralEnabled(boolean enabled) {
        neutralButton.setEnabled(enabled);
    }

    public void setAdapter(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        listView = new ListView(getContext());
        listAdapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        setView(listView);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** Marks one row chosen: single-choice index, and checked in a checkable list. */
    public void selectItem(int index) {
        selectedIndex = index;
        if (listAdapter instanceof ItemListAdapter && index < listAdapter.getCount()) {
            ((ItemListAdapter) listAdapter).getItem(index).setChecked(true);
        }
        if (listView != null) {
            listView.setItemChecked(index, true);
        }
    }

    /** The checked rows of a checkable list, else the chosen row, in list order. */
    public List<Integer> getSelectedItems() {
        List<Integer> selected = new ArrayList<Integer>();
        if (listAdapter instanceof ItemListAdapter) {
            ItemListAdapter items = (ItemListAdapter) listAdapter;
            for (int i = 0; i < items.getCount(); i++) {
                if (items.getItem(i).isChecked()) {
                    selected.add(Integer.valueOf(i));
                }
            }
        } else if (selectedIndex >= 0) {
            selected.add(Integer.valueOf(selectedIndex));
        }
        return selected;
    }
}
