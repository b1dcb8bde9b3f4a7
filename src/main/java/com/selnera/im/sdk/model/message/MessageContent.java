/*
 * Base for message content types. It holds extra text, a destroy flag and a destroy time, writes
 * them first in each Parcel, and leaves proto conversion, display text and byte encoding to
 * subclasses. Subclasses call super(in) and super.writeToParcel before handling their own fields,
 * so both sides stay aligned.
 */
package com.selnera.im.sdk.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.util.ParcelUtils;

public abstract class MessageContent implements Parcelable{

    private String extra;

    private Boolean isDestroy;

    private int destroyTime;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    MessageContent() {
    }

    MessageContent(Parcel in) {
        this.setExtra(ParcelUtils.readFromParcel(in));
        // Only the value 1 reads back as true; for example, a never-set null flag is written as 0
        // and returns as false.
        this.setIsDestroy(ParcelUtils.readIntFromParcel(in) == 1);
        this.setDestroyTime(ParcelUtils.readIntFromParcel(in));
    }

    public Boolean getIsDestroy(){
        return isDestroy;
    }

    public void setIsDestroy(Boolean isDestroy){
        this.isDestroy = isDestroy;
    }

    public int getDestroyTime() {
        return destroyTime;
    }


    public void setDestroyTime(int destroyTime) {
        this.destroyTime = destroyTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        // A flag never set travels as false.
        ParcelUtils.writeToParcel(dest, Boolean.TRUE.equals(this.getIsDestroy()) ? 1 : 0);
        ParcelUtils.writeToParcel(dest, this.getDestroyTime());
    }

    public abstract MessageProto.Content toProto();

    public abstract String getContentStr();

    public abstract void fromProto(MessageProto.Content content);

    public abstract byte[] encode();
}
