/*
 * Shows coin history entries in a RecyclerView and lets them be filtered by their formatted date.
 * setData stores one list in both data, which the rows read, and filterData, the source the filter
 * scans. A filter run builds a new list of matches, and publishResults swaps it into data while
 * leaving filterData unchanged, so later searches still start from the full list. Each row shows
 * the date, the parsed amount, the cleaned category, and a send or receive label that turns gray
 * for fee entries.
 */
package com.ixdara.retwallet.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdara.retwallet.Models.CoinHistory;
import com.ixdara.retwallet.R;
import com.ixdara.retwallet.Utils.MathUtils;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> implements Filterable {

    private LayoutInflater inflater;
    private ArrayList<CoinHistory> data;
    /**
     * Kept separate from data so that narrowing the shown list never shrinks the set that later
     * searches start from.
     */
    private ArrayList<CoinHistory> filterData;
    private Resources resources;

    public HistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
    }

    /**
     * Both fields point to the same list until a filter result replaces data.
     */
    public void setData( ArrayList<CoinHistory> data) {
        this.data = data;
        this.filterData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_history, parent, false);
        HistoryHolder holder = new HistoryHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Filter getFilter() {
        return new HistoryFilter();
    }

    public class HistoryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching is a lowercase substring test on the date text from
            // MathUtils.converteLongToDate, so an empty constraint keeps every entry.
            String key = constraint.toString().toLowerCase();
            ArrayList<CoinHistory> filterList = new ArrayList<>();

            // Filter runs this method on a worker thread and runs publishResults on the UI thread,
            // which is where data is replaced.
            for (CoinHistory coinHistory : filterData) {
                if (MathUtils.converteLongToDate(coinHistory.getC_time()).toLowerCase().contains(key)) {
                    filterList.add(coinHistory);
                }
            }

            FilterResults results = new FilterResults();
            results.values = filterList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            data = (ArrayList<CoinHistory>) results.values;
            notifyDataSetChanged();
        }
    }

    public class HistoryHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvAmount;
        private TextView tvType;
        private ImageView imStatus;
        private TextView tvNameAmount;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_date);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvType = itemView.findViewById(R.id.tv_type);
            imStatus = itemView.findViewById(R.id.im_status);
            tvNameAmount = itemView.findViewById(R.id.tv_name_amount);

        }

        private void bindData(CoinHistory data) {

            // For example, "01-RET" becomes "RET" and " 2. ETH" becomes "ETH".
            String category = data.getC_category().replaceAll("^[\\s\\.\\d\\-]+", ""); // strip leading whitespace, dots, digits and hyphens
            boolean isFee = data.getC_result().equalsIgnoreCase("fee");
            String typeRet = "";
            if(category.equalsIgnoreCase("RET")) {
                typeRet = "RET";
            } else {
                typeRet = category;
            }
            tvTime.setText(MathUtils.converteLongToDate(data.getC_time()));

            // The string round-trips through a double, so "1.500" shows as "1.5"; text that is not
            // a number throws NumberFormatException.
            double d = Double.parseDouble(data.getC_amount());
            tvAmount.setText(String.valueOf(d));
            tvNameAmount.setText(typeRet);
            // Fee rows, those whose result is "fee" in any case, use light gray here and in the
            // type label below instead of their normal colours.
            tvNameAmount.setTextColor(isFee ? Color.LTGRAY : resources.getColor(R.color.colorBlueLight));

            // Type codes "3" and "4" both map to receive. Any other code leaves type empty, shown
            // as receive without a status icon.
            String type = "";
            if(data.getC_type().equals("1")) {
                type = "move";
            } else if (data.getC_type().equals("2")) {
                type = "send";
            } else if(data.getC_type().equals("3")) {
                type = "receive";
            } else if (data.getC_type().equals("4")){
                type = "receive";
            }

            // Only send and receive rows get the check icon here; move rows and unknown types
            // leave imStatus as it already was.
            if(type.matches("receive") || type.matches("send")) {
                imStatus.setImageDrawable(resources.getDrawable(R.drawable.ic_check));
            } else if (type.matches("send")) {
                imStatus.setImageDrawable(resources.getDrawable(R.drawable.ic_check));
            }

            // Move rows share the send label and accent colour, and every other type, including
            // the empty one, gets the receive label.
            if(type.matches("send") || type.matches("move")) {
                tvType.setText(resources.getString(R.string.send));
                tvType.setTextColor(isFee ? Color.LTGRAY : resources.getColor(R.color.colorAccent));
            } else {
                tvType.setText(resources.getString(R.string.receive));
                tvType.setTextColor(isFee ? Color.LTGRAY : resources.getColor(R.color.colorBlueLight));
            }

        }
    }
}
