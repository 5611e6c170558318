/*
 * Singleton image loader built on ImageWorker that picks a source by the path's prefix: http paths
 * go to fetchNetworkBitmap, paths starting with local go to the contact engine, and paths starting
 * with / are decoded from files. loadBitmap may rewrite the path with a size suffix before handing
 * it to ImageWorker.loadImage on the loader executor. On creation the loader subscribes to contact
 * and message events. On some of them it preloads avatars from the first ten favorite contacts or
 * conversations.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class ImageLoader extends ImageWorker implements EventListener2 {

  private static ImageLoader sInstance;
  
  private static android.util.LruCache<Integer, Bitmap> sBitmapCache = new android.util.LruCache<Integer, Bitmap>(1024 * 1024);

  private final String[] mEventTopics = { "contact_event", "msg_topic" };

  /**
   * Filled by loadLocal and loadFile whenever a load returns null.
   */
  private Set<String> mFailedPaths = new HashSet<String>();
  
  /**
   * Subscribing to both topics is what makes onTPFEvent receive them; the event center is looked
   * up by service name.
   */
  private ImageLoader() {
    super(null);
    EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
    eventCenter.subscribe(this, this.mEventTopics);
  }

  /**
   * Double-checked lazy creation; the first call also registers the event subscription.
   */
  public static ImageLoader getInstance() {
      if (sInstance == null) {
          synchronized (ImageLoader.class) {
              if (sInstance == null) {
                  sInstance = new ImageLoader();
              }
          }
      }
      return sInstance;
  }

  /**
   * Loads each path with default sizing off and the flag at the same index as keepPath, so flags
   * must be at least as long as paths. NoopImageCallback discards the results.
   */
  public void preloadContactAvatars(ArrayList<String> paths, ArrayList<Boolean> flags) {
    NoopImageCallback noopImageCallback = new NoopImageCallback(this);
    int j = paths.size();
    for (int i = 0; ; i++) {
      if (i >= j) {
        return;
      }
      loadBitmap((String) paths.get(i), false, flags.get(i)
          .booleanValue(), noopImageCallback);
    }
  }

  public BitmapDrawable loadBitmap(Object paramObject,
      boolean defaultSize, boolean keepPath,
      ImageLoadCallback paramImageLoadCallback) {
    if (paramObject == null) {
      return null;
    }
    String str = (String) paramObject;
    // keepPath leaves the string as given; otherwise getSizedPath adds a size suffix. For example,
    // a relative path with defaultSize true becomes path/0.
    if ((!keepPath) && (str != null)) {
      str = getSizedPath(str, defaultSize);
    }
    return loadBitmapInternal(str, paramImageLoadCallback,
        !defaultSize, !defaultSize);
  }

  /**
   * Normalises a path to a single size suffix. Any known suffix is stripped first. Paths
   * containing /qcres/images/ are returned bare, and local paths get /0 only when the default size
   * is asked for. Other paths get a slash, then 0 for the default size, 132 for absolute paths, or
   * a density-based size. Example: "/sdcard/a.jpg/64" with false becomes "/sdcard/a.jpg/132", and
   * "abc" at density 1.5 becomes "abc/96".
   */
  private static String getSizedPath(String paramString,
      boolean paramBoolean) {
    if (paramString != null) {
      paramString = stripSizeSuffix(paramString);
    }
    if ((paramString != null) && (paramString.toLowerCase().contains("/qcres/images/"))) {
      return paramString;
    }
    if ((paramString != null) && (paramString.startsWith("local"))) {
      if (paramBoolean) {
        paramString = paramString + "/" + 0;
      }
      return paramString;
    }
    StringBuilder localStringBuilder = new StringBuilder();
    if (paramString != null) {
      localStringBuilder.append(paramString);
    }
    if ((paramString != null) && (!paramString.endsWith("/"))) {
      localStringBuilder.append("/");
    }
    if (localStringBuilder.toString().startsWith("/")) {
      if (paramBoolean) {
        localStringBuilder.append(0);
      } else {
        localStringBuilder.append(132);
      }
      return localStringBuilder.toString();
    }
    if (paramBoolean) {
      localStringBuilder.append(0);
    } else {
      float f = PermActivityUtil.getDensity();
      // 0.75 and 1.5 are exact in float, so comparing the widened float with these double literals
      // does match those densities.
      if (f == 0.75D) {
        localStringBuilder.append(46);
      } else if (f == 1.0F) {
        localStringBuilder.append(64);
      } else if (f == 1.5D) {
        localStringBuilder.append(96);
      } else {
        localStringBuilder.append(132);
      }
    }
    return localStringBuilder.toString();
  }

  /**
   * True when the path ends with "/0", the default-size suffix that getSizedPath adds.
   */
  private boolean isDefaultSizePath(String paramString) {
    if (paramString == null) {
      return false;
    }
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("/");
    localStringBuffer.append(0);
    return paramString.endsWith(localStringBuffer.toString());
  }
  
  /**
   * Uses the same density-to-pixel table as getSizedPath's relative-path branch; any density other
   * than 0.75, 1 or 1.5 gets 132.
   */
  private int getDefaultImageSize() {
    float f = PermActivityUtil.getDensity();
    int i;
    if (f == 0.75D) {
        i = 46;
    } else if (f == 1.0F) {
        i = 64;
    } else if (f == 1.5D) {
        i = 96;
    } else {
        i = 132;
    }
    return i;
  }

  /**
   * Only default-size local paths on API 14 and later pass true to ContactEngine; every other case
   * passes false.
   */
  private Bitmap loadLocal(String paramString, AtomicReference<Boolean> paramReference) {
      Log.v("gray", "processLocal:" + paramString);
      Bitmap bitmap = null;
      if (isDefaultSizePath(paramString)) {
          if (PhoneBookUtils.getSDKVersion() >= 14) {
              bitmap = ContactEngine.getHeadBitmap(paramString, true);
          } else {
              bitmap = ContactEngine.getHeadBitmap(paramString, false);
          }
      } else {
          bitmap = ContactEngine.getHeadBitmap(paramString, false);
      }
      if (bitmap == null) {
          this.mFailedPaths.add(paramString);
       }
      return bitmap;
  }

  /**
   * If the reference holds true, the file goes through BitmapUtil.decodeScaledFile with 150;
   * otherwise, including a null reference, it is decoded at full size.
   */
  private Bitmap loadFile(String paramString, AtomicReference<Boolean> paramReference) {
    Log.v("gray", "processFile:" + paramString);
    Bitmap bitmap = null;
    if (paramReference != null && paramReference.get()) {
        bitmap = BitmapUtil.decodeScaledFile(paramString, 150.0F);
    } else {
        bitmap = BitmapFactory.decodeFile(paramString);
    }
    if (bitmap == null) {
        this.mFailedPaths.add(paramString);
    }
    return bitmap;
  }
  
  /**
   * Prefixes are compared case-insensitively in this order: http, local, then a leading slash. Any
   * other string gives null. Any Throwable, such as from a non-String key, is logged and also
   * gives null.
   */
  @Override
  protected Bitmap loadBitmap(Object paramObject,
      AtomicReference<Boolean> paramAtomicReference) {
    try {
      String str = (String) paramObject;
      if (str.toLowerCase().startsWith("http")) {
        return fetchNetworkBitmap(str);
      }
      if (str.toLowerCase().startsWith("local")) {
        return loadLocal(str, paramAtomicReference);
      }
      if (str.toLowerCase().startsWith("/")) {
        return loadFile(str, paramAtomicReference);
      }
    } catch (Throwable localThrowable) {
        Log.w("gray", "processBitmap" + localThrowable);
    }
    return null;
  }
  /**
   * Stores a square copy, scaled to the density's default size, under the given key; it does
   * nothing when there is no ImageCache. Pre-Honeycomb builds wrap the copy in a
   * CountingBitmapDrawable.
   */
  private void cacheScaledBitmap(Bitmap paramBitmap, String paramString) {
      ImageCache cache = getImageCache();
      if (cache == null) {
        return;
      }
      int iSize = getDefaultImageSize();
      Bitmap smallBitmap = Bitmap.createScaledBitmap(paramBitmap, iSize, iSize, true);
    if (smallBitmap == null) {
        return;
    }
    cache.put(paramString, SdkVersion.isHoneycombOrLater() ? new BitmapDrawable(mResources, smallBitmap) : new CountingBitmapDrawable(mResources, smallBitmap), 
            true, true, shouldCache(paramString));
  }

  /**
   * Uses a pooled HttpUtil, and the finally block returns it to the pool on every exit path. On
   * HTTP 200, a non-blank x-errno header other than -5062 or -6101 is counted and gives null.
   * Otherwise the body is decoded, sampled to the configured image size, or to 480 by 480 with no
   * decode cache when either size is 0. Other response codes log and count the header the same way
   * and return null.
   */
  public Bitmap downloadPhoto(String paramString) {
    HttpUtil localHttpUtil = null;
    Bitmap bm = null;
    try {
      localHttpUtil = HttpUtilPool.getInstance().acquireHttpUtil(paramString);
      if (localHttpUtil == null) {
        return null;
      }
      int timeout = getRequestTimeout(paramString);
      localHttpUtil.openConnection(null, null, getRequestType(paramString),
          timeout, true);
      if (200 == localHttpUtil.getResposeCode()) {
          String errLog = localHttpUtil.getHeaderField("x-errno");
          if (!StringUtils.isTrimmedEmpty(errLog)) {
              Log.w("downloadPhoto", "errLog:", errLog, ",url", paramString);
              if ((!errLog.equals("-5062")) && (!errLog.equals("-6101"))) {
                  StatReporter.reportCount(719, 3, 1);
                  return null;
              }
          }
          byte[] data = localHttpUtil.getResponse();
          if (data != null)  {
            try {
                // Responses of exactly this size are reported.
                if (data.length == 5093) {
                    new CGISeqMismatch(paramString).report(null);
                }
            } catch (Exception e) {
            }
            if ((mImageWidth != 0) && (mImageHeight != 0))
                bm = decodeSampledBitmap(data, mImageWidth, mImageHeight, getDecodeCache());
            else
                bm = decodeSampledBitmap(data, 480, 480, null);
          }
          return bm;
      }
      String errLog = localHttpUtil.getHeaderField("x-errno");
      if (!StringUtils.isTrimmedEmpty(errLog)) {
          Log.w("downloadPhoto", "errLog:", errLog, ",url", paramString);
          if ((!errLog.equals("-5062")) && (!errLog.equals("-6101"))) {
              StatReporter.reportCount(719, 3, 1);
          }
      }
      return null;
    } catch (Throwable localThrowable) {
        Log.w("gyz", localThrowable);
    } finally {
      HttpUtilPool.getInstance().releaseHttpUtil(localHttpUtil);
    }
    return bm;
    
  }

  /**
   * Removes one trailing size suffix out of /0, /46, /64, /96 and /132. Only the end is matched,
   * so "a/64/0" becomes "a/64"; null is returned as is.
   */
  public static String stripSizeSuffix(String paramString) {
      if (paramString != null) {
          return paramString.replaceAll("(/0$)|(/46$)|(/64$)|(/96$)|(/132$)", "");
      }
      return paramString;
  }
  
  /**
   * On contact_event type 0, sorts the favorite contacts and preloads the non-null avatar paths
   * among the first ten, with keepPath false. On msg_topic type 256, it does the same for the
   * first ten conversations, keeping the path unchanged when a conversation's status is 3.
   */
  @Override
  public void onTPFEvent(String topic, int eventType,
      int arg1, int arg2, Object data) {
    if (topic.equals("contact_event")) {
      if (eventType == 0) {
        ArrayList<String> avatarPaths = new ArrayList<String>();
        ArrayList<Boolean> avatarFlags = new ArrayList<Boolean>();
        ArrayList<ContactAbstract> contacts = ContactEngine2.getInstance().getFavoriteContacts();
        Collections.sort(contacts);
        int j = contacts.size();
        for (int i = 0; (i < 10) && (i < j); i++) {
          ContactAbstract localContactAbstract = contacts.get(i);
          if (localContactAbstract.pB() != null) {
            avatarPaths.add(localContactAbstract
                .pB());
            avatarFlags.add(Boolean.valueOf(false));
          }
        }
        preloadContactAvatars(avatarPaths, avatarFlags);
      }
    } else if ((topic.equals("msg_topic")) && (eventType == 256)) {
      List<Conversation> localList = ConversationMsgEngine.getInstance()
          .getAllConversations();
      ArrayList<String> avatarPaths = new ArrayList<String>();
      ArrayList<Boolean> avatarFlags = new ArrayList<Boolean>();
      int j = localList.size();
      for (int i = 0; (i < 10) && (i < j); i++) {
        Conversation localConversation = localList.get(i);
        if (localConversation.getAvatar() != null) {
          avatarPaths.add(localConversation.getAvatar());
          avatarFlags.add(Boolean.valueOf(3 == localConversation
              .getStatus()));
        }
      }
      preloadContactAvatars(avatarPaths, avatarFlags);
    }
  }

  private BitmapDrawable loadBitmapInternal(Object paramObject,
      ImageLoadCallback paramImageLoadCallback, boolean firstFlag,
      boolean secondFlag) {
    return super.loadImage(paramObject,
        paramImageLoadCallback, firstFlag, secondFlag, ThreadPool.LOADER_EXECUTOR);
  }

  @Override
  protected boolean shouldRetry(Object paramObject) {
    boolean isContain = false;
    if (paramObject == null) {
      return false;
    }
    String strPath = String.valueOf(paramObject);
    if ((strPath == null) || (!strPath.startsWith("http://"))) {
        return isContain;
    }
    isContain = true;
    return isContain;
  }

  @Override
  protected Bitmap fetchBitmap(Object paramObject) {
    if (paramObject == null) {
        return null;
    }
    if (!NetworkUtil.isNetworkConnected()) {
        return null;
    }
    String strPath = String.valueOf(paramObject);
    Bitmap bm = downloadPhoto(strPath);
    try {
      if (bm == null) {
        bm = downloadPhoto(strPath);
      }
      if ((bm != null) && (isDefaultSizePath(strPath))) {
        String str = strPath.substring(0, strPath.lastIndexOf("/"));
        cacheScaledBitmap(bm, getSizedPath(str, false));
      }
    } catch (Exception localException) {
        Log.w("gyz", localException);
    }
    return bm;
  }

  @Override
  protected Executor getLoadExecutor() {
      return ThreadPool.NETWORK_EXECUTOR;
  }

  /**
   * True for every non-null key except those starting with local; cacheScaledBitmap also passes
   * this result to the cache.
   */
  @Override
  protected boolean shouldCache(Object paramObject) {
    boolean bool = false;
    if (paramObject == null) {
      return false;
    }
    String localString = String.valueOf(paramObject);
    if (localString == null) {
      return false;
    }
    if (!localString.startsWith("local")) {
      bool = true;
    }
    return bool;
  }

  private Bitmap fetchNetworkBitmap(String key) {
	return null;
}
  
  private int getRequestTimeout(String paramString) {
	  return 0;
  }
  
  private int getRequestType(String paramString) {
      return 0;
  }
  
  /**
   * Returns the bitmap unchanged, so no extra processing happens after a load.
   */
  @Override
  protected Bitmap processBitmap(Bitmap paramBitmap)
  {
    return paramBitmap;
  }

}
