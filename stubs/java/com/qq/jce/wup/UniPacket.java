package com.qq.jce.wup; public class UniPacket {}
