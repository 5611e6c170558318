/*
 * Click handler fixed to one absolute source position. On click it reads that position's text from
 * the page adapter and passes it to the image card adapter's reportError.
 */
package unnamed;

import android.view.View;

class ImageEmoticonClickListener implements View.OnClickListener {
    final ImageEmoticonAdapter adapter;
    final EmoticonPageAdapter pages;
    final int position;

    ImageEmoticonClickListener(ImageEmoticonAdapter adapter, EmoticonPageAdapter pages, int position) {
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
