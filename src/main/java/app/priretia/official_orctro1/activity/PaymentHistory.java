/*
 * Lists the user's payment requests: onCreate loads Constants.USER_PAYMENT_HISTORY under the title
 * "Payment History", shows the rows with HistoryAdapter and maps each row to HistoryItems.
 */
package app.priretia.official_orctro1.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.priretia.official_orctro1.constant.Constants;
import app.priretia.official_orctro1.model.HistoryAdapter;
import app.priretia.official_orctro1.model.HistoryItems;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistory extends HistoryList<HistoryItems> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadHistory("Payment History", Constants.USER_PAYMENT_HISTORY);
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<HistoryItems> items) {
        return new HistoryAdapter(this, items);
    }

    @Override
    HistoryItems item(JSONObject row) throws JSONException {
        // status is read as an int, so a non-numeric value throws and ends the load of later rows.
        // The other four fields are read as strings.
        return new HistoryItems(row.getString("number"), row.getString("point"),
                row.getString("method"), row.getInt("status"), row.getString("date"));
    }
}
