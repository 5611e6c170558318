package com.tencent.pb.voice.model;

import com.tencent.pb.common.network.protocol.ProtocolContacts;

import java.util.List;

/**
 * A recognition session: start, then stop or cancel, and read the collected results.
 */
public interface IVoiceEngine
{
  void addResult(ResultContact paramResultContact);
  
  void cancel();

  /** Places a call to the contact's first number. */
  void dial(ResultContact contact);
  
  List getResults();
  
  IVoiceEngine.Status getStatus();
  
  boolean isEnabled();

  boolean isRecognizing();
  
  void release();

  /** Drops the results and goes idle without telling listeners. */
  void reset();
  
  void setVoiceType(ProtocolContacts.VoiceType paramVoiceType);
  
  void start();
  
  void stop();

    /**
     * States reported by IVoiceEngine.getStatus.
     */
    public  enum Status
    {
      STATUS_IDLE  , STATUS_LOCAL_RECOGNIZE_LISTENING  ,
        STATUS_LOCAL_RECOGNIZE_RETURN,
        STATUS_NO_NETWORK,
        STATUS_REMOTE_RECOGNIZE_START,
        STATUS_REMOTE_RECOGNIZING,
        STATUS_REMOTE_RECOGNIZE_RETURN
    }
}
