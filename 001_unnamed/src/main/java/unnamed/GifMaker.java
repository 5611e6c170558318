package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Makes an animated GIF of the avatar frames with the caption written over each: frames scaled to
 * at most 240 px, a 252-colour palette (6 red x 7 green x 6 blue), 100 ms per frame, looping. The
 * file is named after the frames and caption, so the same share is made once.
 */
public class GifMaker {

    public interface GifMakerListener {
        void onComplete(String path, boolean ok);

        /** total frames, frames done */
        void onProgress(int total, int done);
    }

    private static final int MAX_SIDE = 240;
    private final String[] imagePaths;
    private final String caption;

    public GifMaker(String[] imagePaths, String caption) {
        this.imagePaths = imagePaths;
        this.caption = caption == null ? "" : caption;
    }

    public String getOutputPath(String text) {
        StringBuilder key = new StringBuilder(text == null ? this.caption : text);
        for (String p : this.imagePaths) {
            key.append('|').append(p);
        }
        return FileUtil.getTempPath() + "/avatar_" + Integer.toHexString(key.toString().hashCode()) + ".gif";
    }

    /**
     * The path of the GIF when it was made before; otherwise "", and the GIF is made in the
     * background, the listener hearing the progress and the end.
     */
    public String make(final GifMakerListener listener, final String text) {
        final String path = getOutputPath(text);
        if (new File(path).exists()) {
            return path;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    ok = write(path, text == null ? caption : text, listener);
                } catch (Throwable e) {
                    Log.w("GifMaker", "make err: ", e);
                }
                if (listener != null) {
                    listener.onComplete(ok ? path : "", ok);
                }
            }
        });
        return "";
    }

    boolean write(String path, String text, GifMakerListener listener) throws IOException {
        FileUtil.createPath(new File(path).getParent());
        File tmp = new File(path + ".part");
        OutputStream out = new FileOutputStream(tmp);
        int width = 0;
        int height = 0;
        int done = 0;
        try {
            for (String imagePath : this.imagePaths) {
                Bitmap frame = BitmapUtil.loadScaledBitmap(imagePath, MAX_SIDE);
                if (frame == null) {
                    continue;
                }
                if (width == 0) {
                    width = frame.getWidth();
                    height = frame.getHeight();
                    writeHeader(out, width, height);
                }
                Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(canvasBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(frame, 0, 0, null);
                drawCaption(canvas, text, width, height);
                writeFrame(out, canvasBitmap, width, height);
                canvasBitmap.recycle();
                done++;
                if (listener != null) {
                    listener.onProgress(this.imagePaths.length, done);
                }
            }
            out.write(0x3B);
        } finally {
            out.close();
        }
        if (done == 0) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(new File(path));
    }

    private static void drawCaption(Canvas canvas, String text, int width, int height) {
        if (text == null || text.length() == 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(height / 12f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        float y = height - height / 20f;
        canvas.drawText(text, width / 2f, y, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, width / 2f, y, paint);
    }

    private static void writeHeader(OutputStream out, int width, int height) throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, width);
        writeShort(out, height);
        out.write(0xF7); // global colour table of 256 entries
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            int rgb = paletteColor(i);
            out.write((rgb >> 16) & 0xFF);
            out.write((rgb >> 8) & 0xFF);
            out.write(rgb & 0xFF);
        }
        // loop forever (NETSCAPE2.0 block)
        out.write(new byte[] { 0x21, (byte) 0xFF, 0x0B });
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[] { 3, 1, 0, 0, 0 });
    }

    /** Palette entry i (0..251): 6 x 7 x 6 steps of red, green and blue; the rest black. */
    static int paletteColor(int i) {
        if (i >= 252) {
            return 0;
        }
        int r = i / 42;
        int g = (i / 6) % 7;
        int b = i % 6;
        return ((r * 255 / 5) << 16) | ((g * 255 / 6) << 8) | (b * 255 / 5);
    }

    static int paletteIndex(int argb) {
        int r = ((argb >> 16) & 0xFF) * 5 + 127;
        int g = ((argb >> 8) & 0xFF) * 6 + 127;
        int b = (argb & 0xFF) * 5 + 127;
        return (r / 255) * 42 + (g / 255) * 6 + (b / 255);
    }

    private static void writeFrame(OutputStream out, Bitmap bitmap, int width, int height) throws IOException {
        // graphic control: 100 ms
        out.write(new byte[] { 0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0 });
        out.write(0x2C);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, width);
        writeShort(out, height);
        out.write(0);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] indices = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            indices[i] = (byte) paletteIndex(pixels[i]);
        }
        out.write(8);
        writeBlocks(out, lzw(indices));
    }

    /** GIF LZW with 8-bit symbols: clear code 256, end 257, codes up to 12 bits. */
    static byte[] lzw(byte[] data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int[] bits = new int[] { 0, 0 }; // [0] bit buffer, [1] bits in it
        java.util.HashMap<Integer, Integer> table = new java.util.HashMap<Integer, Integer>();
        int codeSize = 9;
        int next = 258;
        emit(bytes, bits, 256, codeSize);
        int prefix = -1;
        for (byte value : data) {
            int c = value & 0xFF;
            if (prefix < 0) {
                prefix = c;
                continue;
            }
            Integer code = table.get((prefix << 8) | c);
            if (code != null) {
                prefix = code;
                continue;
            }
            emit(bytes, bits, prefix, codeSize);
            if (next < 4096) {
                table.put((prefix << 8) | c, next++);
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                emit(bytes, bits, 256, codeSize);
                table.clear();
                codeSize = 9;
                next = 258;
            }
            prefix = c;
        }
        if (prefix >= 0) {
            emit(bytes, bits, prefix, codeSize);
        }
        emit(bytes, bits, 257, codeSize);
        if (bits[1] > 0) {
            bytes.write(bits[0] & 0xFF);
        }
        return bytes.toByteArray();
    }

    private static void emit(ByteArrayOutputStream bytes, int[] bits, int code, int size) {
        bits[0] |= code << bits[1];
        bits[1] += size;
        while (bits[1] >= 8) {
            bytes.write(bits[0] & 0xFF);
            bits[0] >>>= 8;
            bits[1] -= 8;
        }
    }

    private static void writeBlocks(OutputStream out, byte[] data) throws IOException {
        int pos = 0;
        while (pos < data.length) {
            int n = Math.min(255, data.length - pos);
            out.write(n);
            out.write(data, pos, n);
            pos += n;
        }
        out.write(0);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}
