package com.tencent.pb.voice.model;

public  enum RecognizeControl$STATUS
{
  /**
   * States of the recognition sequence.
   */
  IDLE  , STARTED  , ENDED
}
