/*
 * Defines three message types for a messaging system and their binary wire format: a response with
 * an error code, an error text, a sender, a text and a topic; a content body with text and a
 * string-to-string map; and a full message with ids, routing strings, a timestamp, an attribute
 * map and one nested content body. Each type keeps one frozen shared default instance and a nested
 * Builder that copies its working instance before any change. Each type writes only fields that
 * differ from zero or empty. Static parseFrom methods hand bytes to the protobuf-lite runtime,
 * which calls back into dynamicMethod to create, fill and freeze instances. The read-only
 * interfaces let callers accept either a finished message or its Builder.
 */
package com.selnera.im.common.model.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Holder for the nested message, builder, enum and interface types; callers reach everything
 * through its static members.
 */
public final class MessageProto {

    /**
     * Private so the holder itself is never instantiated.
     */
    private MessageProto() {
    }

    /**
     * Leaves the registry unchanged because no type here declares extensions; it can still be
     * called alongside other registration calls.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Protobuf type {@code MessageResponse}
     */
    public static final class MessageResponse extends GeneratedMessageLite<MessageResponse, MessageResponse.Builder> implements MessageResponseOrBuilder {
        /**
         * Shared empty value. It is returned by getDefaultInstance, used by clear methods as the
         * source of empty values, and passed as the template to every parse and builder; the
         * static block below freezes it.
         */
        private static final MessageResponse DEFAULT_INSTANCE = new MessageResponse();
        /**
         * Filled lazily in the GET_PARSER case; volatile so the double-checked locking there
         * publishes a fully constructed parser to other threads.
         */
        private static volatile Parser<MessageResponse> PARSER = null;
        /**
         * These numbers match the tags in writeTo and MERGE_FROM_STREAM; changing one changes the
         * wire format and stops old bytes from reading back into the same field.
         */
        public static final int ERR_CODE_FIELD_NUMBER = 1;
        public static final int ERR_MSG_FIELD_NUMBER = 2;
        public static final int FROM_FIELD_NUMBER = 3;
        public static final int TEXT_FIELD_NUMBER = 4;
        public static final int TOPIC_FIELD_NUMBER = 5;
        /**
         * Zero counts as unset and is not written; the Error enum names 0 and -1, but any int is
         * stored as is.
         */
        private int errCode_;
        /**
         * The string fields are never null because every setter rejects null, so the isEmpty
         * checks in writeTo and VISIT cannot fail; the empty string stands for unset.
         */
        private String errMsg_ = "";
        private String from_ = "";
        private String text_ = "";
        private String topic_ = "";

        private MessageResponse() {
        }

        public int getErrCode() {
            return this.errCode_;
        }

        /**
         * The setters are private, so only the Builder changes a field, and it calls copyOnWrite
         * first.
         */
        private void setErrCode(int value) {
            this.errCode_ = value;
        }

        private void clearErrCode() {
            this.errCode_ = 0;
        }

        public String getErrMsg() {
            return this.errMsg_;
        }

        /**
         * Encodes the string to UTF-8 anew on each call, so each call builds a fresh ByteString;
         * for example, "é" becomes two bytes.
         */
        public ByteString getErrMsgBytes() {
            return ByteString.copyFromUtf8(this.errMsg_);
        }

        /**
         * `throw null` raises a NullPointerException, so a null argument is rejected and the field
         * keeps its old value.
         */
        private void setErrMsg(String value) {
            if (value == null) {
                throw null;
            }
            this.errMsg_ = value;
        }

        /**
         * Resets to the default instance's value, the empty string, which writeTo then skips.
         */
        private void clearErrMsg() {
            this.errMsg_ = getDefaultInstance().getErrMsg();
        }

        /**
         * Checks that the bytes are valid UTF-8 before decoding; invalid bytes raise
         * IllegalArgumentException and leave the field unchanged.
         */
        private void setErrMsgBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            this.errMsg_ = value.toStringUtf8();
        }

        public String getFrom() {
            return this.from_;
        }

        public ByteString getFromBytes() {
            return ByteString.copyFromUtf8(this.from_);
        }

        /**
         * Same null rule as setErrMsg: a null argument throws before anything is stored.
         */
        private void setFrom(String value) {
            if (value == null) {
                throw null;
            }
            this.from_ = value;
        }

        private void clearFrom() {
            this.from_ = getDefaultInstance().getFrom();
        }

