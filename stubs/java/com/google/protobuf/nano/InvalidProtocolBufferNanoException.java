package com.google.protobuf.nano; public class InvalidProtocolBufferNanoException extends java.io.IOException {}
