/*
 * Binds a list of BusinessSnapshotBean rows to a RecyclerView, one row per bean, showing its title
 * and its week, month and year-to-date values as text. onCreateViewHolder inflates the row layout
 * and MyHolderView looks up its four text views once. onBindViewHolder then only copies the bean
 * at the given position into them.
 */
package com.example.nj_office.njmis.fragments.misbusinesssnapshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.njmis.fragments.misbusinesssnapshot.model.BusinessSnapshotBean;

import java.util.ArrayList;

public class BusinessSnapNJMISAdapter extends RecyclerView.Adapter<BusinessSnapNJMISAdapter.MyHolderView> {

    /**
     * Holds the caller's list itself, not a copy. Its size drives getItemCount and each position
     * indexes into it, so any change to the list needs an adapter notify before the next layout.
     */
    private ArrayList<BusinessSnapshotBean> mArrayListBusinessSnapshotBean;

    public BusinessSnapNJMISAdapter(Context context, ArrayList<BusinessSnapshotBean> mArrayListBusinessSnapshotBean) {
        this.mArrayListBusinessSnapshotBean = mArrayListBusinessSnapshotBean;
    }

    @Override
    public BusinessSnapNJMISAdapter.MyHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_bus_snapshot_njmis_row_item, parent, false);
        return new BusinessSnapNJMISAdapter.MyHolderView(view);
    }

    @Override
    public void onBindViewHolder(MyHolderView holder, int position) {
        // Positions run from 0 to getItemCount minus one, so this get stays in range while the
        // list is unchanged.
        BusinessSnapshotBean mBusinessSnapshotBean = mArrayListBusinessSnapshotBean.get(position);

        holder.text_business_snap_title_njmis.setText(mBusinessSnapshotBean.getTitle());
        holder.text_business_snap_wtd_njmis.setText(mBusinessSnapshotBean.getWtd());
        holder.text_business_snap_mtd_njmis.setText(mBusinessSnapshotBean.getMtd());
        holder.text_business_snap_ytd_njmis.setText(mBusinessSnapshotBean.getYtd());
    }

    @Override
    public int getItemCount() {
        return mArrayListBusinessSnapshotBean.size();
    }

    public class MyHolderView extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated row and reused each time the holder is bound to another
         * position.
         */
        private final TextView text_business_snap_title_njmis,text_business_snap_wtd_njmis,
                text_business_snap_mtd_njmis,text_business_snap_ytd_njmis;

        public MyHolderView(View itemView) {
            super(itemView);

            text_business_snap_title_njmis =(TextView)itemView.findViewById(R.id.text_business_snap_title_njmis);
            text_business_snap_wtd_njmis =(TextView)itemView.findViewById(R.id.text_business_snap_wtd_njmis);
            text_business_snap_mtd_njmis =(TextView)itemView.findViewById(R.id.text_business_snap_mtd_njmis);
            text_business_snap_ytd_njmis =(TextView)itemView.findViewById(R.id.text_business_snap_ytd_njmis);

        }
    }
}
