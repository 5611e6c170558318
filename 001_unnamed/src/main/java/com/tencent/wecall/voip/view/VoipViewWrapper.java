package com.tencent.wecall.voip.view;

import android.view.View;

/**
 * Mirrors one view of the call screen for the call-state events (VoipStatEvent). The wrapper
 * passes an event to the listener set on it, with the view it wraps.
 */
public class VoipViewWrapper {
    protected final View view;
    protected IVoipStatChangedListener listener;

    public VoipViewWrapper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setVoipStatChangedListener(IVoipStatChangedListener listener) {
        this.listener = listener;
    }

    /** True when the listener consumed the event. */
    public boolean dispatchVoipStatChanged(VoipStatEvent event) {
        return listener != null && listener.onVoipStatChanged(view, event);
    }
}
