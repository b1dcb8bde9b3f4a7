package com.selnera.im.sdk.model.message;

import android.os.Parcel;

/**
 * Base of the image, audio and video contents; it adds no fields of its own to the Parcel.
 */
public abstract class MediaMessageContent extends MessageContent {

    MediaMessageContent(Parcel in) {
        super(in);
    }
}
