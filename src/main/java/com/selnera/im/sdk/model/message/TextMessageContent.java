/*
 * Plain text message content. toProto and fromProto map the text to and from MessageProto.Content,
 * getContentStr returns it, and Parcel transfer appends it after the base fields.
 */
package com.selnera.im.sdk.model.message;

import android.os.Parcel;

import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.util.ParcelUtils;

public class TextMessageContent extends MessageContent {


    public static final Creator<TextMessageContent> CREATOR = new Creator<TextMessageContent>() {
        @Override
        public TextMessageContent createFromParcel(Parcel source) {
            return new TextMessageContent(source);
        }

        @Override
        public TextMessageContent[] newArray(int size) {
            return new TextMessageContent[size];
        }
    };

    private String text;

    public TextMessageContent() {}

    /**
     * Private, so Parcels are turned back into instances only through CREATOR.
     */
    private TextMessageContent(Parcel in) {
        super(in);
        setText(ParcelUtils.readFromParcel(in));
    }

    @Override
    public MessageProto.Content toProto() {
        MessageProto.Content.Builder builder = MessageProto.Content.newBuilder();
        // Generated protobuf setters throw NullPointerException on null, so text must be set
        // before toProto is called.
        builder.setText(text);
        return builder.build();
    }

    @Override
    public String getContentStr() {
        return this.text;
    }

    @Override
    public void fromProto(MessageProto.Content content) {
        // An unset proto text field reads as an empty string, not null.
        setText(content.getText());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, matching the read that follows super(in).
        ParcelUtils.writeToParcel(dest, this.getText());
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }
}
