/*
 * Checks a GPS key string against a client key, and any failed step yields false. Both keys must
 * first pass the KeyUtils validity checks. Next, seven fixed positions of the GPS key must equal
 * ALPHABET characters derived from a seed computed from the client key. Positions 0 and 1 must
 * then encode a table checksum of the client key, and positions 27 and 28 a checksum of the GPS
 * key's first 27 characters.
 */
package com.tencent.map.location;

import com.tencent.map.common.KeyUtils;

public final class GpsVerifier
{
  private static GpsVerifier instance = null;

  private GpsVerifier()
  {
  }

  public static synchronized GpsVerifier getInstance()
  {
    if (instance == null)
      instance = new GpsVerifier();
    return instance;
  }

  public final boolean verifyGps(String locClient, String gpsStr)
  {
    boolean verified = false;
    if ((KeyUtils.isValidClientKey(locClient)) && (KeyUtils.isValidGpsKey(gpsStr)))
    {
      new Token();
      int length = locClient.length();
      int charSum = 0;
      for (int i = 0; i < length; i++)
        charSum += KeyUtils.toCode(locClient.charAt(i));
      // Java precedence reads this as ((length << 7) + length) ^ charSum. For example, length 2
      // and charSum 5 give 258 ^ 5 = 263.
      int seed = (length << 7) + length ^ charSum;
      // Stays false unless the seven seed positions and both client checksum positions match.
      // Every ALPHABET index is masked with 0x1f, so only its first 32 characters can appear.
      boolean keyMatches = false;
      // several positions of the gps key must hold characters derived from the client key
      if ((gpsStr.charAt(4) == KeyUtils.ALPHABET.charAt((seed * 9 + 10) / 3 + 36 & 0x1f))
        && (gpsStr.charAt(7) == KeyUtils.ALPHABET.charAt((seed * 5 + 11) / 5 & 0x1f))
        && (gpsStr.charAt(12) == KeyUtils.ALPHABET.charAt((seed + 10) / 3 << 3 & 0x1f))
        && (gpsStr.charAt(14) == KeyUtils.ALPHABET.charAt((seed * 3 + 19) / 9 & 0x1f))
        && (gpsStr.charAt(19) == KeyUtils.ALPHABET.charAt((seed * 3 + 39) / 8 & 0x1f))
        && (gpsStr.charAt(21) == KeyUtils.ALPHABET.charAt((seed / 23 + 67) / 7 & 0x1f))
        && (gpsStr.charAt(26) == KeyUtils.ALPHABET.charAt(((seed + 23) / 6 + 3) * 7 & 0x1f)))
      {
        int clientChecksum = 0;
        // Each step XORs the running value with the character code, looks up the low byte in
        // CHECKSUM_TABLE, and XORs in bits 8 to 15 of the old value.
        for (int i = 0; i < locClient.length(); i++)
          clientChecksum = KeyUtils.CHECKSUM_TABLE[(clientChecksum ^ KeyUtils.toCode(locClient.charAt(i))) & 0xff] ^ clientChecksum >> 8 & 0xff;
        // The checksum's low five bits choose character 0, and the next five bits choose character
        // 1.
        keyMatches = (gpsStr.charAt(0) == KeyUtils.ALPHABET.charAt(clientChecksum & 0x1f))
          && (gpsStr.charAt(1) == KeyUtils.ALPHABET.charAt(clientChecksum >> 5 & 0x1f));
      }
      if (keyMatches)
      {
        // the last two characters are a checksum over the first 27
        int gpsChecksum = 0;
        // The GPS key needs at least 29 characters for the reads at indexes 0 to 28.
        for (int i = 0; i < 27; i++)
          gpsChecksum = KeyUtils.CHECKSUM_TABLE[(gpsChecksum ^ KeyUtils.toCode(gpsStr.charAt(i))) & 0xff] ^ gpsChecksum >> 8 & 0xff;
        if ((gpsStr.charAt(27) == KeyUtils.ALPHABET.charAt(gpsChecksum & 0x1f))
          && (gpsStr.charAt(28) == KeyUtils.ALPHABET.charAt(gpsChecksum >> 5 & 0x1f)))
          verified = true;
      }
    }
    return verified;
  }

  final class Token
  {
    private Token()
    {
    }
  }
}
