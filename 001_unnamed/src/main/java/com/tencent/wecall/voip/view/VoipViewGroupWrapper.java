package com.tencent.wecall.voip.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirrors a view group: its children's wrappers get the listener set on the group, and an event
 * goes to the children first, like a touch event, and to the group's own listener when no child
 * consumed it.
 */
public class VoipViewGroupWrapper extends VoipViewWrapper {
    private final List<VoipViewWrapper> children = new ArrayList<VoipViewWrapper>();

    public VoipViewGroupWrapper(View view) {
        super(view);
    }

    public void addChildVoipView(VoipViewWrapper child) {
        children.add(child);
        child.setVoipStatChangedListener(listener);
    }

    @Override
    public void setVoipStatChangedListener(IVoipStatChangedListener listener) {
        super.setVoipStatChangedListener(listener);
        for (VoipViewWrapper child : children) {
            child.setVoipStatChangedListener(listener);
        }
    }

    @Override
    public boolean dispatchVoipStatChanged(VoipStatEvent event) {
        for (VoipViewWrapper child : children) {
            if (child.dispatchVoipStatChanged(event)) {
                return true;
            }
        }
        return super.dispatchVoipStatChanged(event);
    }
}
