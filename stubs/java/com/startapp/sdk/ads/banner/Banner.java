// Stand-in for the StartApp ad SDK's banner (the ad service is not rebuilt here): an empty view that
// receives no ad, so it calls none of its listener's callbacks.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context, BannerListener listener) {
        super(context);
    }
}
