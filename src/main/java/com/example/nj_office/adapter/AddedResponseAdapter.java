/*
 * Shows a read-only list of SIP renewal responses in a RecyclerView, one row per SipRenewalModel.
 * Each row is inflated from custom_response_layout, and its six text views are looked up once in
 * the view holder. Each bind then copies the investor name, closed amount, not-renewed amount,
 * response, reason and a prefixed amount into them. No click handling is attached, so the adapter
 * only displays what the caller's list holds.
 */
package com.example.nj_office.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.utils.SipRenewalModel;

import java.util.ArrayList;

public class AddedResponseAdapter extends RecyclerView.Adapter<AddedResponseAdapter.MyViewHolder> {

    private Context context;
    /**
     * The list is kept by reference and read directly by getItemCount and onBindViewHolder, so any
     * change the caller makes must be followed by a notify call to keep rows in step.
     */
    private ArrayList<SipRenewalModel> renewalList;

    public AddedResponseAdapter(Context context, ArrayList<SipRenewalModel> renewalList){
        this.context = context;
        this.renewalList = renewalList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView investorNameTv,closedTv,notRenewedTv,responseTv,reasonTv,amountTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            investorNameTv = (TextView) itemView.findViewById(R.id.txt_investor_res);
            closedTv = (TextView) itemView.findViewById(R.id.txt_closed_amt_res);
            notRenewedTv = (TextView) itemView.findViewById(R.id.txt_not_renewed_res);
            responseTv = (TextView) itemView.findViewById(R.id.txt_response);
            reasonTv = (TextView) itemView.findViewById(R.id.txt_reason);
            amountTv = (TextView) itemView.findViewById(R.id.txt_amnt);
        }
    }

    @NonNull
    @Override
    public AddedResponseAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the row's layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_response_layout, parent, false);
        return new AddedResponseAdapter.MyViewHolder(v);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // RecyclerView only asks for positions from 0 to getItemCount() - 1, so the index stays
        // inside the list.
        SipRenewalModel sipRenewalModel = renewalList.get(position);
        holder.investorNameTv.setText(sipRenewalModel.getInvestorName());
        holder.closedTv.setText(sipRenewalModel.getClosedAmnt());
        holder.notRenewedTv.setText(sipRenewalModel.getNotRenewAmnt());
        holder.responseTv.setText(sipRenewalModel.getResponse());
        holder.reasonTv.setText(sipRenewalModel.getReason());
        // The amount is joined straight onto the rs string resource with no separator, so an
        // amount of "1500" shows as that prefix followed immediately by 1500.
        holder.amountTv.setText(context.getString(R.string.rs)+sipRenewalModel.getAmount());

    }

    @Override
    public int getItemCount() {
        return renewalList.size();
    }
}
