/*
 * Holds one compile-time constant that fixes which ESDKPRODUCT value the app reports.
 */
package unnamed;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;

public class ProductConfig {

	public static final ESDKPRODUCT product = ESDKPRODUCT.QROM;
}
