package app.priretia.official_orctro1.app;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.priretia.official_orctro1.constant.Constants;

/**
 * Blocks the app when the phone's network country is not the one the server allows.
 */
public class GeoLocationTask extends ServerCheck {
    public GeoLocationTask(Context ctx) {
        super(ctx, Constants.APP_API + "?mp=[0]&column=country",
                "country", "Not Available!", "This app is not available in your country.");
    }

    @Override
    boolean blocks(Context ctx, String country) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return !country.equalsIgnoreCase(tm.getNetworkCountryIso());
    }
}
