/*
 * Turns SMS and MMS rows from content-provider cursors into MsgItem objects, and adds helpers for
 * service-center numbers, dual-SIM slot columns and raw content bytes. getFirstMsgItem and
 * getMsgItemFromCursor look up column indexes by name and pass them to getMsgFromCursor. That
 * method fills the item, may query the system SMS or MMS table again for a missing slot value, and
 * validates the result. getMmsFromCursor builds a lighter MMS item and gets its sender through
 * getMmsAddress. Service-center numbers are read from or written to the shared configuration, and
 * slots above 0 use a second key in getSmscNumberForSlot and saveTempSmsc. Every member is static
 * and the class keeps no state of its own.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.PduPersister;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MsgItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MsgUtil
{
  /**
   * Reads the stored center number only when paramBoolean is true, so false always gives null. The
   * value is trimmed, and an empty or blank value becomes null, so callers only need a null check.
   */
  public static String getSmsCenterNumber(boolean paramBoolean)
  {
    String str = null;
    if (paramBoolean) {
      str = ConfigFactory.getInstance().getMultiprocConfig().getString("MMS_SETTING_CENTER_NUMBER", null);
    }
    if (str != null) {
      str = str.trim();
    }
    if (TextUtils.isEmpty(str)) {
      str = null;
    }
    return str;
  }
  
  /**
   * Works like getSmsCenterNumber but picks the key by slot: a paramInt above 0 reads the card-2
   * key, and 0 or a negative slot reads the default key. For example, (true, 1) reads
   * MMS_SETTING_CENTER_NUMBER_CARD2, while (false, 1) returns null without touching the
   * configuration.
   */
  public static String getSmscNumberForSlot(boolean paramBoolean, int paramInt)
  {
    String str1 = null;
    if (paramBoolean)
    {
      String str2 = "MMS_SETTING_CENTER_NUMBER";
      if (paramInt > 0) {
        str2 = "MMS_SETTING_CENTER_NUMBER_CARD2";
      }
      str1 = ConfigFactory.getInstance().getMultiprocConfig().getString(str2, null);
    }
    if (str1 != null) {
      str1 = str1.trim();
    }
    if (TextUtils.isEmpty(str1)) {
      str1 = null;
    }
    Log.d("MsgUtil", new Object[] { "getSmsc:" + str1 });
    return str1;
  }
  
  /**
   * Stores the service center of a message in the message config and ignores null values or values
   * that fail the global-number check. The second key is used only when a dual-SIM adapter exists
   * and the slot is above 0. In every other case, including slot 1 on a device without the
   * adapter, the first key is overwritten.
   */
  public static void saveTempSmsc(SmsMessage2 paramSmsMessage2)
  {
    if (paramSmsMessage2 == null) {
      return;
    }
    String str = paramSmsMessage2.getServiceCenter();
    if ((str != null) && (PhoneNumberUtils.isGlobalPhoneNumber(str)))
    {
      if ((DualSimManager.getInstance().hasDualSimAdapter()) && (paramSmsMessage2.getSimSlotPos() > 0)) {
        ConfigFactory.getInstance().getMsgConfig().setString("temp_smsc2", str);
      } else {
        ConfigFactory.getInstance().getMsgConfig().setString("temp_smsc", str);
      }
    }
  }
  
  /**
   * Copies the SIM-slot column from the first row at paramUri1 onto the row or rows at paramUri2.
   * Nothing is written on devices with one slot or fewer, when the column name is empty, when the
   * source has no row or lacks that column, or when the source value is empty.
   */
  public static void copySimPosToMessage(Context paramContext, Uri paramUri1, Uri paramUri2)
  {
    if (DualSimManager.getInstance().getSimSlotNum() <= 1) {
      return;
    }
    String str;
    // System MMS rows keep the slot in a column named by the dual-SIM manager, and all other
    // source URIs use the sim_pos column.
    if (InterceptDefine.isSystemMmsUri(paramUri1)) {
      str = DualSimManager.getInstance().getMmsDbAddedField();
    } else {
      str = "sim_pos";
    }
    if (TextUtils.isEmpty(str)) {
      return;
    }
    SafeContentResolver localSafeContentResolver = new SafeContentResolver(paramContext);
    SafeCursor localSafeCursor = localSafeContentResolver.query(paramUri1, null, null, null, null);
    if (localSafeCursor != null)
    {
      if (localSafeCursor.moveToFirst())
      {
        int i = localSafeCursor.getColumnIndex(str);
        Log.d("dual_sim", "updateDualSimPduOnRetrieve|mmsExtraField=", str, "colIndex=", i);
        if (i > -1)
        {
          String str2 = localSafeCursor.getString(i);
          if (!TextUtils.isEmpty(str2))
          {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put(str, str2);
            localSafeContentResolver.update(paramUri2, localContentValues, null, null);
          }
        }
      }
      localSafeCursor.close();
    }
  }
  
  /**
   * Only the transport types "mms" and "wpm" give true; null and any other value, such as "sms",
   * give false.
   */
  public static boolean isMmsType(String paramString)
  {
    boolean bool = false;
    if (paramString == null)
    {
      bool = false;
      return bool;
    }
    if (("mms".equals(paramString)) || (paramString.equals("wpm"))) {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Builds an MMS item from a row with _id, thread_id and date columns; each one is optional, but
   * the checks below reject a row that lacks the first two. The date column is in seconds and is
   * scaled to milliseconds, so 1234 becomes 1234000. The method returns null when the conversation
   * id or message id is missing or not positive, so callers must handle null. The sender is looked
   * up only for a positive id, which costs one extra query per row.
   */
  public static MsgItem getMmsFromCursor(SafeCursor paramSafeCursor, Context paramContext, boolean paramBoolean)
  {
    int i = paramSafeCursor.getColumnIndex("_id");
    int j = paramSafeCursor.getColumnIndex("thread_id");
    int k = paramSafeCursor.getColumnIndex("date");
    MsgItem localMsgItem = new MsgItem();
    localMsgItem.setMsgType(MsgItem.MsgType.EMMS);
    long l;
    if (i >= 0)
    {
      l = paramSafeCursor.getLong(i);
      localMsgItem.setId(l);
      if (l > 0L) {
        localMsgItem.setAddress(getMmsAddress(l, paramContext, paramBoolean));
      }
    }
    if (j >= 0) {
      localMsgItem.setConvsersationID(paramSafeCursor.getLong(j));
    }
    if (k >= 0) {
      localMsgItem.setDate(1000L * paramSafeCursor.getLong(k));
    }
    if ((localMsgItem.getConvsersationID() <= 0L) || (localMsgItem.getId() <= 0L))
    {
      Log.w("MsgUtil", "getMmsFromCursor msg id error");
      localMsgItem = null;
    }
    return localMsgItem;
  }
  
  public static String getMmsAddress(long paramLong, Context paramContext, boolean paramBoolean)
  {
    Uri localUri = Uri.parse(new StringBuilder().append(paramBoolean ? "content://mms" : InterceptProvider.mmsUri.toString()).append("/").append(paramLong).append("/addr").toString());
    // 137 is the "from" address type
    StringBuilder localStringBuilder = new StringBuilder().append("type").append("=").append(137);
    SafeCursor localSafeCursor = new SafeContentResolver(paramContext).query(localUri, new String[] { "address", "charset" }, localStringBuilder.toString(), null, null);
    String str1 = null;
    if (localSafeCursor != null) {
      try
      {
        if (localSafeCursor.moveToFirst())
        {
          str1 = localSafeCursor.getString(0);
          if ((str1 != null) && (str1.length() > 0))
          {
            // The address column holds text; getBytes turns it back into bytes so that
            // EncodedStringValue can decode them with the charset taken from the second column.
            byte[] arrayOfByte = PduPersister.getBytes(str1);
            int j = localSafeCursor.getInt(1);
            str1 = new EncodedStringValue(j, arrayOfByte).getString();
          }
        }
      }
      catch (Throwable localThrowable)
      {
        // Any failure is only logged, so the method returns whatever it had read by then: null, or
        // the raw undecoded address.
        Log.w("MsgUtil", "getMmsFromAddressByUri " + localThrowable);
      }
      finally
      {
        localSafeCursor.close();
      }
    }
    return str1;
  }
  
  public static MsgItem getMsgItemFromCursor(SafeCursor paramSafeCursor)
  {
    // Every index is looked up by name and is -1 when the column is absent; getMsgFromCursor
    // treats -1 as "skip this field".
    int i = paramSafeCursor.getColumnIndex("transport_type");
    int j = paramSafeCursor.getColumnIndex("_id");
    int k = paramSafeCursor.getColumnIndex("msg_id");
    int i3 = paramSafeCursor.getColumnIndex("thread_id");
    int i4 = paramSafeCursor.getColumnIndex("address");
    int i5 = paramSafeCursor.getColumnIndex("person");
    int i6 = paramSafeCursor.getColumnIndex("date");
    int i7 = paramSafeCursor.getColumnIndex("protocol");
    int i8 = paramSafeCursor.getColumnIndex("read");
    int i9 = paramSafeCursor.getColumnIndex("status");
    int i10 = paramSafeCursor.getColumnIndex("type");
    int i11 = paramSafeCursor.getColumnIndex("reply_path_present");
    int i12 = paramSafeCursor.getColumnIndex("subject");
    int i13 = paramSafeCursor.getColumnIndex("body");
    int i14 = paramSafeCursor.getColumnIndex("service_center");
    int i15 = paramSafeCursor.getColumnIndex("locked");
    int i16 = paramSafeCursor.getColumnIndex("error_code");
    int i17 = paramSafeCursor.getColumnIndex("seen");
    int i18 = paramSafeCursor.getColumnIndex("msg_box");
    int i19 = paramSafeCursor.getColumnIndex("msg_type");
    int i20 = paramSafeCursor.getColumnIndex("attachment_id");
    int i21 = paramSafeCursor.getColumnIndex("attachment_pos");
    int i22 = paramSafeCursor.getColumnIndex("attachment_status");
    int i23 = paramSafeCursor.getColumnIndex("exchange_type");
    int i24 = paramSafeCursor.getColumnIndex("exchange_status");
    int i25 = paramSafeCursor.getColumnIndex("sys_msg_uniid");
    int i26 = paramSafeCursor.getColumnIndex("sys_thread_uniid");
    int i27 = paramSafeCursor.getColumnIndex("need_resend_by_sysmsg_when_fail");
    // This fixed 0 fills the 24th index position instead of a looked-up column.
    int i28 = 0;
    // The argument order must match getMsgFromCursor. For example, the 17th index passed is
    // error_code, which that method reads as the message flag for incoming rows, and the 21st is
    // attachment_id.
    return getMsgFromCursor(paramSafeCursor, i, j, k, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, i13, i14, i15, i16, i17, i18, i19, i20, i21, i22, i28, i23, i24, i25, i26, i27);
  }
  
  public static MsgItem getMsgFromCursor(SafeCursor paramSafeCursor, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9, int paramInt10, int paramInt11, int paramInt12, int paramInt13, int paramInt14, int paramInt15, int paramInt16, int paramInt17, int paramInt18, int paramInt19, int paramInt20, int paramInt21, int paramInt22, int paramInt23, int paramInt24, int paramInt25, int paramInt26, int paramInt27, int paramInt28, int paramInt29)
  {
    // Only the indexes in positions 1, 2, 4, 5, 7, 10, 11, 13, 14, 15, 17 and 21 are read; the
    // others are accepted but unused. Position 2 (the id) is read without a -1 check, so it must
    // be valid. Later steps override earlier ones: for MMS rows, the MMS columns replace date and
    // status, and a text column replaces the body.
    MsgItem localMsgItem = new MsgItem();
    String str1;
    if (paramInt1 > -1)
    {
      str1 = paramSafeCursor.getString(paramInt1);
      // str1 is kept because a later step makes "wpm" rows incoming.
      if (isMmsType(str1)) {
        localMsgItem.setMsgType(MsgItem.MsgType.EMMS);
      }
    }
    else
    {
      str1 = null;
    }
    localMsgItem.setId(paramSafeCursor.getLong(paramInt2));
    if (paramInt4 != -1) {
      localMsgItem.setConvsersationID(paramSafeCursor.getLong(paramInt4));
    }
    if (paramInt5 != -1) {
      localMsgItem.setAddress(paramSafeCursor.getString(paramInt5));
    }
    if (paramInt7 != -1) {
      localMsgItem.setDate(paramSafeCursor.getLong(paramInt7));
    }
    // A status equal to STATUS_COMPLETE marks the message delivered. The type and box checks below
    // can still override this.
    if ((paramInt10 != -1) && (paramSafeCursor.getInt(paramInt10) == Telephony.Sms.STATUS_COMPLETE)) {
      localMsgItem.setMsgStatus(MsgItem.MsgStatus.EDelivered);
    }
    if (paramInt11 != -1)
    {
      // Type 1 means incoming, 5 sets failed, and 10 or 11 set sending; any other value leaves the
      // status as it is.
      int i = paramSafeCursor.getInt(paramInt11);
      localMsgItem.setIncoming(i == 1);
      if (i == 5) {
        localMsgItem.setMsgStatus(MsgItem.MsgStatus.EFailed);
      }
      if ((i == 10) || (i == 11)) {
        localMsgItem.setMsgStatus(MsgItem.MsgStatus.ESending);
      }
    }
    else
    {
      Log.d("MsgUtil", "getMsgFromCursor typeIndex=" + paramInt11 + " address=" + localMsgItem.getAddress());
    }
    if (paramInt13 != -1) {
      localMsgItem.setSubject(paramSafeCursor.getString(paramInt13));
    }
    if (paramInt14 != -1)
    {
      String str2 = paramSafeCursor.getString(paramInt14);
      if (str2 != null) {
        // Body text that BusinessCard accepts switches the item to EBusinessCard and attaches a
        // card parsed from the same text. In both cases the body keeps the original text.
        if (BusinessCard.canBeParsedFromTextMsg(str2))
        {
          localMsgItem.setBody(str2);
          str2.replaceAll("\n", "");
          localMsgItem.setMsgType(MsgItem.MsgType.EBusinessCard);
          localMsgItem.setBusinessCard(new BusinessCard(str2));
        }
        else
        {
          localMsgItem.setBody(str2);
        }
      }
    }
    int j = paramSafeCursor.getColumnIndex("text");
    // Rows with a text column, such as MMS part rows, get text and url joined as the body,
    // replacing any earlier body. For example, "hi" and null give "hi", and two nulls give an
    // empty string rather than null.
    if (j >= 0)
    {
      String str3 = paramSafeCursor.getString(j);
      StringBuilder localStringBuilder = new StringBuilder();
      if (str3 != null) {
        localStringBuilder.append(str3);
      }
      int k = paramSafeCursor.getColumnIndex("url");
      if (k >= 0)
      {
        String str4 = paramSafeCursor.getString(k);
        if (str4 != null) {
          localStringBuilder.append(str4);
        }
      }
      localMsgItem.setBody(localStringBuilder.toString());
    }
    if (paramInt15 != -1) {
      localMsgItem.setServiceCenter(paramSafeCursor.getString(paramInt15));
    }
    // For MMS rows the date is in seconds and is multiplied by 1000. msg_box 1 means incoming, and
    // "wpm" rows are always incoming. Box 4 or MessageEngine.msgBox sets sending. An err_type
    // above 0 is checked last, so failed wins over sending.
    if (localMsgItem.getMsgType() == MsgItem.MsgType.EMMS)
    {
      paramSafeCursor.getColumnIndex("sub");
      paramSafeCursor.getColumnIndex("sub_cs");
      paramSafeCursor.getColumnIndex("m_size");
      paramSafeCursor.getColumnIndex("exp");
      int m = paramSafeCursor.getColumnIndex("date");
      paramSafeCursor.getColumnIndex("read");
      paramSafeCursor.getColumnIndex("m_type");
      int n = paramSafeCursor.getColumnIndex("msg_box");
      paramSafeCursor.getColumnIndex("d_rpt");
      paramSafeCursor.getColumnIndex("rr");
      paramSafeCursor.getColumnIndex("locked");
      int i1 = paramSafeCursor.getColumnIndex("err_type");
      if (-1 != m) {
        localMsgItem.setDate(paramSafeCursor.getLong(m) * 1000L);
      }
      if (-1 != n)
      {
        short s = paramSafeCursor.getShort(n);
        localMsgItem.setIncoming(s == 1);
        if ((str1 != null) && (str1.equals("wpm")) && (s != 1)) {
          localMsgItem.setIncoming(true);
        }
        if ((s == 4) || (s == MessageEngine.msgBox)) {
          localMsgItem.setMsgStatus(MsgItem.MsgStatus.ESending);
        }
      }
      if ((-1 != i1) && (paramSafeCursor.getInt(i1) > 0)) {
        localMsgItem.setMsgStatus(MsgItem.MsgStatus.EFailed);
      }
    }
    else if (localMsgItem.isIncoming())
    {
      // For incoming non-MMS rows, the status column becomes the message flag, and the next step
      // may replace it.
      int i2 = paramSafeCursor.getColumnIndex("status");
      if (i2 > -1) {
        localMsgItem.setMsgFlag(paramSafeCursor.getInt(i2));
      }
    }
    // The index in position 17 overrides the flag for incoming messages of any type when it is
    // present.
    if ((paramInt17 != -1) && (localMsgItem.isIncoming())) {
      localMsgItem.setMsgFlag(paramSafeCursor.getInt(paramInt17));
    }
    if (paramInt21 != -1) {
      localMsgItem.setAttachmentID(paramSafeCursor.getString(paramInt21));
    }
    // The slot is resolved only with more than one SIM slot. The column name depends on whether
    // the item is SMS or MMS, and a missing column or a single-slot device gives slot 0.
    if (DualSimManager.getInstance().getSimSlotNum() > 1)
    {
      String str5;
      if (localMsgItem.getMsgType() != MsgItem.MsgType.EMMS) {
        str5 = DualSimManager.getInstance().getSmsDbAddedField();
      } else {
        str5 = DualSimManager.getInstance().getMmsDbAddedField();
      }
      int i3 = paramSafeCursor.getColumnIndex(str5);
      if (i3 != -1)
      {
        String str6 = paramSafeCursor.getString(i3);
        if (str6 == null)
        {
          // The joined cursor has no value: read the field from the message's own row
          Uri localUri;
          if (localMsgItem.getMsgType() != MsgItem.MsgType.EMMS) {
            localUri = ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, localMsgItem.getId());
          } else {
            localUri = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, localMsgItem.getId());
          }
          // No Context is passed in, so the fallback query uses the application context held by
          // DualSimUtils. An exception is logged and leaves str6 null, and that null is then
          // passed to the slot mapping.
          SafeContentResolver localSafeContentResolver = new SafeContentResolver(DualSimUtils.APPLICATION_CONTEXT);
          SafeCursor localSafeCursor = null;
          try
          {
            localSafeCursor = localSafeContentResolver.query(localUri, new String[] { str5 }, null, null, null);
            if ((localSafeCursor != null) && (localSafeCursor.moveToFirst()))
            {
              int i4 = localSafeCursor.getColumnIndex(str5);
              if (i4 > -1) {
                str6 = localSafeCursor.getString(i4);
              }
            }
          }
          catch (Exception localException)
          {
            Log.w("MsgUtil", "getMsgFromCusor e=" + localException);
          }
          finally
          {
            if (localSafeCursor != null) {
              localSafeCursor.close();
            }
          }
        }
        // The raw column value is mapped to a slot index by the manager, with separate mapping
        // methods for SMS and MMS values.
        if (localMsgItem.getMsgType() != MsgItem.MsgType.EMMS) {
          localMsgItem.setSimSlotPos(DualSimManager.getInstance().getSimPosBySmsAddedFiledValue(str6));
        } else {
          localMsgItem.setSimSlotPos(DualSimManager.getInstance().getSimPosByMmsAddedFiledValue(str6));
        }
      }
      else
      {
        localMsgItem.setSimSlotPos(0);
      }
    }
    else
    {
      localMsgItem.setSimSlotPos(0);
    }
    // Every item built here passes through EmailValidator before it is returned.
    EmailValidator.validate(localMsgItem);
    return localMsgItem;
  }
  
  /**
   * Reads the whole content behind paramUri into memory in 256-byte chunks. Null is returned only
   * when paramContext is null. An IOException from opening or reading, such as
   * FileNotFoundException for a missing URI, ends reading, and the bytes collected so far are
   * returned, possibly as an empty array.
   */
  public static byte[] readUriBytes(Uri paramUri, Context paramContext)
  {
    InputStream localInputStream = null;
    if (paramContext == null) {
      return null;
    }
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    try
    {
      localInputStream = paramContext.getContentResolver().openInputStream(paramUri);
      byte[] arrayOfByte = new byte[256];
      // read returns -1 at end of stream, which ends the loop; a 0-byte read writes nothing and
      // reading continues.
      for (int i = localInputStream.read(arrayOfByte); i >= 0; i = localInputStream.read(arrayOfByte)) {
        localByteArrayOutputStream.write(arrayOfByte, 0, i);
      }
    }
    catch (IOException localIOException)
    {
      // return whatever was read before the failure
    }
    finally
    {
      // Errors on close are ignored so that the bytes already collected are still returned.
      if (localInputStream != null) {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException2) {}
      }
    }
    return localByteArrayOutputStream.toByteArray();
  }
  
  /**
   * Converts only the first row, and returns null when the cursor is null, has no rows, or
   * conversion throws. A non-null cursor is always closed here, so callers must not use it
   * afterwards.
   */
  public static MsgItem getFirstMsgItem(SafeCursor paramSafeCursor)
  {
    MsgItem localMsgItem = null;
    if (paramSafeCursor != null)
    {
      try
      {
        boolean bool = paramSafeCursor.moveToFirst();
        if (bool) {
          localMsgItem = getMsgItemFromCursor(paramSafeCursor);
        }
      }
      catch (Throwable localThrowable)
      {
        // errors while reading are ignored; the cursor is still closed
      }
      paramSafeCursor.close();
    }
    return localMsgItem;
  }
}
