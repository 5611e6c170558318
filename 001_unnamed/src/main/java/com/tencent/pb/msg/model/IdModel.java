package com.tencent.pb.msg.model;

import android.os.Parcelable;

import unnamed.IdAccessTag;
import unnamed.IdCreator;

public class IdModel {

	public static class Id extends IdType {
		public static final Parcelable.Creator<Id> CREATOR = new IdCreator();

		/**
		 * The tag is not stored; only the id and type are kept.
		 */
		public Id(long id, byte type, IdAccessTag tag) {
			this(id, type);
		}

		private Id(long id, byte type) {
			super(id, type);
		}

		public static Id ofId(long id) {
			// This factory always uses type 1.
			return new Id(id, (byte) 1);
		}
	}
}
