package com.tencent.pb.contact.model;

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

import unnamed.AccountManager2;
import unnamed.CachedContactInfo;
import unnamed.ContactAbstractCreator;
import unnamed.ContactCacheEntry;
import unnamed.ContactComparator;
import unnamed.ContactInfo;
import unnamed.ContactPhotoLoader;
import unnamed.ContactStateView;
import unnamed.ProtoUtil;
import unnamed.StringUtils;
import unnamed.StringUtils2;

/**
 * Equality and hashing use contactId alone, while ordering uses flags and hash. Two equal contacts
 * can therefore compare as nonzero, and sorted and hashed collections may disagree.
 */
public class ContactAbstract extends ContactCacheEntry implements Parcelable, ContactStateView, Comparable {


	public static final Creator<ContactAbstract> CREATOR = new ContactAbstractCreator();
 	private String roamingNumber;
	private String webUrl;
	
	
	public static String setRoamingNumberOf(ContactAbstract contact, String roamingNumber) {
		return contact.roamingNumber = roamingNumber;
	}

	
	public static String setWebUrlOf(ContactAbstract contact, String webUrl) {
		return contact.webUrl = webUrl;
	}

	
	private transient HashMap<String, ContactInfo> tagMap = null;
	
	private transient CachedContactInfo extraInfo;
	private transient String cachePath;
	public ArrayList<String> aliases;
	public boolean favorite;
	public boolean selectable;

	/**
	 * Looks only at phones[0]. A null first entry returns null even when later entries are set.
	 */
	@Override
	public String getTitle() {
		if (phones != null && phones.length > 0 && phones[0] != null) 
			return phones[0];
		return null;
	}

	/**
	 * Pinyin initials live in the photoUrl field, so anything writing photoUrl overwrites them.
	 */
	public void setPinyinInitials(String pinyin) {
		this.photoUrl = pinyin;
	}

	/**
	 * Full pinyin lives in the lookupKey field.
	 */
	public void setPinyinFull(String pinyin) {
		this.lookupKey = pinyin;
	}

	/**
	 * Has no effect; no level is stored.
	 */
	public void setLevel(int level) {

	}

	public int getSourceType() {
		return 1;
	}

	public long getSortRank() {
		return -1L;
	}

	/**
	 * When pinyin is empty, the first non-empty phone is used. With no usable phone, the null or
	 * empty pinyin is returned as is.
	 */
	@Override
	public String getKey() {
		if((pinyin == null || pinyin.length() == 0) && phones != null){
			for(int i=0;i<phones.length;i++)
				if(!StringUtils.isEmpty(phones[i]) ){
					return phones[i];
				}
		}
		return pinyin;
	}

