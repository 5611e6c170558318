/*
 * Fills a cache from the hmtdata table of ExtraInfoCache, turning each stored hex value into a
 * parsed entry. Each row is handled inside its own try, so a row that fails to decode, decrypt or
 * parse is skipped without stopping the scan.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeCursor;

import java.util.HashMap;

public class YellowPageDao {
	/**
	 * Loads hmtdata rows into hmtDataCache, keyed by phone. Each value is hex-decoded, decrypted
	 * with TeaCipher and parsed as a yellow-page entry (Protos.Header3).
	 */
	public static void loadAllYellowPageItems(HashMap<String, Protos.Header3> hmtDataCache) {
		if (hmtDataCache == null) {
			Log.w("YellowPageDao", "getAllDbItem hmtDataCache: ", hmtDataCache);
			return;
		}
		ExtraInfoCache db = ExtraInfoCache.getInstance();
		SafeCursor c = null;
		try {
			c = db.query("hmtdata", new String[] { "phone", "value" }, null,
					null, null, null, null);
		} catch (Throwable e) {
			Log.w("YellowPageDao", "getAllDbItem", e);
			return;
		}

		if (c == null) {
			Log.w("YellowPageDao", "getAllDbItem cursor null");
		} else {
			try {
				// The key bytes and one TeaCipher instance are created once before the loop and
				// reused for every row.
				byte[] keyBytes = StringUtils.toUtf8Bytes("Af4B3asdfxy8IgEx");
				TeaCipher teaCipher = new TeaCipher();
				if (c.moveToFirst()) {
					do {
						Protos.Header3 info = null;

						try {
							byte[] hexYellowpageObjectBytes = StringUtils
									.hexToBytes(c.getBlob(1));
							if (hexYellowpageObjectBytes == null) {
								// A null result here skips this row and the loop continues.
								continue;
							}

							byte[] finalDataBytes = teaCipher.decryptData(
									hexYellowpageObjectBytes, keyBytes);
							// A null result from decryptData skips the row in the same way as a
							// null hex decode.
							if (finalDataBytes == null) {
								continue;
							}
							try {
								// A parse failure leaves info null, so the row is not cached,
								// although its phone column is still read.
								info = Protos.Header3.parseFrom(finalDataBytes);
							} catch (Exception e) {
								Log.d("activeli",
										"getDbItemByPhoneListPart yellowPageDao parsedata exception error");
							}
							String phone = c.getString(0);
							if (phone != null && info != null) {
								// A repeated phone overwrites the earlier entry, so the last
								// decodable row wins.
								hmtDataCache.put(phone, info);
							}
						} catch (Throwable ex) {
							Log.d("YellowPageDao", ex.getMessage());
						}
					} while (c.moveToNext());
				}
			} catch (Throwable e) {
				Log.w("YellowPageDao", "getAllDbItem cusor ", e);
			} finally {
				// Closes the cursor even if moveToFirst or the loop throws.
				c.close();
			}
		}
	}
}
