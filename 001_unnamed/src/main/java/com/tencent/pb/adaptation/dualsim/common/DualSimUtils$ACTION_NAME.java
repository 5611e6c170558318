package com.tencent.pb.adaptation.dualsim.common;

/**
 * Phone-state broadcast actions, one for the stock platform and one per vendor variant listed.
 * isContainedActionName tests an action against this set.
 */
public enum DualSimUtils$ACTION_NAME {
        PHONE_STATE("android.intent.action.PHONE_STATE"),
        // Motorola
        MOTORPLA_PHONE_STATE_2("android.intent.action.PHONE_STATE_2"),
        // ZTE
        ZTE_PHONE_STATE_2("android.intent.action.PHONE_STATE2"),
        // HTC
        HTC_PHONE_STATE_2("android.intent.action.PHONE_STATE_EXT"),
        // CoolPad dual-sim
        CP_PHONE_STATE("android.intent.action.DUAL_PHONE_STATE");

        private final String actionName;

        DualSimUtils$ACTION_NAME(String actName) {
            actionName = actName;
        }

        public String getAction() {
            return actionName;
        }

        /**
         * Exact, case-sensitive match against each action. Null or unknown actions return false.
         */
        public static boolean isContainedActionName(String action) {
            boolean isContained = false;
            for (DualSimUtils$ACTION_NAME member : DualSimUtils$ACTION_NAME.values()) {
                if (member.getAction().equals(action)) {
                    isContained = true;
                    break;
                }
            }
            return isContained;
        }
    }
