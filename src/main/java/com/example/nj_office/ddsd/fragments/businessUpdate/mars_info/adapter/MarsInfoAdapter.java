/*
 * Binds a list of title/value pairs to RecyclerView rows inflated from the mars_item layout. The
 * holder looks up the two text views once, and each bind copies the bean at that position into
 * them. The row count is read from the list given to the constructor each time the view asks.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate.mars_info.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.businessUpdate.mars_info.bean.MarsInfoBean;
import com.example.nj_office.utils.FontFitTextView;

import java.util.ArrayList;

public class MarsInfoAdapter extends RecyclerView.Adapter<MarsInfoAdapter.MyHolderView> {

    /**
     * Held as given, not copied; onBindViewHolder and getItemCount both read it, so a null list
     * makes them throw.
     */
    private ArrayList<MarsInfoBean> mArrayListMars;

    public class MyHolderView extends RecyclerView.ViewHolder{
        private TextView mTextviewMarsInfoTitle;
        private FontFitTextView mTextviewMarsInfoValue;

        public MyHolderView(@NonNull View itemView) {
            super(itemView);
            mTextviewMarsInfoTitle = itemView.findViewById(R.id.text_mars_info_title);
            mTextviewMarsInfoValue = itemView.findViewById(R.id.text_mars_info_value);
        }
    }

    public MarsInfoAdapter(ArrayList<MarsInfoBean> mArrayListMars) {
        this.mArrayListMars = mArrayListMars;
    }

    @NonNull
    @Override
    public MyHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mars_item,parent,false);
        return new MyHolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolderView holder, int position) {
        MarsInfoBean marsInfoBean = mArrayListMars.get(position);
        holder.mTextviewMarsInfoTitle.setText(marsInfoBean.getTitle());
        holder.mTextviewMarsInfoValue.setText(marsInfoBean.getValue());
    }

    @Override
    public int getItemCount() {
        return mArrayListMars.size();
    }
}
