package app.priretia.official_orctro1.app;

import android.content.Context;

import app.priretia.official_orctro1.constant.Constants;

/**
 * Blocks the app while the server says it is under maintenance ("1").
 */
public class Maintenance extends ServerCheck {
    public Maintenance(Context ctx) {
        super(ctx, Constants.APP_API + "?mp=[0]&column=maintenance",
                "maintenance", "Under Maintenance!", "The app is under maintenance. Please come back later.");
    }

    @Override
    boolean blocks(Context ctx, String maintenance) {
        return maintenance.equals("1");
    }
}
