/*
 * Marks whether a stored message was sent (0) or received (1); DbManager writes this code into the
 * direction column. getDirectionByValue maps a code back and returns null for a null or unknown
 * code.
 */
package com.selnera.im.sdk.consts;

public enum MessageDirection {
    SEND(0),

    RECEIVE(1);

    private Integer value;

    MessageDirection(Integer value){
        this.value = value;
    }

    public static MessageDirection getDirectionByValue(Integer directionValue){
        if(directionValue == null){
            return null;
        }
        for(MessageDirection direction : values()){
            if(direction.value.equals(directionValue)){
                return direction;
            }
        }
        return null;
    }

    public Integer getValue() {
        return value;
    }

}
