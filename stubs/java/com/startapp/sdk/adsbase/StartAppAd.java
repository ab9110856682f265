// Stand-in for the StartApp ad SDK's interstitial (the ad service is not rebuilt here). showAd shows
// a small dialog as the ad and reports it displayed; a tap on it reports a click, closing it reports
// it hidden. loadAd does nothing.
package com.startapp.sdk.adsbase;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd {
    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void loadAd() {
    }

    public void showAd(final AdDisplayListener listener) {
        final Ad ad = new Ad();
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setPadding(48, 48, 48, 48);
        view.setOnClickListener(v -> listener.adClicked(ad));
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.adHidden(ad));
        dialog.show();
        listener.adDisplayed(ad);
    }
}
