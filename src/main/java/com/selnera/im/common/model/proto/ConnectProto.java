/*
 * Defines two protobuf-lite wire messages for a connect exchange and their shared Platform enum. A
 * ConnectRequest carries an access token, sender, timestamp, platform, cid and message version. A
 * ConnectResponse carries an error code, error message and sender. Callers fill fields through a
 * Builder, whose setters copy the shared instance and then call the message's private setters.
 * writeTo and getSerializedSize encode only fields that differ from their defaults. Parsing starts
 * from a per-class immutable DEFAULT_INSTANCE and reads fields in dynamicMethod's
 * MERGE_FROM_STREAM branch. Each class creates its PARSER lazily and caches the encoded size in
 * memoizedSerializedSize.
 */
package com.selnera.im.common.model.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds both message types and the Platform enum as nested members; the outer class has no state
 * of its own.
 */
public final class ConnectProto {

    /**
     * Blocks instantiation; only the nested types and the static registerAllExtensions are meant
     * to be used.
     */
    private ConnectProto() {
    }

    /**
     * Read-only view shared by ConnectRequest and its Builder, so code that only reads fields can
     * accept either; each string field has a String getter and a UTF-8 ByteString getter, and
     * platform has both a raw int getter and an enum getter.
     */
    public interface ConnectRequestOrBuilder extends
            // @@protoc_insertion_point(interface_extends:ConnectRequest)
            MessageLiteOrBuilder {

        /**
         * <code>string access_token = 1;</code>
         */
        String getAccessToken();

        /**
         * <code>string access_token = 1;</code>
         */
        ByteString
        getAccessTokenBytes();

        /**
         * <code>string from = 2;</code>
         */
        String getFrom();

        /**
         * <code>string from = 2;</code>
         */
        ByteString
        getFromBytes();

        /**
         * <code>int64 timestamp = 3;</code>
         */
        long getTimestamp();

        /**
         * <code>.Platform platform = 4;</code>
         */
        int getPlatformValue();

        /**
         * <code>.Platform platform = 4;</code>
         */
        Platform getPlatform();

        /**
         * <code>string cid = 5;</code>
         */
        String getCid();

        /**
         * <code>string cid = 5;</code>
         */
        ByteString
        getCidBytes();

        /**
         * <code>int64 message_version = 6;</code>
         */
        long getMessageVersion();
    }

    /**
     * Protobuf type {@code ConnectRequest}
     */
    public static final class ConnectRequest extends
            GeneratedMessageLite<ConnectRequest, ConnectRequest.Builder> implements
            // @@protoc_insertion_point(message_implements:ConnectRequest)
            ConnectRequestOrBuilder {
        /**
         * Starts every field at its proto3 default: empty strings, zero numbers, and platform 0,
         * which is Platform.UNKNOWN. writeTo, getSerializedSize and VISIT call isEmpty on the
         * strings without a null check, and the setters keep them non-null by rejecting null.
         */
        private ConnectRequest() {
            accessToken_ = "";
            from_ = "";
            platform_ = 0;
            cid_ = "";
        }

        /**
         * On the wire this field number is shifted left three bits and combined with wire type 2
         * (length-delimited), giving the tag 10 matched in MERGE_FROM_STREAM.
         */
        public static final int ACCESS_TOKEN_FIELD_NUMBER = 1;
        private String accessToken_;

        /**
         * <code>string access_token = 1;</code>
         */
        public String getAccessToken() {
            return accessToken_;
        }

        /**
         * <code>string access_token = 1;</code>
         */
        public ByteString
        getAccessTokenBytes() {
            // Encodes the String into a new ByteString on each call, so a caller that needs the
            // bytes several times should keep the result.
            return ByteString.copyFromUtf8(accessToken_);
        }

        /**
         * <code>string access_token = 1;</code>
         */
        private void setAccessToken( String value) {
            // Null is refused so the field never holds null; an empty string is accepted and means
            // the field is left out of the encoded output.
            if (value == null) {
                throw new NullPointerException();
            }

            accessToken_ = value;
        }

        /**
         * <code>string access_token = 1;</code>
         */
        private void clearAccessToken() {

            // Takes the value from the immutable default instance, which is the empty string set
            // in the constructor.
            accessToken_ = getDefaultInstance().getAccessToken();
        }

        /**
         * <code>string access_token = 1;</code>
         */
        private void setAccessTokenBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before decoding, so the stored String encodes
            // back to the same bytes; on invalid input the exception is thrown before the
            // assignment below, leaving the field unchanged.
            checkByteStringIsUtf8(value);

            accessToken_ = value.toStringUtf8();
        }

