package com.tencent.pb.common.update;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class ApkExternalInfoPro {
    private ApkExternalInfoPro() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static final class ApkExternalInfoBody extends GeneratedMessage {
        ApkExternalInfoBody() {
            initFields();
        }

        private ApkExternalInfoBody(boolean noInit) {
        }

        private static final ApkExternalInfoBody defaultInstance = new ApkExternalInfoBody(true);

        public static ApkExternalInfoBody getDefaultInstance() {
            return defaultInstance;
        }

        public ApkExternalInfoBody getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return internal_static_qqcontacts_ApkExternalInfoBody_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_qqcontacts_ApkExternalInfoBody_fieldAccessorTable;
        }

        public static final int CHANNELID_FIELD_NUMBER = 1;
        boolean hasChannelId;
        int channelId_ = 0;

        public boolean hasChannelId() {
            return hasChannelId;
        }

        public int getChannelId() {
            return channelId_;
        }

        public static final int UPDATEMODE_FIELD_NUMBER = 2;
        boolean hasUpdateMode;
        int updateMode_ = 0;

        public boolean hasUpdateMode() {
            return hasUpdateMode;
        }

        public int getUpdateMode() {
            return updateMode_;
        }

        public static final int APKMD5_FIELD_NUMBER = 3;
        boolean hasApkMd5;
        String apkMd5_ = "";

        public boolean hasApkMd5() {
            return hasApkMd5;
        }

        public String getApkMd5() {
            return apkMd5_;
        }

        public static final int PROFILEDEVICETYPE_FIELD_NUMBER = 4;
        boolean hasProfileDeviceType;
        String profileDeviceType_ = "";

        public boolean hasProfileDeviceType() {
            return hasProfileDeviceType;
        }

        public String getProfileDeviceType() {
            return profileDeviceType_;
        }

        public static final int BUILDVERSION_FIELD_NUMBER = 5;
        boolean hasBuildVersion;
        String buildVersion_ = "";

        public boolean hasBuildVersion() {
            return hasBuildVersion;
        }

        public String getBuildVersion() {
            return buildVersion_;
        }

        public static final int MARKETURL_FIELD_NUMBER = 6;
        boolean hasMarketUrl;
        String marketUrl_ = "";

        public boolean hasMarketUrl() {
            return hasMarketUrl;
        }

        public String getMarketUrl() {
            return marketUrl_;
        }

        private void initFields() {
        }

        public static ApkExternalInfoBody parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
        }

        public static ApkExternalInfoBody parseFrom(ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
        }

        public static ApkExternalInfoBody parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
        }

        public static ApkExternalInfoBody parseFrom(byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
        }

        public static ApkExternalInfoBody parseFrom(InputStream input)
                throws IOException {
            return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
        }

        public static ApkExternalInfoBody parseFrom(InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return ((Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
        }

        public static ApkExternalInfoBody parseDelimitedFrom(InputStream input)
                throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static ApkExternalInfoBody parseDelimitedFrom(InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static ApkExternalInfoBody parseFrom(CodedInputStream input)
                throws IOException {
            return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
        }

        public static ApkExternalInfoBody parseFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return ((Builder) newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(ApkExternalInfoBody prototype) {
            return (Builder) newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends GeneratedMessage.Builder {
            private Builder() {
            }

            private ApkExternalInfoBody result;

            static Builder create() {
                Builder builder = new Builder();
                builder.result = new ApkExternalInfoBody();
                return builder;
            }

            protected ApkExternalInfoBody internalGetResult() {
                return result;
            }

            public Builder clear() {
                if (result == null) {
                    throw new IllegalStateException(
                            "Cannot call clear() after build().");
                }
                result = new ApkExternalInfoBody();
                return this;
            }

            public Builder clone() {
                return (Builder) create().mergeFrom(result);
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return ApkExternalInfoBody.getDescriptor();
            }

            public ApkExternalInfoBody getDefaultInstanceForType() {
                return ApkExternalInfoBody.getDefaultInstance();
            }

            public boolean isInitialized() {
                return result.isInitialized();
            }

            public ApkExternalInfoBody build() {
                if (result != null && !isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return buildPartial();
            }

            final ApkExternalInfoBody buildParsed()
                    throws InvalidProtocolBufferException {
                if (!isInitialized()) {
                    throw newUninitializedMessageException(result)
                            .asInvalidProtocolBufferException();
                }
                return buildPartial();
            }

            public ApkExternalInfoBody buildPartial() {
                if (result == null) {
                    throw new IllegalStateException(
                            "build() has already been called on this Builder.");
                }
                ApkExternalInfoBody returnMe = result;
                result = null;
                return returnMe;
            }

            public boolean hasChannelId() {
                return result.hasChannelId();
            }

            public int getChannelId() {
                return result.getChannelId();
            }

            public Builder setChannelId(int value) {
                result.hasChannelId = true;
                result.channelId_ = value;
                return this;
            }

            public Builder clearChannelId() {
                result.hasChannelId = false;
                result.channelId_ = 0;
                return this;
            }

            public boolean hasUpdateMode() {
                return result.hasUpdateMode();
            }

            public int getUpdateMode() {
                return result.getUpdateMode();
            }

            public Builder setUpdateMode(int value) {
                result.hasUpdateMode = true;
                result.updateMode_ = value;
                return this;
            }

            public Builder clearUpdateMode() {
                result.hasUpdateMode = false;
                result.updateMode_ = 0;
                return this;
            }

            public boolean hasApkMd5() {
                return result.hasApkMd5();
            }

            public String getApkMd5() {
                return result.getApkMd5();
            }

            public Builder setApkMd5(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.hasApkMd5 = true;
                result.apkMd5_ = value;
                return this;
            }

            public Builder clearApkMd5() {
                result.hasApkMd5 = false;
                result.apkMd5_ = getDefaultInstance().getApkMd5();
                return this;
            }

            public boolean hasProfileDeviceType() {
                return result.hasProfileDeviceType();
            }

            public String getProfileDeviceType() {
                return result.getProfileDeviceType();
            }

            public Builder setProfileDeviceType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.hasProfileDeviceType = true;
                result.profileDeviceType_ = value;
                return this;
            }

            public Builder clearProfileDeviceType() {
                result.hasProfileDeviceType = false;
                result.profileDeviceType_ = getDefaultInstance()
                        .getProfileDeviceType();
                return this;
            }

            public boolean hasBuildVersion() {
                return result.hasBuildVersion();
            }

            public String getBuildVersion() {
                return result.getBuildVersion();
            }

            public Builder setBuildVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.hasBuildVersion = true;
                result.buildVersion_ = value;
                return this;
            }

            public Builder clearBuildVersion() {
                result.hasBuildVersion = false;
                result.buildVersion_ = getDefaultInstance().getBuildVersion();
                return this;
            }

            public boolean hasMarketUrl() {
                return result.hasMarketUrl();
            }

            public String getMarketUrl() {
                return result.getMarketUrl();
            }

            public Builder setMarketUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.hasMarketUrl = true;
                result.marketUrl_ = value;
                return this;
            }

            public Builder clearMarketUrl() {
                result.hasMarketUrl = false;
                result.marketUrl_ = getDefaultInstance().getMarketUrl();
                return this;
            }
        }

        static {
            ApkExternalInfoPro.internalForceInit();
            defaultInstance.initFields();
        }
    }

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static com.google.protobuf.Descriptors.FileDescriptor descriptor;
    static com.google.protobuf.Descriptors.Descriptor internal_static_qqcontacts_ApkExternalInfoBody_descriptor;
    static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_qqcontacts_ApkExternalInfoBody_fieldAccessorTable;
    static {
        String[] descriptorData = {
                "\n" + "\tapk.proto" + "\u0012" + "\n" + "qqcontacts" + "\"" + "\u0090"
                        + "\u0001" + "\n" + "\u0013" + "ApkExternalInfoBody" + "\u0012"
                        + "\u0011" + "\n" + "\t" + "channelId" + "\u0018" + "\u0001" + " "
                        + "\u0001" + "(" + "\r" + "\u0012" + "\u0012" + "\n" + "\n" + "updateMode"
                        + "\u0018" + "\u0002" + " " + "\u0001" + "(" + "\r" + "\u0012"
                        + "\u000e" + "\n" + "\u0006" + "apkMd5" + "\u0018" + "\u0003" + " "
                        + "\u0001" + "(" + "\t" + "\u0012" + "\u0019" + "\n" + "\u0011"
                        + "profileDeviceType" + "\u0018" + "\u0004" + " " + "\u0001" + "("
                        + "\t" + "\u0012" + "\u0014" + "\n" + "\f" + "buildVersion" + "\u0018"
                        + "\u0005" + " " + "\u0001" + "(" + "\t" + "\u0012" + "\u0011" + "\n"
                        + "\t" + "marketUrl" + "\u0018" + "\u0006" + " " + "\u0001" + "("
                        + "\t" + "B4" + "\n" + "\u001c" + "com.tencent.pb.common.update" + "B"
                        + "\u0012" + "ApkExternalInfoPro" + "H" + "\u0002" };
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public com.google.protobuf.ExtensionRegistry assignDescriptors(
                    com.google.protobuf.Descriptors.FileDescriptor root) {
                descriptor = root;
                internal_static_qqcontacts_ApkExternalInfoBody_descriptor = getDescriptor()
                        .getMessageTypes().get(0);
                internal_static_qqcontacts_ApkExternalInfoBody_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                        internal_static_qqcontacts_ApkExternalInfoBody_descriptor,
                        new String[] { "ChannelId", "UpdateMode", "ApkMd5",
                                "ProfileDeviceType", "BuildVersion", "MarketUrl", },
                        ApkExternalInfoBody.class,
                        ApkExternalInfoBody.Builder.class);
                return null;
            }
        };
        com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[] {},
                assigner);
    }

    public static void internalForceInit() {
    }
}
