package com.tencent.pb.adaptation.dualsim.common;

/**
 * Incoming MMS (WAP push) broadcast actions from the stock platform and the vendor variants.
 */
public enum DualSimUtils$MMS_ACTION_NAME {
        MMS_RCVD("android.provider.Telephony.WAP_PUSH_RECEIVED"),
        MMS_RCVD_CP("yulong.provider.Telephony.DUAL_WAP_PUSH_RECEIVED"),
        MMS_RCVD_M("android.provider.Telephony.WAP_PUSH_RECEIVED_2"),
        MMS_RCVD_S("android.provider.Telephony.WAP_PUSH_GSM_RECEIVED"),
        MMS_RCVD_2("android.provider.Telephony.WAP_PUSH_RECEIVED2");

        private final String actionName;

        DualSimUtils$MMS_ACTION_NAME(String actName) {
            actionName = actName;
        }

        public String getAction() {
            return actionName;
        }

        /**
         * Exact, case-sensitive match. Null returns false, since no action equals null.
         */
        public static boolean isContainedActionName(String action) {
            boolean isContained = false;
            for (DualSimUtils$MMS_ACTION_NAME member : DualSimUtils$MMS_ACTION_NAME.values()) {
                if (member.getAction().equals(action)) {
                    isContained = true;
                    break;
                }
            }
            return isContained;
        }
    }
