package com.tencent.pb.adaptation.dualsim.common;

public enum DualSimUtils$PHONE_TYPE {
        /**
         * Each value string equals its constant's name.
         */
        GSM("GSM"), CDMA("CDMA"), UNKNOWN("UNKNOWN");

        String value;

        DualSimUtils$PHONE_TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
