/*
 * Shows a list of FillComboBean names in a dialog and records what the user picks, either one item
 * or several. myItems holds the current selection and is kept between show calls; in multi-select
 * mode show copies it into oldItems so Cancel, or a close without Done, can restore it.
 * mdialogDataList is what the adapter displays, while originaldialogList keeps the list given to
 * the constructor, which the search filter and resetData go back to. Callers set multi-select,
 * search, a maximum count and listeners before show. Single taps report through
 * OnItemSelectListener and Done reports the whole selection through OnItemsSelectListener.
 */
package com.example.nj_office.njmis.utils;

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
import com.example.nj_office.utils.DialogUtils;
import com.example.nj_office.utils.FillComboBean;

import java.util.ArrayList;

public class NJMISListViewDialog {

    private final Context mContext;
    private final String mTitle;
    private DialogAdapter dialogAdapter;
    private OnItemSelectListener mOnItemSelectListener;
    private OnItemsSelectListener mOnItemsSelectListener;
    private ArrayList<FillComboBean> mdialogDataList;
    /**
     * Only the constructor sets this, so passing a new list to notifyDataSetChanged does not
     * change what search or resetData fall back to.
     */
    private ArrayList<FillComboBean> originaldialogList;
    /**
     * The current selection. Membership checks use List.contains, so whether two beans match
     * depends on FillComboBean equality.
     */
    private ArrayList<FillComboBean> myItems = new ArrayList<>();
    /**
     * Copy of myItems taken when a multi-select dialog opens, used to undo changes on Cancel or on
     * a close without Done.
     */
    private ArrayList<FillComboBean> oldItems = new ArrayList<>();
    private Dialog dialog;
    private boolean isListSearchEnable = false;
    private boolean isMultiSelect;
    /**
     * Zero or below means no limit in multi-select mode.
     */
    private int maxSelectCount;
    private String maxselMsg;
    private boolean allowDeselect = false;
    /**
     * Set by Done and read by the dismiss listener to tell a confirmed close from a cancelled one;
     * reset each time a multi-select dialog opens.
     */
    private boolean isDoneSelected = false;

    public NJMISListViewDialog(Context mContext, String mTitle, ArrayList<FillComboBean> mStringArrayList) {
        this.mContext = mContext;
        this.mTitle = mTitle;
        this.mdialogDataList = mStringArrayList;
        originaldialogList=mStringArrayList;
    }

    public boolean isListSearchEnable() {
        return isListSearchEnable;
    }

