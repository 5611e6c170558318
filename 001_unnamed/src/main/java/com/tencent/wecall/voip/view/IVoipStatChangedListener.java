/*
 * Callback that receives a view and a VoipStatEvent and returns a boolean.
 */
package com.tencent.wecall.voip.view;

import android.view.View;

public abstract interface IVoipStatChangedListener
{
  public abstract boolean onVoipStatChanged(View view, VoipStatEvent event);
}
