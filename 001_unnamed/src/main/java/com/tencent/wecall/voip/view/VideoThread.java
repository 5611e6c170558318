/*
 * Thread owning a CircleBuffer; its run loop spins endlessly and never reads the buffer.
 */
package com.tencent.wecall.voip.view;

public class VideoThread extends Thread {
	CircleBuffer circleBuf = new CircleBuffer();

	@Override
	public void run() {

		while (true) {
		}
	}

}
