/*
 * Shows a list of FillComboBean items in a dialog for single or multiple selection, with optional
 * case-insensitive search. show inflates the layout and binds a DialogAdapter. In single mode, a
 * row tap calls the OnItemSelectListener and closes the dialog; in multi mode, taps toggle items
 * in myItems until Done passes the selection to the OnItemsSelectListener. The selection in
 * myItems outlives each showing; in multi mode it is snapshotted on show and restored on Cancel or
 * on any dismissal without Done. SearchFilter always filters the full list and hands its result to
 * the adapter, which resetData can point back at originaldialogList.
 */
package com.example.nj_office.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nj_office.R;

import java.util.ArrayList;

public class ListViewDialog {
    private final Context mContext;
    private final String mTitle;
    /**
     * The full list; the adapter shows either this list or a filtered copy of it.
     */
    private ArrayList<FillComboBean> mdialogDataList;
    private Dialog dialog;

    private DialogAdapter dialogAdapter;
    private boolean isListSearchEnable; // search option in list dialog
    private boolean allowDeselect; // If true, Already selected item is unSelected on that item select
    /**
     * Zero, the default, means there is no limit.
     */
    private int maxSelectCount; // For limit maximum count of select item
    private String maxselMsg; // For limit maximum count custom message

    /**
     * Set by Done and read by the dismiss listener; show resets it only in multi mode.
     */
    private boolean isDoneSelected = false;


    public ListViewDialog(Context mContext, String mTitle, ArrayList<FillComboBean> mdialogDataList) {
        isListSearchEnable = false;
        allowDeselect = false;
        this.mContext = mContext;
        this.mTitle = mTitle;
        this.mdialogDataList = mdialogDataList;
        // Both fields start as the same list object, so resetData returns the adapter to this list
        // until notifyDataSetChanged replaces both.
        this.originaldialogList = mdialogDataList;
    }

    public boolean isListSearchEnable() {
        return isListSearchEnable;
    }

