/*
 * Converts an entity to vCard bytes and parses text or bytes back into one; parsing may throw
 * IOException.
 */
package com.tencent.belnonor.sdk.interfaces;

import java.io.IOException;

public interface IVcard {
	byte[] composeVcard(IEntity entity);

	IEntity parseVcard(String input) throws IOException;
	
	IEntity parseVcard(byte[] input) throws IOException;
	
}
