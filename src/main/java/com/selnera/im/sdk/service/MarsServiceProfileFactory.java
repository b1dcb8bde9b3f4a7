/*
 * Gives the ImConfig whose long-link host and ports MarsServiceNative.connect reads.
 */
package com.selnera.im.sdk.service;

import com.selnera.im.sdk.ImConfig;

public interface MarsServiceProfileFactory {

    ImConfig createMarsServiceProfile();
}
