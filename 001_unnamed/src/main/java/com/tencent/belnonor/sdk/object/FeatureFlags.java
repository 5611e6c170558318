package com.tencent.belnonor.sdk.object;

/**
 * Every flag is static, starts false and has only a getter in this class, so within it the values
 * stay fixed, with level 4 and count 2.
 */
public class FeatureFlags {
    private static boolean featureA = false;
    private static boolean featureB = false;
    private static boolean featureC = false;
    private static boolean featureD = false;
    private static boolean featureE = false;
    private static short level = 4;
    private static int count = 2;
    private static boolean featureF = false;

    public static boolean isFeatureA() {
        return featureA;
    }

    public static boolean isFeatureB() {
        return featureB;
    }

    public static boolean isFeatureC() {
        return featureC;
    }

    public static boolean isFeatureD() {
        return featureD;
    }

    public static boolean isFeatureE() {
        return featureE;
    }

    public static short getLevel() {
        return level;
    }

    public static int getCount() {
        return count;
    }

    public static boolean isFeatureF() {
        return featureF;
    }
}
