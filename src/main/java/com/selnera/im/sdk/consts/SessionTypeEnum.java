/*
 * Session kinds with codes 1 to 3; SINGLE and GROUP match SdkConst.Session. sessionType returns
 * null for a null or unknown code, and it compares with equals, so boxed codes match by value.
 */
package com.selnera.im.sdk.consts;

public enum  SessionTypeEnum {

    SINGLE(1),
    GROUP(2),
    CHANNEL(3);

    private Integer value;

    SessionTypeEnum(Integer value){
        this.value = value;
    }

    public static SessionTypeEnum sessionType(Integer typeValue){
        if(typeValue == null){
            return null;
        }
        for(SessionTypeEnum ste : values()){
            if(ste.getValue().equals(typeValue)){
                return ste;
            }
        }
        return null;
    }

    public Integer getValue() {
        return value;
    }

}
