package unnamed;

import com.tencent.pb.contact.controller.CountryCodeActivity;

/**
 * The letter touched on the index bar scrolls the country list to the first country under it.
 */
public class LetterSelectListener implements AlphabetTouchListener {
    final CountryCodeActivity activity;

    public LetterSelectListener(CountryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterTouched(char letter) {
        int position = CountryCodeActivity.getAdapter(activity).getPositionForLetter(letter);
        if (position >= 0) {
            CountryCodeActivity.getCountryListView(activity).setSelection(position + CountryCodeActivity.getCountryListView(activity).getHeaderViewsCount());
        }
    }

    @Override
    public void onTouchEnded() {
    }
}
