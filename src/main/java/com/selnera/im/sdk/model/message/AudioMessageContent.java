/*
 * Media message content that adds a nullable duration and carries it through Android Parcels.
 * CREATOR rebuilds an instance with the Parcel constructor, which reads the inherited fields first
 * and the duration last, the same order writeToParcel uses.
 */
package com.selnera.im.sdk.model.message;

import android.os.Parcel;

import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.util.ParcelUtils;

public class AudioMessageContent extends MediaMessageContent {

    public static final Creator<AudioMessageContent> CREATOR = new Creator<AudioMessageContent>() {
        @Override
        public AudioMessageContent createFromParcel(Parcel in) {
            return new AudioMessageContent(in);
        }

        @Override
        public AudioMessageContent[] newArray(int size) {
            return new AudioMessageContent[size];
        }
    };

    private Long duration;

    /**
     * Reads in exactly the order writeToParcel writes. Adding a field means changing both places
     * at the same position, or every later value shifts.
     */
    public AudioMessageContent(Parcel in) {
        super(in);
        setDuration(ParcelUtils.readLongFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, this.getDuration());
    }


    @Override
    public String getContentStr() {
        return null;
    }

    @Override
    public void fromProto(MessageProto.Content content) {

    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public MessageProto.Content toProto() {
        return null;
    }
}
