package unnamed;

/**
 * Records an error code of the MMS transactions among the app's emergency records (the records
 * StatReporter keeps and uploads), under id 10003 and type 12 as the SMS paths do.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(int errorCode) {
        StatReporter.appendEmergencyRecord(10003, 12, String.valueOf(errorCode));
    }
}
