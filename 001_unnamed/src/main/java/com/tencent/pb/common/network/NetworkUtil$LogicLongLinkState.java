package com.tencent.pb.common.network;

/**
 * State values shared by NetworkUtil's long-link state and net connect state.
 */
public enum NetworkUtil$LogicLongLinkState
{
  NOT_CONNECTED, CONNECTED, CONNECTING;
}
