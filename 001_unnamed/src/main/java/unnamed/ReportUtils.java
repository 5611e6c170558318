/*
 * Sends stat events 20006 and 20007 through StatReporter, each with value 3 and the account as
 * text.
 */
package unnamed;

public final class ReportUtils {
	public static void reportStat20006(int account) {
		StatReporter.report(20006
				, 3
				, String.valueOf(account));
	}
	
	public static void reportStat20007(int account) {
		StatReporter.report(20007
				, 3
				, String.valueOf(account));
	}
}
