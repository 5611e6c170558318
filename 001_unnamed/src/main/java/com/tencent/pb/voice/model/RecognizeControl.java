/*
 * Wraps the native SRJNI recognizer for one session at a time: init loads sr.conf from the data
 * directory and resets the state machine, then startRecognize, feedAudio, endRecognize and
 * fetchResult are meant to run in that order. Each synchronized step moves the machine before
 * calling native code. After release clears the handle, startRecognize, feedAudio and fetchResult
 * return false or -1 without touching the machine until init builds a new handle.
 */
package com.tencent.pb.voice.model;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.trsr.SRJNI;

import unnamed.RecognizeStateMachine;

// Each step is checked against the state machine; a step it rejects moves it to ERROR
public class RecognizeControl
{
  /**
   * Created eagerly, so init only makes a new one after release has set this to null.
   */
  private SRJNI srJni = new SRJNI();
  private RecognizeStateMachine stateMachine = new RecognizeStateMachine(this);
  
  public SRJNI.SR_RESULT createResult()
  {
    if (this.srJni == null) {
      return null;
    }
    // SR_RESULT is an inner class and needs a live SRJNI; after release this returns null.
    return this.srJni.new SR_RESULT();
  }
  
  public synchronized boolean endRecognize()
  {
    boolean bool1 = false;
    // Unlike the other steps there is no null check on srJni, since only the machine moves and no
    // native call is made.
    if (RecognizeStateMachine.checkAction(this.stateMachine, RecognizeControl.ACTION.END))
    {
      RecognizeStateMachine.moveStatus(this.stateMachine, RecognizeControl.ACTION.END);
      bool1 = true;
    }
    else
    {
      RecognizeStateMachine.moveStatus(this.stateMachine, RecognizeControl.ACTION.ERROR);
    }
    return bool1;
  }
  
  public synchronized int fetchResult(SRJNI.SR_RESULT paramSR_RESULT)
  {
    int i = -1;
    if (this.srJni != null)
    {
      if (RecognizeStateMachine.checkAction(this.stateMachine, RecognizeControl.ACTION.GET_RESULT))
      {
        RecognizeStateMachine.moveStatus(this.stateMachine, RecognizeControl.ACTION.GET_RESULT);
        // The native return code is passed through; -1 also comes back when the handle is gone or
        // the step is rejected.
        i = this.srJni.getresult(paramSR_RESULT);
      }
      else
      {
        RecognizeStateMachine.moveStatus(this.stateMachine, RecognizeControl.ACTION.ERROR);
      }
    }
    return i;
  }
  
  public synchronized boolean feedAudio(byte[] paramArrayOfByte)
  {
    boolean bool1 = false;
    if (this.srJni != null)
    {
      if (RecognizeStateMachine.checkAction(this.stateMachine, RecognizeControl.ACTION.MIDDLE))
      {
        RecognizeStateMachine.moveStatus(this.stateMachine, RecognizeControl.ACTION.MIDDLE);
        this.srJni.reco(paramArrayOfByte);
        bool1 = true;
      }
      else
      {
        RecognizeStateMachine.moveStatus(this.stateMachine, RecognizeControl.ACTION.ERROR);
      }
    }
    return bool1;
  }
  
  public void init()
  {
    if (this.srJni == null) {
      this.srJni = new SRJNI();
    }
    String str = FileUtil.getDataDirPath();
    // Both the data directory and the config file name reach the native side as byte arrays in the
    // platform default charset.
    this.srJni.init(str.getBytes(), "sr.conf".getBytes());
    Log.d("Voice", "executed mSRJNI.init()");
    // Reset after the native init so checks for the next session start from the machine's reset
    // state.
    RecognizeStateMachine.resetStatus(this.stateMachine);
  }
  
  /**
   * Leaves the state machine as it is; the next init resets it.
   */
  public synchronized void release()
  {
    if (this.srJni != null)
    {
      this.srJni.uninit();
      this.srJni = null;
    }
  }
  
  public synchronized boolean startRecognize()
  {
    boolean bool1 = false;
    if (this.srJni != null)
    {
      if (RecognizeStateMachine.checkAction(this.stateMachine, RecognizeControl.ACTION.START))
      {
        RecognizeStateMachine.moveStatus(this.stateMachine, RecognizeControl.ACTION.START);
        this.srJni.start();
        bool1 = true;
      }
      else
      {
        RecognizeStateMachine.moveStatus(this.stateMachine, RecognizeControl.ACTION.ERROR);
      }
    }
    return bool1;
  }

    /**
     * The steps checked by the machine; ERROR is used only as the move for a rejected step.
     */
    public  enum ACTION
    {
      START  , MIDDLE  , END  , GET_RESULT  , ERROR
    }

    public  enum STATUS
    {
      IDLE  , STARTED  , ENDED
    }
}
