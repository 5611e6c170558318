/*
 * Each frame moves the view's current size halfway toward its target and applies it as the
 * indicator's width and height: going from 40 toward 100, one frame adds 30 and the next adds 15.
 * Interpolated time is ignored, so the steps follow the frame count, and no transformation matrix
 * changes.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tencent.wecall.setting.view.RecordingView;

public class RecordingViewAnimation
  extends Animation
{
  final RecordingView recordingView;
  
  public RecordingViewAnimation(RecordingView paramRecordingView)
  {
    this.recordingView = paramRecordingView;
  }
  
  @Override
  protected void applyTransformation(float paramFloat, Transformation paramTransformation)
  {
    RecordingView localRecordingView = this.recordingView;
    RecordingView.addToCurrentSize(localRecordingView, (RecordingView.getTargetSize(this.recordingView) - RecordingView.getCurrentSize(this.recordingView)) * 0.5D);
    RecordingView.getIndicatorParams(this.recordingView).width = RecordingView.getCurrentSize(this.recordingView);
    RecordingView.getIndicatorParams(this.recordingView).height = RecordingView.getCurrentSize(this.recordingView);
    RecordingView.getIndicator(this.recordingView).setLayoutParams(RecordingView.getIndicatorParams(this.recordingView));
  }
  
  @Override
  public boolean willChangeTransformationMatrix()
  {
    return false;
  }
}
