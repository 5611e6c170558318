/*
 * Runs a loop on its own thread that calls the view's draw() about mFps times a second while the
 * view's surface exists, sleeping for whatever remains of each frame interval. start() sets the
 * running flag and stopDraw() clears it, and the loop ends after the frame in progress.
 */
package com.tencent.wecall.voip.view;

import android.os.SystemClock;

/**
 * The thread for drawing the heart rate view
 *
 */
public class HeartRateThread extends Thread{
    
    private FakeHeartRateView2 mView = null;
    private boolean mIsRunning = false;//whether the thread is running or not
    private int mFps = 30;
    /**
     * Integer milliseconds: 30 fps gives 33 ms.
     */
    private long mInterval = 1000 / mFps;//ms
    private long mCurrentInterval = mInterval;
    private long time = 0L;
    
    public HeartRateThread(FakeHeartRateView2 view){
        mView = view;
    }
    
    /**
     * Setter for {@code mFps}
     * @param fps The fps
     */
    public void setFps(int fps){
        // Values below 1 become 1, which also avoids dividing by zero.
        mFps = fps <= 1 ? 1 : fps;
        mInterval = 1000 / mFps;
        mCurrentInterval = mInterval;
    }
    
    /**
     * Getter for {@code mFps}
     * @return the fps
     */
    public int getFps() {
        return mFps;
    }
    
    @Override
    public void run() {
        while(mIsRunning){
            time = SystemClock.uptimeMillis();
            if (mView != null && mView.isCreated())
            {
                mView.draw();
            }
            time = SystemClock.uptimeMillis() - time;
            // Example: a 10 ms draw at a 33 ms interval leaves 23 ms of sleep; a draw of 33 ms or
            // more skips the sleep and starts the next frame at once.
            mCurrentInterval = mInterval - time;
            if (mCurrentInterval <= 0)
            {
                continue;
            }
            try{
                sleep(mCurrentInterval);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
        }

    }
    
    public void stopDraw(){
        mIsRunning = false;
    }
    
    @Override
    public void start() {
        try {
            mIsRunning = true;
            // A Thread can be started only once: calling start() on a live thread only sets the
            // flag, while a finished thread makes super.start() throw IllegalThreadStateException,
            // which is caught and printed.
            if (!isAlive())
                super.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public boolean isRunning() {
        return mIsRunning;
    }
}
