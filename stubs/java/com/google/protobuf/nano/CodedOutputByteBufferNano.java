package com.google.protobuf.nano; public class CodedOutputByteBufferNano { public static class OutOfSpaceException extends java.io.IOException {} }
