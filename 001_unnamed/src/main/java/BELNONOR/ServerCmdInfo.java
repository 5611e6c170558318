/*
 * Command struct holding a required list of CloudInfo entries at tag 1, a required command id at
 * tag 2 and an optional parameter string at tag 3. No field uses tag 0.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ServerCmdInfo extends JceStruct
{
  static ArrayList defaultCloudInfos;
  public ArrayList cloudInfos = null;
  public int cmdId = 0;
  public String cmdParam = "";

  public ServerCmdInfo()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    // The one-element template list is built once and shared. It tells the stream that tag 1 holds
    // a list of CloudInfo structs.
    if (defaultCloudInfos == null)
    {
      defaultCloudInfos = new ArrayList();
      CloudInfo localCloudInfo = new CloudInfo();
      defaultCloudInfos.add(localCloudInfo);
    }
    this.cloudInfos = (ArrayList)inputStream.read(defaultCloudInfos, 1, true);
    this.cmdId =  inputStream.read(this.cmdId, 2, true);
    this.cmdParam =  inputStream.readString(3, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.cloudInfos, 1);
	  outputStream.write(this.cmdId, 2);
    if (this.cmdParam != null)
    	outputStream.write(this.cmdParam, 3);
  }
}
