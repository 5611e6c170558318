/*
 * Compresses and decompresses byte arrays in zlib format with java.util.zip, passing data through
 * a 1 KB buffer into a ByteArrayOutputStream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class ZipUtil {

	/**
	 * 解压
	 */
	public static byte[] unzip(byte[] data) {

		Inflater decompresser = new Inflater();
		decompresser.setInput(data);
		ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
		byte[] buf = new byte[1024];
		try {
			// Stops when the stream ends, or when inflate produces nothing and needs more input,
			// as with truncated data. On a format error, the bytes inflated so far are still
			// returned.
			while (!decompresser.finished()) {
				int got = decompresser.inflate(buf);
				if (got == 0 && decompresser.needsInput()) {
					break;
				}
				o.write(buf, 0, got);
			}
			o.close();

		} catch (IOException e) {
			FileLogger.error("ZipUtil", "unZip Byte[] "
					+ e.getMessage());
		} catch (DataFormatException e) {
			FileLogger.error("ZipUtil", "unZip Byte[] "
					+ e.getMessage());
		}
		return o.toByteArray();
	}

	/**
	 * 压缩
	 */
	public static byte[] zip(byte[] data) {

		Deflater compresser = new Deflater();
		// Uses maximum compression. finish marks all input as final, so the loop below runs until
		// all compressed output has been drained.
		compresser.setLevel(Deflater.BEST_COMPRESSION);
		compresser.setInput(data);
		compresser.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
		try {
			byte[] buf = new byte[1024];
			while (!compresser.finished()) {
				int ret = compresser.deflate(buf);
				out.write(buf, 0, ret);
			}
			out.close();
		} catch (Exception e) {
			FileLogger.error("ZipUtil", "zip Byte[] "
					+ e.getMessage());
		}
		return out.toByteArray();
	}

}
