/*
 * Signs a user in: the button reads the trimmed mobile number and password, and an empty field is
 * marked and stops the sign-in. Otherwise both are POSTed with CallBacks' getImei value to
 * Constants.URL_LOGIN through the shared Volley queue. A reply with "error" false stores id,
 * mobile and hash in SharedPrefManager and replaces this screen with HomeActivity. Any other reply
 * shows the server's message as a toast.
 */
package app.priretia.official_orctro1;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.priretia.official_orctro1.activity.HomeActivity;
import app.priretia.official_orctro1.app.ErrorCustom;
import app.priretia.official_orctro1.constant.Constants;
import app.priretia.official_orctro1.utils.RequestHandler;
import app.priretia.official_orctro1.utils.SharedPrefManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private EditText etMobile, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etMobile = findViewById(R.id.etMobile);
        etPassword = findViewById(R.id.etPassword);
        Button btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(v -> userLogin());
    }

    private void userLogin() {
        // Trimming makes input of only spaces count as empty, so "   " fails the check below.
        final String mobile = etMobile.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        // The mobile check runs first, so with both fields empty only the mobile field gets the
        // error and the focus.
        if (TextUtils.isEmpty(mobile)) {
            etMobile.setError("Enter your mobile number");
            etMobile.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            etPassword.setError("Enter your password");
            etPassword.requestFocus();
            return;
        }

        // The credentials are final locals because getParams reads them later, when Volley sends
        // the request, not when it is built.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.URL_LOGIN,
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Only a reply whose "error" is false reaches the stored login. A missing
                        // key or an unparsable body goes to the catch, which only prints the trace
                        // and leaves the user on this screen.
                        if (!obj.getBoolean("error")) {
                            SharedPrefManager.getInstance(LoginActivity.this)
                                    .userLoginAdd(obj.getInt("id"), obj.getString("mobile"), obj.getString("hash"));
                            // Calling finish before startActivity takes login off the back stack,
                            // so pressing back in HomeActivity does not return here.
                            finish();
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                        } else {
                            Toast.makeText(LoginActivity.this, obj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> new ErrorCustom(LoginActivity.this, true, false, "Something Went Wrong!" + error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The mobile number is sent under the "email" key.
                params.put("email", mobile);
                params.put("password", password);
                params.put("aid", CallBacks.getInstance(LoginActivity.this).getImei());
                return params;
            }
        };
        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }
}
