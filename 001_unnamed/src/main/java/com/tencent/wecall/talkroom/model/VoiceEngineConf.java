package com.tencent.wecall.talkroom.model;

/**
 * Settings handed to the native voice engine when a room's voice channel opens
 * (v2engine.Open). The app opens the engine with its defaults, so it passes none (null).
 */
public class VoiceEngineConf {
}
