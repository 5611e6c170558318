package com.tencent.belnonor.sdk.utils.log;

import com.tencent.common.util.log.Log2;

/**
 * Adds nothing; Log2's static methods are reachable under this name.
 */
public class Plog
  extends Log2
{
}
