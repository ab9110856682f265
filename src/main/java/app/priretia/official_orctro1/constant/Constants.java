/*
 * Holds the fixed server endpoints that requests use, plus a few app-wide string settings.
 */
package app.priretia.official_orctro1.constant;

public class Constants {

    /**
     * ROOT_URL + API_VERSION gives ".../api/v1/", the same prefix VENDOR_API holds. Every full
     * endpoint URL below starts with it, except TOP_UP_API, which sits under "web/".
     */
    public static final String API_VERSION = "v1/";
    public static final String ROOT_URL = "https://api.example/priretia/api/";

    public static final String REGISTER_API = "https://api.example/priretia/api/v1/register.php";
    public static final String APP_API = "https://api.example/priretia/api/v1/app-api.php";
    public static final String URL_LOGIN = "https://api.example/priretia/api/v1/userLogin.php";
    public static final String INCOME_HISTORY = "https://api.example/priretia/api/v1/income_history.php";
    /**
     * VENDOR_API and TOP_UP_API end with a slash and name no script, so they only serve as
     * prefixes.
     */
    public static final String VENDOR_API = "https://api.example/priretia/api/v1/";
    public static final String USER_PAYMENT_HISTORY = "https://api.example/priretia/api/v1/history/user-history.php";
    public static final String TOP_UP_API = "https://api.example/priretia/api/web/";
    public static final String PENDING_PAYMENT_HISTORY = "https://api.example/priretia/api/v1/history/history-pending.php";
    public static final String PAID_PAYMENT_HISTORY = "https://api.example/priretia/api/v1/history/history-paid.php";
    public static final String API_USER_DATA = "https://api.example/priretia/api/v1/user_data.php";
    public static final String FOP = "https://api.example/priretia/api/v1/fop.php";
    public static final String INVALID_CLICK = "https://api.example/priretia/api/v1/invalid-click.php";
    public static final String CAP_START = "https://api.example/priretia/api/v1/cap-start.php";
    public static final String CAP_CLAIM = "https://api.example/priretia/api/v1/cap-claim.php";

    /**
     * These four are not final, so any code can reassign them at runtime; every other field here
     * is a compile-time constant.
     */
    public static String START_APP_ID = "YOUR_START_APP_ID";
    public static String TELEGRAM_CHANNEL = "https://www.facebook.com/groups/YOUR_GROUP_ID";
    public static String QUIZ_SPORT = "IQ Knowledge";
    public static String QUIZ_GLOBAL = "GLOBAL";
}
