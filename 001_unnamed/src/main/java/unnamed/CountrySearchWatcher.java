package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.contact.controller.CountryCodeActivity;

/**
 * The search field of the country picker: the list keeps the countries matching the text.
 */
public class CountrySearchWatcher implements TextWatcher {
    final CountryCodeActivity activity;

    public CountrySearchWatcher(CountryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        CountryCodeActivity.setSearchKeyword(activity, s.toString().trim());
        CountryCodeActivity.refreshAdapterFrom(activity);
    }
}
