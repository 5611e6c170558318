package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ByteLengthTextWatcher implements TextWatcher{

    private EditText editText;
    private int maxBytes;
    private int selectionStart;
    private int selectionEnd;

    public ByteLengthTextWatcher(EditText editText, int maxBytes) {
        this.editText = editText;
        this.maxBytes = maxBytes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editText != null) {
            int maxLength = editable.length();
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();

            editText.removeTextChangedListener(this);

            boolean isCursorNotAtEnd = (selectionEnd < maxLength) ? true
                    : false;

            // 直接字节数超过给定的字节数，我们移除选择的一些字节直到输入的字符总字节数小于给定的字节数来实现输入字符数的限制
            while (countBytes(editable.toString()) > maxBytes
                    && selectionStart >= 1) {
                editable.delete(selectionStart - 1, selectionEnd);
                --selectionStart;
                --selectionEnd;

                // 光标不在末尾时只删除一次
                if (isCursorNotAtEnd) {
                    break;
                }
            }

            editText.setSelection(selectionStart);
            editText.addTextChangedListener(this);
        }
    }

    // 计算字节长度
    private long countBytes(CharSequence str) {
        int byteCount = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c > '\u0000' && c < '\u007f') {
                byteCount += 1;
            } else {
                byteCount += 2;
            }
        }
        return Math.round(byteCount);
    }
}
