// Stand-in for TopOn's (AnyThink) com.anythink.splashad.api.ATSplashAdExtraInfo (not served by any
// registry): extra data handed to onAdDismiss.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
