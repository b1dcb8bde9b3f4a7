/*
 * Class-level annotation, readable at runtime and inherited by subclasses. It gives a task's host,
 * path, allowed long and short channels, and command id; by default the path is "/", only the long
 * channel is allowed, and cmdID is -1.
 */
package com.selnera.im.sdk;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TaskProperty {
    String host() default "";

    String path() default "/";

    boolean longChannelSupport() default true;

    boolean shortChannelSupport() default false;

    //用于业务在长连接上，确定tag和CmdID的对应关系的标识
    int cmdID() default -1;
}
