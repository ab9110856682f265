/*
 * Uses ServerCheck's request to check that the signed-in user's account is active, by asking
 * API_USER_DATA for that user's status column.
 */
package app.priretia.official_orctro1.app;

import android.content.Context;

import app.priretia.official_orctro1.constant.Constants;
import app.priretia.official_orctro1.utils.SharedPrefManager;

/**
 * Blocks the app when the account's status is other than "1".
 */
public class AccountStatus extends ServerCheck {
    public AccountStatus(Context ctx) {
        super(ctx, Constants.API_USER_DATA + SharedPrefManager.getInstance(ctx).getUsernameHash() + "&column=status",
                "status", "Account Blocked!", "This account is blocked. Contact support.");
    }

    @Override
    boolean blocks(Context ctx, String status) {
        // Only the exact string "1" passes. Values such as "0", "2" or " 1" all raise the dialog.
        return !status.equals("1");
    }
}
