/*
 * Declares read and write access to one SMS record: address, body, date, flags, status, type, read
 * and seen state, SIM slot, and two thread identifiers, an IdModel.Id from getThreadId and a plain
 * long from getPbThreadId.
 */
package unnamed;

import com.tencent.pb.msg.model.IdModel;

public abstract interface SmsMessage2
{
  public abstract String getAddress();
  
  public abstract String getBody();
  
  public abstract long getDate();
  
  /**
   * Error code, box, message type, protocol, reply path, service centre, SIM slot, subject and
   * unique id have getters only; the other getters pair with setters.
   */
  public abstract int getErrorCode();
  
  public abstract int getMmsMessageBox();
  
  public abstract int getMsgFlag();
  
  public abstract int getMsgType();
  
  public abstract long getPbThreadId();
  
  public abstract int getPbType();
  
  public abstract int getProtocol();
  
  public abstract int getRead();
  
  public abstract int getReplyPathPresent();
  
  public abstract String getServiceCenter();
  
  public abstract int getSimSlotPos();
  
  public abstract int getStatus();
  
  public abstract String getSubject();
  
  public abstract IdModel.Id getThreadId();
  
  public abstract int getType();
  
  public abstract IdModel.Id getUniqueId();
  
  public abstract void setAddress(String paramString);
  
  public abstract void setBody(String paramString);
  
  public abstract void setDate(long paramLong);
  
  public abstract void setMsgFlag(int paramInt);
  
  public abstract void setPbThreadId(long paramLong);
  
  public abstract void setPbType(int paramInt);
  
  public abstract void setRead(int paramInt);
  
  /**
   * setSeen has no matching getter here.
   */
  public abstract void setSeen(int paramInt);
  
  public abstract void setStatus(int paramInt);
  
  public abstract void setThreadId(IdModel.Id paramId);
  
  public abstract void setType(int paramInt);
}
