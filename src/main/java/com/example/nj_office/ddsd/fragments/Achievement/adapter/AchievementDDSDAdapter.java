/*
 * Binds a list of AchievementBean rows into a RecyclerView, one row per bean, each showing a
 * header text and five figures passed through DoerUtils.setDecimalFormat. The logged-in user's
 * code and name are read once from shared preferences when the adapter is built. During each bind,
 * the header text and colour are chosen by comparing the row code and the logged-in code with
 * "M0001", and a final check turns rows named "GLOBAL" green. MyHolderView caches the six
 * TextViews, so each bind only sets text and colour.
 */
package com.example.nj_office.ddsd.fragments.Achievement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.Achievement.bean.AchievementBean;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;

public class AchievementDDSDAdapter extends RecyclerView.Adapter<AchievementDDSDAdapter.MyHolderView>{

    private Context mContext;
    /**
     * The list is kept by reference and read at bind time and in getItemCount, so changes to it
     * show once the adapter is notified.
     */
    private ArrayList<AchievementBean> mArrayListAchievementBean;
    /**
     * Logged-in user's code from the "me_child_code" preference; String.matches is called on it
     * here and in every bind, so a null value would throw.
     */
    private final String empCode;
    private final String empName;
    private boolean isGlobalPerson;
    /**
     * Reset at the start of every bind; true only while binding the logged-in "M0001" row, which
     * skips the "GLOBAL" highlight below for that row alone.
     */
    boolean isThatGlobalPerson = false;

    public AchievementDDSDAdapter(Context mContext, ArrayList<AchievementBean> mArrayListAchievementBean) {
        this.mContext = mContext;
        this.mArrayListAchievementBean = mArrayListAchievementBean;
        this.empCode = SharePreferenceUtils.getLocalStorage("me_child_code", mContext);
        this.empName = SharePreferenceUtils.getLocalStorage("emp_name", mContext);

        // matches needs the whole string to fit the pattern, and "M0001" has no regex symbols, so
        // this works as an exact comparison.
        if(empCode.matches("M0001")){
            isGlobalPerson= true;
        }
    }

