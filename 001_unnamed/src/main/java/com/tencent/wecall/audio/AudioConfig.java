/*
 * Recording modes with fixed integer indexes; valueOf(int) finds a mode by linear search and
 * returns null for an unknown index.
 */
package com.tencent.wecall.audio;

public class AudioConfig {
	public static enum RECMODE {
		PCM(0), AMR(1);
		private final int index;

		RECMODE(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public static RECMODE valueOf(int i) {
			for (final RECMODE recMode : RECMODE.values()) {
				if (i == recMode.getIndex()) {
					return recMode;
				}
			}
			return null;
		}
	}
}
