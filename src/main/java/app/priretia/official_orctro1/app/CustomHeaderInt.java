package app.priretia.official_orctro1.app;

import android.app.Activity;
import android.widget.TextView;

import app.priretia.official_orctro1.R;

/**
 * Fills the header (layout lyt_header) that the screen's layout includes: its title, and a back
 * arrow that acts as the back key.
 */
public class CustomHeaderInt {
    public CustomHeaderInt(final Activity activity, String title) {
        TextView tvTitle = activity.findViewById(R.id.header_title);
        tvTitle.setText(title);
        activity.findViewById(R.id.header_back).setOnClickListener(v -> activity.onBackPressed());
    }
}