        /**
         * Tag 18 on the wire: field 2 shifted left three bits (16) plus wire type 2.
         */
        public static final int FROM_FIELD_NUMBER = 2;
        private String from_;

        /**
         * <code>string from = 2;</code>
         */
        public String getFrom() {
            return from_;
        }

        /**
         * <code>string from = 2;</code>
         */
        public ByteString
        getFromBytes() {
            // Builds a new UTF-8 ByteString from the stored String on each call; nothing is
            // cached.
            return ByteString.copyFromUtf8(from_);
        }

        /**
         * <code>string from = 2;</code>
         */
        private void setFrom(
                String value) {
            // Same null rule as setAccessToken: an empty string is allowed and drops the field
            // from the output, but null throws.
            if (value == null) {
                throw new NullPointerException();
            }

            from_ = value;
        }

        /**
         * <code>string from = 2;</code>
         */
        private void clearFrom() {

            // Resets to the default instance's empty string.
            from_ = getDefaultInstance().getFrom();
        }

        /**
         * <code>string from = 2;</code>
         */
        private void setFromBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws here, before from_ is touched.
            checkByteStringIsUtf8(value);

            from_ = value.toStringUtf8();
        }

        /**
         * Tag 24 on the wire: field 3 times 8 plus wire type 0 (varint).
         */
        public static final int TIMESTAMP_FIELD_NUMBER = 3;
        private long timestamp_;

        /**
         * <code>int64 timestamp = 3;</code>
         */
        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * <code>int64 timestamp = 3;</code>
         */
        private void setTimestamp(long value) {

            // Any long is accepted; a negative value costs ten varint bytes on the wire because
            // int64 is not zigzag-encoded.
            timestamp_ = value;
        }

        /**
         * <code>int64 timestamp = 3;</code>
         */
        private void clearTimestamp() {

            // Zero is the default, so a cleared timestamp is omitted by writeTo.
            timestamp_ = 0L;
        }

        /**
         * Tag 32 on the wire: field 4 times 8 plus wire type 0.
         */
        public static final int PLATFORM_FIELD_NUMBER = 4;
        /**
         * Holds the raw enum number rather than a Platform constant. Numbers the enum does not
         * list, whether parsed or set through setPlatformValue, are kept and written back out
         * unchanged.
         */
        private int platform_;

        /**
         * <code>.Platform platform = 4;</code>
         */
        public int getPlatformValue() {
            // Returns the stored number as is, including numbers that have no Platform constant.
            return platform_;
        }

        /**
         * <code>.Platform platform = 4;</code>
         */
        public Platform getPlatform() {
            // Maps the stored number through Platform.forNumber. A number it does not know, for
            // example 7, gives null and is reported as UNRECOGNIZED, while getPlatformValue still
            // returns 7.
            Platform result = Platform.forNumber(platform_);
            return result == null ? Platform.UNRECOGNIZED : result;
        }

        /**
         * <code>.Platform platform = 4;</code>
         */
        private void setPlatformValue(int value) {
            // No check against Platform is made, so this setter is how a number outside the listed
            // constants is stored.
            platform_ = value;
        }

        /**
         * <code>.Platform platform = 4;</code>
         */
        private void setPlatform(Platform value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Stores only the constant's number, for example 2 for IOS.
            platform_ = value.getNumber();
        }

        /**
         * <code>.Platform platform = 4;</code>
         */
        private void clearPlatform() {

            // 0 is Platform.UNKNOWN, the value writeTo treats as absent.
            platform_ = 0;
        }

        /**
         * Tag 42 on the wire: field 5 times 8 (40) plus wire type 2.
         */
        public static final int CID_FIELD_NUMBER = 5;
        private String cid_;

        /**
         * <code>string cid = 5;</code>
         */
        public String getCid() {
            return cid_;
        }

        /**
         * <code>string cid = 5;</code>
         */
        public ByteString
        getCidBytes() {
            // Encodes afresh on every call, like the other ByteString getters.
            return ByteString.copyFromUtf8(cid_);
        }

        /**
         * <code>string cid = 5;</code>
         */
        private void setCid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            cid_ = value;
        }

        /**
         * <code>string cid = 5;</code>
         */
        private void clearCid() {

            // Resets to the default instance's empty string, which drops the field from the
            // encoded output.
            cid_ = getDefaultInstance().getCid();
        }

        /**
         * <code>string cid = 5;</code>
         */
        private void setCidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates UTF-8 before the assignment, so a failure leaves cid_ as it was.
            checkByteStringIsUtf8(value);

            cid_ = value.toStringUtf8();
        }

        /**
         * Tag 48 on the wire: field 6 times 8 plus wire type 0.
         */
        public static final int MESSAGE_VERSION_FIELD_NUMBER = 6;
        private long messageVersion_;

        /**
         * <code>int64 message_version = 6;</code>
         */
        public long getMessageVersion() {
            return messageVersion_;
        }

        /**
         * <code>int64 message_version = 6;</code>
         */
        private void setMessageVersion(long value) {

            // Any long is accepted; zero is indistinguishable from unset because writeTo skips it.
            messageVersion_ = value;
        }

        /**
         * <code>int64 message_version = 6;</code>
         */
        private void clearMessageVersion() {

            messageVersion_ = 0L;
        }

        /**
         * Writes fields in ascending field number and leaves out each field that holds its
         * default, so a message with every field at default encodes to zero bytes.
         * getSerializedSize must use the same conditions, or the size it reports will not match
         * the bytes written here.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!accessToken_.isEmpty()) {
                output.writeString(1, getAccessToken());
            }
            if (!from_.isEmpty()) {
                output.writeString(2, getFrom());
            }
            if (timestamp_ != 0L) {
                output.writeInt64(3, timestamp_);
            }
            // UNKNOWN's number is 0, so this is the same default test that VISIT uses for
            // platform.
            if (platform_ != Platform.UNKNOWN.getNumber()) {
                output.writeEnum(4, platform_);
            }
            if (!cid_.isEmpty()) {
                output.writeString(5, getCid());
            }
            if (messageVersion_ != 0L) {
                output.writeInt64(6, messageVersion_);
            }
        }

        public int getSerializedSize() {
            // memoizedSerializedSize is -1 until the first computation; later calls return the
            // cached total, which stays correct because a built message's fields no longer change.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!accessToken_.isEmpty()) {
                // Example: access_token "abc" adds 5 bytes, one tag byte, one length byte and
                // three bytes of UTF-8.
                size += CodedOutputStream.computeStringSize(1, getAccessToken());
            }
            if (!from_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getFrom());
            }
            if (timestamp_ != 0L) {
                // Example: a timestamp of 300 needs two varint bytes, so with the tag byte it adds
                // 3.
                size += CodedOutputStream.computeInt64Size(3, timestamp_);
            }
            if (platform_ != Platform.UNKNOWN.getNumber()) {
                // Example: platform IOS (2) adds 2 bytes, one for the tag and one for the varint.
                size += CodedOutputStream.computeEnumSize(4, platform_);
            }
            if (!cid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getCid());
            }
            if (messageVersion_ != 0L) {
                size += CodedOutputStream.computeInt64Size(6, messageVersion_);
            }
            // Caches the total so repeated writes and length-prefix calculations skip the
            // recomputation.
            memoizedSerializedSize = size;
            return size;
        }

        public static ConnectRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Each parseFrom overload produces a new message based on DEFAULT_INSTANCE; the field
            // reading itself happens in the MERGE_FROM_STREAM branch of dynamicMethod.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // The registry is handed on to the shared parse logic together with the default
            // instance.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectRequest parseFrom(InputStream input)
                throws IOException {
            // Treats the whole stream as one message; for several messages on one stream use
            // parseDelimitedFrom, which expects a varint length before each.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ConnectRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            // Expects a varint byte count before the message body, the framing written by
            // writeDelimitedTo, so several messages can follow one another on one stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectRequest parseFrom(
                CodedInputStream input)
                throws IOException {
            // Reads from an already wrapped CodedInputStream, which lets a caller set limits on
            // the stream before parsing.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ConnectRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Each builder starts from the shared immutable default; copyOnWrite in the builder
            // setters gives it a private mutable copy before the first change, so DEFAULT_INSTANCE
            // itself is never modified.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ConnectRequest prototype) {
            // Starts from defaults and then merges prototype through the VISIT branch. Only
            // prototype's non-default fields are carried over, and since every field on the left
            // is at default the result matches prototype field by field.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code ConnectRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ConnectRequest, Builder> implements
                // @@protoc_insertion_point(builder_implements:ConnectRequest)
                ConnectRequestOrBuilder {
            // Construct using ConnectProto.ConnectRequest.newBuilder()
            private Builder() {
                // Hands the default instance to the base builder, which keeps it as the current
                // instance until the first setter copies it.
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>string access_token = 1;</code>
             */
            public String getAccessToken() {
                // Reads go straight to the current instance and need no copy.
                return instance.getAccessToken();
            }

            /**
             * <code>string access_token = 1;</code>
             */
            public ByteString
            getAccessTokenBytes() {
                return instance.getAccessTokenBytes();
            }

            /**
             * <code>string access_token = 1;</code>
             */
            public Builder setAccessToken(
                    String value) {
                // Must run before the mutation: if instance is still shared, meaning the default
                // instance or a message already returned by build, it is replaced by a private
                // copy, so earlier results stay unchanged.
                copyOnWrite();
                // The message's private setter throws NullPointerException on null; the copy above
                // has already been made by then.
                instance.setAccessToken(value);
                return this;
            }

            /**
             * <code>string access_token = 1;</code>
             */
            public Builder clearAccessToken() {
                copyOnWrite();
                // Resets the copied instance to the empty string.
                instance.clearAccessToken();
                return this;
            }

            /**
             * <code>string access_token = 1;</code>
             */
            public Builder setAccessTokenBytes(
                    ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 throws from the message's setter after the copy, leaving the
                // copied value unchanged.
                instance.setAccessTokenBytes(value);
                return this;
            }

            /**
             * <code>string from = 2;</code>
             */
            public String getFrom() {
                return instance.getFrom();
            }

            /**
             * <code>string from = 2;</code>
             */
            public ByteString
            getFromBytes() {
                return instance.getFromBytes();
            }

            /**
             * <code>string from = 2;</code>
             */
            public Builder setFrom(
                    String value) {
                copyOnWrite();
                // Same copy-then-set order as setAccessToken.
                instance.setFrom(value);
                return this;
            }

            /**
             * <code>string from = 2;</code>
             */
            public Builder clearFrom() {
                copyOnWrite();
                instance.clearFrom();
                return this;
            }

            /**
             * <code>string from = 2;</code>
             */
            public Builder setFromBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFromBytes(value);
                return this;
            }

            /**
             * <code>int64 timestamp = 3;</code>
             */
            public long getTimestamp() {
                return instance.getTimestamp();
            }

            /**
             * <code>int64 timestamp = 3;</code>
             */
            public Builder setTimestamp(long value) {
                copyOnWrite();
                // Stores the long as given; zero means the field will not be encoded.
                instance.setTimestamp(value);
                return this;
            }

            /**
             * <code>int64 timestamp = 3;</code>
             */
            public Builder clearTimestamp() {
                copyOnWrite();
                instance.clearTimestamp();
                return this;
            }

            /**
             * <code>.Platform platform = 4;</code>
             */
            public int getPlatformValue() {
                return instance.getPlatformValue();
            }

            /**
             * <code>.Platform platform = 4;</code>
             */
            public Builder setPlatformValue(int value) {
                copyOnWrite();
                // Passes the raw number through unchecked, so getPlatform on the result may report
                // UNRECOGNIZED.
                instance.setPlatformValue(value);
                return this;
            }

            /**
             * <code>.Platform platform = 4;</code>
             */
            public Platform getPlatform() {
                return instance.getPlatform();
            }

            /**
             * <code>.Platform platform = 4;</code>
             */
            public Builder setPlatform(Platform value) {
                copyOnWrite();
                // Throws NullPointerException on a null constant after the copy has been made.
                instance.setPlatform(value);
                return this;
            }

            /**
             * <code>.Platform platform = 4;</code>
             */
            public Builder clearPlatform() {
                copyOnWrite();
                // Resets to 0, that is Platform.UNKNOWN.
                instance.clearPlatform();
                return this;
            }

            /**
             * <code>string cid = 5;</code>
             */
            public String getCid() {
                return instance.getCid();
            }

            /**
             * <code>string cid = 5;</code>
             */
            public ByteString
            getCidBytes() {
                return instance.getCidBytes();
            }

            /**
             * <code>string cid = 5;</code>
             */
            public Builder setCid(
                    String value) {
                copyOnWrite();
                // Same copy-then-set order as the other string setters.
                instance.setCid(value);
                return this;
            }

            /**
             * <code>string cid = 5;</code>
             */
            public Builder clearCid() {
                copyOnWrite();
                instance.clearCid();
                return this;
            }

            /**
             * <code>string cid = 5;</code>
             */
            public Builder setCidBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCidBytes(value);
                return this;
            }

            /**
             * <code>int64 message_version = 6;</code>
             */
            public long getMessageVersion() {
                return instance.getMessageVersion();
            }

            /**
             * <code>int64 message_version = 6;</code>
             */
            public Builder setMessageVersion(long value) {
                copyOnWrite();
                // Stores the long as given; zero is omitted when encoding.
                instance.setMessageVersion(value);
                return this;
            }

            /**
             * <code>int64 message_version = 6;</code>
             */
            public Builder clearMessageVersion() {
                copyOnWrite();
                instance.clearMessageVersion();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:ConnectRequest)
        }

        /**
         * Dispatch point the protobuf-lite base class calls for creation, initialization checks,
         * merging, stream parsing and parser lookup. arg0 and arg1 mean different things in each
         * case, and any case not handled ends in UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                // Fresh all-defaults message used as the target of parsing and of builder copies.
                case NEW_MUTABLE_INSTANCE: {
                    return new ConnectRequest();
                }
                case IS_INITIALIZED: {
                    // A non-null return tells the base class the message is initialized; with no
                    // required fields there is nothing to check.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There are no repeated, map or sub-message fields to freeze, so nothing is
                    // done beyond the base class's own work.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // arg0 is the visitor and arg1 the other message. Each field is passed with a flag
                // saying whether it differs from its default on each side, so a merge keeps this
                // message's value unless the other's is non-default. Example: this cid_ "a" with
                // other cid_ "" stays "a"; with other cid_ "b" it becomes "b".
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ConnectRequest other = (ConnectRequest) arg1;
                    accessToken_ = visitor.visitString(!accessToken_.isEmpty(), accessToken_,
                            !other.accessToken_.isEmpty(), other.accessToken_);
                    from_ = visitor.visitString(!from_.isEmpty(), from_,
                            !other.from_.isEmpty(), other.from_);
                    timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                            other.timestamp_ != 0L, other.timestamp_);
                    // The default test here is platform_ != 0, which matches writeTo's UNKNOWN
                    // check because UNKNOWN is 0.
                    platform_ = visitor.visitInt(platform_ != 0, platform_,
                            other.platform_ != 0, other.platform_);
                    cid_ = visitor.visitString(!cid_.isEmpty(), cid_,
                            !other.cid_.isEmpty(), other.cid_);
                    messageVersion_ = visitor.visitLong(messageVersion_ != 0L, messageVersion_,
                            other.messageVersion_ != 0L, other.messageVersion_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                // Reads tag and value pairs into this mutable instance until the input ends; arg0
                // is the input stream and arg1 the extension registry.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    try {
                        while (!done) {
                            // readTag returns 0 at end of input, which ends the loop through case
                            // 0.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Fields with numbers this message does not list are skipped
                                    // and not kept, so they are lost if the message is written
                                    // again; skipField returns false on an end-group tag, which
                                    // also stops reading.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tag 10 is field 1 with wire type 2. If the same tag appears
                                // twice, the later value overwrites the earlier one.
                                case 10: {
                                    // Invalid UTF-8 raises InvalidProtocolBufferException, which
                                    // is caught below.
                                    String s = input.readStringRequireUtf8();

                                    accessToken_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    from_ = s;
                                    break;
                                }
                                case 24: {

                                    // Tag 24, field 3 as a varint; all 64 bits are kept, including
                                    // negatives.
                                    timestamp_ = input.readInt64();
                                    break;
                                }
                                case 32: {
                                    // The raw number is stored without mapping it through
                                    // Platform, so a value such as 9 is kept and reported by
                                    // getPlatform as UNRECOGNIZED.
                                    int rawValue = input.readEnum();

                                    platform_ = rawValue;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    cid_ = s;
                                    break;
                                }
                                case 48: {

                                    // Tag 48, field 6 as a varint.
                                    messageVersion_ = input.readInt64();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot declare checked exceptions, so the parse error is
                        // wrapped unchecked; the partly filled message is attached so the fields
                        // read before the failure travel with the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException
                        // with the same text, so both kinds of failure come out in one form.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation: the volatile field lets the unlocked first read see
                    // a fully built parser, and the lock ensures concurrent first calls create
                    // only one.
                    if (PARSER == null) {
                        synchronized (ConnectRequest.class) {
                            if (PARSER == null) {
                                // The parser builds each result from DEFAULT_INSTANCE, so parsing
                                // always starts from all-default fields.
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:ConnectRequest)
        private static final ConnectRequest DEFAULT_INSTANCE;

        static {
            // Built once when the class loads and then frozen by makeImmutable; it is the empty
            // message, the starting point of every builder and the base of every parse.
            DEFAULT_INSTANCE = new ConnectRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ConnectRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Null until the first GET_PARSER request; volatile so the double-checked creation above
         * publishes it to all threads.
         */
        private static volatile Parser<ConnectRequest> PARSER;

        public static Parser<ConnectRequest> parser() {
            // Goes through dynamicMethod's GET_PARSER branch, so the parser is created on first
            // use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by ConnectResponse and its Builder; err_msg and from each have a
     * String getter and a UTF-8 ByteString getter.
     */
    public interface ConnectResponseOrBuilder extends
            // @@protoc_insertion_point(interface_extends:ConnectResponse)
            MessageLiteOrBuilder {

        /**
         * <code>int32 err_code = 1;</code>
         */
        int getErrCode();

        /**
         * <code>string err_msg = 2;</code>
         */
        String getErrMsg();

        /**
         * <code>string err_msg = 2;</code>
         */
        ByteString
        getErrMsgBytes();

        /**
         * <code>string from = 3;</code>
         */
        String getFrom();

        /**
         * <code>string from = 3;</code>
         */
        ByteString
        getFromBytes();
    }

    /**
     * Protobuf type {@code ConnectResponse}
     */
    public static final class ConnectResponse extends
            GeneratedMessageLite<ConnectResponse, ConnectResponse.Builder> implements
            // @@protoc_insertion_point(message_implements:ConnectResponse)
            ConnectResponseOrBuilder {

        /**
         * Defaults are code 0 and empty message and sender; with all three at default the message
         * encodes to zero bytes.
         */
        private ConnectResponse() {
            errCode_ = 0;
            errMsg_ = "";
            from_ = "";
        }

        /**
         * Protobuf enum {@code ConnectResponse.Error}
         */
        public enum Error
                implements Internal.EnumLite {
            /**
             * <code>ERR_OK = 0;</code>
             */
            ERR_OK(0),
            /**
             * <code>ERR_SYS = -1;</code>
             */
            ERR_SYS(-1),
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>ERR_OK = 0;</code>
             */
            public static final int ERR_OK_VALUE = 0;
            /**
             * <code>ERR_SYS = -1;</code>
             */
            public static final int ERR_SYS_VALUE = -1;


            /**
             * Returns the number given in the constructor, for example -1 for ERR_SYS.
             */
            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static Error valueOf(int value) {
                return forNumber(value);
            }

            /**
             * 0 maps to ERR_OK and -1 to ERR_SYS; any other number gives null, not a constant, so
             * callers must handle null.
             */
            public static Error forNumber(int value) {
                switch (value) {
                    case 0:
                        return ERR_OK;
                    case -1:
                        return ERR_SYS;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Error>
            internalGetValueMap() {
                return internalValueMap;
            }

            /**
             * Number lookup object the protobuf-lite runtime can use; it defers to forNumber,
             * including its null for unknown numbers.
             */
            private static final Internal.EnumLiteMap<
                    Error> internalValueMap =
                    new Internal.EnumLiteMap<Error>() {
                        @Override
                        public Error findValueByNumber(int number) {
                            return Error.forNumber(number);
                        }
                    };

            private final int value;

            private Error(int value) {
                this.value = value;
            }

            // @@protoc_insertion_point(enum_scope:ConnectResponse.Error)
        }

        /**
         * Tag 8 on the wire: field 1 times 8 plus wire type 0.
         */
        public static final int ERR_CODE_FIELD_NUMBER = 1;
        /**
         * Holds a plain int, so any code can be stored and read; Error.forNumber converts it when
         * a caller needs a constant.
         */
        private int errCode_;

        /**
         * <code>int32 err_code = 1;</code>
         */
        public int getErrCode() {
            return errCode_;
        }

        /**
         * <code>int32 err_code = 1;</code>
         */
        private void setErrCode(int value) {

            // Negative codes such as -1 are accepted, but as int32 varints they are sign-extended
            // and take ten bytes on the wire.
            errCode_ = value;
        }

        /**
         * <code>int32 err_code = 1;</code>
         */
        private void clearErrCode() {

            // Zero is the default, so a cleared code is omitted by writeTo.
            errCode_ = 0;
        }

        /**
         * Tag 18 on the wire: field 2 times 8 plus wire type 2.
         */
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        private String errMsg_;

        /**
         * <code>string err_msg = 2;</code>
         */
        public String getErrMsg() {
            return errMsg_;
        }

        /**
         * <code>string err_msg = 2;</code>
         */
        public ByteString
        getErrMsgBytes() {
            // Builds a new UTF-8 ByteString from the stored String on each call.
            return ByteString.copyFromUtf8(errMsg_);
        }

        /**
         * <code>string err_msg = 2;</code>
         */
        private void setErrMsg(
                String value) {
            // Null throws; an empty string is allowed and leaves the field out of the encoded
            // output.
            if (value == null) {
                throw new NullPointerException();
            }

            errMsg_ = value;
        }

        /**
         * <code>string err_msg = 2;</code>
         */
        private void clearErrMsg() {

            errMsg_ = getDefaultInstance().getErrMsg();
        }

        /**
         * <code>string err_msg = 2;</code>
         */
        private void setErrMsgBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws before errMsg_ is assigned, leaving it unchanged.
            checkByteStringIsUtf8(value);

            errMsg_ = value.toStringUtf8();
        }

        /**
         * Tag 26 on the wire: field 3 times 8 plus wire type 2.
         */
        public static final int FROM_FIELD_NUMBER = 3;
        private String from_;

        /**
         * <code>string from = 3;</code>
         */
        public String getFrom() {
            return from_;
        }

        /**
         * <code>string from = 3;</code>
         */
        public ByteString
        getFromBytes() {
            return ByteString.copyFromUtf8(from_);
        }

        /**
         * <code>string from = 3;</code>
         */
        private void setFrom(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            from_ = value;
        }

        /**
         * <code>string from = 3;</code>
         */
        private void clearFrom() {

            // Resets to the default instance's empty string.
            from_ = getDefaultInstance().getFrom();
        }

        /**
         * <code>string from = 3;</code>
         */
        private void setFromBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws before from_ is assigned.
            checkByteStringIsUtf8(value);

            from_ = value.toStringUtf8();
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Same default-skipping rule as ConnectRequest.writeTo: a zero code, an empty message
            // or an empty sender is left out.
            if (errCode_ != 0) {
                output.writeInt32(1, errCode_);
            }
            if (!errMsg_.isEmpty()) {
                output.writeString(2, getErrMsg());
            }
            if (!from_.isEmpty()) {
                output.writeString(3, getFrom());
            }
        }

        public int getSerializedSize() {
            // -1 means not yet computed; later calls return the cached total.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (errCode_ != 0) {
                // Example: errCode_ -1 adds 11 bytes, one tag byte plus ten varint bytes, while
                // errCode_ 5 adds 2.
                size += CodedOutputStream
                        .computeInt32Size(1, errCode_);
            }
            if (!errMsg_.isEmpty()) {
                // Example: err_msg "fail" adds 6 bytes, one tag, one length and four bytes of
                // UTF-8.
                size += CodedOutputStream.computeStringSize(2, getErrMsg());
            }
            if (!from_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getFrom());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ConnectResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Each overload produces a new message based on DEFAULT_INSTANCE, read in the
            // MERGE_FROM_STREAM branch below.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectResponse parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ConnectResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            // Expects a varint length prefix before the body, so several responses can follow one
            // another on one stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectResponse parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ConnectResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // The builder shares DEFAULT_INSTANCE until its first setter copies it.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ConnectResponse prototype) {
            // Merges only prototype's non-default fields onto a default start, which reproduces
            // prototype field by field.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code ConnectResponse}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ConnectResponse, Builder> implements
                // @@protoc_insertion_point(builder_implements:ConnectResponse)
                ConnectResponseOrBuilder {
            // Construct using ConnectProto.ConnectResponse.newBuilder()
            private Builder() {
                // Keeps the default instance as the current instance until copyOnWrite replaces
                // it.
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>int32 err_code = 1;</code>
             */
            public int getErrCode() {
                return instance.getErrCode();
            }

            /**
             * <code>int32 err_code = 1;</code>
             */
            public Builder setErrCode(int value) {
                // Copies before mutating, so messages already returned by build and the default
                // instance stay unchanged.
                copyOnWrite();
                instance.setErrCode(value);
                return this;
            }

            /**
             * <code>int32 err_code = 1;</code>
             */
            public Builder clearErrCode() {
                copyOnWrite();
                instance.clearErrCode();
                return this;
            }

            /**
             * <code>string err_msg = 2;</code>
             */
            public String getErrMsg() {
                return instance.getErrMsg();
            }

            /**
             * <code>string err_msg = 2;</code>
             */
            public ByteString
            getErrMsgBytes() {
                return instance.getErrMsgBytes();
            }

            /**
             * <code>string err_msg = 2;</code>
             */
            public Builder setErrMsg(
                    String value) {
                copyOnWrite();
                // The message's private setter throws NullPointerException on null after the copy
                // has been made.
                instance.setErrMsg(value);
                return this;
            }

            /**
             * <code>string err_msg = 2;</code>
             */
            public Builder clearErrMsg() {
                copyOnWrite();
                instance.clearErrMsg();
                return this;
            }

            /**
             * <code>string err_msg = 2;</code>
             */
            public Builder setErrMsgBytes(
                    ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 throws from the message's setter after the copy, leaving the
                // copied value as it was.
                instance.setErrMsgBytes(value);
                return this;
            }

            /**
             * <code>string from = 3;</code>
             */
            public String getFrom() {
                return instance.getFrom();
            }

            /**
             * <code>string from = 3;</code>
             */
            public ByteString
            getFromBytes() {
                return instance.getFromBytes();
            }

            /**
             * <code>string from = 3;</code>
             */
            public Builder setFrom(
                    String value) {
                copyOnWrite();
                // Same copy-then-set order as setErrMsg.
                instance.setFrom(value);
                return this;
            }

            /**
             * <code>string from = 3;</code>
             */
            public Builder clearFrom() {
                copyOnWrite();
                instance.clearFrom();
                return this;
            }

            /**
             * <code>string from = 3;</code>
             */
            public Builder setFromBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFromBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:ConnectResponse)
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // Same dispatch as ConnectRequest.dynamicMethod, with three fields instead of six.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ConnectResponse();
                }
                case IS_INITIALIZED: {
                    // A non-null return marks the message initialized; there are no required
                    // fields to check.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Merge rule per field: a non-default value in other replaces this one, a default
                // in other leaves this one. Example: errCode_ 0 merged with other errCode_ -1
                // gives -1.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ConnectResponse other = (ConnectResponse) arg1;
                    errCode_ = visitor.visitInt(errCode_ != 0, errCode_,
                            other.errCode_ != 0, other.errCode_);
                    errMsg_ = visitor.visitString(!errMsg_.isEmpty(), errMsg_,
                            !other.errMsg_.isEmpty(), other.errMsg_);
                    from_ = visitor.visitString(!from_.isEmpty(), from_,
                            !other.from_.isEmpty(), other.from_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    try {
                        while (!done) {
                            // readTag returns 0 at end of input, ending the loop through case 0.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unlisted fields are skipped and dropped; an end-group tag
                                    // also stops reading.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {

                                    // Tag 8, field 1 as a varint; a later occurrence overwrites an
                                    // earlier one.
                                    errCode_ = input.readInt32();
                                    break;
                                }
                                case 18: {
                                    // Tag 18, field 2; invalid UTF-8 raises
                                    // InvalidProtocolBufferException, which is caught below.
                                    String s = input.readStringRequireUtf8();

                                    errMsg_ = s;
                                    break;
                                }
                                case 26: {
                                    // Tag 26, field 3, under the same UTF-8 requirement.
                                    String s = input.readStringRequireUtf8();

                                    from_ = s;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped unchecked because dynamicMethod cannot declare it, with the
                        // partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are turned into InvalidProtocolBufferException first,
                        // so both kinds arrive in one form.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation on the volatile PARSER, as in ConnectRequest.
                    if (PARSER == null) {
                        synchronized (ConnectResponse.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:ConnectResponse)
        private static final ConnectResponse DEFAULT_INSTANCE;

        static {
            // Created once on class load and frozen; every builder and every parse starts from it.
            DEFAULT_INSTANCE = new ConnectResponse();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ConnectResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ConnectResponse> PARSER;

        public static Parser<ConnectResponse> parser() {
            // Goes through GET_PARSER, so the parser is created on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Protobuf enum {@code Platform}
     */
    public enum Platform
            implements Internal.EnumLite {
        /**
         * <code>UNKNOWN = 0;</code>
         */
        UNKNOWN(0),
        /**
         * <code>ANDROID = 1;</code>
         */
        ANDROID(1),
        /**
         * <code>IOS = 2;</code>
         */
        IOS(2),
        /**
         * getPlatform returns this for any stored number that forNumber does not map, for example
         * 3.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKNOWN = 0;</code>
         */
        public static final int UNKNOWN_VALUE = 0;
        /**
         * <code>ANDROID = 1;</code>
         */
        public static final int ANDROID_VALUE = 1;
        /**
         * <code>IOS = 2;</code>
         */
        public static final int IOS_VALUE = 2;


        @Override
        public final int getNumber() {
            // Returns the number given in the constructor, for example 1 for ANDROID.
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Platform valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Covers 0, 1 and 2; any other number gives null, which getPlatform turns into
         * UNRECOGNIZED.
         */
        public static Platform forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return ANDROID;
                case 2:
                    return IOS;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Platform>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Number lookup object the protobuf-lite runtime can use; it defers to forNumber,
         * including its null for unknown numbers.
         */
        private static final Internal.EnumLiteMap<
                Platform> internalValueMap =
                new Internal.EnumLiteMap<Platform>() {
                    @Override
                    public Platform findValueByNumber(int number) {
                        return Platform.forNumber(number);
                    }
                };

        private final int value;

        private Platform(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:Platform)
    }

    /**
     * Leaves the registry unchanged, since none of the types here declare extensions; callers can
     * still pass a registry to it the same way as for other proto classes.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
