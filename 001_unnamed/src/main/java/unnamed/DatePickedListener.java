package unnamed;

import com.tencent.pb.common.view.CustomDatePicker;
import com.tencent.pb.contact.view.NewContactEditContentItem;

import java.util.Locale;

/** The date picked for an editor row goes into its text as yyyy-MM-dd (month from 0). */
public class DatePickedListener implements CustomDatePicker.OnDateSetListener {
    final NewContactEditContentItem item;

    public DatePickedListener(NewContactEditContentItem item) {
        this.item = item;
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        NewContactEditContentItem.getEditText(item).setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
    }
}
