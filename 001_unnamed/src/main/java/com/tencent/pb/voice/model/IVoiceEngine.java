package com.tencent.pb.voice.model;

import com.tencent.pb.common.network.protocol.ProtocolContacts$VoiceType;

import java.util.List;

/**
 * A recognition session: start, then stop or cancel, and read the collected results.
 */
public interface IVoiceEngine
{
  void addResult(ResultContact paramResultContact);
  
  void cancel();
  
  List getResults();
  
  IVoiceEngine$Status getStatus();
  
  boolean isRecognizing();
  
  void release();
  
  void setVoiceType(ProtocolContacts$VoiceType paramVoiceType);
  
  void start();
  
  void stop();
}
