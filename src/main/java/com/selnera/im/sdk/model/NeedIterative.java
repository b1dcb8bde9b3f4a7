/*
 * Field marker kept at run time so reflection can read it, with an optional string value.
 */
package com.selnera.im.sdk.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NeedIterative {
    String value() default "";
}
