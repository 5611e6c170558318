package com.tencent.pb.common.imgcache;

/**
 * Task lifecycle, moving forward from PENDING to RUNNING to FINISHED.
 */
public enum AsyncTask$Status
{
  PENDING(),
  RUNNING(),
  FINISHED();
}
