/*
 * Encrypts and decrypts byte arrays with a 16-round block cipher on 8-byte blocks and a 16-byte
 * key, chained so that each block depends on the one before. encrypt lays out a header byte,
 * random padding, two random salt bytes, the data and seven zero bytes, and flushBlock enciphers
 * each filled block. decrypt reverses this with decipherBlock and readNextBlock and returns null
 * on malformed input. All progress lives in instance fields that each call resets, so one instance
 * serves one call at a time.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public class TeaCipher {
	private static final int ROUNDS = 16;
	private byte[] dataBlock;
	private byte[] iv;

	private byte[] output;
	private int outOffset;
	private int inOffset;
	private int consumed;

	private byte[] key;
	private int padding;
	private int pos;
	private boolean firstBlock = true;
	private Random random = new SecureRandom();

	/**
	 * Packs up to eight bytes big-endian into a long, e.g. 01 02 03 04 gives 0x01020304; for the
	 * four-byte reads used here, the result is that unsigned 32-bit word.
	 */
	public static long readBigEndian(byte[] data, int offset, int length) {
        long value = 0L;
        int end = length > 8 ? offset + 8 : offset + length;
        for (; offset < end; offset++) {
            value = value << 8 | data[offset] & 0xff;
        }
        return 0xFFFFFFFFL & value | value >>> 32;
    }

    public byte[] decrypt(byte[] data, int offset, int length, byte[] key) {
		byte[] result = null;
        inOffset = 0;
        outOffset = 0;
        this.key = key;
        byte[] dataRef = new byte[offset + 8];
        // The ciphertext must be whole blocks and at least two of them, which is the minimum
        // encrypt produces.
        if(length % 8 != 0 || length < 16) return null;
        iv = decipherBlock(data, offset);
        if(iv == null || iv.length <= 0) return null;
        // the low three bits of the first byte hold the random padding length
        pos = (iv[0] & 7);
        // The data length is the total minus the padding count and the ten fixed bytes (header,
        // two salt, seven zeros); 16 bytes with padding 1 leave 5.
        int remaining = length - pos - 10;
        if(remaining < 0) return null;
        // While the first block is read, dataRef stands in for the previous ciphertext block, so
        // it must be all zeros to match the zero iv that encrypt starts with.
        for(int k = offset; k < dataRef.length; k++) {
            dataRef[k] = 0x00;
        }
        output = new byte[remaining];
        inOffset = 0;
        outOffset = 8;
        consumed = 8;
        pos++;
        padding = 1;
        // skip the two salt bytes
        while(padding <= 2) {
        	if(pos < 8) {
        		pos ++;
        		padding ++;
        	}
        	if(pos == 8) {
        		if(!readNextBlock(data, offset, length)) {
        			return null;
        		}
        		dataRef = data;
        	}
        }
        int i = 0;
        while(remaining != 0) {
        	if(pos < 8) {
        		int outIndex = i;
        		int inPos = pos;
        		// Each plaintext byte is the deciphered value in iv XORed with the matching byte
        		// of the previous ciphertext block.
        		output[outIndex] = (byte)(dataRef[offset + inOffset + inPos] ^ iv[inPos]);
        		i++;
        		remaining--;
        		pos += 1;
        	}
        	if(pos == 8) {
        		// Before the next block is fetched, inOffset moves to the block just consumed, so
        		// later XORs use that block as the previous ciphertext.
        		inOffset = outOffset - 8;
        		if(!readNextBlock(data, offset, length)) {
        			return null;
        		}
        		dataRef = data;
        	}
        }
        // the trailing seven bytes must decrypt to zero
        padding = 1;
        while(padding < 8) {
        	if(pos < 8) {
        		// Any non-zero trailing byte is treated as failure, and the whole result is
        		// discarded.
        		if((dataRef[offset + inOffset + pos] ^ iv[pos]) != 0) {
        			return null;
        		}
        		pos++;
        	}
        	if(pos == 8) {
        		inOffset = outOffset;
        		if(!readNextBlock(data, offset, length)) {
        			return null;
        		}
        		dataRef = data;
        	}
        	padding++;
        }
        result = output;
        return result;
    }

    public byte[] decryptData(byte[] data, byte[] key) {
        return decrypt(data, 0, data.length, key);
    }

    public byte[] encrypt(byte[] data, int offset, int length, byte[] key) {
        dataBlock = new byte[8];
        iv = new byte[8];
        pos = 1;
        padding = 0;
        inOffset = 0;
        outOffset = 0;
        this.key = key;
        firstBlock = true;
        // pad so that padding + salt + data + trailing zeros is a multiple of 8
        pos = (length + 10) % 8;
        if(pos != 0) {
        	pos = 8 - pos;
        }
        output = new byte[pos + length + 10];
        // The low three bits of the header hold the padding count so that decrypt can find where
        // the data starts; the upper bits are random.
        dataBlock[0] = (byte)((nextRandomByte() & 0xf8) | pos);
        for(int i = 1; i <= pos; i++) {
        	dataBlock[i] = (byte)(nextRandomByte() & 0xff);
        }
        pos += 1;
        for(int i = 0; i < 8; i++) {
        	iv[i] = 0x00;
        }
        padding = 1;
        while(true) {
        	if(padding > 2) {
        		break;
        	}
        	if(pos < 8) {
        		int index = pos++;
        		dataBlock[index] = (byte)(nextRandomByte() & 0xff);
        		padding++;
        	}
        	if(pos == 8) {
        		flushBlock();
        	}
        }
        while(true) {
        	int counter;
        	if(length <= 0) {
        		break;
        	}
        	if(pos < 8) {
        		int srcIndex = offset;
        		offset = srcIndex + 1;
        		int index = pos++;
        		dataBlock[index] = data[srcIndex];
        		counter = length - 1;
        	} else {
        		counter = length;
        	}
        	if(pos == 8) {
        		flushBlock();
        	}
        	length = counter;
        }
        padding = 1;
        while(padding <= 7) {
        	if(pos < 8) {
        		dataBlock[pos++] = 0x00;
        		padding++;
        	}
        	if(pos == 8) {
        		flushBlock();
        	}
        }
        return output;
    }

    public byte[] encryptData(byte[] data, byte[] key) {
        return encrypt(data, 0, data.length, key);
    }

	private byte[] encipherBlock(byte[] data) {
		byte[] result = null;
		try {
			long y = readBigEndian(data, 0, 4);
			long z = readBigEndian(data, 4, 4);
			long k0 = readBigEndian(key, 0, 4);
			long k1 = readBigEndian(key, 4, 4);
			long k2 = readBigEndian(key, 8, 4);
			long k3 = readBigEndian(key, 12, 4);
			long sum = 0L;
			long delta = 0x9E3779B9L;
			for(int i = ROUNDS; i > 0; i--) {
				sum = (sum + delta) & 0xffffffffL;
				// Each sum is masked to 32 bits because the words are held in longs.
				y = (y + ((z << 4) + k0 ^ z + sum ^ (z >>> 5) + k1)) & 0xffffffffL;
				z = (z + ((y << 4) + k2 ^ y + sum ^ (y >>> 5) + k3)) & 0xffffffffL;
			}
			ByteArrayOutputStream byteArrayoutputstream = new ByteArrayOutputStream(8);
			DataOutputStream dataoutputstream = new DataOutputStream(byteArrayoutputstream);
			dataoutputstream.writeInt((int) y);
			dataoutputstream.writeInt((int) z);
			dataoutputstream.close();
			result = byteArrayoutputstream.toByteArray();
		} catch(IOException ioexception) {
			
		}
		return result;
	}

	private byte[] decipherBlock(byte[] data, int offset) {
		byte[] result = null;
		try {
			long y = readBigEndian(data, offset, 4);
			long z = readBigEndian(data, offset + 4, 4);
			long k0 = readBigEndian(key, 0, 4);
			long k1 = readBigEndian(key, 4, 4);
			long k2 = readBigEndian(key, 8, 4);
			long k3 = readBigEndian(key, 12, 4);
			// delta * 16, truncated to 32 bits
			long sum = 0xE3779B90L;
			long delta = 0x9E3779B9L;
			// Runs the same rounds backwards, undoing z before y and stepping sum down by delta
			// each round.
			for(int i = ROUNDS; i > 0; i--) {
				z = (z - ((y << 4) + k2 ^ y + sum ^ (y >>> 5) + k3)) & 0xffffffffL;
				y = (y - ((z << 4) + k0 ^ z + sum ^ (z >>> 5) + k1)) & 0xffffffffL;
				sum = (sum - delta) & 0xffffffffL;
			}
			ByteArrayOutputStream byteArrayoutputstream = new ByteArrayOutputStream(8);
			DataOutputStream dataoutputstream = new DataOutputStream(byteArrayoutputstream);
			dataoutputstream.writeInt((int) y);
			dataoutputstream.writeInt((int) z);
			dataoutputstream.close();
			result = byteArrayoutputstream.toByteArray();
		} catch(IOException ioexception) {
			
		}
		return result;
	}

	private byte[] decipherFirstBlock(byte[] data) {
        return decipherBlock(data, 0);
    }

	private void flushBlock() {
		// Mixes the plaintext block with the previous ciphertext block, or with the zero iv for
		// the first block, before enciphering.
		for(pos = 0; pos < 8; pos++) {
			if(firstBlock) {
				dataBlock[pos] ^= iv[pos];
				continue;
			}
			dataBlock[pos] ^= output[inOffset + pos];
		}

		System.arraycopy(encipherBlock(dataBlock), 0, output, outOffset, 8);
		for(pos = 0; pos < 8; pos++) {
			// The enciphered result is XORed with the previous mixed plaintext, and the current
			// mixed block then becomes iv for the next block.
			output[outOffset + pos] ^= iv[pos];
		}
	
		System.arraycopy(dataBlock, 0, iv, 0, 8);
		inOffset = outOffset;
		outOffset += 8;
		pos = 0;
		firstBlock = false;
	}

	private boolean readNextBlock(byte[] data, int offset, int length) {
		for(pos = 0; pos < 8; pos++) {
			// Stops without error once all ciphertext has been consumed, leaving iv as it is.
			if(consumed + pos >= length) {
				return true;
			}
			// XORs the next ciphertext block into the previous deciphered block before
			// deciphering, which inverts the final XOR step of flushBlock.
			iv[pos] ^= data[outOffset + offset + pos];
		}
		iv = decipherFirstBlock(iv);
		if(iv == null) {
			return false;
		}
		consumed += 8;
		outOffset += 8;
		pos = 0;
		return true;
	}

	private int nextRandomByte() {
		return random.nextInt();
	}
}
