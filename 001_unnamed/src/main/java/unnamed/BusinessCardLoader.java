/*
 * Serves business card bitmaps from a shared image worker, reading from a disk cache first and
 * downloading over HTTP otherwise. getBusinessCard maps an http URL to a JPEG in the BusinessCard
 * directory, named with CryptoUtil.md5Hex of the URL. If that file exists, the bitmap is decoded
 * from it; if not, the URL goes to the inherited loadImage. The download hook writes to that same
 * path, so later calls for the URL are served from disk.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

public class BusinessCardLoader extends ImageWorker {
   private static BusinessCardLoader instance;

   public static BusinessCardLoader getInstance() {
      if(instance == null) {
         instance = new BusinessCardLoader();
      }

      return instance;
   }

   private BusinessCardLoader() {
      super(null);
   }

   /**
    * A null or empty url is reported to the listener as (null, null). A non-http url is treated as
    * a local file path and, if that file is missing, reported as (url, null). Both cases return
    * null, as does the http case when loadImage gives no drawable.
    */
   public Bitmap getBusinessCard(String url, int width, ImageLoadCallback requestListener) {
      Log.d("sam", "getBuinessCard:" + url + ":" + width);
      Bitmap headBmp;
      if(url != null && url.length() >= 1) {
         String filePath = url;
         // For example, an http URL becomes the BusinessCard directory path, then md5Hex(url),
         // then ".jpg", which is exactly the name downloadBusinessCard writes.
         if(url.startsWith("http")) {
            StringBuilder fileName = new StringBuilder(FileUtil.getRootSubDirPath("BusinessCard")).append(CryptoUtil.md5Hex(url)).append(".jpg");
            filePath = fileName.toString();
         }

         if(FileUtil.isFileExist(filePath)) {
            Log.d("sam", "isFileExist:" + filePath);
            // A width of 0 decodes the file at full size; any other width goes through
            // BitmapUtil.loadScaled.
            if(width == 0) {
               headBmp = BitmapFactory.decodeFile(filePath);
               return headBmp;
            } else {
               headBmp = BitmapUtil.loadScaled(filePath, width);
               return headBmp;
            }
         } else if(url.startsWith("http")) {
            Log.d("sam", "loadImage:" + url);
            BitmapDrawable drawable = super.loadImage(url, requestListener, false, false);
            headBmp = drawable != null?drawable.getBitmap():null;
            return headBmp;
         } else {
            Log.d("sam", "onCallBack:" + url);
            requestListener.onCallBack(url, null);
            return null;
         }
      } else {
         requestListener.onCallBack(null, null);
         return null;
      }
   }

   @Override
   protected Bitmap loadBitmap(Object data, AtomicReference<Boolean> cancel) {
      // The data object is cast to String, so it must be the URL string passed to loadImage.
      return this.downloadBusinessCard((String)data);
   }

   @Override
   protected Bitmap processBitmap(Bitmap bitmap) {
      return bitmap;
   }

   private Bitmap downloadBusinessCard(String url) {
      Log.d("sam", "download:" + url);
      HttpUtil client = null;
      FileOutputStream fos = null;
      Bitmap bitmap = null;

      try {
         client = HttpUtilPool.getInstance().acquireHttpUtil(url);
         if(client == null) {
            return null;
         }

         client.open();
         // Any status other than 200, or a null body, returns null and writes nothing to the
         // cache.
         if(200 != client.getResposeCode()) {
            return bitmap;
         }

         byte[] response = client.getResponse();
         if(response == null) {
            return bitmap;
         }

         bitmap = BitmapFactory.decodeByteArray(response, 0, response.length);
         ByteArrayOutputStream bao = new ByteArrayOutputStream();
         StringBuilder filePath = new StringBuilder();
         // The bitmap is re-encoded in memory as a quality-100 JPEG before the file is opened, so
         // the file gets a single writeTo.
         bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);

         // Cache the downloaded card as a JPEG named after the hashed URL
         try {
            filePath.append(FileUtil.getRootSubDirPath("BusinessCard"));
            if(!FileUtil.isFileExist(filePath.toString())) {
               (new File(filePath.toString())).mkdir();
            }

            filePath.append(CryptoUtil.md5Hex(url)).append(".jpg");
            fos = new FileOutputStream(new File(filePath.toString()));
            bao.writeTo(fos);
         } catch (Exception e) {
            Log.w("sam", e.getMessage());
         } finally {
            if(fos != null) {
               fos.close();
            }
         }
      } catch (Throwable e) {
         Log.w("TAG", e);
      } finally {
         // The pooled client is released on every path, including the early returns.
         HttpUtilPool.getInstance().releaseHttpUtil(client);
      }

      return bitmap;
   }
}
