package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tencent.wecall.setting.view.RecordingView;

/**
 * Sets the indicator to the target size on every frame, whatever the interpolatedTime.
 */
public class RecordingAnimation extends Animation
{
	final RecordingView recordingView;

	public RecordingAnimation(RecordingView recordingView)
	{
		super();
		this.recordingView = recordingView;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation)
	{
		// The radius moves half way from its current value toward the target size, e.g. 40 and
		// 20 give 30. This is applied again on each frame.
		RecordingView.setRadius(recordingView,
				RecordingView.getRadius(recordingView)
						- ((RecordingView.getRadius(recordingView) - RecordingView
								.getTargetSize(recordingView)) * 0.5));
		RecordingView.getLayoutParams(recordingView).width = RecordingView
				.getTargetSize(recordingView);
		RecordingView.getLayoutParams(recordingView).height = RecordingView
				.getTargetSize(recordingView);
		RecordingView.getIndicatorView(recordingView).setLayoutParams(
				RecordingView.getLayoutParams(recordingView));
	}

	@Override
	public boolean willChangeTransformationMatrix()
	{
		// Only layout params change, never the matrix.
		return false;
	}
}
