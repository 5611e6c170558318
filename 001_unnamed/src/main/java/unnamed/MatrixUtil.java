package unnamed;

/**
 * Small square-matrix helpers for CropImage, which maps the crop frame back to bitmap pixels with
 * the inverse of the image matrix.
 */
public final class MatrixUtil {
    private MatrixUtil() {
    }

    /**
     * The inverse of the n x n matrix m (Gauss-Jordan with partial pivoting); m is not changed.
     * A singular matrix gives the identity.
     */
    public static float[][] invert(float[][] m, int n) {
        double[][] a = new double[n][2 * n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                a[i][j] = m[i][j];
            }
            a[i][n + i] = 1.0;
        }
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int r = col + 1; r < n; r++) {
                if (Math.abs(a[r][col]) > Math.abs(a[pivot][col])) {
                    pivot = r;
                }
            }
            if (Math.abs(a[pivot][col]) < 1e-12) {
                return identity(n);
            }
            double[] t = a[col];
            a[col] = a[pivot];
            a[pivot] = t;
            double p = a[col][col];
            for (int j = 0; j < 2 * n; j++) {
                a[col][j] /= p;
            }
            for (int r = 0; r < n; r++) {
                if (r != col && a[r][col] != 0.0) {
                    double f = a[r][col];
                    for (int j = 0; j < 2 * n; j++) {
                        a[r][j] -= f * a[col][j];
                    }
                }
            }
        }
        float[][] inv = new float[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                inv[i][j] = (float) a[i][n + j];
            }
        }
        return inv;
    }

    /** The matrix m applied to the column vector v. */
    public static float[] multiply(float[][] m, float[] v) {
        float[] out = new float[m.length];
        for (int i = 0; i < m.length; i++) {
            float sum = 0f;
            for (int j = 0; j < v.length; j++) {
                sum += m[i][j] * v[j];
            }
            out[i] = sum;
        }
        return out;
    }

    static float[][] identity(int n) {
        float[][] id = new float[n][n];
        for (int i = 0; i < n; i++) {
            id[i][i] = 1f;
        }
        return id;
    }
}
