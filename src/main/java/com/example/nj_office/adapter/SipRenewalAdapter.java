/*
 * Lists SIP renewal entries for adding activities, one row per SipRenewalModel, with an investor
 * name, closed amount and not-renewed amount. A row is highlighted with a green stroke when its
 * model matches the entry stored for its acode in SipRenewalAddActivities.saveMap. That map is
 * static state shared with that activity. Two RenewalClickListeners carry user actions back to the
 * caller: a tap on the right drawable of the investor name goes to the edit listener, and a tap on
 * the closed amount goes to the closed listener. Both receive the row position and model.
 */
package com.example.nj_office.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.businessModule.SipRenewalAddActivities;
import com.example.nj_office.utils.CustomTextView;
import com.example.nj_office.utils.DrawableClickListener;
import com.example.nj_office.utils.RenewalClickListener;
import com.example.nj_office.utils.SipRenewalModel;

import java.util.ArrayList;

public class SipRenewalAdapter extends RecyclerView.Adapter<SipRenewalAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<SipRenewalModel> renewalList;
    /**
     * Fired from the investor name's right-side drawable.
     */
    private RenewalClickListener editClickListener;
    /**
     * Fired by a tap on the closed-amount text. It uses the same listener type as edit, so the
     * caller tells them apart by which instance was called.
     */
    private RenewalClickListener closedClickListener;

    public SipRenewalAdapter(Context context, ArrayList<SipRenewalModel> renewalList, RenewalClickListener editClickListener,RenewalClickListener closedClickListener){
        this.context = context;
        this.renewalList = renewalList;
        this.editClickListener = editClickListener;
        this.closedClickListener = closedClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        /**
         * A CustomTextView is used so that taps on its compound drawables can be reported through
         * setDrawableClickListener.
         */
        private CustomTextView investorNameTv;
        private TextView closedTv,notRenewedTv;
        private LinearLayout linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            investorNameTv = (CustomTextView) itemView.findViewById(R.id.txt_investor_name);
            closedTv = (TextView) itemView.findViewById(R.id.txt_closed_amount);
            notRenewedTv = (TextView) itemView.findViewById(R.id.txt_not_renewed);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_renewal);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_renewal_add_activities, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        final SipRenewalModel sipRenewalModel = renewalList.get(position);
        holder.investorNameTv.setText(sipRenewalModel.getInvestorName());
        holder.closedTv.setText(sipRenewalModel.getClosedAmnt());
        holder.notRenewedTv.setText(sipRenewalModel.getNotRenewAmnt());
        // A row is highlighted when its model equals the entry stored in
        // SipRenewalAddActivities.saveMap under the same acode. A missing key gives null, so no
        // highlight, and a recycled or removed row loses its highlight.
        if(sipRenewalModel.equals(SipRenewalAddActivities.saveMap.get(sipRenewalModel.getAcode()))){
            // From API 19 the whole row gets the green stroke through setBackground. Earlier
            // versions put the low variant on the inner linear layout with the older
            // setBackgroundDrawable call.
            if(Build.VERSION.SDK_INT >= 19) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.custom_stroke_green));
            }
            else {
                holder.linearLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cutom_stroke_green_low));
            }

        } else {
            // Rows that do not match lose any row background left from a previous bind, because
            // holders here are recycled.
            holder.itemView.setBackground(null);
        }
        // A new listener is set on every bind, so a recycled holder always reports its current
        // position and model.
        holder.investorNameTv.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                // Only the RIGHT drawable starts an edit, and taps on any other drawable position
                // are ignored.
                switch (target) {
                    case RIGHT:
                        editClickListener.onEditBtnClicked(position,sipRenewalModel );
                        break;
                    default:
                        break;
                }
            }

        });

        holder.closedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position and model captured at this bind to the closed-amount
                // listener.
                closedClickListener.onEditBtnClicked(position,sipRenewalModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return renewalList.size();
    }


}
