/*
 * Backs a ListView with ARN records. Each row shows the number, start date and expiry date of one
 * ARNBean from the list given to the constructor. getView inflates arn_detail_cell only when no
 * recycled row is offered. It keeps a ListViewHolder in the row's tag, so later binds reuse the
 * TextViews already found instead of searching the layout again.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.doer.partnerdetails.bean.ARNBean;

import java.util.List;

public class ARNProdAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference and never replaced, so changes to the caller's list appear once the
     * ListView refreshes.
     */
    private List<ARNBean> mArnList;
    private LayoutInflater mLayoutInflater = null;


    public ARNProdAdapter(Context context, List<ARNBean> aiList) {
        mContext = context;
        mArnList = aiList;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return mArnList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder listViewHolder;
        ARNBean arnBean = mArnList.get(position);

        if(convertView ==null){
            // Inflated without a parent, so the cell root's layout_ attributes are not applied.
            convertView = mLayoutInflater.inflate(R.layout.arn_detail_cell,null);
            listViewHolder = new ListViewHolder(convertView);
            convertView.setTag(listViewHolder);

        }else{
            // A recycled row always carries the holder set in the branch above, so the cast finds
            // it.
            listViewHolder = (ListViewHolder) convertView.getTag();
        }

        listViewHolder.arnNoText.setText(arnBean.getARNNO());
        listViewHolder.arnStartDateText.setText(arnBean.getARN_START_DATE1());
        listViewHolder.arnExpDateText.setText(arnBean.getARN_EXP_DATE());
        return convertView;
    }

    class ListViewHolder {

        private TextView arnNoText, arnStartDateText, arnExpDateText;

        ListViewHolder(View itemView){
            arnNoText = (TextView) itemView.findViewById(R.id.arnNoText);
            arnStartDateText = (TextView) itemView.findViewById(R.id.arnStartDateText);
            arnExpDateText = (TextView) itemView.findViewById(R.id.arnExpDateText);
        }
    }
}
