package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Heart rate from camera frames (a finger over the lens and flash): each NV21 frame gives the mean
 * red of its centre; a finger is on the lens while that red dominates and comes near the reference
 * skin colour. The pulse is the count of beats (peaks of the detrended red signal) over the last
 * seconds. Results go to the FrameListener on the main thread: onStateChanged(finger on) for every
 * frame, onValueChanged(bpm) once per report interval while a finger is on (0 while no rate fits
 * the bpm range yet).
 */
public class HeartRateMeter {

    public interface FrameListener {
        void onStateChanged(boolean fingerOn);

        void onValueChanged(int bpm);
    }

    private static final int WINDOW_MILLIS = 10000;
    private static HeartRateMeter instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FrameListener listener;
    private int minBpm = 50;
    private int maxBpm = 200;
    private int configuredFps = 25;
    private int minSeconds = 2;
    private int reportInterval = 1000;
    private int refRed = 0x8c;

    private final float[] values = new float[1024];
    private final long[] times = new long[1024];
    private int count = 0;
    private int head = 0;
    private long coveredSince = -1L;
    private long lastReport = 0L;
    private int rawFps = 0;
    private int fps = 0;
    private long fpsWindowStart = 0L;
    private int fpsFrames = 0;

    public static synchronized HeartRateMeter getInstance() {
        if (instance == null) {
            instance = new HeartRateMeter();
        }
        return instance;
    }

    /**
     * minBpm..maxBpm bound an accepted rate; fps is the capture rate asked for; minSeconds the signal
     * needed before a rate is reported; reportInterval in ms; refColor the skin colour (ARGB).
     */
    public synchronized void init(int minBpm, int maxBpm, int fps, int minSeconds, int reportInterval, int refColor) {
        this.minBpm = minBpm;
        this.maxBpm = maxBpm;
        this.configuredFps = fps > 0 ? fps : 25;
        this.minSeconds = Math.max(1, minSeconds);
        this.reportInterval = reportInterval > 0 ? reportInterval : 1000;
        this.refRed = Color.red(refColor);
        reset();
    }

    public synchronized void setFrameListener(FrameListener frameListener) {
        listener = frameListener;
    }

    /** Drops the listener and the samples (the screen is closing). */
    public synchronized void release() {
        listener = null;
        reset();
    }

    public synchronized void reset() {
        count = 0;
        head = 0;
        coveredSince = -1L;
        lastReport = 0L;
        fpsFrames = 0;
        fpsWindowStart = 0L;
    }

    /** Frames counted over the last second. */
    public synchronized int getRawFps() {
        return rawFps;
    }

    /** Average frame rate of the samples held, or the configured rate before there are any. */
    public synchronized int getFps() {
        return fps > 0 ? fps : configuredFps;
    }

    public void setFrame(byte[] nv21, int width, int height) {
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height * 3 / 2) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float[] rgb = centreMean(nv21, width, height);
        final boolean covered = rgb[0] > 1.25f * Math.max(rgb[1], rgb[2]) && rgb[0] >= refRed / 2f;
        int bpm = -1;
        synchronized (this) {
            countFps(now);
            if (!covered) {
                count = 0;
                head = 0;
                coveredSince = -1L;
            } else {
                if (coveredSince < 0) {
                    coveredSince = now;
                    lastReport = now;
                }
                add(now, rgb[0]);
                if (now - lastReport >= reportInterval) {
                    lastReport = now;
                    bpm = now - coveredSince >= minSeconds * 1000L ? estimateBpm() : 0;
                }
            }
        }
        post(covered, bpm);
    }

    private void post(final boolean covered, final int bpm) {
        final FrameListener target;
        synchronized (this) {
            target = listener;
        }
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onStateChanged(covered);
                if (bpm >= 0) {
                    target.onValueChanged(bpm);
                }
            }
        });
    }

    private void countFps(long now) {
        if (fpsWindowStart == 0L || now - fpsWindowStart >= 1000L) {
            if (fpsWindowStart != 0L) {
                rawFps = fpsFrames;
            }
            fpsWindowStart = now;
            fpsFrames = 0;
        }
        fpsFrames++;
    }

    private void add(long now, float value) {
        int index = (head + count) % values.length;
        if (count == values.length) {
            head = (head + 1) % values.length;
        } else {
            count++;
        }
        values[index] = value;
        times[index] = now;
        while (count > 1 && now - times[head] > WINDOW_MILLIS) {
            head = (head + 1) % values.length;
            count--;
        }
        long span = now - times[head];
        fps = span > 0 ? (int) Math.round((count - 1) * 1000.0 / span) : 0;
    }

    /** Beats per minute over the held samples, or 0 when no rate in range is found. */
    private int estimateBpm() {
        if (count < 8) {
            return 0;
        }
        float[] v = new float[count];
        long[] t = new long[count];
        for (int i = 0; i < count; i++) {
            v[i] = values[(head + i) % values.length];
            t[i] = times[(head + i) % values.length];
        }
        // detrend: subtract a moving average of about a second
        int half = Math.max(1, getFps() / 2);
        float[] d = new float[count];
        for (int i = 0; i < count; i++) {
            float sum = 0;
            int n = 0;
            for (int j = Math.max(0, i - half); j <= Math.min(count - 1, i + half); j++) {
                sum += v[j];
                n++;
            }
            d[i] = v[i] - sum / n;
        }
        long minGap = 60000L / maxBpm;
        long firstPeak = -1L;
        long lastPeak = -1L;
        int peaks = 0;
        for (int i = 1; i < count - 1; i++) {
            if (d[i] > 0 && d[i] >= d[i - 1] && d[i] > d[i + 1] && (lastPeak < 0 || t[i] - lastPeak >= minGap)) {
                if (firstPeak < 0) {
                    firstPeak = t[i];
                }
                lastPeak = t[i];
                peaks++;
            }
        }
        if (peaks < 2 || lastPeak <= firstPeak) {
            return 0;
        }
        int bpm = (int) Math.round((peaks - 1) * 60000.0 / (lastPeak - firstPeak));
        return bpm >= minBpm && bpm <= maxBpm ? bpm : 0;
    }

    /** Mean R, G, B of the middle quarter of an NV21 frame. */
    static float[] centreMean(byte[] nv21, int width, int height) {
        int x0 = width / 4;
        int x1 = width * 3 / 4;
        int y0 = height / 4;
        int y1 = height * 3 / 4;
        long r = 0;
        long g = 0;
        long b = 0;
        int n = 0;
        int frameSize = width * height;
        for (int y = y0; y < y1; y += 2) {
            for (int x = x0; x < x1; x += 2) {
                int luma = nv21[y * width + x] & 0xff;
                int uvIndex = frameSize + (y >> 1) * width + (x & ~1);
                int cr = (nv21[uvIndex] & 0xff) - 128;
                int cb = (nv21[uvIndex + 1] & 0xff) - 128;
                r += clamp(luma + 1.402f * cr);
                g += clamp(luma - 0.344f * cb - 0.714f * cr);
                b += clamp(luma + 1.772f * cb);
                n++;
            }
        }
        if (n == 0) {
            return new float[] {0, 0, 0};
        }
        return new float[] {(float) r / n, (float) g / n, (float) b / n};
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : (value > 255 ? 255 : (int) value);
    }
}