        /**
         * Same UTF-8 check as setErrMsgBytes, applied to the sender string.
         */
        private void setFromBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            this.from_ = value.toStringUtf8();
        }

        public String getText() {
            return this.text_;
        }

        public ByteString getTextBytes() {
            return ByteString.copyFromUtf8(this.text_);
        }

        /**
         * Same null rule as the other string setters.
         */
        private void setText(String value) {
            if (value == null) {
                throw null;
            }
            this.text_ = value;
        }

        private void clearText() {
            this.text_ = getDefaultInstance().getText();
        }

        /**
         * Same UTF-8 check as the other byte setters.
         */
        private void setTextBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            this.text_ = value.toStringUtf8();
        }

        public String getTopic() {
            return this.topic_;
        }

        public ByteString getTopicBytes() {
            return ByteString.copyFromUtf8(this.topic_);
        }

        /**
         * Same null rule as the other string setters.
         */
        private void setTopic(String value) {
            if (value == null) {
                throw null;
            }
            this.topic_ = value;
        }

        private void clearTopic() {
            this.topic_ = getDefaultInstance().getTopic();
        }

        /**
         * Same UTF-8 check as the other byte setters.
         */
        private void setTopicBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            this.topic_ = value.toStringUtf8();
        }

        /**
         * Writes the fields in ascending field-number order and skips zero or empty values. For
         * example, errCode 5 and text "hi" become the bytes 08 05 22 02 'h' 'i'. The tag 0x22 is
         * field 4 shifted left by three, OR-ed with wire type 2 for length-delimited data.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Stored as a signed int32 varint, so a negative code such as ERR_SYS (-1) is
            // sign-extended to ten bytes, eleven with its tag.
            if (this.errCode_ != 0) {
                output.writeInt32(1, this.errCode_);
            }

            if (!this.errMsg_.isEmpty()) {
                output.writeString(2, this.getErrMsg());
            }

            if (!this.from_.isEmpty()) {
                output.writeString(3, this.getFrom());
            }

            if (!this.text_.isEmpty()) {
                output.writeString(4, this.getText());
            }

            if (!this.topic_.isEmpty()) {
                output.writeString(5, this.getTopic());
            }

        }

        /**
         * Must add up exactly the bytes writeTo emits, field by field under the same zero or empty
         * checks, because the size is used to frame this message when it is written inside others.
         * For example, errCode 5 gives 2 and text "hi" gives 1+1+2, for 6 in all.
         */
        @Override
        public int getSerializedSize() {
            // A memoized value of -1 means not yet computed; any other value is returned at once.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.errCode_ != 0) {
                    size += CodedOutputStream.computeInt32Size(1, this.errCode_);
                }

                if (!this.errMsg_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(2, this.getErrMsg());
                }

                if (!this.from_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(3, this.getFrom());
                }

                if (!this.text_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(4, this.getText());
                }

                if (!this.topic_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(5, this.getTopic());
                }

                // Caches the result so later calls skip the recomputation.
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Each parseFrom overload passes DEFAULT_INSTANCE to the runtime as a template. The
         * runtime makes a fresh instance through NEW_MUTABLE_INSTANCE, fills it through
         * MERGE_FROM_STREAM and freezes it. Malformed input raises InvalidProtocolBufferException.
         */
        public static MessageResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MessageResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MessageResponse parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream; it returns null when the stream is already at its end.
         */
        public static MessageResponse parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MessageResponse parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MessageResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts a builder whose fields all hold the default zero and empty values.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Seeds the builder by merging the prototype, so only the prototype's non-zero and
         * non-empty fields are copied over the defaults.
         */
        public static Builder newBuilder(MessageResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single entry point the runtime calls for each operation; what arg0 and arg1 mean depends
         * on the case.
         */
        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                // Fresh, empty, mutable instance used as the parse target and as a builder's
                // working copy.
                case NEW_MUTABLE_INSTANCE:
                    return new MessageResponse();
                // A non-null result marks the message as complete; no field here is required, so
                // every instance passes.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // There is nothing to freeze, since every field is a primitive or a String.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Applies a visitor field by field, for merging or comparing. Each call passes a
                // presence flag based on zero or empty. When merging, other's value replaces this
                // one only when other's flag is true. For example, this.text "a" and other.text ""
                // keeps "a".
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    MessageResponse other = (MessageResponse) arg1;
                    this.errCode_ = visitor.visitInt(this.errCode_ != 0, this.errCode_, other.errCode_ != 0, other.errCode_);
                    this.errMsg_ = visitor.visitString(!this.errMsg_.isEmpty(), this.errMsg_, !other.errMsg_.isEmpty(), other.errMsg_);
                    this.from_ = visitor.visitString(!this.from_.isEmpty(), this.from_, !other.from_.isEmpty(), other.from_);
                    this.text_ = visitor.visitString(!this.text_.isEmpty(), this.text_, !other.text_.isEmpty(), other.text_);
                    this.topic_ = visitor.visitString(!this.topic_.isEmpty(), this.topic_, !other.topic_.isEmpty(), other.topic_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                    }

                    return this;
                // Reads tags until readTag returns 0 at the end of input. Each tag is the field
                // number shifted left by three, OR-ed with the wire type. Thus 8 is field 1 as a
                // varint, and 18, 26, 34 and 42 are fields 2 to 5 as length-delimited strings. A
                // field that repeats on the wire overwrites the earlier value.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.errCode_ = input.readInt32();
                                    break;
                                case 18:
                                    // readStringRequireUtf8 rejects invalid UTF-8 with
                                    // InvalidProtocolBufferException, which the catch below wraps.
                                    this.errMsg_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.from_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.text_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.topic_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown tags are skipped and not kept, so re-serializing
                                    // drops them. skipField returns false on an end-group tag, and
                                    // that also stops the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors travel
                            // wrapped in RuntimeException, with the half-filled message attached
                            // to the inner exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are first turned into
                            // InvalidProtocolBufferException so callers see one failure type.
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }

                    // The parsed values live in this instance; the returned default only marks the
                    // case as handled.
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking creates one parser per type even when several threads
                    // ask at once; the volatile field makes the second read see the finished
                    // object.
                    if (PARSER == null) {
                        synchronized (MessageResponse.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                // Any operation not listed is rejected.
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Static initializers run in text order, so this runs after DEFAULT_INSTANCE is
            // created and freezes the shared default before any caller can reach it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static MessageResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the same lazily created parser as GET_PARSER.
         */
        public static Parser<MessageResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Wraps a private working instance and reads fields through to it. Each change calls
         * copyOnWrite first, because build hands out the working instance itself, and a message
         * already built must not change afterwards. Setters return this for chaining, as in
         * newBuilder().setErrCode(-1).setText("x").build().
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<MessageResponse, Builder> implements MessageResponseOrBuilder {
            /**
             * The runtime derives the working instance from this default through
             * NEW_MUTABLE_INSTANCE.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public int getErrCode() {
                return ((MessageResponse) this.instance).getErrCode();
            }

            /**
             * For example, after setErrCode(0) the code counts as unset and is not written, the
             * same as after clearErrCode.
             */
            public Builder setErrCode(int value) {
                this.copyOnWrite();
                ((MessageResponse) this.instance).setErrCode(value);
                return this;
            }

            public Builder clearErrCode() {
                this.copyOnWrite();
                ((MessageResponse) this.instance).clearErrCode();
                return this;
            }

            public String getErrMsg() {
                return ((MessageResponse) this.instance).getErrMsg();
            }

            public ByteString getErrMsgBytes() {
                return ((MessageResponse) this.instance).getErrMsgBytes();
            }

            /**
             * A null argument is copied first and then rejected by the inner setter with a
             * NullPointerException; the field keeps its old value.
             */
            public Builder setErrMsg(String value) {
                this.copyOnWrite();
                ((MessageResponse) this.instance).setErrMsg(value);
                return this;
            }

            public Builder clearErrMsg() {
                this.copyOnWrite();
                ((MessageResponse) this.instance).clearErrMsg();
                return this;
            }

            /**
             * Invalid UTF-8 raises IllegalArgumentException from the inner setter, leaving the
             * field as it was.
             */
            public Builder setErrMsgBytes(ByteString value) {
                this.copyOnWrite();
                ((MessageResponse) this.instance).setErrMsgBytes(value);
                return this;
            }

            public String getFrom() {
                return ((MessageResponse) this.instance).getFrom();
            }

            public ByteString getFromBytes() {
                return ((MessageResponse) this.instance).getFromBytes();
            }

            public Builder setFrom(String value) {
                this.copyOnWrite();
                ((MessageResponse) this.instance).setFrom(value);
                return this;
            }

            public Builder clearFrom() {
                this.copyOnWrite();
                ((MessageResponse) this.instance).clearFrom();
                return this;
            }

            public Builder setFromBytes(ByteString value) {
                this.copyOnWrite();
                ((MessageResponse) this.instance).setFromBytes(value);
                return this;
            }

            public String getText() {
                return ((MessageResponse) this.instance).getText();
            }

            public ByteString getTextBytes() {
                return ((MessageResponse) this.instance).getTextBytes();
            }

            public Builder setText(String value) {
                this.copyOnWrite();
                ((MessageResponse) this.instance).setText(value);
                return this;
            }

            public Builder clearText() {
                this.copyOnWrite();
                ((MessageResponse) this.instance).clearText();
                return this;
            }

            public Builder setTextBytes(ByteString value) {
                this.copyOnWrite();
                ((MessageResponse) this.instance).setTextBytes(value);
                return this;
            }

            public String getTopic() {
                return ((MessageResponse) this.instance).getTopic();
            }

            public ByteString getTopicBytes() {
                return ((MessageResponse) this.instance).getTopicBytes();
            }

            public Builder setTopic(String value) {
                this.copyOnWrite();
                ((MessageResponse) this.instance).setTopic(value);
                return this;
            }

            public Builder clearTopic() {
                this.copyOnWrite();
                ((MessageResponse) this.instance).clearTopic();
                return this;
            }

            public Builder setTopicBytes(ByteString value) {
                this.copyOnWrite();
                ((MessageResponse) this.instance).setTopicBytes(value);
                return this;
            }

        }

        /**
         * Named codes for the errCode field of the response. errCode itself is a plain int, so
         * values outside this enum still survive a parse and a write.
         */
        public enum Error implements Internal.EnumLite {
            ERR_OK(0),
            ERR_SYS(-1),
            UNRECOGNIZED(-1);

            /**
             * Constant copies of the numbers so they can be used in switch labels.
             */
            public static final int ERR_OK_VALUE = 0;
            public static final int ERR_SYS_VALUE = -1;
            /**
             * Adapter that lets the runtime look constants up by number through forNumber.
             */
            private static final Internal.EnumLiteMap<Error> internalValueMap = new Internal.EnumLiteMap<Error>() {
                public Error findValueByNumber(int number) {
                    return Error.forNumber(number);
                }
            };
            /**
             * Number written on the wire for the constant.
             */
            private final int value;

            public final int getNumber() {
                return this.value;
            }

            /**
             * Older name kept for callers; it behaves exactly like forNumber.
             */
            @Deprecated
            public static Error valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Maps -1 to ERR_SYS and 0 to ERR_OK and returns null for every other number, so
             * forNumber(7) gives null and callers must check for it.
             */
            public static Error forNumber(int value) {
                switch (value) {
                    case -1:
                        return ERR_SYS;
                    case 0:
                        return ERR_OK;
                    default:
                        return null;
                }
            }

            /**
             * Exposes the shared lookup adapter for the runtime.
             */
            public static Internal.EnumLiteMap<Error> internalGetValueMap() {
                return internalValueMap;
            }

            private Error(int value) {
                this.value = value;
            }
        }
    }

    /**
     * Read-only view shared by MessageResponse and its Builder, so code that only reads can accept
     * either.
     */
    public interface MessageResponseOrBuilder extends MessageLiteOrBuilder {

        int getErrCode();

        String getErrMsg();

        ByteString getErrMsgBytes();

        String getFrom();

        ByteString getFromBytes();

        String getText();

        ByteString getTextBytes();

        String getTopic();

        ByteString getTopicBytes();
    }

    /**
     * Body of a message: one text and a map of string keys to string values. The map starts as a
     * shared empty map and is copied before its first write.
     */
    public static final class Content extends GeneratedMessageLite<Content, Content.Builder> implements ContentOrBuilder {
        /**
         * Shared frozen empty value; see the matching field in MessageResponse.
         */
        private static final Content DEFAULT_INSTANCE = new Content();
        /**
         * Created lazily under the class lock in GET_PARSER.
         */
        private static volatile Parser<Content> PARSER = null;
        /**
         * Field 1 is the text and field 2 is the map; each map entry travels as a separate field-2
         * record.
         */
        public static final int TEXT_FIELD_NUMBER = 1;
        public static final int FIELDS_FIELD_NUMBER = 2;
        private int bitField0_;
        private String text_ = "";
        /**
         * Never null. It begins as the library's shared immutable empty map and is replaced by a
         * private mutable copy before any entry is stored.
         */
        private MapFieldLite<String, String> fields_;

        /**
         * Points at the shared empty map, so an instance with no entries allocates no map of its
         * own.
         */
        private Content() {
            this.fields_ = MapFieldLite.emptyMapField();
        }

        public String getText() {
            return this.text_;
        }

        public ByteString getTextBytes() {
            return ByteString.copyFromUtf8(this.text_);
        }

        private void setText(String value) {
            if (value == null) {
                throw null;
            }
            this.text_ = value;
        }

        private void clearText() {
            this.text_ = getDefaultInstance().getText();
        }

        private void setTextBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            this.text_ = value.toStringUtf8();
        }

        private MapFieldLite<String, String> internalGetFields() {
            return this.fields_;
        }

        /**
         * Copies the map only when the current one is frozen or shared, so the shared empty map
         * and the maps of built messages are never written.
         */
        private MapFieldLite<String, String> internalGetMutableFields() {
            if (!this.fields_.isMutable()) {
                this.fields_ = this.fields_.mutableCopy();
            }

            return this.fields_;
        }

        /**
         * Counts entries; an instance that has never had an entry gives 0.
         */
        public int getFieldsCount() {
            return this.internalGetFields().size();
        }

        /**
         * A null key throws a NullPointerException instead of returning false.
         */
        public boolean containsFields(String key) {
            if (key == null) {
                throw null;
            } else {
                return this.internalGetFields().containsKey(key);
            }
        }

        /**
         * Older accessor kept for callers; it returns the same read-only view as getFieldsMap.
         */
        @Deprecated
        public Map<String, String> getFields() {
            return this.getFieldsMap();
        }

        /**
         * Returns a read-only view over the live map, not a snapshot; writing through it throws
         * UnsupportedOperationException.
         */
        public Map<String, String> getFieldsMap() {
            return Collections.unmodifiableMap(this.internalGetFields());
        }

        /**
         * Checks containsKey before get, so an absent key returns defaultValue, which may itself
         * be null.
         */
        public String getFieldsOrDefault(String key, String defaultValue) {
            if (key == null) {
                throw null;
            } else {
                Map<String, String> map = this.internalGetFields();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }
        }

        /**
         * An absent key throws IllegalArgumentException, so callers that expect the key can skip
         * their own null check.
         */
        public String getFieldsOrThrow(String key) {
            if (key == null) {
                throw null;
            } else {
                Map<String, String> map = this.internalGetFields();
                if (map.containsKey(key)) {
                    return map.get(key);
                } else {
                    throw new IllegalArgumentException();
                }
            }
        }

        /**
         * Used only by the Builder, after copyOnWrite, to change entries in place.
         */
        private Map<String, String> getMutableFieldsMap() {
            return this.internalGetMutableFields();
        }

        /**
         * Writes the text when it is non-empty, then one field-2 record per map entry in the map's
         * iteration order; an empty map writes nothing.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.text_.isEmpty()) {
                output.writeString(1, this.getText());
            }

            // Each entry is a nested record with the key as field 1 and the value as field 2. For
            // example, "k" mapped to "v" gives a 6-byte body 0A 01 6B 12 01 76, which is framed by
            // tag 0x12 and length 6, for 8 bytes.
            for (Map.Entry<String, String> entry : this.internalGetFields().entrySet()) {
                FieldsDefaultEntryHolder.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
            }

        }

        /**
         * Same sum as writeTo, memoized the same way; -1 means not yet computed.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.text_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(1, this.getText());
                }

                for (Map.Entry<String, String> entry : this.internalGetFields().entrySet()) {
                    // Uses the same entry codec as writeTo, so the counted bytes match the written
                    // bytes; the 8-byte example above counts 8 here.
                    size += FieldsDefaultEntryHolder.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
                }

                this.memoizedSerializedSize = size;
                return size;
            }
        }

        /**
         * Parse entry points as in MessageResponse; malformed map entries also raise
         * InvalidProtocolBufferException.
         */
        public static Content parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Content parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Content parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Content parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Content parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Content parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length first; returns null at the end of the stream.
         */
        public static Content parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Content parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Content parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Content parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-empty text and every map entry into a new builder.
         */
        public static Builder newBuilder(Content prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Runtime dispatcher; the cases match MessageResponse except where the map needs extra
         * work.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Content();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes the map, so later writes to it throw and a built message cannot change
                // through a leaked reference.
                case MAKE_IMMUTABLE:
                    this.fields_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // When merging, text follows the non-empty rule, and visitMap adds other's
                // entries, replacing any with the same key. For example, {a:1} merged with {a:2,
                // b:3} gives {a:2, b:3}.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Content other = (Content) arg1;
                    this.text_ = visitor.visitString(!this.text_.isEmpty(), this.text_, !other.text_.isEmpty(), other.text_);
                    this.fields_ = visitor.visitMap(this.fields_, other.internalGetFields());
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }

                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 as a length-delimited string.
                                case 10:
                                    this.text_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 18 is one map entry. The map is copied first when it is
                                // still frozen or shared.
                                case 18:
                                    if (!this.fields_.isMutable()) {
                                        this.fields_ = this.fields_.mutableCopy();
                                    }

                                    // Puts the parsed key and value, so a key sent twice keeps its
                                    // last value, and a key or value missing inside the entry
                                    // becomes "".
                                    FieldsDefaultEntryHolder.defaultEntry.parseInto(this.fields_, input, extensionRegistry);
                                    break;
                                default:
                                    // Unknown fields are skipped and not kept.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }

                    // The parsed data is in this instance; the returned default only marks the
                    // case as handled.
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Content.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // Freezes the shared default's map, which makes it the frozen empty map every new
            // instance starts from.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Content getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Same parser instance as GET_PARSER returns.
         */
        public static Parser<Content> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder for Content; every change calls copyOnWrite first so previously built messages
         * stay frozen.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Content, Builder> implements ContentOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public String getText() {
                return ((Content) this.instance).getText();
            }

            public ByteString getTextBytes() {
                return ((Content) this.instance).getTextBytes();
            }

            public Builder setText(String value) {
                this.copyOnWrite();
                ((Content) this.instance).setText(value);
                return this;
            }

            public Builder clearText() {
                this.copyOnWrite();
                ((Content) this.instance).clearText();
                return this;
            }

            public Builder setTextBytes(ByteString value) {
                this.copyOnWrite();
                ((Content) this.instance).setTextBytes(value);
                return this;
            }

            /**
             * Counts through the read-only view of the working instance.
             */
            public int getFieldsCount() {
                return ((Content) this.instance).getFieldsMap().size();
            }

            public boolean containsFields(String key) {
                if (key == null) {
                    throw null;
                } else {
                    return ((Content) this.instance).getFieldsMap().containsKey(key);
                }
            }

            /**
             * Copies first and then removes every entry.
             */
            public Builder clearFields() {
                this.copyOnWrite();
                ((Content) this.instance).getMutableFieldsMap().clear();
                return this;
            }

            /**
             * The null check comes before the copy; removing an absent key changes nothing.
             */
            public Builder removeFields(String key) {
                if (key == null) {
                    throw null;
                } else {
                    this.copyOnWrite();
                    ((Content) this.instance).getMutableFieldsMap().remove(key);
                    return this;
                }
            }

            @Deprecated
            public Map<String, String> getFields() {
                return this.getFieldsMap();
            }

            /**
             * Wraps a view that is already read-only, so writes through it throw.
             */
            public Map<String, String> getFieldsMap() {
                return Collections.unmodifiableMap(((Content) this.instance).getFieldsMap());
            }

            /**
             * Absent key returns defaultValue; see the message-side method.
             */
            public String getFieldsOrDefault(String key, String defaultValue) {
                if (key == null) {
                    throw null;
                } else {
                    Map<String, String> map = ((Content) this.instance).getFieldsMap();
                    return map.containsKey(key) ? map.get(key) : defaultValue;
                }
            }

            public String getFieldsOrThrow(String key) {
                if (key == null) {
                    throw null;
                } else {
                    Map<String, String> map = ((Content) this.instance).getFieldsMap();
                    if (map.containsKey(key)) {
                        return map.get(key);
                    } else {
                        throw new IllegalArgumentException();
                    }
                }
            }

            /**
             * Both null checks run before copyOnWrite, so a rejected call leaves the builder
             * untouched; an existing key has its value replaced.
             */
            public Builder putFields(String key, String value) {
                if (key == null) {
                    throw null;
                } else if (value == null) {
                    throw null;
                } else {
                    this.copyOnWrite();
                    ((Content) this.instance).getMutableFieldsMap().put(key, value);
                    return this;
                }
            }

            /**
             * Performs no null check of its own before handing the whole map to the working copy;
             * keys already present are overwritten.
             */
            public Builder putAllFields(Map<String, String> values) {
                this.copyOnWrite();
                ((Content) this.instance).getMutableFieldsMap().putAll(values);
                return this;
            }

        }

        /**
         * Holds the entry codec in its own class so the codec is created only when a map is first
         * written or read.
         */
        private static final class FieldsDefaultEntryHolder {
            /**
             * Codec for one map entry: string key and string value, each defaulting to "" when
             * absent on the wire.
             */
            static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
        }
    }

    /**
     * Read-only view shared by Content and its Builder.
     */
    public interface ContentOrBuilder extends MessageLiteOrBuilder {
        String getText();

        ByteString getTextBytes();

        int getFieldsCount();

        boolean containsFields(String key);

        @Deprecated
        Map<String, String> getFields();

        Map<String, String> getFieldsMap();

        String getFieldsOrDefault(String key, String defaultValue);

        String getFieldsOrThrow(String key);
    }

    /**
     * Full message: numeric id and type, sender, target and topic strings, topic type, timestamp,
     * an attribute map and an optional Content body.
     */
    public static final class Message extends GeneratedMessageLite<Message, Message.Builder> implements MessageOrBuilder {
        /**
         * Shared frozen empty value; getContent also falls back to Content's own default in the
         * same way.
         */
        private static final Message DEFAULT_INSTANCE = new Message();
        private static volatile Parser<Message> PARSER = null;
        /**
         * Field numbers 1 to 9, in the order writeTo emits them; MERGE_FROM_STREAM accepts them in
         * any order.
         */
        public static final int MSGID_FIELD_NUMBER = 1;
        public static final int TYPE_FIELD_NUMBER = 2;
        public static final int SENDER_FIELD_NUMBER = 3;
        public static final int TARGET_FIELD_NUMBER = 4;
        public static final int TOPIC_FIELD_NUMBER = 5;
        public static final int TOPICTYPE_FIELD_NUMBER = 6;
        public static final int TIMESTAMP_FIELD_NUMBER = 7;
        public static final int ATTRIBUTES_FIELD_NUMBER = 8;
        public static final int CONTENT_FIELD_NUMBER = 9;
        private int bitField0_;
        /**
         * Written as a signed int64 varint; 0 counts as unset, and a negative id takes ten bytes
         * plus its tag.
         */
        private long msgId_;
        /**
         * Written as an unsigned 32-bit varint, so a negative int takes five bytes and reads back
         * as the same int.
         */
        private int type_;
        private String sender_ = "";
        private String target_ = "";
        private String topic_ = "";
        /**
         * Same unsigned encoding and zero-as-unset rule as type_.
         */
        private int topicType_;
        /**
         * Signed int64; 0 is not written, so a zero timestamp cannot be told apart from an absent
         * one.
         */
        private long timestamp_;
        /**
         * Same scheme as the Content map: a shared empty map until the first write.
         */
        private MapFieldLite<String, String> attributes_;
        /**
         * Null means absent; hasContent reports that, and getContent substitutes Content's
         * default.
         */
        private Content content_;

        /**
         * Starts with the shared empty attribute map and no content.
         */
        private Message() {
            this.attributes_ = MapFieldLite.emptyMapField();
        }

        public long getMsgId() {
            return this.msgId_;
        }

        private void setMsgId(long value) {
            this.msgId_ = value;
        }

        private void clearMsgId() {
            this.msgId_ = 0L;
        }

        public int getType() {
            return this.type_;
        }

        private void setType(int value) {
            this.type_ = value;
        }

        private void clearType() {
            this.type_ = 0;
        }

        public String getSender() {
            return this.sender_;
        }

        public ByteString getSenderBytes() {
            return ByteString.copyFromUtf8(this.sender_);
        }

        private void setSender(String value) {
            if (value == null) {
                throw null;
            }
            this.sender_ = value;
        }

        private void clearSender() {
            this.sender_ = getDefaultInstance().getSender();
        }

        private void setSenderBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            this.sender_ = value.toStringUtf8();
        }

        public String getTarget() {
            return this.target_;
        }

        public ByteString getTargetBytes() {
            return ByteString.copyFromUtf8(this.target_);
        }

        private void setTarget(String value) {
            if (value == null) {
                throw null;
            }
            this.target_ = value;
        }

        private void clearTarget() {
            this.target_ = getDefaultInstance().getTarget();
        }

        private void setTargetBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            this.target_ = value.toStringUtf8();
        }

        public String getTopic() {
            return this.topic_;
        }

        public ByteString getTopicBytes() {
            return ByteString.copyFromUtf8(this.topic_);
        }

        private void setTopic(String value) {
            if (value == null) {
                throw null;
            }
            this.topic_ = value;
        }

        private void clearTopic() {
            this.topic_ = getDefaultInstance().getTopic();
        }

        private void setTopicBytes(ByteString value) {
            if (value == null) {
                throw null;
            }
            checkByteStringIsUtf8(value);
            this.topic_ = value.toStringUtf8();
        }

        public int getTopicType() {
            return this.topicType_;
        }

        private void setTopicType(int value) {
            this.topicType_ = value;
        }

        private void clearTopicType() {
            this.topicType_ = 0;
        }

        public long getTimestamp() {
            return this.timestamp_;
        }

        private void setTimestamp(long value) {
            this.timestamp_ = value;
        }

        private void clearTimestamp() {
            this.timestamp_ = 0L;
        }

        /**
         * Direct access for this class's own reads and writes, bypassing the read-only wrapper.
         */
        private MapFieldLite<String, String> internalGetAttributes() {
            return this.attributes_;
        }

        /**
         * Copies before the first write so frozen or shared maps stay untouched.
         */
        private MapFieldLite<String, String> internalGetMutableAttributes() {
            if (!this.attributes_.isMutable()) {
                this.attributes_ = this.attributes_.mutableCopy();
            }

            return this.attributes_;
        }

        public int getAttributesCount() {
            return this.internalGetAttributes().size();
        }

        public boolean containsAttributes(String key) {
            if (key == null) {
                throw null;
            } else {
                return this.internalGetAttributes().containsKey(key);
            }
        }

        @Deprecated
        public Map<String, String> getAttributes() {
            return this.getAttributesMap();
        }

        /**
         * Live read-only view; writing through it throws.
         */
        public Map<String, String> getAttributesMap() {
            return Collections.unmodifiableMap(this.internalGetAttributes());
        }

        /**
         * Absent key returns defaultValue, which may be null.
         */
        public String getAttributesOrDefault(String key, String defaultValue) {
            if (key == null) {
                throw null;
            } else {
                Map<String, String> map = this.internalGetAttributes();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }
        }

        /**
         * Absent key throws IllegalArgumentException.
         */
        public String getAttributesOrThrow(String key) {
            if (key == null) {
                throw null;
            } else {
                Map<String, String> map = this.internalGetAttributes();
                if (map.containsKey(key)) {
                    return map.get(key);
                } else {
                    throw new IllegalArgumentException();
                }
            }
        }

        /**
         * Only the Builder calls this, after copyOnWrite.
         */
        private Map<String, String> getMutableAttributesMap() {
            return this.internalGetMutableAttributes();
        }

        /**
         * The only way to tell an absent body from one set to an empty Content; an empty body that
         * was set is still written as a zero-length field 9.
         */
        public boolean hasContent() {
            return this.content_ != null;
        }

        /**
         * Never returns null, so callers can read getContent().getText() without a check; an
         * absent body reads as empty.
         */
        public Content getContent() {
            return this.content_ == null ? Content.getDefaultInstance() : this.content_;
        }

        /**
         * A null value throws, so absence is set only through clearContent.
         */
        private void setContent(Content value) {
            if (value == null) {
                throw null;
            } else {
                this.content_ = value;
            }
        }

        /**
         * Calls build on the given builder, which freezes its working copy; later changes to that
         * builder go to a fresh copy and do not reach this message. A null builder throws a
         * NullPointerException.
         */
        private void setContent(Content.Builder builderForValue) {
            this.content_ = builderForValue.build();
        }

        /**
         * When no body is set, or the body is the shared default, value is taken as it is.
         * Otherwise the two are merged: value's non-empty text wins, and the maps combine, with
         * value's entries replacing equal keys. For example, text "a" with {x:1}, merged with text
         * "" and {y:2}, gives "a" with {x:1, y:2}.
         */
        private void mergeContent(Content value) {
            // buildPartial is used because Content has no required fields to check.
            if (this.content_ != null && this.content_ != Content.getDefaultInstance()) {
                this.content_ = Content.newBuilder(this.content_).mergeFrom(value).buildPartial();
            } else {
                this.content_ = value;
            }

        }

        /**
         * After this, hasContent is false and field 9 is no longer written.
         */
        private void clearContent() {
            this.content_ = null;
        }

        /**
         * Writes fields 1 to 9 in order and skips zero or empty values. Content is written
         * whenever it is set, even when it is empty.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Tag 08: field 1 as a varint.
            if (this.msgId_ != 0L) {
                output.writeInt64(1, this.msgId_);
            }

            // writeUInt32 treats the int as unsigned; see the comment on the field.
            if (this.type_ != 0) {
                output.writeUInt32(2, this.type_);
            }

            if (!this.sender_.isEmpty()) {
                output.writeString(3, this.getSender());
            }

            if (!this.target_.isEmpty()) {
                output.writeString(4, this.getTarget());
            }

            if (!this.topic_.isEmpty()) {
                output.writeString(5, this.getTopic());
            }

            // Same unsigned encoding as the type.
            if (this.topicType_ != 0) {
                output.writeUInt32(6, this.topicType_);
            }

            if (this.timestamp_ != 0L) {
                output.writeInt64(7, this.timestamp_);
            }

            // One nested field-8 record per attribute, encoded like the Content map entries.
            for (Map.Entry<String, String> entry : this.internalGetAttributes().entrySet()) {
                AttributesDefaultEntryHolder.defaultEntry.serializeTo(output, 8, entry.getKey(), entry.getValue());
            }

            // Written as tag, length, then body; the length comes from the body's own memoized
            // size.
            if (this.content_ != null) {
                output.writeMessage(9, this.getContent());
            }

        }

        /**
         * Mirrors writeTo field by field. For example, msgId 1 counts 2 bytes, sender "a" counts
         * 3, and an empty but set content counts 2 for its tag and zero length, for 7 in all.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.msgId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(1, this.msgId_);
                }

                if (this.type_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.type_);
                }

                if (!this.sender_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(3, this.getSender());
                }

                if (!this.target_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(4, this.getTarget());
                }

                if (!this.topic_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(5, this.getTopic());
                }

                if (this.topicType_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(6, this.topicType_);
                }

                if (this.timestamp_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(7, this.timestamp_);
                }

                for (Map.Entry<String, String> entry : this.internalGetAttributes().entrySet()) {
                    size += AttributesDefaultEntryHolder.defaultEntry.computeMessageSize(8, entry.getKey(), entry.getValue());
                }

                // Checks the field itself, not hasContent through getContent, so an absent body
                // adds nothing.
                if (this.content_ != null) {
                    size += CodedOutputStream.computeMessageSize(9, this.getContent());
                }

                // Stored so later calls return at once.
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        public static Message parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Message parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Message parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Message parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Message parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Message parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Message parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Message parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Message parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Message prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Runtime dispatcher for the full message; nested content and the attribute map need extra
         * steps beyond the scalar cases.
         */
        @Override
        protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Message();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes the attribute map; the scalar and string fields need nothing.
                case MAKE_IMMUTABLE:
                    this.attributes_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Merging or comparing field by field, with the same presence rules as the other
                // types.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    Message other = (Message) arg1;
                    // Presence of a long means not zero, so merging in an id of 0 keeps the
                    // current id.
                    this.msgId_ = visitor.visitLong(this.msgId_ != 0L, this.msgId_, other.msgId_ != 0L, other.msgId_);
                    this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                    this.sender_ = visitor.visitString(!this.sender_.isEmpty(), this.sender_, !other.sender_.isEmpty(), other.sender_);
                    this.target_ = visitor.visitString(!this.target_.isEmpty(), this.target_, !other.target_.isEmpty(), other.target_);
                    this.topic_ = visitor.visitString(!this.topic_.isEmpty(), this.topic_, !other.topic_.isEmpty(), other.topic_);
                    this.topicType_ = visitor.visitInt(this.topicType_ != 0, this.topicType_, other.topicType_ != 0, other.topicType_);
                    this.timestamp_ = visitor.visitLong(this.timestamp_ != 0L, this.timestamp_, other.timestamp_ != 0L, other.timestamp_);
                    // When merging, other's attributes are added and replace entries with equal
                    // keys.
                    this.attributes_ = visitor.visitMap(this.attributes_, other.internalGetAttributes());
                    // When merging, an absent body takes other's body, and when both are present
                    // they are merged field by field.
                    this.content_ = visitor.visitMessage(this.content_, other.content_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }

                    return this;
                // Tag layout: 8, 16, 48 and 56 are fields 1, 2, 6 and 7 as varints; 26, 34 and 42
                // are the strings of fields 3 to 5; 66 is an attribute entry; 74 is the content
                // body.
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;

                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    // A field repeated on the wire keeps only its last value.
                                    this.msgId_ = input.readInt64();
                                    break;
                                // Read back as unsigned 32-bit, which restores the same int that
                                // writeUInt32 wrote.
                                case 16:
                                    this.type_ = input.readUInt32();
                                    break;
                                case 26:
                                    this.sender_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    this.target_ = input.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.topic_ = input.readStringRequireUtf8();
                                    break;
                                case 48:
                                    this.topicType_ = input.readUInt32();
                                    break;
                                case 56:
                                    this.timestamp_ = input.readInt64();
                                    break;
                                // Copies the map before the first entry; a duplicate key keeps the
                                // last value, and a missing key or value becomes "".
                                case 66:
                                    if (!this.attributes_.isMutable()) {
                                        this.attributes_ = this.attributes_.mutableCopy();
                                    }

                                    AttributesDefaultEntryHolder.defaultEntry.parseInto(this.attributes_, input, extensionRegistry);
                                    break;
                                // When field 9 appears more than once, the earlier body is kept as
                                // a builder and the new one is merged into it instead of replacing
                                // it. For example, {text:"a"} followed by {fields:{k:v}} yields
                                // text "a" with that map.
                                case 74:
                                    Content.Builder subBuilder = null;
                                    if (this.content_ != null) {
                                        subBuilder = this.content_.toBuilder();
                                    }

                                    // readMessage reads a length and parses exactly that many
                                    // bytes as Content; errors inside it are caught by the same
                                    // handlers below.
                                    this.content_ = input.readMessage(Content.parser(), extensionRegistry);
                                    // Present only when an earlier field 9 was seen in this same
                                    // parse.
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.content_);
                                        this.content_ = subBuilder.buildPartial();
                                    }
                                    break;
                                default:
                                    // Unknown fields are skipped and dropped.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                        }
                    }

                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Message.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Message getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Message> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder for the full message; each change calls copyOnWrite first so already built
         * messages stay frozen.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Message, Builder> implements MessageOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public long getMsgId() {
                return ((Message) this.instance).getMsgId();
            }

            /**
             * Setting 0 has the same wire effect as clearMsgId.
             */
            public Builder setMsgId(long value) {
                this.copyOnWrite();
                ((Message) this.instance).setMsgId(value);
                return this;
            }

            public Builder clearMsgId() {
                this.copyOnWrite();
                ((Message) this.instance).clearMsgId();
                return this;
            }

            public int getType() {
                return ((Message) this.instance).getType();
            }

            /**
             * Any int is accepted; negative values are written as five-byte unsigned varints.
             */
            public Builder setType(int value) {
                this.copyOnWrite();
                ((Message) this.instance).setType(value);
                return this;
            }

            public Builder clearType() {
                this.copyOnWrite();
                ((Message) this.instance).clearType();
                return this;
            }

            public String getSender() {
                return ((Message) this.instance).getSender();
            }

            public ByteString getSenderBytes() {
                return ((Message) this.instance).getSenderBytes();
            }

            /**
             * A null argument throws a NullPointerException after the copy; the field keeps its
             * value.
             */
            public Builder setSender(String value) {
                this.copyOnWrite();
                ((Message) this.instance).setSender(value);
                return this;
            }

            public Builder clearSender() {
                this.copyOnWrite();
                ((Message) this.instance).clearSender();
                return this;
            }

            /**
             * Invalid UTF-8 throws IllegalArgumentException and leaves the field unchanged.
             */
            public Builder setSenderBytes(ByteString value) {
                this.copyOnWrite();
                ((Message) this.instance).setSenderBytes(value);
                return this;
            }

            public String getTarget() {
                return ((Message) this.instance).getTarget();
            }

            public ByteString getTargetBytes() {
                return ((Message) this.instance).getTargetBytes();
            }

            public Builder setTarget(String value) {
                this.copyOnWrite();
                ((Message) this.instance).setTarget(value);
                return this;
            }

            public Builder clearTarget() {
                this.copyOnWrite();
                ((Message) this.instance).clearTarget();
                return this;
            }

            public Builder setTargetBytes(ByteString value) {
                this.copyOnWrite();
                ((Message) this.instance).setTargetBytes(value);
                return this;
            }

            public String getTopic() {
                return ((Message) this.instance).getTopic();
            }

            public ByteString getTopicBytes() {
                return ((Message) this.instance).getTopicBytes();
            }

            public Builder setTopic(String value) {
                this.copyOnWrite();
                ((Message) this.instance).setTopic(value);
                return this;
            }

            public Builder clearTopic() {
                this.copyOnWrite();
                ((Message) this.instance).clearTopic();
                return this;
            }

            public Builder setTopicBytes(ByteString value) {
                this.copyOnWrite();
                ((Message) this.instance).setTopicBytes(value);
                return this;
            }

            public int getTopicType() {
                return ((Message) this.instance).getTopicType();
            }

            public Builder setTopicType(int value) {
                this.copyOnWrite();
                ((Message) this.instance).setTopicType(value);
                return this;
            }

            public Builder clearTopicType() {
                this.copyOnWrite();
                ((Message) this.instance).clearTopicType();
                return this;
            }

            public long getTimestamp() {
                return ((Message) this.instance).getTimestamp();
            }

            public Builder setTimestamp(long value) {
                this.copyOnWrite();
                ((Message) this.instance).setTimestamp(value);
                return this;
            }

            public Builder clearTimestamp() {
                this.copyOnWrite();
                ((Message) this.instance).clearTimestamp();
                return this;
            }

            /**
             * Counts through the read-only view of the working instance.
             */
            public int getAttributesCount() {
                return ((Message) this.instance).getAttributesMap().size();
            }

            public boolean containsAttributes(String key) {
                if (key == null) {
                    throw null;
                } else {
                    return ((Message) this.instance).getAttributesMap().containsKey(key);
                }
            }

            /**
             * Copies first, then drops every attribute.
             */
            public Builder clearAttributes() {
                this.copyOnWrite();
                ((Message) this.instance).getMutableAttributesMap().clear();
                return this;
            }

            /**
             * The null key check comes before the copy; an absent key changes nothing.
             */
            public Builder removeAttributes(String key) {
                if (key == null) {
                    throw null;
                } else {
                    this.copyOnWrite();
                    ((Message) this.instance).getMutableAttributesMap().remove(key);
                    return this;
                }
            }

            @Deprecated
            public Map<String, String> getAttributes() {
                return this.getAttributesMap();
            }

            /**
             * Read-only view; writes through it throw.
             */
            public Map<String, String> getAttributesMap() {
                return Collections.unmodifiableMap(((Message) this.instance).getAttributesMap());
            }

            /**
             * Absent key returns defaultValue, which may be null.
             */
            public String getAttributesOrDefault(String key, String defaultValue) {
                if (key == null) {
                    throw null;
                } else {
                    Map<String, String> map = ((Message) this.instance).getAttributesMap();
                    return map.containsKey(key) ? map.get(key) : defaultValue;
                }
            }

            public String getAttributesOrThrow(String key) {
                if (key == null) {
                    throw null;
                } else {
                    Map<String, String> map = ((Message) this.instance).getAttributesMap();
                    if (map.containsKey(key)) {
                        return map.get(key);
                    } else {
                        throw new IllegalArgumentException();
                    }
                }
            }

            /**
             * Rejects a null key or value before copying; an existing key has its value replaced.
             */
            public Builder putAttributes(String key, String value) {
                if (key == null) {
                    throw null;
                } else if (value == null) {
                    throw null;
                } else {
                    this.copyOnWrite();
                    ((Message) this.instance).getMutableAttributesMap().put(key, value);
                    return this;
                }
            }

            /**
             * Does no null check of its own; every entry of values is put into the working copy,
             * overwriting equal keys.
             */
            public Builder putAllAttributes(Map<String, String> values) {
                this.copyOnWrite();
                ((Message) this.instance).getMutableAttributesMap().putAll(values);
                return this;
            }

            /**
             * Reads through to the working instance; see hasContent on the message.
             */
            public boolean hasContent() {
                return ((Message) this.instance).hasContent();
            }

            public Content getContent() {
                return ((Message) this.instance).getContent();
            }

            /**
             * The copy is made before the null check, so a null value throws after copyOnWrite but
             * leaves the body unchanged.
             */
            public Builder setContent(Content value) {
                this.copyOnWrite();
                ((Message) this.instance).setContent(value);
                return this;
            }

            /**
             * Freezes the given builder's current state into the body; later changes to that
             * builder are not seen here.
             */
            public Builder setContent(Content.Builder builderForValue) {
                this.copyOnWrite();
                ((Message) this.instance).setContent(builderForValue);
                return this;
            }

            /**
             * Merges into an existing body, or takes value as it is when none is set; see
             * mergeContent on the message.
             */
            public Builder mergeContent(Content value) {
                this.copyOnWrite();
                ((Message) this.instance).mergeContent(value);
                return this;
            }

            /**
             * After this, hasContent is false and getContent returns Content's default.
             */
            public Builder clearContent() {
                this.copyOnWrite();
                ((Message) this.instance).clearContent();
                return this;
            }

        }

        /**
         * Entry codec for the attribute map, created on first use, with "" as the default for both
         * key and value.
         */
        private static final class AttributesDefaultEntryHolder {
            static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
        }
    }

    /**
     * Read-only view shared by Message and its Builder, so code that only reads can accept either
     * one.
     */
    public interface MessageOrBuilder extends MessageLiteOrBuilder {
        long getMsgId();

        int getType();

        String getSender();

        ByteString getSenderBytes();

        String getTarget();

        ByteString getTargetBytes();

        String getTopic();

        ByteString getTopicBytes();

        int getTopicType();

        long getTimestamp();

        int getAttributesCount();

        boolean containsAttributes(String key);

        @Deprecated
        Map<String, String> getAttributes();

        Map<String, String> getAttributesMap();

        String getAttributesOrDefault(String key, String defaultValue);

        String getAttributesOrThrow(String key);

        boolean hasContent();

        Content getContent();
    }
}
