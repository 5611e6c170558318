package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives of files on disk.
 */
public class ZipUtils {

    /**
     * Writes a zip archive at zipPath holding the file at srcPath under its own name.
     */
    public static void zipFile(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        InputStream in = new FileInputStream(src);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            out.putNextEntry(new ZipEntry(src.getName()));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.closeEntry();
        } finally {
            in.close();
            out.close();
        }
    }
}
