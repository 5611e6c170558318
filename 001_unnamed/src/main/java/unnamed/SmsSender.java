package unnamed;

import android.app.PendingIntent;

import java.util.ArrayList;

/**
 * Both send methods return an int. sendMultipart takes one extra leading int.
 */
public abstract interface SmsSender
{
  public abstract int sendMultipart(int paramInt, String paramString1, String paramString2, ArrayList<String> paramArrayList, ArrayList<PendingIntent> paramArrayList1, ArrayList<PendingIntent> paramArrayList2);
  
  public abstract int sendText(String paramString1, String paramString2, ArrayList<String> paramArrayList, ArrayList<PendingIntent> paramArrayList1, ArrayList<PendingIntent> paramArrayList2);
  
  public abstract ArrayList<String> splitMessage(String paramString);
}
