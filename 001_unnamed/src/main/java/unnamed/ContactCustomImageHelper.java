/*
 * Fetches per-contact local picture entries from the server after login and caches them on disk
 * for the current account. requestLocalPic sends the request with this object as the listener.
 * onRespData passes the reply to saveLocalPics, which writes the entry list and its count to cache
 * files and then sets a push notifier flag. picLoaded blocks further requests after a successful
 * response.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.cache.ContactAbstractCache;
import com.tencent.pb.remote.PushService;

public class ContactCustomImageHelper implements RespDataListener {
   private static ContactCustomImageHelper instance;
   private boolean picLoaded = false;

   private ContactCustomImageHelper() {
   }

   public static ContactCustomImageHelper getInstance() {
      if(instance == null) {
         instance = new ContactCustomImageHelper();
      }

      return instance;
   }

   private void onRespGetLocalPic(int errCode, byte[] dataBuffer) {
      Log.d("ContactCustomImageHelper", "onRespGetContactLocalPicReq()... ");
      CsProto.EntryList entryList = null;

      // A parse failure is logged and leaves entryList null, so neither cache file is written.
      try {
         entryList = CsProto.EntryList.parseFrom(dataBuffer);
      } catch (Exception e) {
         Log.w("ContactCustomImageHelper", "Exception:", e.getMessage());
      }

      if(entryList != null) {
         this.saveLocalPics(entryList.entries);
      }

   }

   /**
    * Returns true only when a request was sent. It returns false when logged out or when pictures
    * are already loaded.
    */
   public boolean requestLocalPic() {
      Log.d("ContactCustomImageHelper", "doGetContactLocalPicReq().... ", WxAccountManager.isLoggedIn(), this.picLoaded);
      if(WxAccountManager.isLoggedIn() && !this.picLoaded) {
         CsProto.Metadata request = new CsProto.Metadata();
         NetworkSender.getInstance().send(this, 187, "CsCmd.Cmd_V_CSGetContactLocalPicReq", ProtoMessage.serialize(request));
         return true;
      } else {
         return false;
      }
   }

   @Override
   public void onRespData(String commandTag, int sequenceId, int errCode, byte[] dataBuffer) {
      Log.d("ContactCustomImageHelper", "onRespData() : cmdTag=" + commandTag + " errCode:" + errCode);
      if(errCode != 0) {
         return;
      }

      // This flag is set for any response with errCode 0, before the tag is checked.
      this.picLoaded = true;

      if(commandTag.equals("CsCmd.Cmd_V_CSGetContactLocalPicReq")) {
         this.onRespGetLocalPic(errCode, dataBuffer);
      }
   }

   /**
    * For null or empty input the list file is not rewritten, but the count file is still set to 0
    * and the notifier still fires.
    */
   private void saveLocalPics(CsProto.LocalPicEntry[] kvs) {
      int len = 0;
      ContactAbstractCache.StringPair entry;
      if(kvs != null && kvs.length > 0) {
         len = kvs.length;

         ContactAbstractCache.EntryList entryList = new ContactAbstractCache.EntryList();
         // The array keeps the input length, so len counts skipped slots too; for example, three
         // entries with one blank value store three slots, one of them null, and a count of 3.
         entryList.entries = new ContactAbstractCache.StringPair[len];

         // Entries with an empty key or value are left null in place
         for(int i = 0; i < len; ++i) {
            CsProto.LocalPicEntry other = kvs[i];
            if(other != null && !StringUtils.isTrimmedEmpty(other.key) && !StringUtils.isTrimmedEmpty(other.value)) {
               entry = new ContactAbstractCache.StringPair();
               entry.key = other.key;
               entry.value = other.value;
               entryList.entries[i] = entry;
            }
         }

         FileUtil.writeFile(CacheFilePaths.getPhoneLocalImageCachePath(WxAccountManager.getUin()), ProtoMessage.serialize(entryList));
      }

      Log.d("ContactCustomImageHelper", "updateContactLocalPic()...", len);
      FileUtil.writeIntToFile(CacheFilePaths.getPhoneLocalImageSizeCachePath(WxAccountManager.getUin()), len);
      PushService.notifier.applyFlags(26, 0, 0);
   }
}
