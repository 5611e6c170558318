package com.tencent.pb.common.network.protocol;

public enum ProtocolContacts$CryptMethod
    implements com.google.protobuf.ProtocolMessageEnum {

	  /**
	   * The first argument is the position among the descriptor's values and the second is the
	   * wire number. They are equal for every constant here.
	   */
	  Crypt_None(0, 0),

	  Crypt_TEA_CONSTKEY(1, 1),

	  Crypt_TEA_SESSIONKEY(2, 2),

	  Crypt_AES_CONSTKEY(3, 3),

	  Crypt_AES_SESSIONKEY(4, 4),

	  Crypt_RSA_PUBKEY(5, 5),

	  Crypt_PROTOCOLDEF(6, 6),

	  Crypt_RSA_BASEPUBKEY(7, 7),

	  ;
	  
	  
	  public final int getNumber() { return value; }
	  
	  public static ProtocolContacts$CryptMethod valueOf(int value) {
		ProtocolContacts$CryptMethod result = null;
		// Any number outside 0 to 7 yields null, and findValueByNumber passes that null on.
		switch (value) {
		  case 0: result = Crypt_None; break;
		  case 1: result = Crypt_TEA_CONSTKEY; break;
		  case 2: result = Crypt_TEA_SESSIONKEY; break;
		  case 3: result = Crypt_AES_CONSTKEY; break;
		  case 4: result = Crypt_AES_SESSIONKEY; break;
		  case 5: result = Crypt_RSA_PUBKEY; break;
		  case 6: result = Crypt_PROTOCOLDEF; break;
		  case 7: result = Crypt_RSA_BASEPUBKEY; break;
		}
		return result;
	  }
	  
	  public static com.google.protobuf.Internal.EnumLiteMap<ProtocolContacts$CryptMethod>
	      internalGetValueMap() {
	    return internalValueMap;
	  }
	  private static com.google.protobuf.Internal.EnumLiteMap<ProtocolContacts$CryptMethod>
	      internalValueMap =
	        new com.google.protobuf.Internal.EnumLiteMap<ProtocolContacts$CryptMethod>() {
	          public ProtocolContacts$CryptMethod findValueByNumber(int number) {
	            return ProtocolContacts$CryptMethod.valueOf(number)
	                    ;        }
	        };
	  
	  public final com.google.protobuf.Descriptors.EnumValueDescriptor
	      getValueDescriptor() {
	    return getDescriptor().getValues().get(index);
	  }
	  public final com.google.protobuf.Descriptors.EnumDescriptor
	      getDescriptorForType() {
	    return getDescriptor();
	  }
	  public static final com.google.protobuf.Descriptors.EnumDescriptor
	      getDescriptor() {
	    // Relies on this enum being at position 4 among the file's top-level enum types.
	    return ProtocolContacts.getDescriptor().getEnumTypes().get(4);
	  }
	  
	  /**
	   * Must stay in descriptor order, because valueOf(EnumValueDescriptor) indexes it by
	   * descriptor position.
	   */
	  private static final ProtocolContacts$CryptMethod[] VALUES = {
		Crypt_None, Crypt_TEA_CONSTKEY, Crypt_TEA_SESSIONKEY, Crypt_AES_CONSTKEY, Crypt_AES_SESSIONKEY, Crypt_RSA_PUBKEY, Crypt_PROTOCOLDEF, Crypt_RSA_BASEPUBKEY, 
	  };

	  // Forces the file descriptor to be built when this enum is loaded.
	  static {
	    ProtocolContacts.getDescriptor();
	  }

	  public static ProtocolContacts$CryptMethod valueOf(
	      com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
	    // Rejects a descriptor that belongs to another enum type, before its index is used.
	    if (desc.getType() != getDescriptor()) {
	      throw new java.lang.IllegalArgumentException(
	        "EnumValueDescriptor is not for this type.");
	    }
	    return VALUES[desc.getIndex()];
	  }
	  private final int index;
	  private final int value;
	  private ProtocolContacts$CryptMethod(int index, int value) {
	    this.index = index;
	    this.value = value;
	  }
	}
