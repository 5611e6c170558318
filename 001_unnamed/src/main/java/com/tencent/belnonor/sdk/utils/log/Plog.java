package com.tencent.belnonor.sdk.utils.log;

import unnamed.FileLogger;

/**
 * Adds nothing; FileLogger's static methods are reachable under this name.
 */
public class Plog
  extends FileLogger
{
}
