package com.tencent.qqpim.sdk.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers of the sync SDK.
 */
public class ListUtils {

    /** A new list with the same elements, or null for null. */
    public static List copyList(List list) {
        return list == null ? null : new ArrayList(list);
    }
}
