/*
 * Shows a list of partner business parameters, each row as a circular progress gauge of percentage
 * achieved that a tap flips to a panel of target and achievement amounts. getView binds one
 * PartnerBizBean per row from the constructor's list and colours the row with the entry at the
 * same index of the colours list, so that list must be at least as long. The only state shared
 * across rows is selPosition, set by row clicks. Each click redraws the list, so at most one row
 * shows its value panel.
 */
package com.example.nj_office.ddsd.fragments.partnerplanning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.partnerplanning.bean.PartnerBizBean;
import com.example.nj_office.ddsd.util.CircularSeekBar;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PartnerBizAdapter extends BaseAdapter {

	private List<PartnerBizBean> mPartnerBizList;
	private ArrayList<Integer> mColorsArray;
	private Context mContext;

	/**
	 * Index of the row showing its value panel instead of the gauge; -1 means no row is open.
	 */
	private int selPosition = -1;

	public PartnerBizAdapter(Context context, List<PartnerBizBean> list, ArrayList<Integer> colorsArray) {
		this.mContext = context;
		this.mPartnerBizList = list;
		this.mColorsArray = colorsArray;
	}
	@Override
	public int getCount() {
		return mPartnerBizList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPartnerBizList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rows are recycled: a view is inflated and its MyViewHolder stored as the tag only when no
	 * old view is passed in. Every branch below must therefore set each text, colour and
	 * visibility again, or a reused row keeps the previous item's state.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		MyViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.partner_biz_cell_item, parent, false);
			viewHolder = new MyViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (MyViewHolder) view.getTag();
		}
		PartnerBizBean partnerBizBean = mPartnerBizList.get(position);
		viewHolder.headerText.setText(partnerBizBean.getNAME());
		// PER_ACHIEVEMENT must be numeric text; a null or non-numeric value throws here before
		// anything is drawn.
		float achPercentage = Float.parseFloat(partnerBizBean.getPER_ACHIEVEMENT());
		String progVal = String.format(Locale.getDefault(), "%.2f", achPercentage);
		String perSymbol = String.format(Locale.getDefault(), mContext.getString(R.string.percentage_value), progVal);
		viewHolder.achProgSeekBar.setMax(100f);
		viewHolder.achievementText.setText(perSymbol);
		// The cast truncates toward zero, so 0.75 gives 0 and is drawn as an empty gray gauge,
		// while the label above still reads the exact "0.75".
		int divisionResult = (int) achPercentage;
		if((divisionResult == 0) || (Utils.isNegative(achPercentage))) {
			float percent = 0f;
			viewHolder.achProgSeekBar.setCircleProgressColor(ContextCompat.getColor(mContext, R.color.colorGray));
			viewHolder.achProgSeekBar.setProgress(percent);
		} else {
			// The gauge is capped and stepped while the label keeps two decimals: 120.4 draws 100,
			// 95.7 draws 90, and 45.3 draws 45.3.
			if(divisionResult >= 100) {
				float percent = 100f;
				viewHolder.achProgSeekBar.setCircleProgressColor(mColorsArray.get(position));
				viewHolder.achProgSeekBar.setProgress(percent);
			} else if(divisionResult >= 90){
				float percent = 90f;
				viewHolder.achProgSeekBar.setCircleProgressColor(mColorsArray.get(position));
				viewHolder.achProgSeekBar.setProgress(percent);
			} else {
				viewHolder.achProgSeekBar.setCircleProgressColor(mColorsArray.get(position));
				viewHolder.achProgSeekBar.setProgress(achPercentage);
			}
		}

		viewHolder.achievementText.setTextColor(mColorsArray.get(position));

		// When Utils.isZero holds for the target, the gauge is made INVISIBLE so it still takes
		// its space, and the no-target text and image show in its place.
		if(Utils.isZero(partnerBizBean.getTARGET())) {
			viewHolder.achievementValLayout.setVisibility(View.GONE);
			viewHolder.noTargetText.setVisibility(View.VISIBLE);
			viewHolder.noTargetImage.setVisibility(View.VISIBLE);
			viewHolder.achProgSeekBar.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.achievementValLayout.setVisibility(View.VISIBLE);
			viewHolder.noTargetText.setVisibility(View.GONE);
			viewHolder.noTargetImage.setVisibility(View.INVISIBLE);
			viewHolder.achProgSeekBar.setVisibility(View.VISIBLE);
		}

		viewHolder.valLayout.setBackgroundColor(mColorsArray.get(position));
		viewHolder.valHeaderText.setText(partnerBizBean.getNAME());
		
		// PARAM_ID must be non-null here. Parameters "6" and "7" show the raw strings, and all
		// others go through Common.processAmt with a type chosen from their digit count.
		if((partnerBizBean.getPARAM_ID().equals("6")) || (partnerBizBean.getPARAM_ID().equals("7"))) {
			viewHolder.targetText.setText(partnerBizBean.getTARGET());
			viewHolder.achText.setText(partnerBizBean.getACHIEVEMENT());
		} else {
			// Length counts the digits before the decimal point after stripping commas, the rupee
			// sign and dashes, e.g. "1,23,45,678" gives 8 and type 0.
			int targetLength = partnerBizBean.getTARGET().replace(",", "").trim().replace("\u20B9", "").trim()
					.replace("/-", "").trim().replace("-", "").trim().split("\\.")[0].length();
			int achievLength = partnerBizBean.getACHIEVEMENT().replace(",", "").trim().replace("\u20B9", "").trim()
					.replace("/-", "").trim().replace("-", "").trim().split("\\.")[0].length();
			// Currency type: 0 for 8+ digits, 1 for 6-7 digits, rupees otherwise
			int targetType;
			int achType;
			// Example: a target of "₹12,34,567" strips to "1234567", which is 7 digits, so
			// targetType is 1, while "99,999" has 5 digits and gets CURRENCY_TYPE_RUPEES.
			if (targetLength >= 8)
				targetType = 0;
			else if (targetLength > 5)
				targetType = 1;
			else
				targetType = Common.CURRENCY_TYPE_RUPEES;

			if (achievLength >= 8)
				achType = 0;
			else if (achievLength > 5)
				achType = 1;
			else
				achType = Common.CURRENCY_TYPE_RUPEES;

			viewHolder.targetText.setText(Common.processAmt(partnerBizBean.getTARGET(), targetType));
			viewHolder.achText.setText(Common.processAmt(partnerBizBean.getACHIEVEMENT(), achType));
		}

		// The selected row swaps the gauge layout for the value layout, and every other row shows
		// the gauge.
		if (selPosition == position) {
			viewHolder.progLayout.setVisibility(View.GONE);
			viewHolder.valLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.progLayout.setVisibility(View.VISIBLE);
			viewHolder.valLayout.setVisibility(View.GONE);
		}

		// The listener is attached on every bind so it captures this row's current position.
		// Tapping the open row clears the selection, tapping another row moves it there, and
		// notifyDataSetChanged rebinds the visible rows so the previously open one collapses.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selPosition == position) {
					selPosition = -1;
				} else {
					selPosition = position;
				}
				notifyDataSetChanged();
			}
		});

		return view;
	}

	/**
	 * Holds each row's child views, looked up once at inflation so that rebinding a recycled row
	 * skips findViewById.
	 */
	class MyViewHolder {
		private CircularSeekBar achProgSeekBar;
		private  TextView headerText, achievementText;
		private CustomFontTextView valHeaderText;
		private TextView noTargetText;
		private ImageView noTargetImage;
		private CustomFontTextView targetText, achText;
		private RelativeLayout progLayout;
		private LinearLayout valLayout, achievementValLayout;

		MyViewHolder(View itemView) {
			achProgSeekBar = (CircularSeekBar) itemView.findViewById(R.id.achProgSeekBar);
			headerText = (TextView) itemView.findViewById(R.id.headerText);
			achievementText = (TextView) itemView.findViewById(R.id.achievementText);
			valHeaderText = (CustomFontTextView) itemView.findViewById(R.id.valHeaderText);
			noTargetText = (TextView) itemView.findViewById(R.id.noTargetText);
			noTargetImage = (ImageView) itemView.findViewById(R.id.noTargetImage);
			targetText = (CustomFontTextView) itemView.findViewById(R.id.targetText);
			achText = (CustomFontTextView) itemView.findViewById(R.id.achText);
			progLayout = (RelativeLayout) itemView.findViewById(R.id.progLayout);
			valLayout = (LinearLayout) itemView.findViewById(R.id.valLayout);
			achievementValLayout = (LinearLayout) itemView.findViewById(R.id.achievementValLayout);
		}
	}
}
