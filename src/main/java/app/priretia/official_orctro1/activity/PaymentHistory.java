package app.priretia.official_orctro1.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.priretia.official_orctro1.R;
import app.priretia.official_orctro1.app.CustomHeaderInt;
import app.priretia.official_orctro1.app.ErrorCustom;
import app.priretia.official_orctro1.constant.Constants;
import app.priretia.official_orctro1.model.HistoryAdapter;
import app.priretia.official_orctro1.model.HistoryItems;
import app.priretia.official_orctro1.utils.RequestHandler;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistory extends AppCompatActivity {
    private final ArrayList<HistoryItems> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        new CustomHeaderInt(this, "Payment History");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final HistoryAdapter adapter = new HistoryAdapter(this, mItems);
        recyclerView.setAdapter(adapter);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.USER_PAYMENT_HISTORY + SharedPrefManager.getInstance(this).getUsernameHash(),
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (!obj.getBoolean("error")) {
                            JSONArray datas = obj.getJSONArray("datas");
                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject row = datas.getJSONObject(i);
                                mItems.add(new HistoryItems(row.getString("number"), row.getString("point"),
                                        row.getString("method"), row.getInt("status"), row.getString("date")));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(PaymentHistory.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> new ErrorCustom(PaymentHistory.this, true, true, "Something Went Wrong!" + error));
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