    public void setListSearchEnable(boolean listSearch) {
        isListSearchEnable = listSearch;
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
     * Replaces the displayed list and redraws if an adapter exists; before the first show, the new
     * list is simply used when show builds the adapter.
     */
    public void notifyDataSetChanged(ArrayList<FillComboBean> stringArrayList) {
        this.mdialogDataList = stringArrayList;
        if (dialogAdapter != null) {
            dialogAdapter.notifyDataSetChanged();
        }
    }

    public void isMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    /**
     * Clears only the selection; an open dialog's check marks change on its next redraw.
     */
    public void clearSelection() {
        myItems.clear();
    }

    public ArrayList<FillComboBean> getMyItems() {
        return myItems;
    }

    public int getMyItemsSize() {
        return myItems.size();
    }

    /**
     * Adds to the selection without clearing it and tells the single-item listener, so calling
     * this twice with the same bean stores it twice.
     */
    public void setSelectedItemPosition(FillComboBean mSelectBean) {
        myItems.add(mSelectBean);
        if (mOnItemSelectListener != null)
            mOnItemSelectListener.onItemSelected(mSelectBean);
    }

    public void show() {

        // The copy is taken before the dialog is built so edits made while it is open can be
        // rolled back.
        if (isMultiSelect) {
            isDoneSelected = false;
            oldItems.clear();
            oldItems.addAll(myItems);
        }

        // A new dialog and view are built on every call. Listeners use the dialog field, which
        // always holds the latest one.
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.layout_listview_dialog, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button cancelButton = view.findViewById(R.id.cancelButton);
        Button doneButton = view.findViewById(R.id.doneButton);
        TextView dialogTitleTextView = view.findViewById(R.id.dialogTitleTextView);
        EditText filter = view.findViewById(R.id.et_inputSearch);
        dialogTitleTextView.setText(mTitle);
        // Single-select closes on a tap, so it has no Done button.
        if (!isMultiSelect) {
            doneButton.setVisibility(View.GONE);
        }

        if (isListSearchEnable) {
            filter.setVisibility(View.VISIBLE);

            filter.addTextChangedListener(new TextWatcher() {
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
                    // Filter.filter runs in the background and ends in
                    // SearchFilter.publishResults, which replaces the display list.
                    dialogAdapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // With an empty list no adapter is created and the dialog's content is never set or shown;
        // a toast reports this instead.
        if (mdialogDataList.size() > 0) {
            ListView dialogListView = view.findViewById(R.id.dialogListView);
            dialogAdapter = new DialogAdapter();
            dialogListView.setAdapter(dialogAdapter);
            dialog.setContentView(view);
            dialog.show();

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs for every close, including Cancel, a tap in single-select mode and a
                    // back press. Only a close through Done skips the restore.
                    if (!isDoneSelected) {
                        if (isMultiSelect) {
                            myItems.clear();
                            myItems.addAll(oldItems);
                        }
                        notifyDataSetChanged(mdialogDataList);
                        if (isListSearchEnable) {
                            dialogAdapter.resetData();
                        }
                    }
                }
            });

        } else {
            dialog.dismiss();
            Toast.makeText(mContext, "No Record Found", Toast.LENGTH_LONG).show();
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restores the selection from the copy taken in show. With search on, the display
                // list is also pointed back at the original for the next show.
                if (isMultiSelect) {
                    myItems.clear();
                    myItems.addAll(oldItems);
                }
                notifyDataSetChanged(mdialogDataList);
                if (isListSearchEnable) {
                    dialogAdapter.resetData();
                }
                dialog.dismiss();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag must be set before dismiss so the dismiss listener keeps the new
                // selection. The dialog closes here only when an OnItemsSelectListener is set.
                isDoneSelected = true;
                if (isListSearchEnable) {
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
     * Indexes the list currently displayed, which may be a filtered part of the original after a
     * search.
     */
    public FillComboBean getItem(int position) {
        return mdialogDataList.get(position);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    public void setOnItemsSelectListener(OnItemsSelectListener onItemsSelectListener) {
        mOnItemsSelectListener = onItemsSelectListener;
    }

    public interface OnItemsSelectListener {
        void onItemsSelected(ArrayList<FillComboBean> myItem);
    }

    public interface OnItemSelectListener {
        void onItemSelected(FillComboBean item);
    }

    @SuppressWarnings("deprecation")
    private class DialogAdapter extends BaseAdapter implements View.OnClickListener, Filterable {
        private Filter searchFilter;
        TextView textView;
        private ImageView checkMarkImage;

        @Override
        public int getCount() {

            return mdialogDataList.size();
        }

        @Override
        public Object getItem(int i) {
            return mdialogDataList.get(i);
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        public void resetData() {
            mdialogDataList = originaldialogList;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.custom_dialog_search_item, null);
            }

            LinearLayout linearLayout = view.findViewById(R.id.linearItem);
            textView = view.findViewById(R.id.textName);
            checkMarkImage = view.findViewById(R.id.checkMarkImage);

            // Both views carry the row index as their tag so onClick can find the item; the index
            // refers to the current display list, filtered or not.
            linearLayout.setTag(i);
            textView.setTag(i);
            // The check mark follows myItems membership, so a selected item stays marked when
            // filtering moves it to another row.
            if (myItems.contains(mdialogDataList.get(i))) {
                checkMarkImage.setVisibility(View.VISIBLE);
            } else {
                checkMarkImage.setVisibility(View.INVISIBLE);
            }
            textView.setText(mdialogDataList.get(i).getName());
            linearLayout.setOnClickListener(this);
            textView.setOnClickListener(this);
            return view;
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onClick(View view) {

            // Single-select taps expect setOnItemSelectListener to have been called. With
            // allowDeselect on, tapping the already selected item clears the selection and reports
            // null. Otherwise the tapped item is reported and becomes the only selected one.
            int position = (Integer) view.getTag();

            if (!isMultiSelect) {
                if (allowDeselect && myItems.contains(mdialogDataList.get(position))) {
                    dialog.dismiss();
                    myItems.clear();
                    mOnItemSelectListener.onItemSelected(null);
                } else {
                    mOnItemSelectListener.onItemSelected(mdialogDataList.get(position));
                    dialog.dismiss();
                    myItems.clear();
                    myItems.add(mdialogDataList.get(position));
                }
            } else {

                // A new item is refused only when a limit is set and already reached; taps on
                // items already selected still go through so they can be removed. For example,
                // with maxSelectCount 3 and three items chosen, tapping a fourth shows the alert
                // and changes nothing, while tapping one of the three removes it and leaves two.
                if (maxSelectCount > 0 && myItems.size() == maxSelectCount
                        && !myItems.contains(mdialogDataList.get(position))) {
                    DialogUtils utils = new DialogUtils();

                    utils.showalert(mContext.getString(R.string.app_name),
                            mContext.getString(R.string.val_maxmultiselect, maxSelectCount + " " + maxselMsg),
                            mContext);
                    return;
                }
                boolean matchFound = false;
                if (myItems.contains(mdialogDataList.get(position))) {
                    myItems.remove(mdialogDataList.get(position));
                    matchFound = true;
                }
                if (!matchFound) {
                    myItems.add(mdialogDataList.get(position));
                }
            }
            // Redraws the rows so the check marks match myItems; in single-select mode the dialog
            // is already closing.
            notifyDataSetChanged();
        }

        @Override
        public Filter getFilter() {
            // One filter is created on first use and reused across keystrokes.
            if (searchFilter == null) {
                searchFilter = new SearchFilter();
            }
            return searchFilter;
        }
    }

    /**
     * Matches names without regard to case against the original list, so each run starts from the
     * full data. Empty text returns that list as it is.
     */
    private class SearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = originaldialogList;
                results.count = originaldialogList.size();
            } else {
                ArrayList<FillComboBean> filteredList = new ArrayList<>();
                for (FillComboBean fb : originaldialogList) {
                    if (fb.getName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filteredList.add(fb);
                    }
                }
                results.values = filteredList;
                results.count = filteredList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Both branches set the display list to the result. An empty result invalidates the
            // adapter instead of only notifying a change.
            if (results.count == 0) {
                mdialogDataList = (ArrayList<FillComboBean>) results.values;
                dialogAdapter.notifyDataSetInvalidated();
            } else {
                mdialogDataList = (ArrayList<FillComboBean>) results.values;
                dialogAdapter.notifyDataSetChanged();
            }
        }
    }
}