	public boolean isInvalid() {
		return contactId <= 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes eight values in this fixed order, and the CREATOR must read them back in the same
	 * order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.pinyin);
		dest.writeString(this.note);
		dest.writeString(this.roamingNumber);
		dest.writeString(this.webUrl);
		dest.writeString(this.email);
		dest.writeArray(this.phones);
		dest.writeArray(this.organizations);
		dest.writeSerializable(this.aliases);
	}

	@Override
	public int getCount() {
		return contactId;
	}

	@Override
	public int compareTo(Object another) {
		return compareWith((ContactAbstract) another);
	}

	/**
	 * Only contactId is compared, which keeps this consistent with hashCode.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof ContactAbstract && contactId == ((ContactAbstract) other).contactId;
	}

	@Override
	public int hashCode() {
		return contactId;
	}

	public String getDisplayName() {
		return getKey();
	}

	public String getPlainName() {
		return note;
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
	 * The favorite flag counts only while an account is bound and a wx account is present.
	 */
	public boolean isPrivileged() {
		return AccountManager2.isAccountBound() && AccountManager2.hasWxAccount() ? favorite : false;
		
	}

	public boolean isSelectable() {
		return selectable;
	}

	public String getRemark() {
		return source;
	}

	public void setRemark(String remark) {
		this.source = remark;
	}

	// first non-empty of plain name, roaming number and web url
	public String getDisplayTitle() {
		return !StringUtils.isEmpty(note) ? note
				: !StringUtils.isEmpty(roamingNumber) ? roamingNumber
				: !StringUtils.isEmpty(webUrl) ? webUrl : "";
	}

	public int getState() {
		return contactType;
	}

	  /**
	   * Adds local, roam and http entries in that order, each only when non-empty. Returns "" when
	   * all three are empty.
	   */
	  public String getAddressLabel()
	  {
	    String str = "";
	    if (!StringUtils.isEmpty(this.note))
	      str = ContactPhotoLoader.addToHeadJson("local", this.note, str);
	    if (!StringUtils.isEmpty(getRoamingNumber()))
	      str = ContactPhotoLoader.addToHeadJson("roam", getRoamingNumber(), str);
	    if (!StringUtils.isEmpty(getWebUrl()))
	      str = ContactPhotoLoader.addToHeadJson("http", getWebUrl(), str);
	    return str;
	  }
	  /**
	   * Never returns null.
	   */
	  public String getWebUrl()
	  {
	    return StringUtils.isEmpty(this.webUrl) ? "" : this.webUrl;
	  }
	  public int getType()
	  {
	    return this.count;
	  }

	/**
	 * A tag with an empty phone is ignored entirely. A non-empty nickname replaces webUrl even
	 * when the tag itself is then not stored because its area is empty. A tag with the same key
	 * replaces the earlier one.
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
	      if (!StringUtils.isEmpty(area) && area.equals(AccountManager2.getCountryCode()))
	        this.tagMap.put(phone, tag);
	      else if (!StringUtils.isEmpty(area))
	        this.tagMap.put(area + phone, tag);
	    }
	  }
	}

	/**
	 * Returns the key of a tag with the given type, or "" when none matches. With several matches,
	 * which key wins follows HashMap iteration order, which is unspecified.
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
		if (contactId > 0) {
			// Only bit 0 changes and other flag bits are kept. Because compareWith compares the
			// whole flags value, selecting a contact moves it ahead in sort order.
			if (selected)
				flags |= 0x01;
			else
				flags &= ~0x01;
		}
	}

	/**
	 * The phone is kept in the pinyin field, so setPhone also changes what getKey returns.
	 */
	public String getPhone() {
		return pinyin;
	}

	
	public void setPhone(String phone) {
		this.pinyin = phone;
	}
	
	public void setPhoneNumber(String phoneNumber) {
		setPhone(phoneNumber);
	}
	
	public void setRoamingNumber(String roamingNumber) {
		this.roamingNumber = roamingNumber;
	}

	    public char getIndexChar() {
	    	return computeIndexChar();
	    }
	    
	    /**
	     * Only the id, flags, hash, update time, type and the three pinyin-bearing fields carry
	     * over. Everything else keeps its default.
	     */
	    public LocalTeamAbstract toLocalTeam() {
	    	final LocalTeamAbstract team = new LocalTeamAbstract();
	    	
	    	team.pinyin = this.pinyin;
	    	team.photoUrl = this.photoUrl;
	    	team.lookupKey = this.lookupKey;
	    	team.flags = this.flags;
	    	team.contactId = this.contactId;
	    	team.updateTime = this.updateTime;
	    	team.contactType = this.contactType;
	    	team.hash = this.hash;
	    	
	    	return team;
	    }

	    /**
	     * Returns null when forContactList is false. The phones array is copied, so editing the
	     * copy's array leaves this contact alone. Aliases, organizations and groupIds are not
	     * copied.
	     */
	    public ContactAbstract copy(boolean forContactList)
	    {
	      ContactAbstract localContactAbstract = null;
	      if (forContactList)
	      {
	        localContactAbstract = new ContactAbstract();
	        localContactAbstract.contactId = this.contactId;
	        localContactAbstract.hash = this.hash;
	        localContactAbstract.sortKey = this.sortKey;
	        localContactAbstract.pinyin = this.pinyin;
	        localContactAbstract.note = this.note;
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

	    public CachedContactInfo getExtraInfo()
	    {
	      return this.extraInfo;
	    }

	    public String getRoamingNumber()
	    {
	      return this.roamingNumber;
	    }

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

	    /**
	     * Fills null fields first so the size matches what writeTo will emit. This changes the
	     * fields of this object.
	     */
	    @Override
	    protected int computeSerializedSize()
	    {
	      fillDefaults();
	      return super.computeSerializedSize();
	    }

	    // higher flags first, then by hash
	    public int compareWith(ContactAbstract another)
	    {
	      if (this.flags > another.flags) {
	        return -1;
	      }if (this.flags < another.flags) {
	        return 1;
	      }

	      return ContactComparator.compareBytes(this.hash, another.hash);
	    }

	    // replaces null fields with empty values before serialization
	    private void fillDefaults()
	    {
	      if (this.displayName == null) {
	        this.displayName = "";
	      }
	      if (this.phones == null) {
	        this.phones = ProtoUtil.EMPTY_STRING_ARRAY;
	      }
	      if (this.pinyin == null) {
	        this.pinyin = "";
	      }
	      if (this.email == null) {
	        this.email = "";
	      }
	      if (this.organizations == null) {
	        this.organizations = ContactAbstractCache.CacheOrganization.getEmptyArray();
	      }
	      if (this.note == null) {
	        this.note = "";
	      }
	      if (this.hash == null) {
	        this.hash = ProtoUtil.EMPTY_BYTES;
	      }
	      if (this.photoUrl == null) {
	        this.photoUrl = "";
	      }
	      if (this.lookupKey == null) {
	        this.lookupKey = "";
	      }
	      this.children = ContactCacheEntry.emptyArray();
	      if (this.source == null) {
	        this.source = "";
	      }
	      if (this.groupIds == null)
	        this.groupIds = ProtoUtil.EMPTY_INT_ARRAY;
	    }

	    /**
	     * The notified state is stored in the deleted field.
	     */
	    public void setNotified(boolean notified)
	    {
	      this.deleted = notified;
	    }

	    public void setFavorite(boolean favorite)
	    {
	      this.favorite = favorite;
	    }

	    public void setExtraInfo(CachedContactInfo extraInfo)
	    {
	      this.extraInfo = extraInfo;
	    }


	    public void setCachePath(String cachePath)
	    {
	      this.cachePath = cachePath;
	    }

	    // upper-cased first hash byte when it is a lower-case letter, '#' otherwise
	    public char computeIndexChar()
	    {
	      char c = '#';
	      if ((this.hash != null) && (this.hash.length > 0)) {
	        // A negative byte widens to a char far above 'z', so it yields '#'. For example,
	        // hash[0] 'b' (98) minus ' ' (32) gives 'B' (66).
	        char c2 = (char)this.hash[0];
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
	      throws CodedOutputByteBufferNano.OutOfSpaceException, UnsupportedEncodingException
	    {
	      // Same defaulting as computeSerializedSize, so the written bytes and the computed size
	      // agree.
	      fillDefaults();
	      super.writeTo(output);
	    }

	    @Override
	    public boolean isChecked() {
	        // Reads the bit set by setFlagBit.
	        return (this.flags & 0x01) != 0;
	      }

	    public void setType(int groupSource)
	    {
	        this.count = groupSource;
	    }
	    
		  public void setPlainName(String text)
		  {
		    this.note = text;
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
		   * Removes every occurrence and keeps the order of the rest. For example, {3,5,3} minus 3
		   * gives {5}. Non-positive ids and empty arrays are left alone.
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
		   * Same as removeGroupId for a whole set of ids. A null or empty set does nothing.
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
		   * Appends without checking for duplicates and allocates a new array each time.
		   * Non-positive ids are ignored.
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

		  /**
		   * A null array stays null; only a non-null one is emptied.
		   */
		  public void clearGroupIds()
		  {
		    if (this.groupIds != null)
		      this.groupIds = ProtoUtil.EMPTY_INT_ARRAY;
		  }

	    /**
	     * Appends non-empty phones only, with no duplicate check.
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
	      // Skipped only when both key and value are empty. A missing half is stored as "".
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
	        boolean bool1 = StringUtils2.isEmpty(localCacheOrganization.key);
	        boolean bool2 = StringUtils2.isEmpty(localCacheOrganization.value);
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

	}
