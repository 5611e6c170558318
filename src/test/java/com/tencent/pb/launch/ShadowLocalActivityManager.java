package com.tencent.pb.launch;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Robolectric's ActivityThread cannot launch an embedded activity, so the host's children are built
 * with Robolectric's ActivityController, their parent set as the framework's LocalActivityManager
 * sets it; the lifecycle calls are passed on to them.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    @RealObject private LocalActivityManager real;
    private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
    private Activity current;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> child = children.get(id);
        if (child == null) {
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            child = Robolectric.buildActivity(cls, intent);
            Activity parent = org.robolectric.util.ReflectionHelpers.getField(real, "mParent");
            Shadows.shadowOf(child.get()).setParent(parent);
            child.create().start().postCreate(null).resume();
            children.put(id, child);
        } else {
            child.newIntent(intent);
        }
        current = child.get();
        return current.getWindow();
    }

    @Implementation protected Activity getCurrentActivity() { return current; }
    @Implementation protected Activity getActivity(String id) { ActivityController<?> c = children.get(id); return c == null ? null : c.get(); }
    @Implementation protected void dispatchCreate(Bundle state) { }
    @Implementation protected Bundle saveInstanceState() { return null; }
    @Implementation protected void dispatchResume() { for (ActivityController<?> c : children.values()) if (c.get() != null) c.resume(); }
    @Implementation protected void dispatchPause(boolean finishing) { for (ActivityController<?> c : children.values()) c.pause(); }
    @Implementation protected void dispatchStop() { for (ActivityController<?> c : children.values()) c.stop(); }
    @Implementation protected void dispatchDestroy(boolean finishing) { for (ActivityController<?> c : children.values()) c.destroy(); children.clear(); }
}
