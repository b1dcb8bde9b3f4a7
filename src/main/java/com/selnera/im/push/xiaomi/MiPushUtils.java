/*
 * Empty class with no members.
 */
package com.selnera.im.push.xiaomi;

public class MiPushUtils {
}
