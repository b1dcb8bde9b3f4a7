/*
 * Media message content for a video, adding a thumbnail and a nullable duration and carrying them
 * through Android Parcels. Its sole constructor reads from a Parcel: parent fields first, then
 * thumbnail, then duration, the same order writeToParcel writes them.
 */
package com.selnera.im.sdk.model.message;

import android.os.Parcel;

import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.util.ParcelUtils;

public class VideoMessageContent extends MediaMessageContent {

    /**
     * Rebuilds instances through the public Parcel constructor.
     */
    public static final Creator<VideoMessageContent> CREATOR = new Creator<VideoMessageContent>() {
        @Override
        public VideoMessageContent createFromParcel(Parcel in) {
            return new VideoMessageContent(in);
        }

        @Override
        public VideoMessageContent[] newArray(int size) {
            return new VideoMessageContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the reads in the Parcel constructor; thumbnail and duration
        // have different types, so a mismatch would read the wrong bytes for each.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, this.thumbnail);
        ParcelUtils.writeToParcel(dest, this.duration);
    }

    private String thumbnail;

    /**
     * Boxed, so it may be null until set.
     */
    private Long duration;

    public VideoMessageContent(Parcel in) {
        super(in);
        this.thumbnail = ParcelUtils.readFromParcel(in);
        this.duration = ParcelUtils.readLongFromParcel(in);
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }


    @Override
    public String getContentStr() {
        return null;
    }

    @Override
    public void fromProto(MessageProto.Content content) {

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
