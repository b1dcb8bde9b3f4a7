/*
 * Empty class with no fields or methods.
 */
package com.selnera.im.sdk;

public class PackageInfo {


}
