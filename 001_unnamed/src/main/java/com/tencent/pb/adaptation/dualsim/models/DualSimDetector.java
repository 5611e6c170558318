/*
 * Picks the dual-SIM implementation for the running device. It returns null when a system property
 * marks a single SIM, the manufacturer or model is missing, or a settings flag switches dual-SIM
 * off. Otherwise detect tries the ROM-specific detectors, then the brand detector that
 * getSimDetector chooses from the lowercased manufacturer and model, then two generic priority
 * detectors, stopping at the first non-null result. An error anywhere in this chain is logged and
 * ends the search with a null result.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;
import android.os.SystemProperties;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;

import unnamed.StringUtils;

public class DualSimDetector implements IDualDetector
{
  public static final String UNKNOWN = "unknown";
  
  /**
   * Checks run top to bottom and the first match wins, so order matters: the ZTE flag is only
   * consulted for devices not reported as Motorola or Samsung, and a model containing "la-" is
   * routed before the Lenovo check. Both arguments must be non-null and already lowercased; the
   * method returns null when nothing matches.
   */
  private static IDualDetector getSimDetector(String manufacturer, String model)
  {
    Log.d("dual_sim", new Object[] { "DualSimDetector.getSimModel", "manufaturer", manufacturer, " , model", model });
    IDualDetector simDetectors = null;
    if ("motorola".equals(manufacturer)) {
      simDetectors = new MotoPriorityDetector();
    } else if ("samsung".equals(manufacturer)) {
      simDetectors = new SamsungPriorityDetector();
    } 
    else if ("zte".equals(manufacturer) || IssueSettings.isZteDevice)
    {
      simDetectors = new ZTEPriorityDetector();
    } else if (("yulong".equals(manufacturer)) || ("coolpad".equals(manufacturer)) || (model.indexOf("coolpad") > -1))
    {
      simDetectors = new CoolPadPriorityDetector();
    } else if ("hisense".equals(manufacturer)) {
      simDetectors = new HisensePriorityDetector();
    } else if ("htc".equals(manufacturer)) {
      simDetectors = new HTCPriorityDetector();
    } else if ("huawei".equals(manufacturer)) {
      simDetectors = new HuaWeiPriorityDetector();
    } else if (("k-touch".equals(manufacturer)) || (model.indexOf("k-touch") > -1))
    {
      simDetectors = new KTouchPriorityDetector();
    }
    else if (model.indexOf("la-") > -1) {
      simDetectors = new LaPriorityDetector();
    } else if ("lenovo".equals(manufacturer)) {
      simDetectors = new LenovoPriorityDetector();
    } 
    else if ((model.indexOf("st21i") > -1) || (model.indexOf("lg-p700") > -1) || (model.indexOf("m35c") > -1))
    {
      simDetectors = new MSimDualSim();
    } 
    else if ("haier".equals(manufacturer)) {
      simDetectors = new CommonDualSimW1();
    } else if (("sprd".equals(manufacturer)) || ("bird".equals(manufacturer)))
    {
      simDetectors = new CommonDualSimW1();
    } 
    else if ("asus".equals(manufacturer)) {
      simDetectors = new AsusDualSim();
    } else if ("lge".equals(manufacturer)) {
      simDetectors = new LGPriorityDetector();
    }
    else if ("hewlett-packard".equals(manufacturer)) {
      simDetectors = new HpDualSim();
    }
    
    return simDetectors;
  }
  
  @Override
  public ISimInterface detect(Context paramContext, boolean needTryRetry)
    throws DualDetectorException
  {
    Log.d("dual_sim", new Object[] { "DualSimDetector.detectSimModel..." });
    ISimInterface simInterface = null;
    try {
      // A value of "1" for this property ends detection with null; an error reading it is logged
      // and detection continues.
      if ((StringUtils.isStringsEqual(SystemProperties.get("persist.gemini.sim_num"), "1")))
      {
        Log.d("dual_sim", new Object[] { "DualSimDetector.detectSimModel mtk singlesim" });
        return simInterface;
      }
    } catch (Throwable e) {
      Log.d("dual_sim", new Object[] { "DualSimDetector.detectSimModel...", e });
    }
    String manufaturer = DualSimUtils.getManufaturer();
    String model = DualSimUtils.getModel();
    // The lowercase matching below needs both strings, so a null in either ends detection.
    if ((manufaturer == null) || (model == null)) {
      return simInterface;
    }
    manufaturer = manufaturer.toLowerCase();
    model = model.toLowerCase();
    Log.d("dual_sim", new Object[] { "DualSimDetector.detectSimModel", "manufaturer : " + manufaturer });
    Log.d("dual_sim", new Object[] { "DualSimDetector.detectSimModel", "model : " + model });
    
    // This settings flag stops detection before any detector runs.
    if (IssueSettings.isDualSimDisabled) {
      return simInterface;
    }
    
    Log.d("dual_sim", new Object[] { "DualSimDetector.detectSimModel|not support" });
    
    try
    {
      // Each later step runs only while simInterface is still null, so the earliest successful
      // detector wins.
      if (IssueSettings.isLewa)
      {
        simInterface = new LewaDualSim().detect(paramContext, needTryRetry);
      }
      
      if (simInterface == null && DualSimUtils.isBaiduRom())
      {
        simInterface = new BaiduPriorityDetector().detect(paramContext, needTryRetry);
      }
      

      if (simInterface == null)
      {
        IDualDetector simDetector = getSimDetector(manufaturer, model);
        if (simDetector != null)
        {
          Log.d("dual_sim", new Object[] { "DualSimDetector.detectSimModel|detectors has more than 1 model", simDetector.toString() });
          
          simInterface = simDetector.detect(paramContext, needTryRetry);
        }
      }
      
      if (simInterface == null)
      {
        Log.d("dual_sim", new Object[] { "DualSimDetector.detectSimModel|use MTKPriorityDetector" });
        simInterface = new MTKPriorityDetector().detect(paramContext, needTryRetry);
      }
      
      if (simInterface == null)
      {
        Log.d("dual_sim", new Object[] { "DualSimDetector.detectSimModel|use CommonDualPriorityDetector" });
        simInterface = new CommonDualPriorityDetector().detect(paramContext, needTryRetry);
      }
    } catch (Throwable e) {
      // A throw can only come from a step that ran while simInterface was null and never finished
      // its assignment, so the result is null here.
      Log.w("dual_sim", new Object[] { "DualSimDetector.detectSimModel fail", e });
    }
    
    // isSupport only decides what is logged below; the method returns simInterface as found.
    boolean isSupport = false;
    
    if (simInterface != null) {
      Log.d("dual_sim", new Object[] { "DualSimDetector.detectSimModel|success model", simInterface.toString() });
      isSupport = true;
    }
    

    if (IssueSettings.isDualSimUnsupported) {
      isSupport = false;
    }
    Log.d("dual_sim", new Object[] { "DualSimDetector.detectSimModel|success : " + isSupport });
    if ((isSupport) && (simInterface != null) && (simInterface.isDualSimPhone()))
    {
      Log.d("dual_sim", new Object[] { "DualSimDetector.detectSimModel|detect success|model=", simInterface.getClass().getName() });
    }
    return simInterface;
  }
}
