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
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Robolectric's ActivityThread cannot launch an embedded activity (startActivityNow), so the tab
 * screens PhoneBookActivity hosts are built with Robolectric's ActivityController instead: the
 * host is their parent, as the framework's LocalActivityManager makes it, and they follow the
 * host's lifecycle.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    @RealObject private LocalActivityManager real;
    private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
    private Activity current;
    private boolean resumed;

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> child = children.get(id);
        if (child == null) {
            child = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            Shadows.shadowOf(child.get()).setParent((Activity) ReflectionHelpers.getField(real, "mParent"));
            child.create().start().postCreate(null);
            if (resumed) {
                child.resume();
            }
            children.put(id, child);
        } else {
            child.newIntent(intent);
        }
        current = child.get();
        return current.getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current;
    }

    @Implementation
    protected void dispatchCreate(Bundle state) {
    }

    @Implementation
    protected Bundle saveInstanceState() {
        return null;
    }

    @Implementation
    protected void dispatchResume() {
        resumed = true;
        for (ActivityController<?> child : children.values()) {
            child.resume();
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        resumed = false;
        for (ActivityController<?> child : children.values()) {
            child.pause();
        }
    }

    @Implementation
    protected void dispatchStop() {
        for (ActivityController<?> child : children.values()) {
            child.stop();
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<?> child : children.values()) {
            child.destroy();
        }
        children.clear();
    }
}
