/*
 * Shows one expandable card per object in a JSONArray of plan type summaries. Each card has a
 * header, active count, sold count, net premium and average premium. When a parent object holds a
 * nested array under the key returned by Utils.getDynamicKeyFromArray, onBindViewHolder inflates
 * one child row per element into childSummaryDetailsLayout. That layout starts hidden and is
 * toggled by tapping the card. Tapping a non-zero active count, on the parent or on a child row,
 * calls RecyclerClickListener.onDetailViewClick with the card position and that object's TYPE
 * value.
 */
package com.example.nj_office.insurance.fragments.businessSummary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.insurance.fragments.businessSummary.object.RecyclerClickListener;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : PlanTypeRecyclerAdapter.java sets list of plan type data and child plan type data.
 */

public class PlanTypeRecyclerAdapter extends RecyclerView.Adapter<PlanTypeRecyclerAdapter.MyViewHolder> {

    /**
     * Parent summaries are read by index in onBindViewHolder, and the array's length is the item
     * count.
     */
    private JSONArray planTypeArray;
    private Context mContext;
    private RecyclerClickListener mDetailClickListener;

    /*************************  PlanTypeRecyclerAdapter Constructor**************************************/
    public PlanTypeRecyclerAdapter(Context context, JSONArray jsonArray, RecyclerClickListener detailClickListener) {
        super();
        mContext = context;
        planTypeArray = jsonArray;
        mDetailClickListener = detailClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View parentViewItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_plantype_parent, parent, false);

        return new MyViewHolder(parentViewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // The holder's current adapter position, not the position argument, selects the parent
        // object.
        final int adapterPosition = holder.getAdapterPosition();

/*************************  Initialize Views**************************************/

        try {
            // Any missing key throws JSONException, which jumps to the catch below and skips the
            // remaining fields and the active-count listener. The card click toggle is set after
            // the try block, so it is attached either way.
            final JSONObject parentPlansObject = planTypeArray.getJSONObject(adapterPosition);
            holder.headerTextView.setText(parentPlansObject.getString("HEADER_NAME"));
            holder.noOfActiveTextView.setText(parentPlansObject.getString("NO_OF_POLICY_ACTIVE"));
            holder.nopValueTextView.setText(parentPlansObject.getString("NO_OF_POLICY_SOLD"));
            holder.netPremiumValueText.setText(String.format(Locale.getDefault(),
                    mContext.getString(R.string.rupee_format),
                    parentPlansObject.getString("NET_PREMIUM_RECEIVED")));
            holder.avgPremiumValueText.setText(parentPlansObject.getString("AVG_PREMIUM_PER_POLICY"));

            String dynamicKeyFromArray = Utils.getDynamicKeyFromArray(parentPlansObject);
            // The child layout is hidden on every bind, so a recycled holder starts collapsed
            // whatever state it was left in.
            holder.childSummaryDetailsLayout.setVisibility(View.GONE);
            Utils.rotate(0.0f, holder.arrowImage);
            if (!TextUtils.isEmpty(dynamicKeyFromArray)) {
                // Child rows from an earlier bind of this holder are cleared before the new ones
                // are added.
                holder.childSummaryDetailsLayout.removeAllViews();
                JSONArray jsonArray = parentPlansObject.getJSONArray(dynamicKeyFromArray);
                int jsonLength = jsonArray.length();
                for (int i = 0; i < jsonLength; i++) {
                    holder.arrowImage.setVisibility(View.VISIBLE);
                    final JSONObject childPlansObject = jsonArray.getJSONObject(i);
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Each child row is inflated with no parent and then added to the layout
                    // below, one row per element of the nested array.
                    View childViewItem = inflater.inflate(R.layout.layout_plantype_child, null);

                    String childText = childPlansObject.getString("HEADER_NAME");
                    TextView textView = childViewItem.findViewById(R.id.childHeaderTextView);
                    textView.setText(childText);

                    TextView numberOfActiveTextView = childViewItem.findViewById(R.id.childNoOfActiveText);
                    numberOfActiveTextView.setText(childPlansObject.getString("NO_OF_POLICY_ACTIVE"));
                    numberOfActiveTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Clicks are ignored when the active count is zero. A count of "0"
                                // sends nothing, while "12" calls the listener with the parent
                                // card's current position and the child's TYPE.
                                if (Integer.parseInt(childPlansObject.getString("NO_OF_POLICY_ACTIVE")) != 0) {
                                    mDetailClickListener.onDetailViewClick(view, holder.getAdapterPosition(),
                                            childPlansObject.getString("TYPE"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    ((TextView) childViewItem.findViewById(R.id.childNopValueTextView)).setText(childPlansObject.getString("NO_OF_POLICY_SOLD"));
                    ((TextView) childViewItem.findViewById(R.id.childNetPremiumValueText)).setText(String.format(Locale.getDefault(),
                            mContext.getString(R.string.rupee_format), childPlansObject.getString("NET_PREMIUM_RECEIVED")));
                    ((TextView) childViewItem.findViewById(R.id.childAvgPremiumValueText)).setText(childPlansObject.getString("AVG_PREMIUM_PER_POLICY"));
                    holder.childSummaryDetailsLayout.addView(childViewItem);
                }
                // The arrow is shown only when at least one child row exists; an empty nested
                // array hides it.
                if (jsonLength > 0) {
                    holder.arrowImage.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowImage.setVisibility(View.GONE);
                }
            } else {
                holder.childSummaryDetailsLayout.setVisibility(View.GONE);
                holder.childSummaryDetailsLayout.removeAllViews();
                holder.arrowImage.setVisibility(View.GONE);
            }

            // The parent count follows the same zero-count rule as the child rows, but passes the
            // parent object's TYPE.
            holder.noOfActiveTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Integer.parseInt(parentPlansObject.getString("NO_OF_POLICY_ACTIVE")) != 0) {
                            mDetailClickListener.onDetailViewClick(view, holder.getAdapterPosition(),
                                    parentPlansObject.getString("TYPE"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the child layout: a collapsed card expands and its arrow is rotated to
                // 90 degrees, and an expanded card collapses with the arrow rotated back to 0.
                // This runs whether or not any child rows were added.
                if (holder.childSummaryDetailsLayout.getVisibility() == View.GONE) {
                    holder.childSummaryDetailsLayout.setVisibility(View.VISIBLE);
                    Utils.rotate(90.0f, holder.arrowImage);
                } else {
                    holder.childSummaryDetailsLayout.setVisibility(View.GONE);
                    Utils.rotate(0.0f, holder.arrowImage);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return planTypeArray.length();
    }

    /**
     * Holds only the parent card's views. Child rows are not kept here; their views are found on
     * each inflated child view during binding.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout childSummaryDetailsLayout;
        private ImageView arrowImage;
        private TextView headerTextView, noOfActiveTextView, nopValueTextView, netPremiumValueText,
                avgPremiumValueText;

        MyViewHolder(View view) {
            super(view);
            childSummaryDetailsLayout = view.findViewById(R.id.childSummaryDetailsLayout);
            arrowImage = view.findViewById(R.id.arrowImage);
            headerTextView = view.findViewById(R.id.headerTextView);
            noOfActiveTextView = view.findViewById(R.id.grand_NoOfActiveText);
            nopValueTextView = view.findViewById(R.id.nopValueTextView);
            netPremiumValueText = view.findViewById(R.id.netPremiumValueText);
            avgPremiumValueText = view.findViewById(R.id.avgPremiumValueText);
        }
    }
}
