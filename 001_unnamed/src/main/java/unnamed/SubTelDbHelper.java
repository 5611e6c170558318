package unnamed;

/**
 * The local number database (see ExtraInfoCache) under the name SubTelNumDao uses; the single
 * helper instance of that database file.
 */
public class SubTelDbHelper extends ExtraInfoCache {
    private static SubTelDbHelper instance;

    private SubTelDbHelper() {
        super();
    }

    public static synchronized SubTelDbHelper getInstance() {
        if (instance == null) {
            instance = new SubTelDbHelper();
        }
        return instance;
    }
}
