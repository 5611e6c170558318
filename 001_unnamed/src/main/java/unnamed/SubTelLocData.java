/*
 * Holder for one number's location fields, prov, city and oper, which SubTelNumDao fills.
 */
package unnamed;

public class SubTelLocData {
	public String prov;
	public String city;
	public String oper;
}
