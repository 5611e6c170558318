package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.CountryCodeActivity;

/**
 * A country picked: its name and dial code go back to the caller.
 */
public class CountrySelectListener implements AdapterView.OnItemClickListener {
    final CountryCodeActivity activity;

    public CountrySelectListener(CountryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CountryCode) {
            CountryCode country = (CountryCode) item;
            Intent intent = new Intent();
            intent.putExtra("country_name", country.getName());
            intent.putExtra("country_code", country.getCode());
            activity.setResult(android.app.Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
