// Stand-in for the StartApp ad SDK's ad handle, passed to the display listener.
package com.startapp.sdk.adsbase;

public class Ad {
}
