/*
 * Builds a list screen for a subclass. loadHistory sets the shared history layout and header and
 * attaches the subclass's adapter over mItems. It then GETs the url with SharedPrefManager's user
 * query appended. Each object in the reply's "datas" array is turned into an item by the
 * subclass's item method and added to mItems, and then the adapter is told to redraw. Subclasses
 * call loadHistory from onCreate.
 */
package app.priretia.official_orctro1.activity;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.priretia.official_orctro1.R;
import app.priretia.official_orctro1.app.CustomHeaderInt;
import app.priretia.official_orctro1.app.ErrorCustom;
import app.priretia.official_orctro1.utils.RequestHandler;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that lists the user's history: the "datas" rows of one reply (WorkHistory, PaymentHistory).
 */
abstract class HistoryList<T> extends AppCompatActivity {
    /**
     * The adapter holds this same list, so rows added here appear after notifyDataSetChanged. The
     * list is never cleared, so a second load appends its rows to the first.
     */
    private final ArrayList<T> mItems = new ArrayList<>();

    /** Shows the list under this title and fills it from the url, with the user's query. */
    void loadHistory(String title, String url) {
        setContentView(R.layout.activity_history);
        new CustomHeaderInt(this, title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built once per load, before the request is sent, over the list the reply
        // will fill.
        final RecyclerView.Adapter<?> adapter = adapter(mItems);
        recyclerView.setAdapter(adapter);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url + SharedPrefManager.getInstance(this).getUsernameHash(),
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (!obj.getBoolean("error")) {
                            JSONArray datas = obj.getJSONArray("datas");
                            // A row that item cannot parse throws out of the loop into the catch,
                            // which only prints the trace. Rows added before it stay in mItems.
                            for (int i = 0; i < datas.length(); i++) {
                                mItems.add(item(datas.getJSONObject(i)));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(this, obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> new ErrorCustom(this, true, true, "Something Went Wrong!" + error));
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }

    abstract RecyclerView.Adapter<?> adapter(ArrayList<T> items);

    /**
     * Turns one "datas" object into a list item. Throwing JSONException ends the whole load as
     * described above.
     */
    abstract T item(JSONObject row) throws JSONException;
}
