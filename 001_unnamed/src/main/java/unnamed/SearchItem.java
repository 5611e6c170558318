package unnamed;

/**
 * One row of the city list (CityListAdapter): the city's name, its spelling (pinyin, matched by
 * the search box as well as the name) and the index letter its section is filed under (a char
 * code such as 'B', or -1 for the rows above the letters, e.g. the located city).
 */
public class SearchItem {
    private final String name;
    private final String spelling;
    private final int indexLetter;

    public SearchItem(String name, String spelling, int indexLetter) {
        this.name = name == null ? "" : name;
        this.spelling = spelling == null ? "" : spelling;
        this.indexLetter = indexLetter;
    }

    public String getName() {
        return name;
    }

    public String getSpelling() {
        return spelling;
    }

    public int getIndexLetter() {
        return indexLetter;
    }
}
