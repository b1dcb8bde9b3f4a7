/*
 * Push service subclass that adds nothing to the push SDK's PushService.
 */
package com.selnera.im.push.getui;

import com.igexin.sdk.PushService;

public class GtPushService extends PushService {

}
