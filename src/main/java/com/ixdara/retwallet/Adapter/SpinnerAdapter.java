/*
 * Backs a Spinner with a fixed array of ItemSpinner values, drawing each one as an icon plus a
 * title in a single text colour. Both the closed view and the drop-down rows come from
 * getCustomView, and the drop-down version adds even padding on all four sides.
 */
package com.ixdara.retwallet.Adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdara.retwallet.Models.ItemSpinner;
import com.ixdara.retwallet.R;

public class SpinnerAdapter extends BaseAdapter {
    private Context context;
    private ItemSpinner[] itemSpinners;
    private int itemPadding;
    private int txtColor;

    public <E extends ItemSpinner> SpinnerAdapter(Context context, E[] itemSpinners, int txtColor) {
        this.context = context;
        this.itemSpinners = itemSpinners;
        // getDimension returns the dimension in pixels, and the cast truncates any fraction.
        this.itemPadding = (int) context.getResources().getDimension(R.dimen.dp_4);
        this.txtColor = txtColor;
    }

    @Override
    public int getCount() {
        return itemSpinners.length;
    }

    @Override
    public Object getItem(int i) {
        return itemSpinners[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, which stays stable because the array is never changed
        // after construction.
        return i;
    }

    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {

        View v = getCustomView(position, parent);
        v.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        return v;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getCustomView(position, parent);
    }

    private View getCustomView(int position, ViewGroup parent) {
        final ItemSpinner itemSpinner = itemSpinners[position];
        // A new row is inflated on every call; the recycled view passed in is not reused.
        ViewGroup convertView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false);
        TextView txt_spinner_title = convertView.findViewById(R.id.tv_spinner_title);
        txt_spinner_title.setText(itemSpinner.getTitle());
        txt_spinner_title.setTextColor(txtColor);

        ImageView icon = convertView.findViewById(R.id.icon_spinner);
        if (itemSpinner.getIconDrawable() == null){
            icon.setVisibility(View.GONE);
        }else{
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(itemSpinner.getIconDrawable());
        }


        // The icon's background in item_spinner must be a GradientDrawable, or the cast throws
        // ClassCastException; a COUNTRY item's colour of 0 fills it with fully transparent ARGB.
        GradientDrawable bgShape = (GradientDrawable) icon.getBackground();
        bgShape.setColor(itemSpinner.getColor());

        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }
}
