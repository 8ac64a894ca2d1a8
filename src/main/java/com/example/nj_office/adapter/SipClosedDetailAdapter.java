/*
 * Feeds a ListView with closed-SIP detail rows, each showing three fields of a
 * SipClosedDetailModel in a table_item layout. It uses the BaseAdapter view-holder pattern. A
 * fresh row is inflated and its three text views are stored in the view's tag. A recycled
 * convertView reuses that tag, so each call only rebinds text.
 */
package com.example.nj_office.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.utils.SipClosedDetailModel;

import java.util.ArrayList;

public class SipClosedDetailAdapter extends BaseAdapter {
    Activity activity;
    private class ViewHolder {
        TextView mSNo;
        TextView mProduct;
        TextView mCategory;
    }
    /**
     * Public and read directly by getCount, getItem and getView, so callers that change it must
     * notify the adapter themselves.
     */
    public ArrayList<SipClosedDetailModel> productList;

    public SipClosedDetailAdapter(Activity activity, ArrayList<SipClosedDetailModel> productList){
        this.activity = activity;
        this.productList = productList;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the row index itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // A null convertView means no row is available for reuse. Otherwise the holder cached in
        // the tag skips the findViewById lookups.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.table_item, null);

            holder = new ViewHolder();

            holder.mSNo = (TextView) convertView
                    .findViewById(R.id.sNo);
            holder.mProduct = (TextView) convertView
                    .findViewById(R.id.product);
            holder.mCategory = (TextView) convertView
                    .findViewById(R.id.category);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        SipClosedDetailModel product = productList.get(position);

        // The view ids are table column slots: sNo receives the folio number, product the scheme
        // name and category the terminated date.
        holder.mSNo.setText((product.getFolioNo()));
        holder.mProduct.setText(product.getSchemeName());
        holder.mCategory.setText((product.getTerminatedDate()));

        return convertView;
    }
}
