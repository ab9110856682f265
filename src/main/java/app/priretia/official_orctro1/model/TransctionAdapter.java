/*
 * Shows TransctionItems in a RecyclerView using adapter_income_records rows. It fills the name,
 * cpc and date text views exactly as given, with no formatting. Like HistoryAdapter, it holds the
 * caller's list by reference and reports row taps, by adapter position, to one optional listener.
 */
package app.priretia.official_orctro1.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.priretia.official_orctro1.R;

import java.util.ArrayList;

public class TransctionAdapter extends RecyclerView.Adapter<TransctionAdapter.ExampleViewHolder> {
    private Context mContext;
    private ArrayList<TransctionItems> mItems;
    /**
     * Stays null until setOnItemClickListener runs; until then, rows can be tapped but do nothing.
     */
    private TransctionAdapter.OnItemClickListener mListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(TransctionAdapter.OnItemClickListener listener){
        mListener = listener;
    }

    public TransctionAdapter(Context context, ArrayList<TransctionItems> items){
        mContext = context;
        mItems = items;
    }

    public class ExampleViewHolder extends RecyclerView.ViewHolder{

        public TextView tvName, tvCpc, tvDate;

        public ExampleViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.txt_record_name);
            tvCpc = itemView.findViewById(R.id.txt_record_cpc);
            tvDate = itemView.findViewById(R.id.txt_record_date);

            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // Read at tap time so it follows moves; NO_POSITION, as during a removal,
                    // drops the tap.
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
    public TransctionAdapter.ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_income_records, parent, false);
        return new TransctionAdapter.ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TransctionAdapter.ExampleViewHolder holder, int position) {
        TransctionItems currentItem = mItems.get(position);

        holder.tvName.setText(currentItem.getName());
        holder.tvCpc.setText(currentItem.getCpc());
        holder.tvDate.setText(currentItem.getDate());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; the list must not be null, or this throws.
        return mItems.size();
    }
}
