/*
 * Models one contact row for the contact list, on top of the cached ContactData base: names,
 * numbers, a pinyin sort key, flags, group ids, avatar sources and runtime wecall state. Fields 22
 * to 29 extend the base's protobuf encoding. computeSerializedSize and writeTo both call
 * fillDefaults first, so nulls become empty values before any size or byte is produced, and
 * mergeExtraField reads the same fields back. Ordering goes through compareWith (flags, then
 * sortKey bytes), and list section letters come from the first sortKey byte. Most one-line methods
 * near the end forward to core accessors, so changing a core getter changes every alias that calls
 * it.
 */
package com.tencent.pb.contact.model;

import java.io.Serializable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.tencent.pb.contact.model.cache.ContactAbstractCache;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.WxAccountManager;
import unnamed.ContactAbstractCreator;
import unnamed.ContactAbstractComparator2;
import unnamed.ContactInfo;
import unnamed.HeadImageLoader;
import unnamed.MobileChangeInfo;
import unnamed.MobileChangeModel;
import unnamed.NormalizedKey;
import unnamed.ContactStateView;
import unnamed.ProtoUtil;
import unnamed.StringUtils;
import unnamed.StringUtils;

/**
 * Equality and hashing use mContactId alone, while ordering uses flags and sortKey. Two equal contacts
 * can therefore compare as nonzero, and sorted and hashed collections may disagree.
 */
public class ContactAbstract extends ContactAbstractCache.ContactData implements Parcelable, ContactStateView, Comparable {


	/**
	 * The Parcelable contract requires ContactAbstractCreator to read values in the same order
	 * writeToParcel writes them.
	 */
	public static final Creator<ContactAbstract> CREATOR = new ContactAbstractCreator();
 	/**
 	 * Avatar source labelled "roam" in getAddressLabel. getRoamHeadUrl also returns it.
 	 */
 	private String roamingNumber;
	/**
	 * Avatar source labelled "http". addTag overwrites it with a tag's nickname, and getWebUrl
	 * turns null into "".
	 */
	private String webUrl;
	
	
	/**
	 * Static setter that also returns the stored value, so it can be used inside an expression.
	 */
	public static String setRoamingNumberOf(ContactAbstract contact, String roamingNumber) {
		return contact.roamingNumber = roamingNumber;
	}

	
	public static String setWebUrlOf(ContactAbstract contact, String webUrl) {
		return contact.webUrl = webUrl;
	}

	
	/**
	 * Created lazily by addTag. Keys are either the phone alone or area plus phone. Marked
	 * transient, so Java serialization skips it.
	 */
	private transient HashMap<String, ContactInfo> tagMap = null;
	
	private transient String extraInfo;
	private transient String cachePath;
	/**
	 * Created by the first addAlias and written to the parcel as a Serializable.
	 */
	public ArrayList<String> aliases;
	/**
	 * isPrivileged reads this only after both account checks pass.
	 */
	public boolean favorite;
	public boolean selectable;

	// Kept beside the cached fields: the sort key (pinyin bytes), the pinyin strings, the remark
	// and the list state.
	public byte[] sortKey;
	/**
	 * Holds the pinyin initials (setPinyinInitials/getPinyinInitials), serialized as field 24.
	 */
	public String photoUrl;
	/**
	 * Holds the full pinyin (setPinyinFull/getPinyinFull), serialized as field 25.
	 */
	public String lookupKey;
	/**
	 * Serialized as field 23. getDisplayName does not read it; it returns getKey() instead.
	 */
	public String displayName;
	public String remark;
	/**
	 * Bit 0x01 is the checked state (setFlagBit, isChecked). compareWith puts higher flag values
	 * first, so with other bits equal, setting the bit moves a contact ahead.
	 */
	public int flags;
	// The row's type (getType/setType): 1 a contact, 2 a group, 4 a team; a contact unless set.
	public int count = 1;
	/**
	 * Returned by getState, not by getContactType.
	 */
	public int contactType;
	/**
	 * Backs setNotified and isNotified.
	 */
	public boolean deleted;
	public long updateTime;
	// Where the row came from: the local id, raw contact id, row id and aggregate id, the sim
	// slot for sim contacts, the owner of a mobile-change notice, and list-row states.
	public int localId;
	public int rawId;
	public long rowId;
	public int aggregateId;
	public int ownerId;
	public boolean isSim;
	/**
	 * Stays -1 until set, and is written as field 29.
	 */
	public int simSlot = -1;
	public boolean isSubItem;
	public boolean isFlagged;
	public boolean canMassSend;
	// Order within a group list (cloud groups and their members).
	public int sortIndex;
	// The mobile-change notice bound to this contact, if one came.
	private transient MobileChangeModel.ContactEntry mobileChangeItem;

