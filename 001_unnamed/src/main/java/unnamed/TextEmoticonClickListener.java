/*
 * Click handler fixed to one absolute source position. On click it reads that position's text from
 * the page adapter and passes it to the text card adapter's reportError.
 */
package unnamed;

import android.view.View;

class TextEmoticonClickListener implements View.OnClickListener {
    final TextEmoticonAdapter adapter;
    final EmoticonPageAdapter pages;
    final int position;

    TextEmoticonClickListener(TextEmoticonAdapter adapter, EmoticonPageAdapter pages, int position) {
        this.adapter = adapter;
        this.pages = pages;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String text = pages.getTextAt(position, true).toString();
        adapter.reportError(text);
    }
}
