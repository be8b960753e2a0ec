/*
 * Shows a themed dialog with two text fields and a list, and reports the user's choice through a
 * SelectionListener. The constructor inflates the layout and wires the buttons, fields and list,
 * so those view fields are set before any other call. setSelectionData then supplies the listener
 * and the strings to show. Tapping a row passes that row's string on, while the search button
 * turns the two fields into one request string plus a type code for onSubmit. Focus on either
 * field opens the soft keyboard, and cancel or submit hides it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.quarovo.MangoPro.R;

import java.util.ArrayList;
import java.util.List;

public class ListSearchDialog extends Dialog implements View.OnClickListener {
    public Activity activity;
    public Context mContext;
    public EditText mMinEditText;
    public EditText mMaxEditText;

    /**
     * Shared by both fields: gaining focus forces the soft keyboard open, and losing focus does
     * nothing.
     */
    public View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus)
                showKeyboard(v);
        }
    };

    public ListView mListView;
    public ItemAdapter mItemAdapter;
    public SelectionListener mSelectionListener;
    /**
     * Starts empty and is replaced, not filled, by setSelectionData. Rows are read from it by
     * position and cast to String, so it should hold strings.
     */
    public List mItems = new ArrayList();


    /**
     * The activity supplies the input method service for the keyboard calls, while the context
     * themes the dialog and feeds the adapter and toasts.
     */
    public ListSearchDialog(Activity activity, Context context) {
        super(context, R.style.searchDialogTheme);
        mContext = context;
        this.activity = activity;

        setupLayout();
    }

    public final void hideKeyboard() {
        try {
            // There is nothing to hide when no view in the dialog has focus, and any exception
            // from the service call is ignored.
            View focsedView = getCurrentFocus();
            if (focsedView == null) return;

            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(focsedView.getWindowToken(), 0);
            }

        } catch (Exception e) {
        }
    }

    public final void showKeyboard(View view) {
        if (view == null)
            return;

        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public final void bindViews() {
        findViewById(R.id.searchDialogCancelButton).setOnClickListener(this);
        findViewById(R.id.searchDialogSearchButton).setOnClickListener(this);

        mMinEditText = findViewById(R.id.searchDialogMinEditText);
        mMaxEditText = findViewById(R.id.searchDialogMaxEditText);

        mMinEditText.setOnFocusChangeListener(mOnFocusChangeListener);
        mMaxEditText.setOnFocusChangeListener(mOnFocusChangeListener);

        mListView = findViewById(R.id.chooseListSearchDialog);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closed.
                dismiss();

                if (mSelectionListener != null)
                    mSelectionListener.onItemSelected((String) mItems.get(position));
            }
        });
    }

    public final void setupLayout() {
        setContentView(R.layout.dialog_search);

        bindViews();
    }

    /**
     * Builds a fresh adapter over the given list on each call. Until this runs, the list view has
     * no adapter and shows no rows.
     */
    public void setSelectionData(SelectionListener selectionListener, List items){
        mSelectionListener = selectionListener;
        mItems = items;

        mItemAdapter = new ItemAdapter(mContext, mItems);
        mListView.setAdapter(mItemAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchDialogCancelButton:
                hideKeyboard();
                dismiss();
                break;

            // Search does not dismiss the dialog; it only hides the keyboard and calls onSubmit.
            // It does nothing at all when no listener is set.
            case R.id.searchDialogSearchButton:
                if (mSelectionListener != null) {
                    String minString = mMinEditText.getText().toString().trim();
                    String maxString = mMaxEditText.getText().toString().trim();

                    // Both fields are blank after trimming, so a toast is shown and no request is
                    // sent; the keyboard stays up in this case.
                    if(minString.equals("") && maxString.equals("")){
                        Toast.makeText(mContext, mContext.getString(R.string.dialog_search_toast), Toast.LENGTH_SHORT).show();
                        return;
                    }

                        // Type 1 when a min value is given, type 2 when only a max value is given
                        String requestString = "";
                        int type = 0;

                        // For example, min "5" with max "9" gives request "5" with type 1, so the
                        // max value is not passed on. Max "9" alone gives "9" with type 2.
                        if(!minString.equals("") && !maxString.equals("")){
                            requestString = minString;
                            type = 1;
                        }
                        if(!minString.equals("") && maxString.equals("")){
                            requestString = minString;
                            type = 1;
                        }
                        if(minString.equals("") && !maxString.equals("")){
                            requestString = maxString;
                            type = 2;
                        }

                    hideKeyboard();
                    mSelectionListener.onSubmit(requestString, type);
                }
                break;
        }
    }

    public interface SelectionListener {
        void onItemSelected(String item);
        void onSubmit(String request, int requestType);
    }

    public class ViewHolder {
        public TextView label;
    }

    /**
     * Renders each list entry as a text row, reusing recycled row views through a ViewHolder kept
     * in each view's tag.
     */
    public class ItemAdapter extends BaseAdapter {
        public List items;
        public LayoutInflater inflater;

        public ItemAdapter(Context context, List iems) {
            inflater = LayoutInflater.from(context);
            items = iems;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero rows.
            return items != null && items.size() > 0 ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            View v = convertView;

            // Only a new row is inflated and has its label looked up; a recycled row gets its
            // holder back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                v = inflater.inflate(R.layout.layout_dialog_search_view_item, null);
                viewHolder.label = v.findViewById(R.id.searchItemLabel);

                v.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            if (items != null && items.size() > 0) {
                // Entries must be text values for this CharSequence cast.
                viewHolder.label.setText((CharSequence) items.get(position));
            }

            return v;
        }
    }
}
