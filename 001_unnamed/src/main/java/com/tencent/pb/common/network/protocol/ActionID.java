package com.tencent.pb.common.network.protocol;

/**
 * Each constant carries two integers: its zero-based position in the descriptor's value list
 * (index) and its wire number (value). The number is index + 1 up to CALLLOG_EXCEPTION, index + 2
 * from CONTACT_EXCEPTION on, and starts again at 10000 for the TR_ constants. The index always
 * matches ordinal().
 */
public enum ActionID
        implements com.google.protobuf.ProtocolMessageEnum {
    SMESS(0, 1),
    BINDMAIL(1, 2),
    UNBIND(2, 3),
    STRANGE_NUM(3, 4),
    ADAPTER_SM_MODEL(4, 5),
    ADAPTER_TEL_MODEL(5, 6),
    NO_ATTRIBUTE_NUM(6, 7),
    CLICK_STREAM(7, 8),
    SelectPerson(8, 9),
    ClickReSpeak(9, 10),
    LockActionAwake(10, 11),
    LockVoiceAwake(11, 12),
    DeskActionAwake(12, 13),
    DeskVoiceAwake(13, 14),
    KeyboardCall(14, 15),
    CallRecordClick(15, 16),
    CallXQRecordClick(16, 17),
    AddMark(17, 18),
    AddWXHeadImg(18, 19),
    ClickSearch(19, 20),
    ClickZMIndex(20, 21),
    CloseAddWXHeadImg(21, 22),
    ClickCall(22, 23),
    CAHHClickCall(23, 24),
    CAHHMarkReaded(24, 25),
    SMSearchClick(25, 26),
    ContactVoiceSearch(26, 27),
    RightReaded(27, 28),
    LeftCall(28, 29),
    LeftDel(29, 30),
    ClickSaveCard(30, 31),
    RightUpCall(31, 32),
    ClickRecentContact(32, 33),
    SMSendErrCode(33, 34),
    AddEmoji(34, 35),
    AddPhoto(35, 36),
    AddZF(36, 37),
    InSMTab(37, 38),
    SMTableClose(38, 39),
    SMTableReply(39, 40),
    SMTableIntoApp(40, 41),
    SMTableDel(41, 42),
    SMTableChange(42, 43),
    SMTableShow(43, 44),
    SMTableCloseUseBack(44, 45),
    SendCX(45, 46),
    SendSM(46, 47),
    Call(47, 48),
    CallIncome(48, 49),
    SendSMGroup(49, 50),
    CallUseCardTwo(50, 51),
    SendSMCountUseCardTwo(51, 52),
    InstallFailInfo(52, 53),
    ClickUpdatePack(53, 54),
    ClickUpdatePackFailInfo(54, 55),
    HasDownLoad(55, 56),
    AutoDownloadPackInfo(56, 57),
    AutoDownloadPackFailInfo(57, 58),
    ClickAddWXHeadImg(58, 59),
    CardTwoProfile(59, 60),
    CardOneProfile(60, 61),
    OpenIpCallInfo(61, 62),
    OpenIpCallInfoCardTwo(62, 63),
    VoiceCallOpen(63, 64),
    RootUser(64, 65),
    GetRootUser(65, 66),
    DoubleUsr(66, 67),
    YYUsr(67, 68),
    ContactCollect(68, 69),
    ClickFVSM(69, 70),
    WriteFVSM(70, 71),
    ReGetVerificationCode(71, 72),
    AppInActionAwake(72, 73),
    AppInVoiceAwake(73, 74),
    ClickWidget(74, 75),
    ClickVoiceHelp(75, 76),
    CallFail(76, 77),
    RetrivePbClick(77, 78),
    CallRecordEdit(78, 79),
    CallFaceTime(79, 80),
    ContactEditClick(80, 81),
    ContactXQClick(81, 82),
    SendImessage(82, 83),
    ClickTabFromTZ(83, 84),
    BJisopen(84, 85),
    BDCallOpen(85, 86),
    BDSMOpen(86, 87),
    BDXTContactOpen(87, 88),
    NipaAZ(88, 89),
    NiSPz(89, 90),
    NiXYSDCQ(90, 91),
    NiAZSb(91, 92),
    NiNoInstal(92, 93),
    NiClickCyi(93, 94),
    NiClickCJWT(94, 95),
    NiJRYQXAZ(95, 96),
    NiClickProfile(96, 97),
    NiJRXYSCQ(97, 98),
    NiyqxSB(98, 99),
    NiMYQXAZYY(99, 100),
    DJCyiINstall(100, 101),
    DJCJWWTT(101, 102),
    ClickUpdatePackFailY(102, 103),
    AutoDownloadPackFailY(103, 104),
    VoiceReOne(104, 105),
    VoiceReMore(105, 106),
    UpdataReceiveNew(106, 107),
    ContactPhotoOn(107, 108),
    SMTableOn(108, 109),
    Factory(109, 110),
    Model(110, 111),
    Resolution(111, 112),
    DoubleCardUser(112, 113),
    SystemVersion(113, 114),
    Rom(114, 115),
    DHJZSB(115, 116),
    DXJZSB(116, 117),
    THJJJZSB(117, 118),
    LoginSM(118, 119),
    SmsFail(119, 120),
    Status_Contact(120, 121),
    Status_Img(121, 122),
    Status_FavSM(122, 123),
    Status_IsAZSJGJ(123, 124),
    Status_NetUp(124, 125),
    Status_TimeOut(125, 126),
    ClickWXSendImg(126, 127),
    WXSendImgSelectWap(127, 128),
    WXHHReadImgCom(128, 129),
    ACCOUNT_INFO_EXECPTION(129, 130),
    CALLLOG_EXCEPTION(130, 131),
    /**
     * From here the wire number runs two ahead of the index instead of one: no constant has number
     * 132, so valueOf(132) returns null, and index 131 maps to number 133.
     */
    CONTACT_EXCEPTION(131, 133),
    CONTACT_DETAIL_EXCEPTION(132, 134),
    MARK_ITEM_EXCEPTION(133, 135),
    SMS_EXCEPTION(134, 136),
    YELLOWPAGE_ITEM_EXCEPTION(135, 137),
    Phone_Extral_Info_Item_Exception(136, 138),
    PhoneBook_Deb_Server_Not_Start(137, 139),
    kCFMessagePortSendTimeout(138, 140),
    kCFMessagePortReceiveTimeout(139, 141),
    kCFMessagePortIsInvalid(140, 142),
    kCFMessagePortTransportError(141, 143),
    IncallWithnilPhonenumber(142, 144),
    adapterReport(143, 145),
    LoadImportantFileFail(144, 146),
    RecieveSm(145, 147),
    SmWindowIsOpen(146, 148),
    ContactImgIsOpen(147, 149),
    DialOuter(148, 150),
    VoiceWakeIsOpen(149, 151),
    SsWakeIsOpen(150, 152),
    HmtSrcPhone(151, 153),
    SmGetControl(152, 154),
    SmNoticeNum(153, 155),
    CleanMissCallsSuc(154, 156),
    CleanMissCallsFai(155, 157),
    SysBindNoEntrance(156, 158),
    CallTransfer(157, 159),
    DoubleCardAdapteSuc(158, 160),
    LoadImportantFileDataFail(159, 161),
    ContactListHDCall(160, 162),
    ContactListHDSendSm(161, 163),
    AfterRegiRejectBindRoot(162, 164),
    AfterRegiRejectBindNoRoot(163, 165),
    PBStartTime(164, 166),
    MemoryUseInfo(165, 167),
    WapShiftTime(166, 168),
    BelnonorInterceptSmNum(167, 169),
    /**
     * The numbers jump to 10000 here while the index keeps counting on from 168, so TR_CALL_PHO is
     * index 168 but number 10000. Code that needs the wire number must use getNumber(), never the
     * index or ordinal().
     */
    TR_CALL_PHO(168, 10000),
    TR_ANSW_PHO(169, 10001),
    TR_SEND_SMS(170, 10002),
    TR_RECV_SMS(171, 10003),
    TR_CALL_LOG(172, 10004),
    TR_CONTACTS(173, 10005),
    TR_SMS_LIST(174, 10006),
    ;

    /**
     * This returns the wire number, not the index. For SMESS that is 1, not 0.
     */
    @Override
    public final int getNumber() {
        return value;
    }


    /**
     * This maps a wire number to its constant and returns null for any number not listed. That
     * covers 0, negatives, 132, 170 to 9999 and anything above 10006. Callers must handle null.
     */
    public static ActionID valueOf(int value) {
        switch (value) {
            case 1:
                return SMESS;
            case 2:
                return BINDMAIL;
            case 3:
                return UNBIND;
            case 4:
                return STRANGE_NUM;
            case 5:
                return ADAPTER_SM_MODEL;
            case 6:
                return ADAPTER_TEL_MODEL;
            case 7:
                return NO_ATTRIBUTE_NUM;
            case 8:
                return CLICK_STREAM;
            case 9:
                return SelectPerson;
            case 10:
                return ClickReSpeak;
            case 11:
                return LockActionAwake;
            case 12:
                return LockVoiceAwake;
            case 13:
                return DeskActionAwake;
            case 14:
                return DeskVoiceAwake;
            case 15:
                return KeyboardCall;
            case 16:
                return CallRecordClick;
            case 17:
                return CallXQRecordClick;
            case 18:
                return AddMark;
            case 19:
                return AddWXHeadImg;
            case 20:
                return ClickSearch;
            case 21:
                return ClickZMIndex;
            case 22:
                return CloseAddWXHeadImg;
            case 23:
                return ClickCall;
            case 24:
                return CAHHClickCall;
            case 25:
                return CAHHMarkReaded;
            case 26:
                return SMSearchClick;
            case 27:
                return ContactVoiceSearch;
            case 28:
                return RightReaded;
            case 29:
                return LeftCall;
            case 30:
                return LeftDel;
            case 31:
                return ClickSaveCard;
            case 32:
                return RightUpCall;
            case 33:
                return ClickRecentContact;
            case 34:
                return SMSendErrCode;
            case 35:
                return AddEmoji;
            case 36:
                return AddPhoto;
            case 37:
                return AddZF;
            case 38:
                return InSMTab;
            case 39:
                return SMTableClose;
            case 40:
                return SMTableReply;
            case 41:
                return SMTableIntoApp;
            case 42:
                return SMTableDel;
            case 43:
                return SMTableChange;
            case 44:
                return SMTableShow;
            case 45:
                return SMTableCloseUseBack;
            case 46:
                return SendCX;
            case 47:
                return SendSM;
            case 48:
                return Call;
            case 49:
                return CallIncome;
            case 50:
                return SendSMGroup;
            case 51:
                return CallUseCardTwo;
            case 52:
                return SendSMCountUseCardTwo;
            case 53:
                return InstallFailInfo;
            case 54:
                return ClickUpdatePack;
            case 55:
                return ClickUpdatePackFailInfo;
            case 56:
                return HasDownLoad;
            case 57:
                return AutoDownloadPackInfo;
            case 58:
                return AutoDownloadPackFailInfo;
            case 59:
                return ClickAddWXHeadImg;
            case 60:
                return CardTwoProfile;
            case 61:
                return CardOneProfile;
            case 62:
                return OpenIpCallInfo;
            case 63:
                return OpenIpCallInfoCardTwo;
            case 64:
                return VoiceCallOpen;
            case 65:
                return RootUser;
            case 66:
                return GetRootUser;
            case 67:
                return DoubleUsr;
            case 68:
                return YYUsr;
            case 69:
                return ContactCollect;
            case 70:
                return ClickFVSM;
            case 71:
                return WriteFVSM;
            case 72:
                return ReGetVerificationCode;
            case 73:
                return AppInActionAwake;
            case 74:
                return AppInVoiceAwake;
            case 75:
                return ClickWidget;
            case 76:
                return ClickVoiceHelp;
            case 77:
                return CallFail;
            case 78:
                return RetrivePbClick;
            case 79:
                return CallRecordEdit;
            case 80:
                return CallFaceTime;
            case 81:
                return ContactEditClick;
            case 82:
                return ContactXQClick;
            case 83:
                return SendImessage;
            case 84:
                return ClickTabFromTZ;
            case 85:
                return BJisopen;
            case 86:
                return BDCallOpen;
            case 87:
                return BDSMOpen;
            case 88:
                return BDXTContactOpen;
            case 89:
                return NipaAZ;
            case 90:
                return NiSPz;
            case 91:
                return NiXYSDCQ;
            case 92:
                return NiAZSb;
            case 93:
                return NiNoInstal;
            case 94:
                return NiClickCyi;
            case 95:
                return NiClickCJWT;
            case 96:
                return NiJRYQXAZ;
            case 97:
                return NiClickProfile;
            case 98:
                return NiJRXYSCQ;
            case 99:
                return NiyqxSB;
            case 100:
                return NiMYQXAZYY;
            case 101:
                return DJCyiINstall;
            case 102:
                return DJCJWWTT;
            case 103:
                return ClickUpdatePackFailY;
            case 104:
                return AutoDownloadPackFailY;
            case 105:
                return VoiceReOne;
            case 106:
                return VoiceReMore;
            case 107:
                return UpdataReceiveNew;
            case 108:
                return ContactPhotoOn;
            case 109:
                return SMTableOn;
            case 110:
                return Factory;
            case 111:
                return Model;
            case 112:
                return Resolution;
            case 113:
                return DoubleCardUser;
            case 114:
                return SystemVersion;
            case 115:
                return Rom;
            case 116:
                return DHJZSB;
            case 117:
                return DXJZSB;
            case 118:
                return THJJJZSB;
            case 119:
                return LoginSM;
            case 120:
                return SmsFail;
            case 121:
                return Status_Contact;
            case 122:
                return Status_Img;
            case 123:
                return Status_FavSM;
            case 124:
                return Status_IsAZSJGJ;
            case 125:
                return Status_NetUp;
            case 126:
                return Status_TimeOut;
            case 127:
                return ClickWXSendImg;
            case 128:
                return WXSendImgSelectWap;
            case 129:
                return WXHHReadImgCom;
            case 130:
                return ACCOUNT_INFO_EXECPTION;
            case 131:
                return CALLLOG_EXCEPTION;
            case 133:
                return CONTACT_EXCEPTION;
            case 134:
                return CONTACT_DETAIL_EXCEPTION;
            case 135:
                return MARK_ITEM_EXCEPTION;
            case 136:
                return SMS_EXCEPTION;
            case 137:
                return YELLOWPAGE_ITEM_EXCEPTION;
            case 138:
                return Phone_Extral_Info_Item_Exception;
            case 139:
                return PhoneBook_Deb_Server_Not_Start;
            case 140:
                return kCFMessagePortSendTimeout;
            case 141:
                return kCFMessagePortReceiveTimeout;
            case 142:
                return kCFMessagePortIsInvalid;
            case 143:
                return kCFMessagePortTransportError;
            case 144:
                return IncallWithnilPhonenumber;
            case 145:
                return adapterReport;
            case 146:
                return LoadImportantFileFail;
            case 147:
                return RecieveSm;
            case 148:
                return SmWindowIsOpen;
            case 149:
                return ContactImgIsOpen;
            case 150:
                return DialOuter;
            case 151:
                return VoiceWakeIsOpen;
            case 152:
                return SsWakeIsOpen;
            case 153:
                return HmtSrcPhone;
            case 154:
                return SmGetControl;
            case 155:
                return SmNoticeNum;
            case 156:
                return CleanMissCallsSuc;
            case 157:
                return CleanMissCallsFai;
            case 158:
                return SysBindNoEntrance;
            case 159:
                return CallTransfer;
            case 160:
                return DoubleCardAdapteSuc;
            case 161:
                return LoadImportantFileDataFail;
            case 162:
                return ContactListHDCall;
            case 163:
                return ContactListHDSendSm;
            case 164:
                return AfterRegiRejectBindRoot;
            case 165:
                return AfterRegiRejectBindNoRoot;
            case 166:
                return PBStartTime;
            case 167:
                return MemoryUseInfo;
            case 168:
                return WapShiftTime;
            case 169:
                return BelnonorInterceptSmNum;
            case 10000:
                return TR_CALL_PHO;
            case 10001:
                return TR_ANSW_PHO;
            case 10002:
                return TR_SEND_SMS;
            case 10003:
                return TR_RECV_SMS;
            case 10004:
                return TR_CALL_LOG;
            case 10005:
                return TR_CONTACTS;
            case 10006:
                return TR_SMS_LIST;
            // A null return is how findValueByNumber in internalValueMap reports an unknown
            // number.
            default:
                return null;
        }
    }

    /**
     * This returns the same map instance on every call. Its lookups follow valueOf(int).
     */
    public static com.google.protobuf.Internal.EnumLiteMap<ActionID>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * The map passes every lookup straight to valueOf(int), so it gives the same constants and the
     * same null for unknown numbers.
     */
    private static com.google.protobuf.Internal.EnumLiteMap<ActionID>
            internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ActionID>() {
                public ActionID findValueByNumber(int number) {
                    return ActionID.valueOf(number);
                }
            };


    @Override
    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // This looks up by index, not by number. Looking up by number would run past the list for
        // the TR_ constants, e.g. 10000 against 175 values.
        return getDescriptor().getValues().get(index);
    }

    /**
     * Every constant returns the same descriptor, the one taken from position 20 in
     * ProtocolContacts.
     */
    @Override
    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // This relies on ActionID being the twenty-first top-level enum (position 20) in the
        // ProtocolContacts descriptor. Adding or reordering enum types ahead of it there would
        // make every descriptor call here return another type.
        return com.tencent.pb.common.network.protocol.ProtocolContacts.
                getDescriptor().getEnumTypes().get(20);
    }


    /**
     * This array holds 175 entries, indexes 0 to 174, in the same order as the declarations above.
     * Any constant added, removed or moved must change here too, or valueOf(EnumValueDescriptor)
     * breaks.
     */
    private static final ActionID[] VALUES = {
            SMESS,
            BINDMAIL,
            UNBIND,
            STRANGE_NUM,
            ADAPTER_SM_MODEL,
            ADAPTER_TEL_MODEL,
            NO_ATTRIBUTE_NUM,
            CLICK_STREAM,
            SelectPerson,
            ClickReSpeak,
            LockActionAwake,
            LockVoiceAwake,
            DeskActionAwake,
            DeskVoiceAwake,
            KeyboardCall,
            CallRecordClick,
            CallXQRecordClick,
            AddMark,
            AddWXHeadImg,
            ClickSearch,
            ClickZMIndex,
            CloseAddWXHeadImg,
            ClickCall,
            CAHHClickCall,
            CAHHMarkReaded,
            SMSearchClick,
            ContactVoiceSearch,
            RightReaded,
            LeftCall,
            LeftDel,
            ClickSaveCard,
            RightUpCall,
            ClickRecentContact,
            SMSendErrCode,
            AddEmoji,
            AddPhoto,
            AddZF,
            InSMTab,
            SMTableClose,
            SMTableReply,
            SMTableIntoApp,
            SMTableDel,
            SMTableChange,
            SMTableShow,
            SMTableCloseUseBack,
            SendCX,
            SendSM,
            Call,
            CallIncome,
            SendSMGroup,
            CallUseCardTwo,
            SendSMCountUseCardTwo,
            InstallFailInfo,
            ClickUpdatePack,
            ClickUpdatePackFailInfo,
            HasDownLoad,
            AutoDownloadPackInfo,
            AutoDownloadPackFailInfo,
            ClickAddWXHeadImg,
            CardTwoProfile,
            CardOneProfile,
            OpenIpCallInfo,
            OpenIpCallInfoCardTwo,
            VoiceCallOpen,
            RootUser,
            GetRootUser,
            DoubleUsr,
            YYUsr,
            ContactCollect,
            ClickFVSM,
            WriteFVSM,
            ReGetVerificationCode,
            AppInActionAwake,
            AppInVoiceAwake,
            ClickWidget,
            ClickVoiceHelp,
            CallFail,
            RetrivePbClick,
            CallRecordEdit,
            CallFaceTime,
            ContactEditClick,
            ContactXQClick,
            SendImessage,
            ClickTabFromTZ,
            BJisopen,
            BDCallOpen,
            BDSMOpen,
            BDXTContactOpen,
            NipaAZ,
            NiSPz,
            NiXYSDCQ,
            NiAZSb,
            NiNoInstal,
            NiClickCyi,
            NiClickCJWT,
            NiJRYQXAZ,
            NiClickProfile,
            NiJRXYSCQ,
            NiyqxSB,
            NiMYQXAZYY,
            DJCyiINstall,
            DJCJWWTT,
            ClickUpdatePackFailY,
            AutoDownloadPackFailY,
            VoiceReOne,
            VoiceReMore,
            UpdataReceiveNew,
            ContactPhotoOn,
            SMTableOn,
            Factory,
            Model,
            Resolution,
            DoubleCardUser,
            SystemVersion,
            Rom,
            DHJZSB,
            DXJZSB,
            THJJJZSB,
            LoginSM,
            SmsFail,
            Status_Contact,
            Status_Img,
            Status_FavSM,
            Status_IsAZSJGJ,
            Status_NetUp,
            Status_TimeOut,
            ClickWXSendImg,
            WXSendImgSelectWap,
            WXHHReadImgCom,
            ACCOUNT_INFO_EXECPTION,
            CALLLOG_EXCEPTION,
            CONTACT_EXCEPTION,
            CONTACT_DETAIL_EXCEPTION,
            MARK_ITEM_EXCEPTION,
            SMS_EXCEPTION,
            YELLOWPAGE_ITEM_EXCEPTION,
            Phone_Extral_Info_Item_Exception,
            PhoneBook_Deb_Server_Not_Start,
            kCFMessagePortSendTimeout,
            kCFMessagePortReceiveTimeout,
            kCFMessagePortIsInvalid,
            kCFMessagePortTransportError,
            IncallWithnilPhonenumber,
            adapterReport,
            LoadImportantFileFail,
            RecieveSm,
            SmWindowIsOpen,
            ContactImgIsOpen,
            DialOuter,
            VoiceWakeIsOpen,
            SsWakeIsOpen,
            HmtSrcPhone,
            SmGetControl,
            SmNoticeNum,
            CleanMissCallsSuc,
            CleanMissCallsFai,
            SysBindNoEntrance,
            CallTransfer,
            DoubleCardAdapteSuc,
            LoadImportantFileDataFail,
            ContactListHDCall,
            ContactListHDSendSm,
            AfterRegiRejectBindRoot,
            AfterRegiRejectBindNoRoot,
            PBStartTime,
            MemoryUseInfo,
            WapShiftTime,
            BelnonorInterceptSmNum,
            TR_CALL_PHO,
            TR_ANSW_PHO,
            TR_SEND_SMS,
            TR_RECV_SMS,
            TR_CALL_LOG,
            TR_CONTACTS,
            TR_SMS_LIST,};

    // Makes sure the outer file descriptor is built when this enum is loaded.
    static {
        com.tencent.pb.common.network.protocol.ProtocolContacts.getDescriptor();
    }


    public static ActionID valueOf(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        // This is a reference comparison against this enum's own descriptor. A value descriptor
        // from any other enum type is rejected even when its index would fall inside VALUES.
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // The descriptor index is a zero-based position, so VALUES must list the constants in
        // exactly the declaration order. For example, index 131 must give CONTACT_EXCEPTION
        // (number 133). A reordered or shortened array would return the wrong constant or throw
        // ArrayIndexOutOfBoundsException.
        return VALUES[desc.getIndex()];
    }


    /**
     * This is the position in the descriptor's value list, used by getValueDescriptor(). It is not
     * the number sent on the wire.
     */
    private final int index;
    /**
     * This is the number sent on the wire and returned by getNumber(). It is not contiguous: 132
     * and 170 to 9999 have no constant.
     */
    private final int value;

    /**
     * The two integers are kept separate because they differ for every constant: by one or two up
     * to BelnonorInterceptSmNum, and by more than 9800 for the TR_ block.
     */
    private ActionID(int index, int value) {
        this.index = index;
        this.value = value;
    }


}