	/**
	 * Returns the first phone, or null when phones is null, empty or starts with a null entry.
	 * Unlike getKey, it never looks at later entries.
	 */
	@Override
	public String getTitle() {
		if (phones != null && phones.length > 0 && phones[0] != null) 
			return phones[0];
		return null;
	}

	public void setPinyinInitials(String initials) {
		this.photoUrl = initials;
	}

	public void setPinyinFull(String full) {
		this.lookupKey = full;
	}

	public void setLevel(int level) {

	}

	/**
	 * Returns 1 here. getContactType, getItemType and getDataType forward to it, so a subclass
	 * override changes them too.
	 */
	public int getSourceType() {
		return 1;
	}

	public long getSortRank() {
		return -1L;
	}

	/**
	 * When the name is empty, the first non-empty phone is used. With no usable phone, the null or
	 * empty name is returned as is.
	 */
	@Override
	public String getKey() {
		// Example: an empty name with phones {"", "123"} returns "123", because the empty entry is
		// skipped.
		if((mName == null || mName.length() == 0) && phones != null){
			for(int i=0;i<phones.length;i++)
				if(!StringUtils.isEmpty(phones[i]) ){
					return phones[i];
				}
		}
		return mName;
	}

	/**
	 * An id of 0 or below counts as unset. isStranger uses the same test, and setFlagBit ignores
	 * such contacts.
	 */
	public boolean isInvalid() {
		return mContactId <= 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes names, avatar sources, notes, phones, organizations and aliases in this order. Ids,
	 * flags, sortKey, group ids and the pinyin fields are not written to the parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mName);
		dest.writeString(this.mHeadUrl);
		dest.writeString(this.roamingNumber);
		dest.writeString(this.webUrl);
		dest.writeString(this.mNotes);
		dest.writeArray(this.phones);
		dest.writeArray(this.organizations);
		dest.writeSerializable(this.aliases);
	}

	@Override
	public int getCount() {
		return mContactId;
	}

	/**
	 * The cast is unchecked. A non-ContactAbstract argument throws ClassCastException, and null
	 * fails inside compareWith.
	 */
	@Override
	public int compareTo(Object another) {
		return compareWith((ContactAbstract) another);
	}

	/**
	 * Only mContactId is compared, which keeps this consistent with hashCode.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof ContactAbstract && mContactId == ((ContactAbstract) other).mContactId;
	}

	@Override
	public int hashCode() {
		return mContactId;
	}

	public String getDisplayName() {
		return getKey();
	}

	/**
	 * The plain name lives in mHeadUrl. getHeadUrl, getPhotoUrl and the avatar getters return the
	 * same field, and getAddressLabel tags it as "local".
	 */
	public String getPlainName() {
		return mHeadUrl;
	}

	public String getPrimaryNumber() {
		return getTitle();
	}

	public String getCountryCode() {
		return "86";
	}

	public String getRegionCode() {
		return "";
	}

	public String getPinyinInitials() {
		return photoUrl;
	}

	public String getPinyinFull() {
		return lookupKey;
	}

	public int getRank() {
		return 0;
	}

	/**
	 * favorite counts only while WxAccountManager reports both a bound account and an account.
	 * Otherwise the result is false whatever favorite holds.
	 */
	public boolean isPrivileged() {
		return WxAccountManager.isAccountBound() && WxAccountManager.hasWxAccount() ? favorite : false;
		
	}

	public boolean isSelectable() {
		return selectable;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	// first non-empty of plain name, roaming number and web url
	public String getDisplayTitle() {
		return !StringUtils.isEmpty(mHeadUrl) ? mHeadUrl
				: !StringUtils.isEmpty(roamingNumber) ? roamingNumber
				: !StringUtils.isEmpty(webUrl) ? webUrl : "";
	}

	public int getState() {
		return contactType;
	}

	  public String getAddressLabel()
	  {
	    // Starts from "" and adds the "local", "roam" and "http" entries in that order through
	    // HeadImageLoader.addToHeadJson, each only when its source is non-empty. With no source,
	    // "" is returned.
	    String str = "";
	    if (!StringUtils.isEmpty(this.mHeadUrl))
	      str = HeadImageLoader.addToHeadJson("local", this.mHeadUrl, str);
	    if (!StringUtils.isEmpty(getRoamingNumber()))
	      str = HeadImageLoader.addToHeadJson("roam", getRoamingNumber(), str);
	    if (!StringUtils.isEmpty(getWebUrl()))
	      str = HeadImageLoader.addToHeadJson("http", getWebUrl(), str);
	    return str;
	  }
	  public String getWebUrl()
	  {
	    return StringUtils.isEmpty(this.webUrl) ? "" : this.webUrl;
	  }
	  public int getType()
	  {
	    return this.count;
	  }

	/**
	 * Nothing happens unless the tag has a non-empty phone. The nickname replaces webUrl even when
	 * no map entry is added, because a tag with an empty area is never stored.
	 */
	public void addTag(ContactInfo tag)
	{
	  if (tag != null)
	  {
	    String area = tag.getArea();
	    String phone = tag.getPhone();
	    if (!StringUtils.isEmpty(phone)) {
	      if (!StringUtils.isEmpty(tag.getNickName())) {
	        this.webUrl = tag.getNickName();
	      }
	      if (this.tagMap == null) {
	        this.tagMap = new HashMap<>();
	      }
	      // tags of the own country are keyed by phone only, others by area plus phone
	      if (!StringUtils.isEmpty(area) && area.equals(WxAccountManager.getCountryCode()))
	        this.tagMap.put(phone, tag);
	      else if (!StringUtils.isEmpty(area))
	        this.tagMap.put(area + phone, tag);
	    }
	  }
	}

	/**
	 * Returns the key of the first tag whose type matches, in HashMap iteration order, so with
	 * several matches the choice is not fixed. Returns "" when there is no map or no match.
	 */
	public String findTagKey(int type)
	  {
	    if ((this.tagMap != null) && (this.tagMap.size() > 0)) {
	      for (String str : this.tagMap.keySet()) {
	    	  
	        ContactInfo localContactInfo = (ContactInfo)this.tagMap.get(str);
	        if ((localContactInfo != null) && (localContactInfo.getType() == type)) {
	          return str;
	        }
	      }
	    }
	    return "";
	  }

	// only contacts with a valid id can be flagged
	public void setFlagBit(boolean selected) {
		if (mContactId > 0) {
			// Only bit 0x01 changes, and other flag bits are kept.
			if (selected)
				flags |= 0x01;
			else
				flags &= ~0x01;
		}
	}

	/**
	 * The phone is kept in the name field, so setPhone also changes what getKey returns.
	 */
	public String getPhone() {
		return mName;
	}

	
	public void setPhone(String phone) {
		this.mName = phone;
	}
	
	public void setPhoneNumber(String phoneNumber) {
		setPhone(phoneNumber);
	}
	
	public void setRoamingNumber(String roamingNumber) {
		this.roamingNumber = roamingNumber;
	}

	    /**
	     * Recomputed from sortKey on every call. setIndexChar does nothing, so the letter changes
	     * only through sortKey.
	     */
	    public char getIndexChar() {
	    	return computeIndexChar();
	    }
	    
	    /**
	     * Only the id, flags, sortKey, update time, type and the three pinyin-bearing fields carry
	     * over. Everything else keeps its default.
	     */
	    public LocalTeamAbstract toLocalTeam() {
	    	final LocalTeamAbstract team = new LocalTeamAbstract();
	    	
	    	team.mName = this.mName;
	    	team.photoUrl = this.photoUrl;
	    	team.lookupKey = this.lookupKey;
	    	team.flags = this.flags;
	    	team.mContactId = this.mContactId;
	    	team.updateTime = this.updateTime;
	    	team.contactType = this.contactType;
	    	// The sortKey array is shared, not copied, so editing its bytes affects both objects.
	    	team.sortKey = this.sortKey;
	    	
	    	return team;
	    }

	    /**
	     * Returns null when forContactList is false. Otherwise it copies the list-related fields.
	     * phones gets a fresh array holding the same strings, while sortKey stays shared. Group
	     * ids, aliases, organizations and the rest keep their defaults.
	     */
	    public ContactAbstract copy(boolean forContactList)
	    {
	      ContactAbstract localContactAbstract = null;
	      if (forContactList)
	      {
	        localContactAbstract = new ContactAbstract();
	        localContactAbstract.mContactId = this.mContactId;
	        localContactAbstract.sortKey = this.sortKey;
	        localContactAbstract.sortKey = this.sortKey;
	        localContactAbstract.mName = this.mName;
	        localContactAbstract.mHeadUrl = this.mHeadUrl;
	        localContactAbstract.roamingNumber = this.roamingNumber;
	        localContactAbstract.webUrl = this.webUrl;
	        if (this.phones != null)
	          localContactAbstract.phones = Arrays.copyOf(this.phones, this.phones.length);
	        localContactAbstract.favorite = this.favorite;
	        localContactAbstract.starred = this.starred;
	        localContactAbstract.flags = this.flags;
	      }
	      return localContactAbstract;
	    }

	    public String getCachePath()
	    {
	      return this.cachePath;
	    }

	    public String getExtraInfo()
	    {
	      return this.extraInfo;
	    }

	    public String getRoamingNumber()
	    {
	      return this.roamingNumber;
	    }

	    /**
	     * Accepts null, which then counts as an entry for getFirstAlias.
	     */
	    public void addAlias(String alias)
	    {
	      if (this.aliases == null) {
	        this.aliases = new ArrayList<>();
	      }
	      this.aliases.add(alias);
	    }

	    public String getFirstAlias()
	    {
	      return (this.aliases != null) && (this.aliases.size() > 0) ? (String)this.aliases.get(0) : null;
	    }

	    public String[] getPhones()
	    {
	      return this.phones;
	    }

	    public boolean hasPhones()
	    {
	      return (this.phones != null) && (this.phones.length > 0);
	    }

	    @Override
	    public int computeSerializedSize()
	    {
	      // The size must match what writeTo emits, so both call fillDefaults and list fields 22
	      // to 29 in the same order. This call already replaces nulls on the object itself.
	      fillDefaults();
	      return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(22, this.sortKey)
	          + CodedOutputByteBufferNano.computeStringSize(23, this.displayName)
	          + CodedOutputByteBufferNano.computeStringSize(24, this.photoUrl)
	          + CodedOutputByteBufferNano.computeStringSize(25, this.lookupKey)
	          + CodedOutputByteBufferNano.computeStringSize(26, this.remark)
	          + CodedOutputByteBufferNano.computeInt32Size(27, this.rawId)
	          + CodedOutputByteBufferNano.computeBoolSize(28, this.isSim)
	          + CodedOutputByteBufferNano.computeInt32Size(29, this.simSlot);
	    }

	    /** The cache file keeps the sort key, names, remark, raw contact id and sim place too (fields 22 to 29). */
	    @Override
	    protected boolean mergeExtraField(unnamed.CodedInputReader input, int tag) throws java.io.IOException
	    {
	      // Tags are protobuf keys: the field number times 8 plus the wire type. For example, 178
	      // = 22*8+2 (length-delimited bytes) and 216 = 27*8+0 (varint). Any other tag returns
	      // false.
	      switch (tag) {
	      case 178: this.sortKey = input.readBytes(); return true;
	      case 186: this.displayName = input.readString(); return true;
	      case 194: this.photoUrl = input.readString(); return true;
	      case 202: this.lookupKey = input.readString(); return true;
	      case 210: this.remark = input.readString(); return true;
	      case 216: this.rawId = input.readInt32(); return true;
	      case 224: this.isSim = input.readBool(); return true;
	      case 232: this.simSlot = input.readInt32(); return true;
	      default: return false;
	      }
	    }

	    // higher flags first, then by sortKey
	    public int compareWith(ContactAbstract another)
	    {
	      // A null argument throws NullPointerException here.
	      if (this.flags > another.flags) {
	        return -1;
	      }if (this.flags < another.flags) {
	        return 1;
	      }

	      // Ties on flags fall to ContactAbstractComparator2.compareBytes on the pinyin sort keys.
	      return ContactAbstractComparator2.compareBytes(this.sortKey, another.sortKey);
	    }

	    // replaces null fields with empty values before serialization
	    private void fillDefaults()
	    {
	      // Only null fields are changed; existing values, including empty ones, are left as they
	      // are, so a second call changes nothing further.
	      if (this.displayName == null) {
	        this.displayName = "";
	      }
	      if (this.phones == null) {
	        this.phones = ProtoUtil.EMPTY_STRING_ARRAY;
	      }
	      if (this.mName == null) {
	        this.mName = "";
	      }
	      if (this.mNotes == null) {
	        this.mNotes = "";
	      }
	      if (this.organizations == null) {
	        this.organizations = ContactAbstractCache.CacheOrganization.getEmptyArray();
	      }
	      if (this.mHeadUrl == null) {
	        this.mHeadUrl = "";
	      }
	      if (this.sortKey == null) {
	        this.sortKey = ProtoUtil.EMPTY_BYTES;
	      }
	      if (this.photoUrl == null) {
	        this.photoUrl = "";
	      }
	      if (this.lookupKey == null) {
	        this.lookupKey = "";
	      }
	      if (this.linked == null) {
	        this.linked = emptyArray();
	      }
	      if (this.remark == null) {
	        this.remark = "";
	      }
	      if (this.groupIds == null)
	        this.groupIds = ProtoUtil.EMPTY_INT_ARRAY;
	    }

	    /**
	     * Stored in the deleted field, which isNotified reads back.
	     */
	    public void setNotified(boolean notified)
	    {
	      this.deleted = notified;
	    }

	    public void setFavorite(boolean favorite)
	    {
	      this.favorite = favorite;
	    }

	    public void setExtraInfo(String extraInfo)
	    {
	      this.extraInfo = extraInfo;
	    }


	    public void setCachePath(String cachePath)
	    {
	      this.cachePath = cachePath;
	    }

	    // upper-cased first sortKey byte when it is a lower-case letter, '#' otherwise
	    public char computeIndexChar()
	    {
	      char c = '#';
	      if ((this.sortKey != null) && (this.sortKey.length > 0)) {
	        // A negative byte widens to a char far above 'z', so it yields '#'. For example,
	        // sortKey[0] 'b' (98) minus ' ' (32) gives 'B' (66).
	        char c2 = (char)this.sortKey[0];
	        if ((c2 <= 'z') && (c2 >= 'a'))
	        	c = (char)(c2 - ' ');
	      }
	      return c;
	    }

	    public void setIndexChar(char c)
	    {
	    }

	    public void setTimestamp(long time)
	    {
	    }

	    @Override
	    public void writeTo(CodedOutputByteBufferNano output)
	      throws java.io.IOException
	    {
	      // fillDefaults runs before super.writeTo because it also fills inherited fields such as
	      // mName, phones and organizations.
	      fillDefaults();
	      super.writeTo(output);
	      output.writeBytes(22, this.sortKey);
	      output.writeString(23, this.displayName);
	      output.writeString(24, this.photoUrl);
	      output.writeString(25, this.lookupKey);
	      output.writeString(26, this.remark);
	      output.writeInt32(27, this.rawId);
	      output.writeBool(28, this.isSim);
	      output.writeInt32(29, this.simSlot);
	    }

	    @Override
	    public boolean isChecked() {
	        // Reads the bit that setFlagBit sets or clears.
	        return (this.flags & 0x01) != 0;
	      }

	    /**
	     * Stores into count, which getType returns.
	     */
	    public void setType(int groupSource)
	    {
	        this.count = groupSource;
	    }
	    
		  public void setPlainName(String text)
		  {
		    this.mHeadUrl = text;
		  }

		  public boolean isNotified()
		  {
		    return this.deleted;
		  }

		  public void setSelectable(boolean set)
		  {
		    this.selectable = set;
		  }

		  /**
		   * Rebuilds groupIds without every occurrence of id. Example: {3, 5, 3} with id 3 becomes
		   * {5}. An id of 0 or below, or a null or empty array, leaves groupIds untouched.
		   * Otherwise a new array is assigned even when nothing matched.
		   */
		  public void removeGroupId(int id){
		     if(id <= 0 ||groupIds == null || groupIds.length <= 0)
		        return;

		      List<Integer> justTheSame = new ArrayList<Integer>();
		      
		      for(int i:groupIds)
 		          if(i != id)
		    		  justTheSame.add(i);

		      groupIds = new int[justTheSame.size()];

		      for(int n = 0; n < justTheSame.size(); n++) {
				  groupIds[n] = justTheSame.get(n);
		      }
		      

		  }

		  /**
		   * The same rebuild as removeGroupId, removing every id in the set. A null or empty set,
		   * or no group ids, returns early.
		   */
		  public void removeGroupIds(HashSet<Integer>ids){
		    if (ids == null || (ids != null && ids.size() <= 0))
		        return;

		    if(groupIds == null || (groupIds != null && groupIds.length <= 0))
		        return;

		      List<Integer> justTheSame = new ArrayList<Integer>();
		      for(int i:groupIds)
		         if(!ids.contains(i))
		    		  justTheSame.add(i);


		      groupIds = new int[justTheSame.size()];
		      for(int n = 0; n < justTheSame.size(); n++) {
				  groupIds[n] = justTheSame.get(n);
		      }

		  }

		  /**
		   * Appends without a duplicate check, so adding 5 to {5} gives {5, 5}. Ids of 0 or below
		   * are ignored, and each call copies the array one slot longer.
		   */
		  public void addGroupId(int id){
		  	if(id <= 0)
		  		return;

		      int len = groupIds ==null ? 0 : groupIds.length;
		      int[] replace = new int[len + 1];

		      if(len != 0){
		    	  System.arraycopy(groupIds, 0, replace, 0, groupIds.length);
		    }

		    replace[len] = id;
		    groupIds = replace;
		  }

		  public void clearGroupIds()
		  {
		    // A null groupIds stays null; otherwise it becomes the shared empty array.
		    if (this.groupIds != null)
		      this.groupIds = ProtoUtil.EMPTY_INT_ARRAY;
		  }

	    /**
	     * Appends a non-empty phone to a copy that is one slot longer. Duplicates are kept.
	     */
	    public void addPhone(String phone)
	    {
	      if (!StringUtils.isEmpty(phone))
	      {
	        int len = this.phones == null ? 0 : this.phones.length;
	        String[] replace = new String[len + 1];
	        if (len != 0) {
	          System.arraycopy(this.phones, 0, replace, 0, this.phones.length);
	        }
	        
	        replace[len] = phone;
	        this.phones = replace;
	      }
	    }

	    public void addOrganization(String key, String value)
	    {
	      // Skipped only when both key and value are empty; an empty one of the pair is stored as
	      // "". Each call appends, so setOrg and setOrganization add an entry rather than replace
	      // one.
	      if ((StringUtils.isEmpty(key)) && (StringUtils.isEmpty(value)))
	        return;
	      
	      int len = this.organizations == null ? 0 : this.organizations.length;
	      ContactAbstractCache.CacheOrganization[] co = new ContactAbstractCache.CacheOrganization[len + 1];
	      if (len != 0) {
	        System.arraycopy(this.organizations, 0, co, 0, this.organizations.length);
	      }
	      
	      ContactAbstractCache.CacheOrganization cacheOrg = new ContactAbstractCache.CacheOrganization();
	      cacheOrg.key = (StringUtils.isEmpty(key) ? "" : key);
	      cacheOrg.value = (StringUtils.isEmpty(value) ? "" : value);
	      
	      co[len] = cacheOrg;
	      this.organizations = co;
	    }

	    // joins key and value of the first organization with the given separator
	    public String joinOrganization(String sep)
	    {
	      if (sep == null) {
	        sep = " ";
	      }
	      if ((this.organizations != null) && (this.organizations.length > 0))
	      {
	        ContactAbstractCache.CacheOrganization localCacheOrganization = this.organizations[0];
	        boolean bool1 = StringUtils.isEmpty(localCacheOrganization.key);
	        boolean bool2 = StringUtils.isEmpty(localCacheOrganization.value);
	        // Example: key "A" and value "B" with a null sep give "A B". When only one is
	        // non-empty, that one alone is returned. When both are empty, the method falls through
	        // to null.
	        if ((!bool1) && (!bool2))
	        {
	          StringBuilder localStringBuilder = new StringBuilder(localCacheOrganization.key);
	          localStringBuilder.append(sep).append(localCacheOrganization.value);
	          return localStringBuilder.toString();
	        }
	        if (!bool1)
	          return localCacheOrganization.key;
	        if (!bool2) {
	          return localCacheOrganization.value;
	        }
	      }
	      return null;
	    }

    public static class OrganizationAbstract implements Serializable
    {
        private static final long serialVersionUID = -3577417381856315517L;

        public String company;
        public String title;
    }

	// Other names the callers use for the members above.

	public int getContactId() { return mContactId; }
	public int getId() { return mContactId; }
	public int getRawId() { return rawId; }
	public int getRawContactId() { return rawId; }
	// the row's kind, which the family declares under getSourceType too (1 contact, 2 group, 3 group member, 4 team, ...)
	public int getContactType() { return getSourceType(); }
	public boolean isFavorite() { return favorite; }
	public String[] getPhoneNumbers() { return phones; }
	public String[] getNumberArray() { return phones; }
	public String getPhoneNumber() { return getTitle(); }
	public String getNumber() { return getTitle(); }
	public String getMainPhone() { return getTitle(); }
	public String getMainPhoneNumber() { return getTitle(); }
	public String getFirstPhone() { return getTitle(); }
	public String getName() { return mName; }
	public String getContactName() { return getKey(); }
	public String getShowName() { return getKey(); }
	public String getNameOrFallback() { return getKey(); }
	public String getFullName() { return mName; }
	public long getGroupId() { return groupId; }
	public String getHeadUrl() { return mHeadUrl; }
	public void setHeadUrl(String url) { mHeadUrl = url; }
	public String getPhotoUrl() { return mHeadUrl; }
	public String getAvatarUrl() { return mHeadUrl; }
	public String getHeadPortraitUrl() { return mHeadUrl; }
	public String getRoamHeadUrl() { return getRoamingNumber(); }
	public String getHttpHeadUrl() { return getWebUrl(); }
	public boolean isFromSim() { return isSim; }
	public void setFromSim(boolean sim) { isSim = sim; }
	public int getSimSlot() { return simSlot; }
	public void setSimSlot(int slot) { simSlot = slot; }
	public byte[] getSortKey() { return sortKey; }
	public char getFirstLetter() { return getIndexChar(); }
	public char getSectionLetter() { return getIndexChar(); }
	public char getIndexLetter() { return getIndexChar(); }
	public void setFirstLetter(char c) { setIndexChar(c); }
	public void setIndexLetter(char c) { setIndexChar(c); }
	/**
	 * Reports true only for positive ids, which are the ones addGroupId appends.
	 */
	public boolean addTeamId(int id) { addGroupId(id); return id > 0; }
	public void removeTeamId(int id) { removeGroupId(id); }
	public void removeTeamIds(HashSet<Integer> ids) { removeGroupIds(ids); }
	public void clearTeamIds() { clearGroupIds(); }
	public String getRingtone() { return ringtone; }
	/**
	 * Stores null as "".
	 */
	public void setRingtone(String uri) { ringtone = uri == null ? "" : uri; }
	public String getAccountType() { return mAccountType; }
	public void setAccountType(String type) { mAccountType = type; }
	public String getAccountName() { return mAccountName; }
	public void setAccountName(String name) { mAccountName = name; }
	/**
	 * The email is kept in mNotes.
	 */
	public String getEmail() { return mNotes; }
	public void setOrg(String company, String title) { addOrganization(company, title); }
	public void setOrganization(String company, String title) { addOrganization(company, title); }
	public ContactAbstract cloneContact(boolean forContactList) { return copy(forContactList); }
	public MobileChangeModel.ContactEntry getMobileChangeItem() { return mobileChangeItem; }
	public void setMobileChangeItem(MobileChangeModel.ContactEntry item) { mobileChangeItem = item; }

	// The wecall users behind this contact's numbers, keyed by number, and what the engine
	// derives from them; the pinyin search keys; the change notice tip; list and merge states.
	private transient java.util.HashMap<String, com.tencent.pb.wecall.dao.WecallContactInfo> wecallInfoMap;
	public transient String mExtras;
	private transient boolean wecallRegistered, newFriend, threeDFriend, merged, pendingConfirm;
	private transient String localPic, changedPhone, changeTip, summary, markTag, selectedPhone, matchValue, shareData, voiceMsgUrl;
	private transient int contentHash;
	private transient char rankLabel;

	public java.util.HashMap<String, com.tencent.pb.wecall.dao.WecallContactInfo> getWecallInfoMap() { return wecallInfoMap; }
	/**
	 * Keyed by the info's phone, so a second info for the same number replaces the first. Null
	 * infos are ignored.
	 */
	public void addWecallInfo(com.tencent.pb.wecall.dao.WecallContactInfo info) {
		if (info == null) {
			return;
		}
		if (wecallInfoMap == null) {
			wecallInfoMap = new java.util.HashMap<String, com.tencent.pb.wecall.dao.WecallContactInfo>();
		}
		wecallInfoMap.put(info.getPhone(), info);
	}
	/**
	 * The user id of the first registered wecall user among the numbers, 0 when none.
	 */
	public int getWecallId() {
		if (wecallInfoMap != null) {
			// Values come in HashMap order, so when several users are registered, which one is
			// returned is not fixed.
			for (com.tencent.pb.wecall.dao.WecallContactInfo info : wecallInfoMap.values()) {
				if (info != null && info.isRegistered()) {
					return info.getUserId();
				}
			}
		}
		return 0;
	}
	public boolean isCallable() { return wecallRegistered; }
	/**
	 * Needs both the registered flag and a registered user in the map.
	 */
	public boolean isVideoCallable() { return wecallRegistered && getWecallId() > 0; }
	public void setWecallRegistered(boolean registered) { wecallRegistered = registered; }
	public boolean isNewFriend() { return newFriend; }
	public void setNewFriend(boolean isNew) { newFriend = isNew; }
	/**
	 * Depends only on the map, not on the wecallRegistered flag.
	 */
	public boolean isFriend() { return getWecallId() > 0; }
	public void set3DFriend(boolean friend) { threeDFriend = friend; }
	public boolean is3DFriend() { return threeDFriend; }
	public void setLocalPic(String path) { localPic = path; }
	public String getLocalPic() { return localPic; }
	public void setChangedPhone(String phone) { changedPhone = phone; }
	public String getChangedPhone() { return changedPhone; }
	public void setChangeTip(String tip) { changeTip = tip; }
	public String getChangeTip() { return changeTip; }
	public boolean getPendingConfirm() { return pendingConfirm; }
	public void setPendingConfirm(boolean pending) { pendingConfirm = pending; }
	public void setContentHash(int hash) { contentHash = hash; }
	public int getContentHash() { return contentHash; }
	public char getRankLabel() { return rankLabel; }
	public void setRankLabel(char label) { rankLabel = label; }
	public boolean isMerged() { return merged; }
	public void setMerged(boolean isMerged) { merged = isMerged; }
	public String getSummary() { return summary; }
	public void setSummary(String text) { summary = text; }
	public void setName(String name) { mName = name; }
	public void setMarkTag(String tag) { markTag = tag; }
	public String getMarkTag() { return markTag; }
	/**
	 * Falls back to getPhone, which is mName.
	 */
	public String getSelectedPhone() { return selectedPhone != null ? selectedPhone : getPhone(); }
	public void setSelectedPhone(String phone) { selectedPhone = phone; }
	public String getMatchValue() { return matchValue; }
	public void setMatchValue(String value) { matchValue = value; }
	public String getShareData() { return shareData; }
	public void setShareData(String data) { shareData = data; }
	public String getVoiceMsgUrl() { return voiceMsgUrl; }
	public void setVoiceMsgUrl(String url) { voiceMsgUrl = url; }
	/**
	 * A positive aggregate id wins. Example: aggregateId 0 and mContactId 7 give 7.
	 */
	public int getBaseContactId() { return aggregateId > 0 ? aggregateId : mContactId; }
	/**
	 * The same test as isInvalid.
	 */
	public boolean isStranger() { return mContactId <= 0; }
	public int getItemType() { return getContactType(); }
	public int getDataType() { return getContactType(); }
	public long getItemId() { return getId(); }
	public String getPhotoKey() { return mHeadUrl; }
	public String getPhoto() { return mHeadUrl; }
	public String getPhotoInfo() { return mHeadUrl; }
	public String getAvatar() { return mHeadUrl; }
	public String getAvatarContact() { return mHeadUrl; }
	public String[] getNames() { return phones; }
	public String[] getAddresses() { return phones; }
	public String[] getRecords() { return phones; }
	public boolean hasRecords() { return phones != null && phones.length > 0; }
	public int getRecordCount() { return phones == null ? 0 : phones.length; }
	public String getPhoneArea() { return getCountryCode(); }
	public String getAlternativeName() { return getDisplayName(); }
	public String getContactKey() { return getKey(); }
	public void addNickName(String nickName) { addAlias(nickName); }
	/** Each number of the contact under the key that the message engine files it by. */
	public List<NormalizedKey> getValueItems() {
		List<NormalizedKey> items = new ArrayList<NormalizedKey>();
		if (phones != null) {
			for (String phone : phones) {
				// Empty numbers are skipped. With no phones the result is an empty list, never
				// null.
				if (!StringUtils.isEmpty(phone)) {
					items.add(new NormalizedKey(phone));
				}
			}
		}
		return items;
	}

	/** Marks the contact's number carries: 1 with a mark tag, else 0 (the missed-call notice's check). */
	public int getMarkCount() {
		String tag = getMarkTag();
		return tag == null || tag.length() == 0 ? 0 : 1;
	}

	/** The label shown beside the contact's number in a message search: its mark tag (may be null). */
	public String getPhoneLabel() {
		return getMarkTag();
	}

	/**
	 * The contact's number that the WeChat-call user uuid called from (the talk-room member's
	 * detail page): that user's number when the engine knows it, else the contact's first number.
	 */
	public String getMarkedPhoneNumber(int uuid) {
		com.tencent.pb.wecall.dao.WecallContactInfo info = unnamed.ContactEngine2.getInstance().getWecallInfoById(uuid);
		// An empty phone from the engine counts as unknown, and the method falls back to mName
		// through getPhone.
		if (info != null && info.getPhone() != null && info.getPhone().length() > 0) {
			return info.getPhone();
		}
		return getPhone();
	}

	/** The first number as dialed from the T9 results: with the IP prefix of SIM 0 when that is on. */
	public String getBestPhoneNumberWithIpPrefix() {
		String phone = getPhone();
		// A null or empty number is returned as it is, without calling IpDialingManager.
		if (phone == null || phone.length() == 0) {
			return phone;
		}
		return unnamed.IpDialingManager.getInstance().convertNumber(phone, 0);
	}
}
