package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.tencent.pb.R;

/**
 * The smiley panel under a message input (in the layout, or in the floating window over the
 * keyboard): a grid of emoji in the panel's container (keyboard_panel or face_container); a tap
 * inserts the emoji at the input's cursor.
 */
public class KeyboardPanelPresenter {
    private final ViewGroup container;
    private final EditText input;
    private final boolean window;
    private GridView grid;
    private int panelIndex = 1;
    private int panelHeight;

    public KeyboardPanelPresenter(View root, EditText input, TextWatcher watcher, boolean window, Object owner) {
        View panel = root.findViewById(R.id.keyboard_panel);
        if (!(panel instanceof ViewGroup)) {
            panel = root.findViewById(R.id.face_container);
        }
        this.container = panel instanceof ViewGroup ? (ViewGroup) panel : null;
        this.input = input;
        this.window = window;
    }

    public void setPanelHeight(int height) {
        this.panelHeight = height;
        if (grid != null) {
            grid.getLayoutParams().height = height;
        }
    }

    public int getPanelIndex() {
        return panelIndex;
    }

    // The compose activity's names for the members above.
    public void setHeight(int height) {
        setPanelHeight(height);
    }

    public void show(int index) {
        showPanel(index);
    }

    public int getState() {
        return getPanelIndex();
    }

    public boolean isWindow() {
        return window;
    }

    /** Shows the panel (index: which page; the emoji grid is the only one). */
    public void showPanel(int index) {
        panelIndex = index;
        if (container == null) {
            return;
        }
        if (grid == null) {
            grid = new GridView(container.getContext());
            grid.setNumColumns(7);
            grid.setAdapter(new ArrayAdapter<String>(container.getContext(), android.R.layout.simple_list_item_1,
                    EmojiSmileyParser.getInstance().getPanelEmoji()));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    insert((String) parent.getItemAtPosition(position));
                }
            });
            container.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    panelHeight > 0 ? panelHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.setVisibility(View.VISIBLE);
    }

    /** Puts text in place of the input's selection. */
    void insert(String text) {
        Editable editable = input.getText();
        int start = Math.max(input.getSelectionStart(), 0);
        int end = Math.max(input.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
        applyInsertSpan(input, editable, Math.min(start, end), Math.min(start, end), text.length());
    }

    /** Marks the smileys of the count chars inserted at begin (the system font draws them). */
    public static int applyInsertSpan(EditText edit, Editable text, int begin, int end, int count) {
        int stop = Math.min(begin + count, text.length());
        return com.tencent.pb.msg.view.AggregateSmileyParser.parseSmileys(
                new SpannableStringBuilder(text.subSequence(Math.max(begin, 0), stop)), 0, 0, 2);
    }
}
