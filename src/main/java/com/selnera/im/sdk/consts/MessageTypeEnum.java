/*
 * Message content kinds with codes 1 to 6. getMessageType scans values() and returns null for any
 * code outside that range. The codes differ from MediaTypeEnum, where IMAGE is 1.
 */
package com.selnera.im.sdk.consts;

public enum MessageTypeEnum {

    TEXT(1),
    IMAGE(2),
    VIDEO(3),
    AUDIO(4),
    CALL_BACK(5),
    RED_PACKAGE(6);

    private int value;

    MessageTypeEnum(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    public static MessageTypeEnum getMessageType(int typeValue){

        for(MessageTypeEnum mte : values()){
            if(mte.value == typeValue){
                return mte;
            }
        }
        return null;
    }
}
