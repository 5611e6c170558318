package com.tencent.tccsync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The sync's XXTEA seal (libSync): every sync packet and the contact map file go through it. */
@RunWith(RobolectricTestRunner.class)
public class TccTeaEncryptDecryptTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes();

    @Test
    public void sealedDataOpensAgainAndIsPaddedToWholeWordsAfterItsLength() {
        for (int n : new int[] {0, 1, 3, 4, 5, 8, 300}) {
            byte[] data = new byte[n];
            for (int i = 0; i < n; i++) {
                data[i] = (byte) (i * 7 + 1);
            }
            byte[] sealed = TccTeaEncryptDecrypt.tccXXTeaEncrypt(data, KEY);
            assertEquals("length of " + n, Math.max(8, (4 + n + 3) / 4 * 4), sealed.length);
            assertArrayEquals("round trip of " + n, data, TccTeaEncryptDecrypt.tccXXTeaDecrypt(sealed, KEY));
        }
        byte[] text = "BEGIN:VCARD".getBytes();
        assertArrayEquals(text, TccTeaEncryptDecrypt.decrypt(TccTeaEncryptDecrypt.encrypt(text)));
    }

    @Test
    public void aWrongKeyOrACutOrBrokenBlockOpensToNothing() {
        byte[] sealed = TccTeaEncryptDecrypt.tccXXTeaEncrypt("some contact data".getBytes(), KEY);
        assertNull(TccTeaEncryptDecrypt.tccXXTeaDecrypt(sealed, "fedcba9876543210".getBytes()));
        assertNull(TccTeaEncryptDecrypt.tccXXTeaDecrypt(Arrays.copyOf(sealed, sealed.length - 4), KEY));
        assertNull(TccTeaEncryptDecrypt.tccXXTeaDecrypt(Arrays.copyOf(sealed, sealed.length - 1), KEY));
        assertNull(TccTeaEncryptDecrypt.tccXXTeaDecrypt(new byte[4], KEY));
    }
}
