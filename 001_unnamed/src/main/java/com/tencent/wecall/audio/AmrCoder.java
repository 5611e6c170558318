/*
 * Wraps a native AMR speech encoder: init stores a native state handle in mState, encode splits
 * 16-bit samples into 160-sample frames and encodes each through one shared 32-byte buffer, and
 * exit releases the handle. Until init succeeds, or after exit, every encode call returns an empty
 * array.
 */
package com.tencent.wecall.audio;

import com.tencent.pb.common.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class AmrCoder {


	private static final int OUT_BUFFER_LENGTH = 32;
	private static final int FRAME_SIZE = 160;

	private static final String TAG = "AmrcodeWrapper";
	private int mState = 0;
	private byte[] mOutBuffer = new byte[OUT_BUFFER_LENGTH];
	static {
		System.loadLibrary("amrcoder");
	}

	public void init() {
		// Releases any earlier handle first, so calling init twice does not leave one unreleased.
		exit();
		mState = init(0);
	}
	

	private native int init(int dtx);
	private native int encode(int state, int mode, short[] speech, byte[] out);
	private native void exit(int state);
	
	public boolean isValid(){
		return mState != 0;
	}
	
	/**
	 * 编码多个帧
	 */
	public byte[] encode(int mode, short[] speech){
		if(!isValid() || speech == null || speech.length <= 0) return new byte[0];
		return encode(mode, speech, speech.length);
	}

	/**
	 * 编码多个帧
	 */
	public byte[] encode(int mode, short[] speech , int length){
		if(!isValid() || speech == null) return new byte[0];
		
		if(Math.min(speech.length, length) < FRAME_SIZE) return new byte[0];
		
		short[] oneFrame = new short[FRAME_SIZE];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		int currFramePos = 0;
		// Trailing samples short of a full frame are dropped; for example, 400 samples with length
		// 400 encode two frames and ignore the last 80.
		while(currFramePos + FRAME_SIZE <= Math.min(speech.length, length)){
			System.arraycopy(speech, currFramePos, oneFrame, 0, FRAME_SIZE);
			currFramePos += FRAME_SIZE;
			byte[] encodeOneFrame = encodeFrameImpl(mode, oneFrame);
			try {
				out.write(encodeOneFrame);
			} catch (IOException e) {
				Log.w(TAG, "ArmCoder encode", e.toString());
			}
		}
		
		return out.toByteArray();
	}
	/**
	 * 编码一帧
	 */
	public byte[] encodeFrame(int mode, short[] speech){
		if(!isValid() || speech == null || speech.length != FRAME_SIZE) return new byte[0];
		return encodeFrameImpl(mode, speech);
	}
	
	private byte[] encodeFrameImpl(int mode, short[] speech) {
		int byteNum = encode(mState, mode, speech, mOutBuffer);
		// Copies only the byteNum bytes written, because mOutBuffer is overwritten by the next
		// frame.
		return Arrays.copyOfRange(mOutBuffer, 0, byteNum);
	}
	
	public void exit(){
		if(!isValid()) return;
		exit(mState);
		mState = 0;
	}
}
