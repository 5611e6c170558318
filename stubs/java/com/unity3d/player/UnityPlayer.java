/*
 * Stand-in for the Unity engine's Android player (a whole engine; not rebuilt): a plain view the
 * host activity shows, with the lifecycle calls it makes, and UnitySendMessage, which here keeps
 * the messages for the scene (object, method, argument) in order instead of running any script.
 */
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    private static final List<String[]> sentMessages = new ArrayList<String[]>();

    private boolean paused = true;

    public UnityPlayer(Context context) {
        super(context);
    }

    /** A message to a scene object's method, as the C# side would receive it. */
    public static void UnitySendMessage(String gameObject, String method, String argument) {
        synchronized (sentMessages) {
            sentMessages.add(new String[] { gameObject, method, argument });
        }
    }

    /** The messages sent so far, oldest first. */
    public static List<String[]> getSentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<String[]>(sentMessages);
        }
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void quit() {
        this.paused = true;
    }
}
