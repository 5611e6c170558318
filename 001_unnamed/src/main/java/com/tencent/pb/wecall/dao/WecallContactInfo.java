package com.tencent.pb.wecall.dao;

import com.tencent.pb.contact.model.ContactAbstract;

import unnamed.AvatarProto;
import unnamed.CmdProtocol;
import unnamed.ContactProto;
import unnamed.StringUtils;

/**
 * A wecall user as the contact engine keeps it: the user id and registered number, the nick and
 * remark names, the cloud profile the user shares (nick, email, age, number, sex), the location
 * record, the ability and flag bits and the 3D-friend state.
 */
public class WecallContactInfo extends ContactAbstract {

    /**
     * Whether the user's 3D friend entry is new (not read) or read. The integer form is what the
     * database column keeps.
     */
    public enum Friend3DState {
        Friend3DStateNotSet, Friend3DStateNotRead, Friend3DStateRead;

        public static Friend3DState fromInteger(int value) {
            return value == 1 ? Friend3DStateNotRead : value == 2 ? Friend3DStateRead : Friend3DStateNotSet;
        }

        public static int toInteger(Friend3DState state) {
            return state == null ? 0 : state.ordinal();
        }
    }

    private int userId;
    private String phoneCountryCode;
    private String nickName;
    private String realName;
    private String remarkName;
    private String cloudNickName;
    private String cloudEmail;
    private int cloudAge;
    private String cloudPhone;
    private int cloudSex;
    private int nickVersion;
    private long flags;
    private long ability;
    private boolean active = true;
    private boolean isNew;
    private boolean registered = true;
    private Friend3DState friend3DState = Friend3DState.Friend3DStateNotSet;
    private ContactProto.RecordGroup contactInfo;
    private AvatarProto.Envelope7 faceEnvelope;
    private CmdProtocol.Credits credits;
    private String area, city, country, province;
    private int gender, source;
    private String avatarInfo, avatarFaceInfo, avatarSnapUrl, equipInfo;
    private int avatarSex;
    public String subtitle;

    public WecallContactInfo() {
    }

    public WecallContactInfo(int userId, String countryCode, String phone) {
        this.userId = userId;
        this.phoneCountryCode = countryCode;
        setPhone(phone);
    }

    /** A record as the server and the database keep it: kind is the user id, suffix the country code, name the number. */
    public WecallContactInfo(ContactProto.RecordGroup contactInfo) {
        this(contactInfo.kind, contactInfo.suffix, contactInfo.name);
        this.contactInfo = contactInfo;
    }

    /** A friend record from the server; isNew marks a friend this sync added (ContactSyncTask passes false). */
    public WecallContactInfo(ContactProto.RecordGroup contactInfo, boolean isNew) {
        this(contactInfo);
        this.isNew = isNew;
    }

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public int getUin() { return userId; }
    public int getUid() { return userId; }
    public void setId(int id) { this.mContactId = id; }

    public String getPhoneCountryCode() { return phoneCountryCode; }
    public void setPhoneCountryCode(String code) { this.phoneCountryCode = code; }

    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getWecallNick() { return nickName; }
    public void setRealName(String realName) { this.realName = realName; }

    public String getRemarkName() { return remarkName != null ? remarkName : remark; }

    /**
     * The remark, else the real name, else the nick name, else the number.
     */
    @Override
    public String getDisplayName() {
        if (!StringUtils.isTrimmedEmpty(getRemarkName())) {
            return getRemarkName();
        }
        if (!StringUtils.isTrimmedEmpty(realName)) {
            return realName;
        }
        if (!StringUtils.isTrimmedEmpty(nickName)) {
            return nickName;
        }
        return getPhone();
    }

    public String getCloudNickName() { return cloudNickName; }
    public String getCloudEmail() { return cloudEmail; }
    public int getCloudAge() { return cloudAge; }
    public String getCloudPhone() { return cloudPhone; }
    public int getCloudSex() { return cloudSex; }

    /**
     * Sets the profile the user shares in the cloud.
     */
    public void setCloudInfo(String nickName, String email, int age, String phone, int sex) {
        this.cloudNickName = nickName;
        this.cloudEmail = email;
        this.cloudAge = age;
        this.cloudPhone = phone;
        this.cloudSex = sex;
    }

    public int getNickVersion() { return nickVersion; }
    public void setNickVersion(int version) { this.nickVersion = version; }

    public long getFlags() { return flags; }
    public void setFlags(long flags) { this.flags = flags; }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public long getAbility() { return ability; }
    public void setAbility(long ability) { this.ability = ability; }

    public void setActive(boolean active) { this.active = active; }

    public boolean isNewFriend() { return isNew; }
    public void setNew(boolean isNew) { this.isNew = isNew; }

    public boolean isRegistered() { return registered && userId > 0; }
    public void setRegistered(boolean registered) { this.registered = registered; }

    /**
     * Registered and still active.
     */
    public boolean isValidRegistered() { return isRegistered() && active; }

    public Friend3DState getFriend3DState() { return friend3DState; }
    public void setFriend3DState(Friend3DState state) { this.friend3DState = state; }

    public boolean is3DFriend() {
        return friend3DState != null && friend3DState != Friend3DState.Friend3DStateNotSet;
    }

    public ContactProto.RecordGroup getContactInfo() { return contactInfo; }
    public void setContactInfo(ContactProto.RecordGroup info) { this.contactInfo = info; }

    public AvatarProto.Envelope7 getFaceEnvelope() { return faceEnvelope; }
    public void setFaceEnvelope(AvatarProto.Envelope7 envelope) { this.faceEnvelope = envelope; }

    public CmdProtocol.Credits getCredits() { return credits; }
    public void setCredits(CmdProtocol.Credits credits) { this.credits = credits; }

    public void setArea(String area) { this.area = area; }
    public String getArea() { return area; }
    public void setCity(String city) { this.city = city; }
    public void setCountry(String country) { this.country = country; }
    public void setProvince(String province) { this.province = province; }
    public void setGender(int gender) { this.gender = gender; }
    public int getGender() { return gender; }
    public void setSource(int source) { this.source = source; }
    public int getSource() { return source; }

    public String getAvatarInfo() { return avatarInfo; }
    public void setAvatarInfo(String info) { this.avatarInfo = info; }
    public String getAvatarFaceInfo() { return avatarFaceInfo; }
    public void setAvatarFaceInfo(String info) { this.avatarFaceInfo = info; }
    public int getAvatarSex() { return avatarSex; }
    public void setAvatarSex(int sex) { this.avatarSex = sex; }
    public String getAvatarSnapUrl() { return avatarSnapUrl; }
    public void setAvatarSnapUrl(String url) { this.avatarSnapUrl = url; }

    /**
     * The equipment of the 3D avatar, kept as the base64 of a Credits message.
     */
    public CmdProtocol.Credits getEquipInfo() {
        if (StringUtils.isEmpty(equipInfo)) {
            return null;
        }
        try {
            return CmdProtocol.Credits.parseFrom(android.util.Base64.decode(equipInfo, 0));
        } catch (Exception e) {
            return null;
        }
    }

    public void setEquipInfo(String base64) { this.equipInfo = base64; }

    /**
     * True when the user's number is saved in the local contacts.
     */
    public boolean hasSavedPhone() {
        return unnamed.ContactEngine2.getInstance().getContactsByPhone(getPhone()).size() > 0;
    }
}
