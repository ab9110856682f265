package app.priretia.official_orctro1.app;

import android.content.Context;

import app.priretia.official_orctro1.CallBacks;
import app.priretia.official_orctro1.constant.Constants;

/**
 * Blocks the app when the server's current version is not this app's version name.
 */
public class CheckUpdate extends ServerCheck {
    public CheckUpdate(Context ctx) {
        super(ctx, Constants.APP_API + "?mp=[0]&column=version",
                "version", "Update Available!", "A new version of the app is out. Please update to continue.");
    }

    @Override
    boolean blocks(Context ctx, String version) {
        return !version.equals(CallBacks.getInstance(ctx).appVersionName());
    }
}
