/*
 * Restore request made of a required MobileInfo at tag 0, optional lists of installed and removed
 * SoftwareInfo entries at tags 1 and 2, and an optional TerminalInfo at tag 3. The four static
 * templates are created on first read and shared by every instance. On write, each optional field
 * is emitted only when it is non-null.
 */
package BELNONOR;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SoftwareRecoverReq extends JceStruct
{
  static MobileInfo defaultMobileInfo;
  static ArrayList defaultInstalled;
  static ArrayList defaultRemoved;
  static TerminalInfo defaultTerminalInfo;
  public MobileInfo mobileInfo = null;
  public ArrayList installed = null;
  public ArrayList removed = null;
  public TerminalInfo terminalInfo = null;

  public SoftwareRecoverReq()
  {
  }

  public void readFrom(JceInputStream inputStream)
  {
    if (defaultMobileInfo == null)
      defaultMobileInfo = new MobileInfo();
    this.mobileInfo = (MobileInfo)inputStream.read(defaultMobileInfo, 0, true);
    // Each list template holds one SoftwareInfo so the stream knows the element type. installed
    // and removed keep separate templates even though both hold the same type.
    if (defaultInstalled == null)
    {
      defaultInstalled = new ArrayList();
      SoftwareInfo localSoftwareInfo1 = new SoftwareInfo();
      defaultInstalled.add(localSoftwareInfo1);
    }
    this.installed = (ArrayList)inputStream.read(defaultInstalled, 1, false);
    if (defaultRemoved == null)
    {
      defaultRemoved = new ArrayList();
      SoftwareInfo localSoftwareInfo2 = new SoftwareInfo();
      defaultRemoved.add(localSoftwareInfo2);
    }
    this.removed = (ArrayList)inputStream.read(defaultRemoved, 2, false);
    if (defaultTerminalInfo == null)
      defaultTerminalInfo = new TerminalInfo();
    this.terminalInfo = (TerminalInfo)inputStream.read(defaultTerminalInfo, 3, false);
  }

  public void writeTo(JceOutputStream outputStream)
  {
	  outputStream.write(this.mobileInfo, 0);
    if (this.installed != null)
    	outputStream.write( this.installed, 1);
    if (this.removed != null)
    	outputStream.write(this.removed, 2);
    if (this.terminalInfo != null)
    	outputStream.write(this.terminalInfo, 3);
  }
}
