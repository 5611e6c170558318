/*
 * Chooses the dual-SIM adapter for the device by trying candidates in a fixed order until one's
 * detect returns non-null. One model substring is excluded outright. When the SDK check holds, a
 * common adapter is tried first. Otherwise the lower-cased model name selects a small group of
 * candidates. If no group matches or none of its adapters succeeds, a fallback chain of six
 * adapters runs in turn. The first non-null result is returned, or null when all fail.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.content.Context;

import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;

public class ZTEPriorityDetector implements IDualDetector {

    @Override
    public ISimInterface detect(Context context, boolean isZteV7) throws DualDetectorException {
        ISimInterface isi = null;
        // Lower-casing makes every substring test below case-insensitive; a null model would throw
        // here.
        String mode = DualSimUtils.getModel().toLowerCase();
        int posfixlen;
        posfixlen = mode.indexOf("zte-t u880");
        // This model gets no adapter: null is returned before any detection runs.
        if(posfixlen>-1) {
            return null;
        }

        if (DualSimUtils.isSDKVersionMoreOrEqual5()) {
            CommonDualSimLL ll = new CommonDualSimLL();
            // When this adapter detects, its result wins over every model-specific choice.
            isi = ll.detect(context, isZteV7);
        }

        if(isi!=null) {
            return isi;
        }
        else if (   (mode.indexOf("v970") > -1)
                || (mode.indexOf("v889s") > -1)
                || (mode.indexOf("v889m") > -1)
                || (mode.indexOf("v987") > -1)
                || (mode.indexOf("n983") > -1)
                || (mode.indexOf("v967s") > -1)
                || (mode.indexOf("n986") > -1) 	)
        {
            MTKDualSim darkMagicm2 = new MTKDualSim();
            isi =  darkMagicm2.detect(context, isZteV7);
        }
        else if (mode.indexOf("n855d") > -1
                || mode.indexOf("v788d") > -1
                || mode.indexOf("v889d") > -1
                || (mode.indexOf("v955") > -1)
                || (mode.indexOf("n880g") > -1)
                || (mode.indexOf("n880f") > -1)
                || (mode.indexOf("v889f") > -1))
        {
            ZTEDualSimV2 darkMagicv2 = new ZTEDualSimV2();
            // This group tries the two variants in order. If both fail, the fallback chain below
            // runs them again.
            isi = darkMagicv2.detect(context, isZteV7);
            if(isi==null) {
                ZTEDualSimW2 darkMagicw2 = new ZTEDualSimW2();
                isi = darkMagicw2.detect(context, isZteV7);
            }
        }
        else if (mode.indexOf("v956") > -1
                || mode.indexOf("n980") > -1)
        {
            ZTEDualSimV1 darkMagicv1 = new ZTEDualSimV1();
            isi = darkMagicv1.detect(context, isZteV7);
        } else if (mode.indexOf("u793") > -1 || mode.indexOf("u808") > -1) {
            CommonDualSimW1 darkMagicw1 = new CommonDualSimW1();
            isi = darkMagicw1.detect(context, isZteV7);
        }

        // Reached when the model matched no group or the chosen adapter failed. The chain may
        // repeat adapters already tried above.
        if(isi==null) {
            ZTEDualSim zted = new ZTEDualSim();
            isi = zted.detect(context, isZteV7);
            if(isi==null) {
                ZTEDualSimV2 darkMagicv2 = new ZTEDualSimV2();
                isi = darkMagicv2.detect(context, isZteV7);
                if (isi == null) {
                    ZTEDualSimW2 darkMagicw2 = new ZTEDualSimW2();
                    isi = darkMagicw2.detect(context, isZteV7);
                    if (isi == null) {
                        ZTEDualSimV1 darkMagicv1 = new ZTEDualSimV1();
                        isi = darkMagicv1.detect(context, isZteV7);
                        if(isi ==null) {
                            CommonDualSimW1 darkMagicw1 = new CommonDualSimW1();
                            isi = darkMagicw1.detect(context, isZteV7);
                            if(isi == null) {
                                ZTEDualSimV3 zv3 = new ZTEDualSimV3();
                                isi = zv3.detect(context, isZteV7);
                            }
                        }
                    }
                }
            }
        }

        return isi;
    }

}