    public void setListSearchEnable(boolean listSearchEnable) {
        isListSearchEnable = listSearchEnable;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public String getMaxselMsg() {
        return maxselMsg;
    }

    public void setMaxselMsg(String maxselMsg) {
        this.maxselMsg = maxselMsg;
    }

    public boolean isAllowDeselect() {
        return allowDeselect;
    }

    public void setAllowDeselect(boolean allowDeselect) {
        this.allowDeselect = allowDeselect;
    }

    /**
     * Points both list fields at the new list and refreshes the adapter if one exists. The adapter
     * keeps its own list reference, so its rows change only after resetData or a filter result.
     */
    public void notifyDataSetChanged(ArrayList<FillComboBean> dataList){
        originaldialogList = dataList;
        mdialogDataList = dataList;
        if(dialogAdapter!=null){
            this.dialogAdapter.notifyDataSetChanged();
        }
    }


    private boolean isMultiSelect;

    /**
     * The current selection. It persists across showings, and getView marks the items it contains
     * through ArrayList.contains.
     */
    private ArrayList<FillComboBean> myItems = new ArrayList<FillComboBean>();

    /**
     * Copy of myItems taken by show in multi mode, and restored on Cancel or on dismissal without
     * Done.
     */
    private ArrayList<FillComboBean> oldItems = new ArrayList<FillComboBean>();

    /**
     * Must be set before show, which reads it to snapshot the selection and to hide the Done
     * button.
     */
    public void isMultiSelect(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }

    /**
     * Empties the selection without refreshing an open dialog.
     */
    public void clearSelection() {
        myItems.clear();
    }

    public ArrayList<FillComboBean> getMyItems(){
        return myItems;
    }

    public int getMyItemsSize() {
        return myItems.size();
    }

    /**
     * Adds the item to the selection without a duplicate check, so it is marked when the dialog
     * shows and can be matched by performSelection.
     */
    public void setSelectedItemPosition(FillComboBean selectedItemPosition) {
        myItems.add(selectedItemPosition);
    }

    /**
     * Fires the single-select listener for each selected item whose code matches. An empty
     * selection fires nothing, and the listener must be set.
     */
    public void performSelection(String selectionId) {
        DoerUtils.doerLog("REMNEW",myItems.size()+"-->"+(myItems.isEmpty() ? null : myItems.get(0)));
        for (FillComboBean itm:getMyItems()) {
            DoerUtils.doerLog("REMNEW",selectionId+"-->"+itm.getCode());
            // Each matching item fires the listener, so duplicates in myItems fire it more than
            // once.
            if(itm.getCode().equals(selectionId)) {
                DoerUtils.doerLog("REMNEWIN",selectionId+"-->"+itm.getCode());
                mOnItemSelectListener.onItemSelected(itm);

            }
        }
    }



    public void show() {

        // The snapshot is taken every time the dialog opens, so Cancel restores the selection as
        // it was before this showing.
        if (isMultiSelect) {
            isDoneSelected = false;
            oldItems.clear();
            oldItems.addAll(myItems);
        }

        // A new Dialog is created on every call, and the dialog field then refers to the newest
        // one.
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert layoutInflater != null;
        View dialogLayout = layoutInflater.inflate(R.layout.layout_listview_dialog, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button cancelButton        = (Button) dialogLayout.findViewById(R.id.cancelButton);
        Button doneButton           = (Button) dialogLayout.findViewById(R.id.doneButton);
        TextView titleTextView      = (TextView) dialogLayout.findViewById(R.id.dialogTitleTextView);
        EditText et_inputSearch     = (EditText) dialogLayout.findViewById(R.id.et_inputSearch);


        titleTextView.setText(mTitle);

        if (!isMultiSelect) {
            doneButton.setVisibility(View.GONE);
        }

        if (isListSearchEnable) {
            et_inputSearch.setVisibility(View.VISIBLE);
            et_inputSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    System.out.println("Text [" + s + "] - Start [" + start + "] - Before [" + before + "] - Count [" + count + "]");

                    if (count < before) {
                        // We're deleting char so we need to reset the adapter data
                        dialogAdapter.resetData();
                    }

                    // Filtering runs off the UI thread, as android.widget.Filter does, and
                    // publishResults updates the adapter on the UI thread.
                    dialogAdapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // An empty list only shows a toast. The dialog is dismissed without being shown and no
        // adapter is created, so the button listeners set below belong to a layout that never
        // appears.
        if (mdialogDataList.size() > 0) {
            ListView entriesListView = (ListView) dialogLayout.findViewById(R.id.dialogListView);
            dialogAdapter = new DialogAdapter(mdialogDataList);

            entriesListView.setAdapter(dialogAdapter);

            dialog.setContentView(dialogLayout);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (!isDoneSelected) { // Not clicked on Done button. Recovered old data
                        if (isMultiSelect) {
                            myItems.clear();
                            myItems.addAll(oldItems);
                        }
                        // Resets both lists first; resetData then removes any search filter from
                        // the adapter.
                        notifyDataSetChanged(mdialogDataList);
                        if(isListSearchEnable){
                            dialogAdapter.resetData();
                        }
                    }
                }
            });

        } else {
            dialog.dismiss();
            Toast.makeText(mContext, "No Record Found", Toast.LENGTH_LONG).show();
        }

        // Cancel restores the multi-select snapshot and dismisses. The dismiss listener then finds
        // isDoneSelected false and restores the snapshot again, with the same result.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isMultiSelect){
                    myItems.clear();
                    myItems.addAll(oldItems);
                }
                notifyDataSetChanged(mdialogDataList);
                if(isListSearchEnable){
                    dialogAdapter.resetData();
                }
                dialog.dismiss();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss, so the dismiss listener keeps the new selection. With no
                // OnItemsSelectListener the dialog stays open, but the flag stays true, so a later
                // dismissal also keeps the selection.
                isDoneSelected = true;
                if(isListSearchEnable){
                    dialogAdapter.resetData();
                }
                if (mOnItemsSelectListener != null) {
                    mOnItemsSelectListener.onItemsSelected(myItems);
                    dialog.dismiss();
                }
            }
        });

    }


    /**
     * Indexes the full list, not the filtered rows shown while searching.
     */
    public FillComboBean getItem(int pos) {
        return mdialogDataList.get(pos);
    }


    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    /**
     * Called for single-select taps and by performSelection, so single mode needs it set before a
     * row is tapped.
     */
    private OnItemSelectListener mOnItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelected(FillComboBean pairIDName);
    }

    public void setOnItemsSelectListener(OnItemsSelectListener onItemsSelectListener) {
        mOnItemsSelectListener = onItemsSelectListener;
    }

    /**
     * Receives myItems itself, not a copy, when Done is tapped.
     */
    private OnItemsSelectListener mOnItemsSelectListener;


    public interface OnItemsSelectListener {
        void onItemsSelected(ArrayList<FillComboBean> selectedItems);
    }


    //------------------------- Adapter -----------------------

    private ArrayList<FillComboBean> originaldialogList ;

    /**
     * Binds the rows of mDataList, checking those whose item is selected, and handles row taps in
     * both modes.
     */
    private class DialogAdapter extends BaseAdapter implements View.OnClickListener,
            Filterable {

        /**
         * Either the full list or the latest filter result; positions in getView and onClick index
         * into this list.
         */
        private ArrayList<FillComboBean> mDataList;

        public DialogAdapter(ArrayList<FillComboBean> dataList) {
            mDataList = dataList;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        /**
         * Points back at originaldialogList without refreshing the view.
         */
        public void resetData(){
            mDataList = originaldialogList;
        }

        /**
         * Used by SearchFilter to show its result list.
         */
        public void notifiyData(ArrayList<FillComboBean> list){
            mDataList = list;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        private ImageView checkMarkImage;

        TextView textView;

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.custom_dialog_search_item, null);
            }
            assert view != null;
            LinearLayout linearItem = view.findViewById(R.id.linearItem);
            textView = (TextView) view.findViewById(R.id.textName);

            checkMarkImage = (ImageView) view.findViewById(R.id.checkMarkImage);

            // The position tag lets onClick find the tapped item in mDataList.
            linearItem.setTag(position);
            textView.setTag(position);

             /* Add checkmark image if current position exists in myItems */
            if (myItems.contains(mDataList.get(position))) {
                checkMarkImage.setVisibility(View.VISIBLE);
            } else {
                checkMarkImage.setVisibility(View.GONE);
            }

            textView.setText(mDataList.get(position).getName());

            linearItem.setOnClickListener(this);
            textView.setOnClickListener(this);

            return view;
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onClick(View view) {
            boolean isAlreadySelect;
            int position = (int) view.getTag();
            if (!isMultiSelect) {
                if (allowDeselect) { // Check condition for already selected
                    isAlreadySelect = myItems.contains(mDataList.get(position));
                    if (isAlreadySelect) { // Already select item click again unselect
                        dialog.dismiss();
                        myItems.clear();
                        // allow callback unselect
                        mOnItemSelectListener.onItemSelected(null);
                    } else {  // not already selected make selection
                        // The listener runs before myItems is updated, so during the callback
                        // myItems still holds the previous choice.
                        mOnItemSelectListener.onItemSelected(mDataList.get(position));
                        dialog.dismiss();
                        myItems.clear();
                        myItems.add(mDataList.get(position));
                    }
                } else {

                    // Same order as above: the listener is called first, then the dialog closes,
                    // then the tapped item becomes the only selection.
                    mOnItemSelectListener.onItemSelected(mDataList.get(position));
                    dialog.dismiss();
                    myItems.clear();
                    myItems.add(mDataList.get(position));
                }
                notifyDataSetChanged();

            } else {

                // Multi mode toggles the tapped item, subject to maxSelectCount.
                isAlreadySelect = myItems.contains(mDataList.get(position));

                // With maxSelectCount 3 and three items chosen, tapping a fourth item shows the
                // alert and changes nothing, while tapping a chosen item still removes it.
                if ((maxSelectCount > 0) && !isAlreadySelect && myItems.size() == maxSelectCount) {
                    DialogUtils dialogUtils = new DialogUtils();
                    dialogUtils.showalert(mContext.getString(R.string.app_name), mContext.getString(R.string.val_maxmultiselect,maxSelectCount+" "+maxselMsg),mContext);

                }else {

                    if (isAlreadySelect) {
                        // ArrayList.remove drops the first equal item.
                        myItems.remove(mDataList.get(position));
                    }
                    if (!isAlreadySelect) {
                        myItems.add(mDataList.get(position));
                    }
                    notifyDataSetChanged();
                }

            }
        }

        /**
         * Created on first use and reused afterwards.
         */
        private Filter searchFilter;

        @Override
        public Filter getFilter() {
            if (searchFilter == null) {
                searchFilter = new SearchFilter();
            }
            return searchFilter;
        }
    }

    /**
     * Searches the outer mdialogDataList, not the adapter's current rows, so each query starts
     * from all items.
     */
    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Keep the items whose name contains the constraint, ignoring case
            if (constraint == null || constraint.length() == 0) {
                // An empty or null query returns the full list.
                filterResults.values = mdialogDataList;
                filterResults.count = mdialogDataList.size();
            } else {
                // Upper-casing both sides makes the match case-insensitive; for example, "ab"
                // matches "Cab".
                String searchValue = constraint.toString().toUpperCase();
                ArrayList<FillComboBean> filterList =new ArrayList<>();
                for (FillComboBean list:mdialogDataList){

                    if(list.getName().toUpperCase().contains(searchValue)){
                        filterList.add(list);
                    }
                }
                filterResults.values = filterList;
                filterResults.count = filterList.size();

            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // With no match the adapter is only invalidated; otherwise it takes the matched list
            // and refreshes.
            if (filterResults.count == 0) {
                dialogAdapter.notifyDataSetInvalidated();
            } else {
                dialogAdapter.notifiyData((ArrayList<FillComboBean>) filterResults.values);
            }
        }
    }
}
