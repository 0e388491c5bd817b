/*
 * Lists saved address book entries in a RecyclerView, showing each entry's name and creation date.
 * Taps and long presses are reported by adapter position to a single Listener. setData replaces
 * the list and redraws every row, and setListener supplies the callback target.
 */
package com.ixdara.retwallet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdara.retwallet.Models.AddressBook;
import com.ixdara.retwallet.R;

import java.util.List;

public class SaveAddressAdapter extends RecyclerView.Adapter<SaveAddressAdapter.SaveHolder> {

    private LayoutInflater inflater;
    private Listener listener;
    private List<AddressBook> data;

    /**
     * Both callbacks receive the bound position of the row, not the entry, so the caller indexes
     * its own copy of the list.
     */
    public interface Listener {
        void onItemClickListener(int position);
        void onItemLongClickListener(int position);
    }

    public SaveAddressAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<AddressBook> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SaveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_address, parent, false);
        SaveHolder holder = new SaveHolder(view);
        return holder;
    }

    /**
     * The listener is called without a null check, so setListener must run before any row can be
     * clicked or long-pressed.
     */
    @Override
    public void onBindViewHolder(@NonNull SaveHolder holder, int position) {

        holder.bindData(data.get(position));
        // The lambda captures position as it was at bind time; every row is rebound on each
        // setData call through notifyDataSetChanged.
        holder.itemView.setOnClickListener(view -> {
            listener.onItemClickListener(position);
        });
        holder.itemView.setOnLongClickListener( view -> {
            listener.onItemLongClickListener(position);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class SaveHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvAddress;
        private TextView tvCreateDate;

        public SaveHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.name_address);
            tvCreateDate = itemView.findViewById(R.id.address_createDate);

        }

        public void bindData(AddressBook data) {

            tvName.setText(data.getName());
            tvCreateDate.setText(data.getCreateDate());

        }
    }
}
