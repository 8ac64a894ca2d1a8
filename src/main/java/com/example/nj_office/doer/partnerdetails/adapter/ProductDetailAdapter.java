/*
 * Fills a ListView-style list from ProductBean items, using one arn_detail_cell row per item that
 * shows three reason fields. Row views are recycled through convertView. A ListViewHolder is
 * stored as the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.doer.partnerdetails.bean.ProductBean;

import java.util.List;

public class ProductDetailAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater = null;
    private List<ProductBean> mProductList;

    public ProductDetailAdapter(Context context, List<ProductBean> prodctList) {
        mContext = context;
        mProductList = prodctList;
        // The inflater is fetched once here and reused for every new row.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so row IDs carry no identity.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductBean productBean = mProductList.get(position);
        ListViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse. Otherwise the holder saved
        // in its tag is reused and only the texts are rewritten.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.arn_detail_cell, null);
            viewHolder = new ListViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }

        // The layout's view IDs carry ARN names, but they show the reason, its status and
        // REASON_EFF_DATE1, in that order.
        viewHolder.arnNoText.setText(productBean.getREASON());
        viewHolder.arnStartDateText.setText(productBean.getREASON_STATUS());
        viewHolder.arnExpDateText.setText(productBean.getREASON_EFF_DATE1());

        return convertView;
    }
    class ListViewHolder {
        private TextView arnNoText, arnStartDateText, arnExpDateText;

        ListViewHolder(View view) {
            arnNoText = (TextView) view.findViewById(R.id.arnNoText);
            arnStartDateText = (TextView) view.findViewById(R.id.arnStartDateText);
            arnExpDateText = (TextView) view.findViewById(R.id.arnExpDateText);
        }
    }
}
