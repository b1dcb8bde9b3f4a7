/*
 * Media kinds with integer codes 1 to 4. mediaTypeEnum maps a code back by a linear scan over
 * values() and returns null for an unknown code such as 5.
 */
package com.selnera.im.sdk.consts;

public enum  MediaTypeEnum {

    IMAGE(1),
    AUDIO(2),
    VIDEO(3),
    FILE(4);

    private Integer value;

    MediaTypeEnum(Integer value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    public static MediaTypeEnum mediaTypeEnum(int typeValue){

        for(MediaTypeEnum mte : values()){
            if(typeValue == mte.value){
                return mte;
            }
        }
        return null;
    }

}
