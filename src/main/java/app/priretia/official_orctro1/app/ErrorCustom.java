/*
 * Shows a custom error popup the moment it is constructed. The constructor inflates
 * lyt_custom_error and puts msg into its text view. It wires the exit button to either finish the
 * hosting activity or just close the popup, depending on exitApp.
 */
package app.priretia.official_orctro1.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.priretia.official_orctro1.R;

public class ErrorCustom extends AlertDialog {
    public ErrorCustom(final Context context, boolean isCancel, final boolean exitApp, String msg) {
        super(context);

        final AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(isCancel);
        View itemView = getLayoutInflater().inflate(R.layout.lyt_custom_error, null);
        builder.setView(itemView);
        alertDialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        TextView tvErrorText = itemView.findViewById(R.id.tvErrorText);
        tvErrorText.setText(msg);

        Button error_exit = itemView.findViewById(R.id.error_exit);
        error_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When exitApp is true, context must be an Activity, or the cast fails when the
                // button is pressed.
                if (exitApp){
                    ((Activity) context).finish();
                } else {
                    alertDialog.dismiss();
                }
            }
        });
        Log.d("ErrorAndroidMan", "Context"+context+":::Msg"+msg);
    }
}
