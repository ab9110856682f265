/*
 * Binds a list of HistoryItems to adapter_history_row rows in a RecyclerView. Each row shows
 * number, point, method and date, plus a green or red avatar chosen by status. For three known
 * methods it also sets a display label and colour. Row taps go through the holder to one optional
 * listener, which receives the adapter position.
 */
package app.priretia.official_orctro1.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.priretia.official_orctro1.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ExampleViewHolder> {
    private Context mContext;
    private ArrayList<HistoryItems> mItems;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public HistoryAdapter(Context context, ArrayList<HistoryItems> items){
        mContext = context;
        // The list is held by reference. Later additions or removals need a notify call on this
        // adapter before the rows reflect them.
        mItems = items;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder{

        public TextView tvNumber, tvPoint, tvMethod, tvStatus, tvDate;
        public ImageView imgAGreen, imgARed;

        public ExampleViewHolder(View itemView) {
            super(itemView);

            tvNumber = itemView.findViewById(R.id.txt_number);
            tvPoint = itemView.findViewById(R.id.txt_point);
            tvMethod = itemView.findViewById(R.id.txt_method);
            tvStatus = itemView.findViewById(R.id.txt_status);
            tvDate = itemView.findViewById(R.id.txt_date);
            imgAGreen = itemView.findViewById(R.id.imgAvatarGreen);
            imgARed = itemView.findViewById(R.id.imgAvatarRed);

            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // The position is read at tap time, not bind time, so it stays correct after
                    // items move. NO_POSITION means the row is being removed or the data changed
                    // before layout, and the tap is dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_history_row, parent, false);
        return new ExampleViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {
        HistoryItems currentItem = mItems.get(position);

        holder.tvNumber.setText(currentItem.getNumber());
        holder.tvPoint.setText(currentItem.getPoint());
        holder.tvMethod.setText(currentItem.getMethod());
        holder.tvDate.setText(currentItem.getDate());

        // Only status 1 shows the green avatar; 0, 2 or any other value shows the red one. Both
        // branches set both views, which matters because holders are recycled.
        if (currentItem.getStatus() == 1){
            holder.imgAGreen.setVisibility(View.VISIBLE);
            holder.imgARed.setVisibility(View.GONE);
        } else {
            holder.imgAGreen.setVisibility(View.GONE);
            holder.imgARed.setVisibility(View.VISIBLE);
        }

        // Replaces the raw method text set above; for example, "bkash" becomes "Bkash" in
        // colorPrimary. Matching is exact and case-sensitive, so any other value, such as "Bkash",
        // is shown as given.
        if (currentItem.getMethod().equals("recharge")){
            holder.tvMethod.setText("Recharge");
            holder.tvMethod.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreenDark));
        } else if (currentItem.getMethod().equals("bkash")){
            holder.tvMethod.setText("Bkash");
            holder.tvMethod.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else if (currentItem.getMethod().equals("rocket")){
            holder.tvMethod.setText("Rocket");
            holder.tvMethod.setTextColor(ContextCompat.getColor(mContext, R.color.colorViolet));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
