/*
 * Names the four phases of an opening and closing animation.
 */
package com.tencent.pb.common.view;

public enum AnimationStatus
{
  Opening,  Opened,  Closing,

  Closed;
}
