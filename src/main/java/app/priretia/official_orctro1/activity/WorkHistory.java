/*
 * Lists the user's earnings: onCreate loads Constants.INCOME_HISTORY under "Work History", shows
 * the rows with TransctionAdapter and maps each row to TransctionItems.
 */
package app.priretia.official_orctro1.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.priretia.official_orctro1.constant.Constants;
import app.priretia.official_orctro1.model.TransctionAdapter;
import app.priretia.official_orctro1.model.TransctionItems;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkHistory extends HistoryList<TransctionItems> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadHistory("Work History", Constants.INCOME_HISTORY);
    }

    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<TransctionItems> items) {
        return new TransctionAdapter(this, items);
    }

    @Override
    TransctionItems item(JSONObject row) throws JSONException {
        // All three fields are read as strings, so a numeric cpc such as 5 becomes "5". A missing
        // key throws and ends the load.
        return new TransctionItems(row.getString("name"), row.getString("cpc"), row.getString("date"));
    }
}
