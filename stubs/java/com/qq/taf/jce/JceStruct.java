package com.qq.taf.jce; public abstract class JceStruct {}
