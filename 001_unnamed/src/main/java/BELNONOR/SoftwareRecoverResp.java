/*
 * Restore response with optional lists of SoftwareRecoverInfo entries for restored and failed
 * items at tags 0 and 1, and an optional int result at tag 2. No tag is required on read.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SoftwareRecoverResp extends JceStruct
{
  static ArrayList defaultRestored;
  static ArrayList defaultFailed;
  public ArrayList restored = null;
  public ArrayList failed = null;
  public int result = 0;

  public SoftwareRecoverResp()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    // The one-element template lists are created once and shared. They mark tags 0 and 1 as lists
    // of SoftwareRecoverInfo.
    if (defaultRestored == null)
    {
      defaultRestored = new ArrayList();
      SoftwareRecoverInfo localSoftwareRecoverInfo1 = new SoftwareRecoverInfo();
      defaultRestored.add(localSoftwareRecoverInfo1);
    }
    this.restored = (ArrayList)inputStream.read(defaultRestored, 0, false);
    if (defaultFailed == null)
    {
      defaultFailed = new ArrayList();
      SoftwareRecoverInfo localSoftwareRecoverInfo2 = new SoftwareRecoverInfo();
      defaultFailed.add(localSoftwareRecoverInfo2);
    }
    this.failed = (ArrayList)inputStream.read(defaultFailed, 1, false);
    this.result =  inputStream.read(this.result, 2, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
    if (this.restored != null)
    	outputStream.write(this.restored, 0);
    if (this.failed != null)
    	outputStream.write(this.failed, 1);
    	// Despite its indentation, the result write is outside the if above and always runs.
    	outputStream.write(this.result, 2);
  }
}
