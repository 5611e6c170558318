package com.tencent.pb.adaptation.dualsim.common;

/**
 * Incoming SMS broadcast actions from the stock platform and the vendor variants.
 */
public enum DualSimUtils$SMS_ACTION_NAME {
        SMS_RCVD("android.provider.Telephony.SMS_RECEIVED"),
        SMS_RCVD_CP("yulong.provider.Telephony.DUAL_SMS_RECEIVED"),
        SMS_RCVD_M("android.provider.Telephony.SMS_RECEIVED_2"),
        SMS_RCVD_S("android.provider.Telephony.GSM_SMS_RECEIVED"),
        SMS_RCVD_2("android.provider.Telephony.SMS_RECEIVED2");

        private final String actionName;

        DualSimUtils$SMS_ACTION_NAME(String actName) {
            actionName = actName;
        }

        public String getAction() {
            return actionName;
        }

        /**
         * Exact, case-sensitive match. Null or unknown actions return false.
         */
        public static boolean isContainedActionName(String action) {
            boolean isContained = false;
            for (DualSimUtils$SMS_ACTION_NAME member : DualSimUtils$SMS_ACTION_NAME.values()) {
                if (member.getAction().equals(action)) {
                    isContained = true;
                    break;
                }
            }
            return isContained;
        }
    }
