/*
 * Keeps the weighted length of an EditText's text within a maximum after each edit.
 * afterTextChanged measures the text with getByteLength and, while it is too long, deletes the
 * character before the cursor. The watcher detaches itself from the EditText during these
 * deletions and re-attaches afterwards, so its own edits do not call it again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ByteLengthWatcher implements TextWatcher {
	private int maxByteLength;
	private EditText editText;
	private int selectionStart;
	private int selectionEnd;
	
	public ByteLengthWatcher(EditText editText, int maxByteLength) {
		super();
		this.editText = editText;
		this.maxByteLength = maxByteLength;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (editText == null) {
			return;
		}
		
		int length = s.length();
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        
        editText.removeTextChangedListener(this);
        // If the cursor is not at the end of the text, the loop stops after one deletion, even
        // when the text is still over the limit.
        boolean shouldBreak = (selectionEnd < length);
        while (getByteLength(s.toString()) > maxByteLength && selectionStart >= 1) {
        	s.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
            if (shouldBreak) {
            	break;
            }
        }

        editText.setSelection(selectionStart);
        editText.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
    /**
     * Counts char codes 1 to 126 as one unit and every other char as two; for example "ab中" gives
     * 1 + 1 + 2 = 4.
     */
    private long getByteLength(CharSequence text) {
        int byteWord = 0;
        for (int i = 0; i < text.length(); i++) {
            char value = text.charAt(i);
            if (value > 0 && value < 127) {
                byteWord += 1;
            } else {
                byteWord += 2;
            }
        }

        return Math.round(byteWord);
    }

}
