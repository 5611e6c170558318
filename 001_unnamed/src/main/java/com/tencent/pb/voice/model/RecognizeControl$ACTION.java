package com.tencent.pb.voice.model;

public  enum RecognizeControl$ACTION
{
  /**
   * Steps given to the state machine; ERROR is applied when any other step is rejected.
   */
  START  , MIDDLE  , END  , GET_RESULT  , ERROR
}