    @Override
    public MyHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_achivement_row_item, parent, false);
        return new MyHolderView(view);
    }

    @Override
    public void onBindViewHolder(MyHolderView holder, int position) {

        AchievementBean mAchievementBean = mArrayListAchievementBean.get(position);
        isThatGlobalPerson = false;

        // Three cases: the "M0001" row seen by the "M0001" user, the "M0001" row seen by anyone
        // else, and every other row; the last two render the same way.
        if(mAchievementBean.getCode().matches("M0001")){
            // Here the row code is the pattern; since the outer check already proved it is
            // "M0001", this is true only when the logged-in code is exactly "M0001".
            if(empCode.matches(mAchievementBean.getCode())){
                isThatGlobalPerson= true;
                // For the logged-in "M0001" user, their own row shows the stored employee name
                // instead of the bean's name, in green.
                holder.mTextviewCellHeader.setText(empName);
                holder.mTextviewAchievement.setText(DoerUtils.setDecimalFormat(mAchievementBean.getTotAchievement()));
                holder.mTextviewReqruitment.setText(DoerUtils.setDecimalFormat(mAchievementBean.getRecruitment()));
                holder.mmTextviewNetSales.setText(DoerUtils.setDecimalFormat(mAchievementBean.getNetSales()));
                holder.mTextviewSipSales.setText(DoerUtils.setDecimalFormat(mAchievementBean.getSipSales()));
                holder.mTextviewEwealth.setText(DoerUtils.setDecimalFormat(mAchievementBean.getEwas()));
                setGreenTextColor(holder);

            }else{
                holder.mTextviewCellHeader.setText(mAchievementBean.getName());
                holder.mTextviewAchievement.setText(DoerUtils.setDecimalFormat(mAchievementBean.getTotAchievement()));
                holder.mTextviewReqruitment.setText(DoerUtils.setDecimalFormat(mAchievementBean.getRecruitment()));
                holder.mmTextviewNetSales.setText(DoerUtils.setDecimalFormat(mAchievementBean.getNetSales()));
                holder.mTextviewSipSales.setText(DoerUtils.setDecimalFormat(mAchievementBean.getSipSales()));
                holder.mTextviewEwealth.setText(DoerUtils.setDecimalFormat(mAchievementBean.getEwas()));
                setBlackTextColor(holder);

            }
        }else {
            holder.mTextviewCellHeader.setText(mAchievementBean.getName());
            holder.mTextviewAchievement.setText(DoerUtils.setDecimalFormat(mAchievementBean.getTotAchievement()));
            holder.mTextviewReqruitment.setText(DoerUtils.setDecimalFormat(mAchievementBean.getRecruitment()));
            holder.mmTextviewNetSales.setText(DoerUtils.setDecimalFormat(mAchievementBean.getNetSales()));
            holder.mTextviewSipSales.setText(DoerUtils.setDecimalFormat(mAchievementBean.getSipSales()));
            holder.mTextviewEwealth.setText(DoerUtils.setDecimalFormat(mAchievementBean.getEwas()));
            setBlackTextColor(holder);

        }
        // Runs after the colour is set above, so it overrides it. isThatGlobalPerson reflects only
        // the row being bound, so the result does not depend on bind or recycle order. A null name
        // throws here.
        if(!isThatGlobalPerson && mAchievementBean.getName().matches("GLOBAL")){
            setGreenTextColor(holder);
        }
    }

    /**
     * Every bind sets all six colours, either here or in setBlackTextColor, because holders are
     * reused; without this, a recycled holder would keep the green of an earlier row.
     */
    private void setGreenTextColor(MyHolderView holder) {

            holder.mTextviewCellHeader.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            holder.mTextviewAchievement.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            holder.mTextviewReqruitment.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            holder.mmTextviewNetSales.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            holder.mTextviewSipSales.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            holder.mTextviewEwealth.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
    }

    /**
     * Same six views as setGreenTextColor, but the header takes colorDDSD while the five figures
     * take colorBlack.
     */
    private void setBlackTextColor(MyHolderView holder) {

            holder.mTextviewCellHeader.setTextColor(ContextCompat.getColor(mContext, R.color.colorDDSD));
            holder.mTextviewAchievement.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            holder.mTextviewReqruitment.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            holder.mmTextviewNetSales.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            holder.mTextviewSipSales.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
            holder.mTextviewEwealth.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
    }

    @Override
    public int getItemCount() {
        // One row per bean; an empty list shows no rows.
        return mArrayListAchievementBean.size();
    }

    public class MyHolderView extends RecyclerView.ViewHolder{

        private final TextView mTextviewCellHeader;
        private final TextView mTextviewAchievement;
        private final TextView mTextviewReqruitment;
        private final TextView mmTextviewNetSales;
        private final TextView mTextviewSipSales;
        private final TextView mTextviewEwealth;

        /**
         * Looks up the six views once per holder so that binds avoid repeated findViewById calls;
         * the ids must exist in layout_achivement_row_item, or the fields are null and binding
         * throws.
         */
        public MyHolderView(View itemView) {
            super(itemView);
            mTextviewCellHeader = itemView.findViewById(R.id.text_achievement_person_name);
            mTextviewAchievement = itemView.findViewById(R.id.text_achievementvalue);
            mTextviewReqruitment = itemView.findViewById(R.id.text_reqruitmentvalue);
            mmTextviewNetSales = itemView.findViewById(R.id.text_netsalesvalue);
            mTextviewSipSales = itemView.findViewById(R.id.text_sipsalesvalue);
            mTextviewEwealth = itemView.findViewById(R.id.text_ewealthvalue);

        }
    }

}
