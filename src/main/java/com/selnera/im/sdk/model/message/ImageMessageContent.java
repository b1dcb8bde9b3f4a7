/*
 * Media message content for a picture, adding a thumbnail string plus width and height as doubles,
 * and moving them through Android Parcels. CREATOR calls the Parcel constructor, which first lets
 * the parent read its fields and then reads thumbnail, width and height, mirroring writeToParcel.
 */
package com.selnera.im.sdk.model.message;

import android.os.Parcel;

import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.util.ParcelUtils;

public class ImageMessageContent extends MediaMessageContent {

    public static final Creator<ImageMessageContent> CREATOR = new Creator<ImageMessageContent>() {
        @Override
        public ImageMessageContent createFromParcel(Parcel in) {
            return new ImageMessageContent(in);
        }

        @Override
        public ImageMessageContent[] newArray(int size) {
            return new ImageMessageContent[size];
        }
    };

    private String thumbnail;

    /**
     * Primitive, so an unset size is 0.0 rather than null.
     */
    private double width;

    private double height;

    /**
     * The three reads after super(in) must stay in the same order as the writes in writeToParcel.
     * Swapping width and height here would silently exchange the two values, because both are
     * doubles.
     */
    public ImageMessageContent(Parcel in) {
        super(in);
        setThumbnail(ParcelUtils.readFromParcel(in));
        setWidth(ParcelUtils.readDoubleFromParcel(in));
        setHeight(ParcelUtils.readDoubleFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first so the parent's Parcel constructor finds them at the start.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeToParcel(dest, this.thumbnail);
        ParcelUtils.writeToParcel(dest, this.width);
        ParcelUtils.writeToParcel(dest, this.height);
    }

    @Override
    public String getContentStr() {
        return null;
    }

    @Override
    public void fromProto(MessageProto.Content content) {

    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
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
