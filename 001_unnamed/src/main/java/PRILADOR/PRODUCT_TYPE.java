/*
 * Lists nine int codes, numbered 1 to 9, as public constants; the class holds no state and only
 * groups the values under one name.
 */
package PRILADOR;

import java.io.Serializable;

public final class PRODUCT_TYPE
        implements Serializable {

    public static final int _PRODUCT_BELNONOR = 1;
    public static final int _PRODUCT_QQSECURE = 2;
    public static final int _PRODUCT_QQPHONEBOOK = 3;
    public static final int _PRODUCT_WEIXIN = 4;
    public static final int _PRODUCT_MOLO = 5;
    public static final int _PRODUCT_MOBILEQQ = 6;
    public static final int _PRODUCT_LEWA = 7;
    public static final int _PRODUCT_CTA = 8;
    public static final int _PRODUCT_QROM = 9;
}
