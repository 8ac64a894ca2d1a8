/*
 * Backs an AdapterView with label and value pairs from PartnerInfoBean, one partner_info_cell_item
 * per entry. Offered rows are reused, but the two TextViews are looked up again on every getView
 * call because no holder is kept. updateData replaces the list and asks the view to redraw.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.doer.partnerdetails.bean.PartnerInfoBean;

import java.util.ArrayList;

public class PartnerInfoGridAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PartnerInfoBean> partnerInfoList;
    private LayoutInflater inflater;

    public PartnerInfoGridAdapter(Context mContext, ArrayList<PartnerInfoBean> partnerInfoList) {
        this.mContext = mContext;
        this.partnerInfoList = partnerInfoList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return partnerInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return partnerInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every entry reports the same id, 0.
        return 0;
    }

    public void updateData(final ArrayList<PartnerInfoBean> partnerInfoBeans){
        this.partnerInfoList = partnerInfoBeans;
        // The list is replaced rather than merged, so the view shows only the new entries.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView ==null){
            // Parentless inflate, so the cell root's layout attributes are not applied.
            convertView = inflater.inflate(R.layout.partner_info_cell_item,null);
        }

        TextView infoLabelTextView = (TextView) convertView.findViewById(R.id.infoLabelTextView);
        TextView pInfoDetailTextView = (TextView) convertView.findViewById(R.id.pInfoDetailTextView);
        // Label and value are read from the same entry on every call, so a reused row always shows
        // the entry for its current position.
        infoLabelTextView.setText(partnerInfoList.get(position).getPartnerInfoLabel());
        pInfoDetailTextView.setText(partnerInfoList.get(position).getPartnerInfo());
        return convertView;
    }
}
