package com.tencent.pb.msg.model;

import android.os.Parcelable;

import unnamed.IdAccessTag;
import unnamed.IdCreator;

public class IdModel {

	public static class Id extends IdType {
		public static final Parcelable.Creator<Id> CREATOR = new IdCreator();

		/**
		 * The tag is not stored; only the id and type are kept.
		 * (The access tag is not stored; only id and type are kept.)
		 */
		public Id(long id, byte type, IdAccessTag tag) {
			this(id, type);
		}

		private Id(long id, byte type) {
			super(id, type);
		}

		/**
		 * Always uses type 1, so it never equals an IdType with a different type.
		 */
		public long getValue() {
			return getId();
		}

		public static Id ofId(long id) {
			// This factory always uses type 1.
			return new Id(id, (byte) 1);
		}
	}
}
