package unnamed;

import com.tencent.pb.contact.controller.CountryCodeActivity;

import java.util.Comparator;

/**
 * Countries in the order of their pinyin (case-blind), as the index letters run.
 */
public class CountryPinyinComparator implements Comparator<CountryCode> {
    public CountryPinyinComparator(CountryCodeActivity activity) {
    }

    @Override
    public int compare(CountryCode lhs, CountryCode rhs) {
        return lhs.getPinyin().compareToIgnoreCase(rhs.getPinyin());
    }
}
