/*
 * Shows the user's bookmarked horses as a checkable list and lets them change labels and
 * notification settings. Each resume fetches the bookmark list, refills the shared bookmark cache
 * in the application data cache and builds a sorted adapter. Selection lives in selectionMap and
 * selectedCodes, which the select-all box, the row checkboxes and the apply flow all read and
 * write. A notification toggle saves one bookmark at once, while the apply flow sends all selected
 * codes through loadLabelAndNotice and then fetches the list again. The row popup reports edits
 * back through BookmarkRefreshListener, which redraws the list from the cache.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.HorseBookmarkBean;
import cc.quarovo.MangoPro.Http.bean.HorseLabelAndNoticeBean;
import cc.quarovo.MangoPro.Http.bean.SetHorseBookmarkBean;
import cc.quarovo.MangoPro.Http.bean.dto.HorseBookmark;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActivitySwitcher;
import unnamed.AppLifecycle;
import unnamed.ApiClient;
import unnamed.BaseFrameActivity;
import unnamed.BookmarkForm;
import unnamed.EventLogger;
import unnamed.FormatUtils;
import unnamed.HorseApi;
import unnamed.HorseBookmarkDialog;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;

public class LabelAndNoticeActivity extends BaseFrameActivity {

    public final String TAG6 = "LabelAndNoticeActivity";

    public ListView listView;
    public TextView emptyView;

    /**
     * Maps each horse code in the current list to its Boolean checked state; getView unboxes the
     * value, so each shown code has to be a key here.
     */
    public Map selectionMap = new HashMap();
    /**
     * Holds the codes currently checked, without duplicates; ApplyClickListener and
     * DialogOkListener read it to build the request.
     */
    public List selectedCodes = new ArrayList();
    /**
     * Set just before a row click forces select-all off, so the select-all listener keeps the
     * remaining selection instead of clearing it; getView sets it back to false on each row bind.
     */
    public boolean ignoreCheckChange = false;

    public CheckBox selectAllCheckBox;

    public BookmarkAdapter adapter;
    public HorseBookmarkDialog popupDialog;

    // lets the listeners of this package reach the protected base members
    public static void showMessageOn(LabelAndNoticeActivity activity, String message) {
        activity.showMessage(message);
    }

    public static Context frameContextOf(LabelAndNoticeActivity activity) {
        return activity.getDialogContext();
    }

    @Override
    public ActivitySwitcher createNavigator() {
        // Navigation for this screen comes from the More group's cached helper.
        return MoreGroup.getCachedHelper();
    }

    @Override
    public void onFirstLoad(boolean isForeground) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.label_and_notice);
        bindHeaderViews();

        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        selectAllCheckBox = findViewById(R.id.selectAll_checkbox);
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // A user toggle of select-all rebuilds the selection from every key: checked
                // selects all codes, unchecked leaves the list empty. Because it walks a HashMap's
                // keys, the order in selectedCodes follows the map, not the screen.
                if (!ignoreCheckChange) {
                    selectedCodes.clear();
                    Iterator it = selectionMap.keySet()
                            .iterator();
                    while (it.hasNext()) {
                        String horseCode = (String) it.next();
                        selectionMap.put(horseCode, b);
                        if (b) {
                            selectedCodes.add(horseCode);
                        }
                    }
                }

                // Rows redraw from selectionMap, so each row checkbox follows the new state.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
        });

        ImageButton applyButton = findViewById(R.id.apply_button);
        applyButton.setOnClickListener(new ApplyClickListener(this));
        
        emptyView = findViewById(R.id.emptyText);

    }

    @Override
    public void onResume() {
        checkOnResume = false;
        // A bookmark popup left open is closed, because the list is fetched and rebuilt again
        // right below.
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        super.onResume();
        EventLogger.logHrMoreLabel(this);
        fetchBookmarks();
    }

    public final void fetchBookmarks() {
        // No request is made while the app-wide lifecycle reports loading, and the list keeps its
        // current contents.
        if (AppLifecycle.getInstance().isLoading()) {
            return;
        }

        String API_url = HorseApi.getInstance()
                .getBookmarkListUrl();

        HttpXmlInfoLoader httpXmlInfoLoader = new HttpXmlInfoLoader(this);
        httpXmlInfoLoader.requestWithDialog(API_url, true, new ApiClient.ResponseCallback<HorseBookmarkBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse apiResponse, HorseBookmarkBean resultBean) {
                Logger2.debug(TAG6, "onResponse: " + apiResponse + ", " + resultBean);

                dismissLoading();

                // Results are dropped while resumed is false. On code "0" the cache is cleared
                // first, so bookmarks no longer returned do not linger in it.
                if (resumed) {
                    if ("0".equals(apiResponse.getCode())) {
                        MangoPROApplication.dataCache.horseBookmarks.clear();
                        if (resultBean != null && resultBean.getHorseBookmark() != null && resultBean.getHorseBookmark().size() >= 1) {

                            List<HorseBookmark> bookmarks = resultBean.getHorseBookmark();
                            for (HorseBookmark bookmark : bookmarks) {
                                MangoPROApplication.dataCache.horseBookmarks.put(bookmark.getHorseCode(), bookmark);
                            }

                            showBookmarks(bookmarks);

                        } else {
                            // An empty list unchecks select-all; if it was checked, its listener
                            // runs and marks every code in the old selectionMap false.
                            selectAllCheckBox.setChecked(false);

                            showEmptyView();
                        }
                    } else {
                        // A failure shows the server's message when there is one and is otherwise
                        // silent.
                        if (apiResponse.getMessage() != null) {


                            showMessage(apiResponse.getMessage());
                        }
                    }
                }
            }
        });
    }

    public final void showBookmarks(final List bookmarks) {

        // A null or empty list shows the empty view and keeps the old adapter. Otherwise the
        // selection is wiped, so each redraw starts with nothing checked.
        if (bookmarks != null && bookmarks.size() >= 1) {

            resetSelection(bookmarks);
        } else {
            selectAllCheckBox.setChecked(false);
            showEmptyView();
            return;
        }

        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        List listSort = new ArrayList();
        String colorCode = "";

        for (Object bean1 : bookmarks) {
            HorseBookmark bean = (HorseBookmark) bean1;
            colorCode = "";

            BookmarkForm bookmarkForm = new BookmarkForm();

            bookmarkForm.setHorseCode(bean.getHorseCode());

            // A leading digit is put before each known label, e.g. "YE" becomes "3YE", so the
            // labels rank by that digit. Any other label, null included, becomes "". The digit is
            // stripped again in getView and saveBookmark.
            if (("RE").equals(bean.getLabelCode())) {
                colorCode = "1RE";
            } else if (("OR").equals(bean.getLabelCode())) {
                colorCode = "2OR";
            } else if (("YE").equals(bean.getLabelCode())) {
                colorCode = "3YE";
            } else if (("GR").equals(bean.getLabelCode())) {
                colorCode = "4GR";
            } else if (("GY").equals(bean.getLabelCode())) {
                colorCode = "5GY";
            }

            bookmarkForm.setLabelCode(colorCode);

            bookmarkForm.setEnableNotification(bean.getEnableNotification());

            bookmarkForm.setNotes(bean.getNotes());

            bookmarkForm.setHorseCname(bean.getHorseCname());

            listSort.add(bookmarkForm);

        }

        // Sorting uses BookmarkForm's own natural ordering, and a fresh adapter replaces the old
        // one each time.
        Collections.sort(listSort);

        adapter = new BookmarkAdapter(this, listSort);
        listView.setAdapter(adapter);


    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Starts a new list with nothing checked: the selected list and the map are both emptied
     * before every code is added back as FALSE.
     */
    public final void resetSelection(final List bookmarks) {
        selectedCodes.clear();
        selectionMap.clear();

        for (Object bean : bookmarks) {
            selectionMap.put(((HorseBookmark) bean).getHorseCode(), Boolean.FALSE);
        }

    }

    public final void saveBookmark(BookmarkForm saveBookmarkForm) {
        showLoadingDialog();

        // drop the sort digit put in front of the label code
        String labelCode = saveBookmarkForm.getLabelCode();
        // E.g. "2OR" becomes "OR"; an empty code, which comes from an unknown label, is sent as
        // is.
        if (labelCode.length() > 2) {
            labelCode = labelCode.substring(1);
        }

        final String API_url = HorseApi.getInstance()
                .getSetBookmarkUrl(saveBookmarkForm.getHorseCode(), labelCode, saveBookmarkForm.getEnableNotification(), saveBookmarkForm.getNotes());

        HttpXmlInfoLoader httpXmlInfoLoader = new HttpXmlInfoLoader(null);
        httpXmlInfoLoader.requestWithDialog(API_url, true, new ApiClient.ResponseCallback<SetHorseBookmarkBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse apiResponse, SetHorseBookmarkBean resultBean) {
                Logger2.debug(TAG6, "onResponse: " + apiResponse + ", " + resultBean);

                dismissLoading();

                try {
                    if (apiResponse != null && "0".equals(apiResponse.getCode())) {

                        // Only the notification flag is copied into the cached bookmark. The list
                        // on screen is not rebuilt, because the clicked checkbox already shows the
                        // new state.
                        if (resultBean != null && "0".equals(resultBean.getStatus())) {
                            String horseCode = saveBookmarkForm.getHorseCode();

                            HorseBookmark saveBookmark = (HorseBookmark) MangoPROApplication.dataCache.horseBookmarks.get(horseCode);

                            if (saveBookmark != null) {
                                saveBookmark.setEnableNotification(saveBookmarkForm.getEnableNotification());
                                MangoPROApplication.dataCache.horseBookmarks.put(horseCode, saveBookmark);
                            }

                        } else {


                            showMessage(getString(R.string.net_error_http));
                        }
                    } else {
                        if (apiResponse.getMessage() != null) {

                            showMessage(apiResponse.getMessage());
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply, such as a null apiResponse reaching
                    // getMessage in the else branch, ends in the generic network error message.
                    showMessage(getString(R.string.net_error_http));
                }
            }
        });
    }

    public final void loadLabelAndNotice(String horseCodeList) {
        showLoadingDialog();

        // horseCodeList is the comma-joined selection built by DialogOkListener.
        final String API_url = HorseApi.getInstance()
                .getLabelAndNoticeUrl(horseCodeList);


        HttpXmlInfoLoader httpXmlInfoLoader = new HttpXmlInfoLoader(null);
        httpXmlInfoLoader.requestWithDialog(API_url, true, new ApiClient.ResponseCallback<HorseLabelAndNoticeBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse apiResponse, HorseLabelAndNoticeBean resultBean) {

                Logger2.debug(TAG6, "onResponse: " + apiResponse + ", " + resultBean);

                dismissLoading();
                try {
                    // Success needs both the transport code and the bean status to be "0".
                    // Reloading through fetchBookmarks also resets the selection, because
                    // showBookmarks clears it.
                    if (apiResponse != null && "0".equals(apiResponse.getCode())) {

                        if (resultBean != null && "0".equals(resultBean.getStatus())) {
                            // reload the list to show the new labels
                            fetchBookmarks();

                        } else {

                            showMessage(getString(R.string.net_error_http));

                        }
                    } else {
                        if (apiResponse.getMessage() != null) {
                            showMessage(apiResponse.getMessage());
                        }
                    }
                } catch (Exception e) {
                    showMessage(getString(R.string.net_error_http));
                }

            }
        });
    }

    /**
     * Binds the sorted BookmarkForm list to rows. The row checkbox, the notification box and the
     * row itself get fresh listeners on every bind, because recycled views are rebound to other
     * positions.
     */
    public class BookmarkAdapter extends BaseAdapter {

        public LayoutInflater mInflater;
        public List bookmarks;

        public BookmarkAdapter(Context context, final List list) {
            mInflater = LayoutInflater.from(context);
            bookmarks = list;
        }

        @Override
        public int getCount() {
            return bookmarks.size();
        }

        @Override
        public Object getItem(int position) {
            return bookmarks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            // Inflating only when no recycled view is given, and keeping the found children in the
            // tag, avoids repeated findViewById calls while scrolling.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.bookmark_list_item, null);


                viewHolder.labelView = ((TextView) convertView.findViewById(R.id.bookmarkLabel));
                viewHolder.checkBox = ((CheckBox) convertView.findViewById(R.id.bookmarkselect));
                viewHolder.nameView = ((TextView) convertView.findViewById(R.id.hrName));
                viewHolder.notifyCheckBox = ((CheckBox) convertView.findViewById(R.id.bookmarkape));
                viewHolder.notesView = ((TextView) convertView.findViewById(R.id.bookmarkdesc));
                convertView.setTag(viewHolder);


            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Clearing the flag here ends any suppression left from the last row click, because
            // that click's notifyDataSetChanged rebinds the rows.
            ignoreCheckChange = false;

            final BookmarkForm form = (BookmarkForm) bookmarks.get(position);

            // The sort digit is dropped before the colour lookup, e.g. "3YE" gives "YE"; an empty
            // label stays "".
            final int labelColor = FormatUtils.getColorRes(form.getLabelCode().isEmpty() ? ""
                    : form.getLabelCode().substring(1));


            viewHolder.labelView.setBackgroundResource(labelColor);

            String horseCodeString = null;

            // A null code is looked up as "".
            if (form.getHorseCode() == null) {
                horseCodeString = "";
            } else {
                horseCodeString = form.getHorseCode();
            }

            if (form.getHorseCname() != null) {
                viewHolder.nameView.setText(form.getHorseCname());
            } else {
                viewHolder.nameView.setText("");
            }

            if (form.getNotes() != null) {
                viewHolder.notesView.setText(form.getNotes());
            } else {
                viewHolder.notesView.setText("");
            }


            // The box shows the stored state, not its own state; without this, a recycled view
            // would keep the previous row's check.
            viewHolder.checkBox.setChecked(((Boolean) selectionMap.get(horseCodeString)).booleanValue());

            // A missing notification flag counts as "0" and leaves the box unchecked; only "1"
            // checks it.
            if (form.getEnableNotification() == null) {

                String notificationGetString = "0";
                viewHolder.notifyCheckBox.setChecked("1".equals(notificationGetString));
            } else {

                viewHolder.notifyCheckBox.setChecked("1".equals(form.getEnableNotification()));
            }
            final String key = horseCodeString;

            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the stored state flipped, so the click works from
                    // selectionMap rather than from the box's own toggled state.
                    boolean newValue = !((Boolean) selectionMap.get(key)).booleanValue();
                    if (newValue) {
                        if (!selectedCodes.contains(key)) {
                            selectedCodes.add(key);
                        }
                    } else {
                        if (selectedCodes.contains(key)) {
                            selectedCodes.remove(key);
                        }
                    }

                    selectionMap.put(key, Boolean.valueOf(newValue));

                    // When every row is selected, select-all is checked and its listener rebuilds
                    // the list from all keys. Otherwise ignoreCheckChange stops the listener from
                    // clearing the remaining codes. setChecked only calls the listener when the
                    // state actually changes.
                    if (selectedCodes.size() == getCount()) {
                        selectAllCheckBox.setChecked(true);
                    } else {
                        ignoreCheckChange = true;
                        selectAllCheckBox.setChecked(false);
                    }

                    adapter.notifyDataSetChanged();
                }
            });

            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.notifyCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the box has already toggled, so its state is the
                    // new setting. The form in the adapter is changed in place before it is saved.
                    form.setEnableNotification(finalViewHolder.notifyCheckBox.isChecked() ? "1" : "0");
                    saveBookmark(form);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // start popupwindow
                    popupDialog = new HorseBookmarkDialog(LabelAndNoticeActivity.this, getDialogContext());
                    // The popup edits this row's form and calls BookmarkRefreshListener when it
                    // reports a change.
                    popupDialog.setBookmark(form, new BookmarkRefreshListener());
                    popupDialog.show();
                }
            });

            // Odd positions use one background and even positions the other, which gives striped
            // rows.
            if (position % 2 != 0) {
                convertView.setBackgroundResource(R.drawable.total_sb_item_category_1);
            } else {
                convertView.setBackgroundResource(R.drawable.total_sb_item_category_2);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView labelView;
            public CheckBox checkBox;
            public TextView nameView;
            public CheckBox notifyCheckBox;
            public TextView notesView;
        }

    }


    /**
     * Redraws from whatever the cache holds at that moment, not from the server. The redraw goes
     * through showBookmarks, which clears all selections.
     */
    public class BookmarkRefreshListener implements HorseBookmarkDialog.BookmarkListener {

        @Override
        public void onChanged() {
            List bookmarks = new ArrayList();
            for (HorseBookmark horseBookmark : (Collection<HorseBookmark>) MangoPROApplication.dataCache.horseBookmarks.values()) {
                bookmarks.add(horseBookmark);
            }
            showBookmarks(bookmarks);
        }
    }
}
