/*
 * Shows one horse's profile, bookmark labels and past race records, loaded by a chain of HTTP
 * requests. onResume takes the horse name from the currentHorseName field, or else from the
 * HORSENAME intent extra, and calls queryHorseByName. A non-empty search result leads to
 * queryHorseDetail, which fills the profile and calls queryHistory, which builds the
 * HistoryAdapter table and then calls loadVideoLinks. Picking a horse in the ListSearchDialog
 * enters the same chain at queryHorseDetail. Every response callback does nothing unless the
 * activity is resumed, and treats code "0" as success. Tapping a row's index cell opens
 * RaceVideoDialog, tapping a column header re-sorts the rows, and the bookmark area opens
 * HorseBookmarkDialog, whose change callback redraws the labels.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.Http.bean.HorseHistory;
import cc.quarovo.MangoPro.Http.bean.HorsePastMarkBean;
import cc.quarovo.MangoPro.Http.bean.HorsePastMarkHistoryBean;
import cc.quarovo.MangoPro.Http.bean.HorsePastMarkSearchBean;
import cc.quarovo.MangoPro.Http.bean.HorseVideoLinkBean;
import cc.quarovo.MangoPro.Http.bean.dto.HorseBookmark;
import cc.quarovo.MangoPro.Http.bean.dto.VideoLink;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;
import cc.quarovo.MangoPro.horserace.activity.groups.RaceGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppLifecycle;
import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.BaseFrameActivity;
import unnamed.BookmarkForm;
import unnamed.ClothImageLoader;
import unnamed.EventLogger;
import unnamed.FormatUtils;
import unnamed.HorseApi;
import unnamed.HorseBookmarkDialog;
import unnamed.HttpXmlInfoLoader;
import unnamed.ListSearchDialog;
import unnamed.Logger2;
import unnamed.RaceVideoDialog;
import unnamed.VideoLinkItem;
import androidx.core.content.ContextCompat;

/**
 * taskRunner, handler, resumed, getDialogContext, goBack, dismissLoading and showMessage are not
 * declared in this class, so they come from BaseFrameActivity.
 */
public class HorsePastmarkActivity extends BaseFrameActivity {

	/**
	 * onResume reads this flag when no horse name resolves: the search popup opens only if it is
	 * set and no horse bean exists. This class clears it on pause and after a horse detail loads.
	 * Being static, it is shared by every instance.
	 */
	public static boolean showHorseListOnResume = false;
	public final String logTag = HorsePastmarkActivity.class.getSimpleName();

	public TextView horseNameText, trainerNameText, currentRatingText,
			startOfSeasonRatingText, noOfStartsInPastText;
	public TextView horseCodeText, ageText, sexText, countryText, colourText,
			noOfStartsText, totalStakesText, seasonStakesText, sireText,
			damText, sameSireText, ownerText;
	/**
	 * detailLayout and bookmarkLayout stay hidden until queryHorseDetail succeeds; historyLayout
	 * and emptyText are toggled against each other for empty results.
	 */
	public LinearLayout historyLayout, detailLayout, bookmarkLayout;
	public CheckBox notificationCheckBox;
	public ImageView horseImage;
	public ImageView searchIcon;
	public TextView notesText, emptyText;
	public ListSearchDialog listSearchDialog;
	/**
	 * Rebuilt for each history response. resetHorseView only nulls this field; it hides
	 * historyRecycler but does not detach the adapter the recycler holds.
	 */
	public HistoryAdapter historyAdapter = null;
	public RecyclerView historyRecycler = null;
	/**
	 * Built once in updateHorseDetail as a track_up_color_height square and reused for the
	 * bookmarked label.
	 */
	public LinearLayout.LayoutParams markLayoutParams;
	/**
	 * Five label swatches in the order RE, OR, YE, GR, GY. The one matching the bookmark's label
	 * code is drawn at the larger mark size, the rest at corner_mark size.
	 */
	public TextView[] labelViews;
	public int markLeftMargin = 0;
	/**
	 * Suggestions handed to ListSearchDialog. The search icon empties it, and each successful
	 * suggestion query replaces it with the response's list.
	 */
	public List horseNameList = new ArrayList();
	/**
	 * Rows of the last history response; it is also set as the tag of every sortable header so
	 * sortClickListener can reach it.
	 */
	public List historyList = new ArrayList();
	public HorsePastMarkBean horseBean;
	public String currentHorseName = null;
	/**
	 * Sort column key as a string from "0" to "8", matching a header's content description. It is
	 * static, so it outlives an instance until resetHorseView sets it back to "0".
	 */
	public static String selectedIndex = "0";
	/**
	 * Header sort markers, loaded lazily by the first HistoryViewHolder that is created.
	 */
	public Drawable selectedDrawable, defaultDrawable;
	public Button backButton;
	public ImageButton searchButton;

	/**
	 * Bound to each sortable header. It reads the column key from the header's content description
	 * and the rows from its tag, rewrites every row's horse name to carry that key, and sorts with
	 * HorseHistory's natural order. It then redraws the table, which also moves the filled marker
	 * to the chosen header. Any exception is only printed.
	 */
	public View.OnClickListener sortClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				selectedIndex = view.getContentDescription().toString();
				historyList = (List) view.getTag();
				if (historyList == null) {
					return;
				}
				// Tag each row with the selected column before sorting
				for (HorseHistory history : (List<HorseHistory>) historyList) {
					String horseName = history.getHorseName();
					// Strips the key left by an earlier sort, so "NAME_3" becomes "NAME_5" when
					// column 5 is picked, not "NAME_3_5".
					if (horseName.contains("_")) {
						horseName = horseName.split("_")[0];
					}
					history.setHorseName(horseName + "_" + selectedIndex);
				}
				// The order comes from HorseHistory's compareTo; the suffix written above is the
				// only change made to the rows before the sort.
				Collections.sort(historyList);
				historyAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Opens the search dialog over the current suggestions. setCancelable(false) means back or an
	 * outside tap does not close it by itself.
	 */
	public final void showInputPopup() {
		if (listSearchDialog == null) {
			listSearchDialog = new ListSearchDialog(this, getDialogContext());
		}
		listSearchDialog.setSelectionData(new HorseSuggestionListener(), horseNameList);
		listSearchDialog.setCancelable(false);
		listSearchDialog.show();
	}

	/**
	 * Resolves the name the same way as onResume and onBackPressed: the field first, then the
	 * HORSENAME extra. With no name the back button shows and the search button hides, and with a
	 * name it is the reverse. Both buttons call goBack().
	 */
	public final void updateSearchActionVisibility() {
		String resolvedHorseName = currentHorseName;
		if (resolvedHorseName == null || resolvedHorseName.isEmpty()) {
			resolvedHorseName = getIntent().getStringExtra("HORSENAME");
		}

		if (resolvedHorseName == null || resolvedHorseName.isEmpty()) {
			searchButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		} else {
			searchButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up every view, wires the listeners, and hides the detail, history row and bookmark
	 * parts until queryHorseDetail succeeds. It must run after setContentView and before anything
	 * reads these fields, which stay null until then.
	 */
	private void bindViews() {

		detailLayout = findViewById(R.id.historyDetail_layout);
		detailLayout.setVisibility(View.GONE);
		historyLayout = findViewById(R.id.historyTrack_layout);
		emptyText = findViewById(R.id.record_empty);

		TextView horse_history_title = findViewById(R.id.horn_title);
	    String horseName = getResources().getString(R.string.horse_history_title);
		horse_history_title.setText(horseName);

		searchIcon = findViewById(R.id.searchIcon);
		searchIcon.setOnClickListener(new SearchClickListener());
		horseImage = findViewById(R.id.head_imge);
		horseNameText = findViewById(R.id.name);
		trainerNameText = findViewById(R.id.trainer_value);
		currentRatingText = findViewById(R.id.rating_value);
		startOfSeasonRatingText = findViewById(R.id.rating);
		horseCodeText = findViewById(R.id.id);
		ageText = findViewById(R.id.age_value);
		sexText = findViewById(R.id.sex_value);
		countryText = findViewById(R.id.country_value);
		colourText = findViewById(R.id.color_value);
		noOfStartsInPastText = findViewById(R.id.racePastTime_value);
		noOfStartsText = findViewById(R.id.raceTime_value);
		totalStakesText = findViewById(R.id.totalRaceStage_value);
		seasonStakesText = findViewById(R.id.seasonRaceStage_value);
		sireText = findViewById(R.id.father);
		damText = findViewById(R.id.mather);
		sameSireText = findViewById(R.id.brotherFather);
		ownerText = findViewById(R.id.owner_value);


		// This container holds the RecyclerView and also the header cells that bindHistoryRow
		// looks up later.
		View refView = findViewById(R.id.historyTrack_row);
		historyRecycler = refView.findViewById(R.id.recyclerView);
		historyRecycler.setLayoutManager(new LinearLayoutManager(this));
		historyRecycler.addItemDecoration(createDivider());
		historyRecycler.setVisibility(View.GONE);

		bookmarkLayout = findViewById(R.id.bookmarkLayout);
		bookmarkLayout.setOnClickListener(bookmarkClickListener);
		bookmarkLayout.setVisibility(View.GONE);
		refView = findViewById(R.id.historyTrack_row);
		refView.setVisibility(View.GONE);

		// Cached for the margin of the bookmarked label in updateHorseDetail.
		markLeftMargin = (int) getResources().getDimension(
				R.dimen.track_up_color_margin_right);
		// The position of each id fixes which labelViews index a label code uses: RE 0, OR 1, YE
		// 2, GR 3, GY 4.
		int[] viewIds = new int[] { R.id.track_up_re_color, R.id.track_up_or_color, R.id.track_up_ye_color,
			R.id.track_up_gr_color,	R.id.track_up_gy_color };
		labelViews = new TextView[viewIds.length];
		for (int row = 0; row < viewIds.length; row++) {
			TextView labelView = findViewById(viewIds[row]);
			labelViews[row] = labelView;
		}
		notificationCheckBox = findViewById(R.id.checkBox);
		// The checkbox and the bookmark layout share one listener, which opens the bookmark dialog
		// instead of toggling notification directly.
		notificationCheckBox.setOnClickListener(bookmarkClickListener);
		notesText = findViewById(R.id.notes);
		// Created eagerly; showInputPopup and SearchClickListener create one only if this is null.
		listSearchDialog = new ListSearchDialog(this, getDialogContext());

		searchButton = findViewById(R.id.search_in_detail);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		backButton = findViewById(R.id.btnBackToTerms);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		// Runs last, once both buttons exist.
		updateSearchActionVisibility();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_more_past_horse);
		currentHorseName = getIntent().getStringExtra("HORSENAME");

		bindHeaderViews();
		bindViews();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		String newHorseName = intent.getStringExtra("HORSENAME");
		if (newHorseName != null && !newHorseName.isEmpty()) {
			currentHorseName = newHorseName;
			setIntent(intent);
			resetHorseView(true);
			updateSearchActionVisibility();
		} else if (currentHorseName != null && !currentHorseName.isEmpty()) {
			Logger2.debug(logTag, "保持原有馬名: " + currentHorseName);
		} else {
			setIntent(intent);
			resetHorseView(true);
			updateSearchActionVisibility();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared so that a later resume opens the popup only if the flag is set again.
		showHorseListOnResume = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		String resumeHorseName = currentHorseName;
		if (resumeHorseName == null || resumeHorseName.isEmpty()) {
			resumeHorseName = getIntent().getStringExtra("HORSENAME");
		}

		Logger2.debug(logTag, "onResume horseName: " + resumeHorseName + ", originalHorseName: " + currentHorseName);

		if (!TextUtils.isEmpty(resumeHorseName)) {
			queryHorseByName(resumeHorseName);
		} else if (showHorseListOnResume && horseBean == null) {
			showInputPopup();
		}

		EventLogger.logHrMoreHorseHistory(this);

	}

	@Override
	public void loadVideoLinks() {

	    // Each query in this class returns at once while AppLifecycle reports a load in progress,
	    // so a request made during another is dropped, not queued.
	    if (AppLifecycle.getInstance().isLoading()) {
            return;
        }

		String url = HorseApi.getInstance()
				.getVideoLinkUrl();

		new HttpXmlInfoLoader(null).requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseVideoLinkBean>() {
			@Override
			public void onResult(ApiClient.ApiResponse meta, HorseVideoLinkBean data) {
				Logger2.debug(HorsePastmarkActivity.this.logTag, "onResponse: " + meta + ", " + data);
				// Responses that arrive after the activity has stopped being resumed are ignored.
				if (resumed) {
					if ("0".equals(meta.getCode())) {
						if (data != null && data.getVideoLinks() != null && data.getVideoLinks().size() >= 1) {
							if (videoLinks != null && videoLinks.size() > 0) {
								videoLinks.clear();
							}
							videoLinks.addAll(data.getVideoLinks());
						} else {
							HorsePastmarkActivity.this.showMessage(getString(R.string.error_nodata));

						}
					} else {
						if (meta.getMessage() != null) {
							HorsePastmarkActivity.this.showMessage(meta.getMessage());
						}

					}

				}

			}
		});
	}

	@Override
	public void onBackPressed() {
		if (listSearchDialog != null && listSearchDialog.isShowing()) {
			listSearchDialog.dismiss();
			return;
		}

		String resolvedHorseName = currentHorseName;
		if (resolvedHorseName == null || resolvedHorseName.isEmpty()) {
			resolvedHorseName = getIntent().getStringExtra("HORSENAME");
		}

		if (resolvedHorseName == null || resolvedHorseName.isEmpty()) {
			super.onBackPressed();
		} else {
			goBack();
		}
	}

	@Override
	public void onFirstLoad(boolean connectionFail) {
	}

	@Override
	public ActivitySwitcher createNavigator() {
		ActivitySwitcher helper;
		if (MainActivity.selectedTab == 0) {
			helper = RaceGroup.getCachedHolder();
		} else {
			helper = MoreGroup.getCachedHelper();

		}
		return helper;
	}

	/**
	 * Unlike showInputPopup, this empties the suggestions first, so the dialog opens with no list
	 * until a query runs.
	 */
	public class SearchClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			if (horseNameList != null && horseNameList.size() > 0) {
				horseNameList.clear();
			}

			if (listSearchDialog == null) {
				listSearchDialog = new ListSearchDialog(HorsePastmarkActivity.this, getDialogContext());
			}

			listSearchDialog.setSelectionData(new HorseSuggestionListener(), horseNameList);
			listSearchDialog.setCancelable(false);
			listSearchDialog.show();

		}
	}

	/**
	 * Vertical divider drawn with blue_table_separate; if that drawable cannot be loaded, the
	 * decoration keeps its default divider.
	 */
	private DividerItemDecoration createDivider() {
		DividerItemDecoration divider = new DividerItemDecoration(this,
				DividerItemDecoration.VERTICAL);
		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.blue_table_separate);
		if (drawable != null) {
			divider.setDrawable(drawable);
		}
		return divider;
	}

	/**
	 * Attached to each row's index cell, whose tag is built in bindHistoryRow. A cell with no tag
	 * opens nothing.
	 */
	public class TagClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String groupText = getString(R.string.detail_group);
			if (v.getTag() != null) {
				showRaceVideoDialog(groupText, false, v.getTag().toString());
			}
		}
	}

	/**
	 * Reuses one RaceVideoDialog, closing it first if it is open. It fills the header from the tag
	 * and the link list through loadVideoItems, then shows and refreshes the dialog on the UI
	 * thread. Any exception, such as a tag with fewer than three parts, shows a long toast with a
	 * fixed string resource instead.
	 */
	private void showRaceVideoDialog(String title, boolean live, String raceTag) {
		if (raceVideoDialog != null && raceVideoDialog.isShowing()) {
			raceVideoDialog.dismiss();
		}
		try {
			if (raceVideoDialog == null) {
				raceVideoDialog = new RaceVideoDialog(getDialogContext());
			}
			raceVideoDialog.setRaceText(title);
			raceVideoDialog.setGroupView(live);
			if (raceTag != null) {
				// tag format: raceIndex_racingDate_raceNo
				String[] raceParts = raceTag.split("_");
				raceVideoDialog.setGroupText(raceParts[0]);
				raceVideoDialog.setDateText(raceParts[1]);
				raceVideoDialog.setRaceNumber(raceParts[2]);
			} else {
				// Without a tag, the first history row's race number is used. An empty historyList
				// throws here and lands in the catch.
				raceVideoDialog.setRaceNumber(((HorseHistory) historyList.get(0)).getRaceNo());
			}
			// loadVideoItems already shows the dialog when links exist; the show below also covers
			// the case with no links.
			loadVideoItems();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					raceVideoDialog.showDialog(null, true);
					raceVideoDialog.refresh();
				}
			});
		} catch (Exception e) {
			Toast.makeText(this, getString(2131951777), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Rebuilds the dialog's items and the static RaceVideoDialog.raceLinks map from videoLinks,
	 * then shows the dialog. With no links nothing is cleared, so the dialog keeps whatever items
	 * it had. A duplicate link name overwrites the earlier map entry but still adds its own item.
	 */
	private void loadVideoItems() {
		if (videoLinks.size() > 0) {
			raceVideoDialog.items.clear();
			RaceVideoDialog.raceLinks.clear();
			for (int i = 0; i < videoLinks.size(); i++) {
				VideoLink link = (VideoLink) videoLinks.get(i);
				RaceVideoDialog.raceLinks.put(link.getName(), link.getLink());
				// raceLinks keeps every link, but these two names get no selectable item in the
				// dialog list.
				if (!"TrackworkVideo".equals(link.getName()) && !"BarrierTrials".equals(link.getName())) {
					// Each item holds four detached TextViews with the code, resolution, name and
					// link, and every item starts unselected.
					VideoLinkItem item = new VideoLinkItem(getDialogContext());
					(item.codeView = new TextView(getDialogContext())).setText(link.getCode());
					(item.resolutionView = new TextView(getDialogContext())).setText(link.getResolution());
					(item.nameView = new TextView(getDialogContext())).setText(link.getName());
					(item.linkView = new TextView(getDialogContext())).setText(link.getLink());
					item.selected = false;
					raceVideoDialog.items.add(item);
				}
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					raceVideoDialog.showDialog(null, true);
					raceVideoDialog.refresh();
				}
			});
		}
	}

	/**
	 * Shared by bookmarkLayout and notificationCheckBox, so v is non-null only for the checkbox.
	 * It does nothing while horseBean is null. Without a cached bookmark for the horse code, it
	 * unchecks the box and opens the dialog to create one. With a bookmark, it copies the stored
	 * fields into a BookmarkForm and opens the dialog to edit it. Both paths report back through
	 * BookmarkDialogListener.
	 */
	public View.OnClickListener bookmarkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			CheckBox v = null;
			if (view instanceof CheckBox) {
				v = (CheckBox) view;
			}
			HorseBookmarkDialog horsePastmarkDialog = new HorseBookmarkDialog(HorsePastmarkActivity.this, getDialogContext());

			if (horseBean == null) {
				return;
			}

			String horseCode = horseBean.getHorseCode();

			HorseBookmark bookmark = (HorseBookmark) MangoPROApplication.dataCache.horseBookmarks
					.get(horseCode);

			if (bookmark == null) {

				// The click has already toggled the box, so it is unchecked again: notification is
				// never shown as on without a bookmark.
				if(v != null)
					v.setChecked(false);

				horsePastmarkDialog.setHorseCode(horseCode);
				horsePastmarkDialog.setListener(new BookmarkDialogListener());
				horsePastmarkDialog.setTitleText(horseBean.getHorseNameTc());
				horsePastmarkDialog.show();

				return;
			} else {
				// With a bookmark, the box is set back from the stored value, so a click never
				// changes the notification state by itself. Any value other than "0" shows as checked.
				if (v != null) {
					if (!"0".equals(bookmark.getEnableNotification())) {

						v.setChecked(true);
					} else {
						v.setChecked(false);
					}
				}
			}



			BookmarkForm bookmarkForm = new BookmarkForm();
			bookmarkForm.setHorseCode(bookmark.getHorseCode());
			bookmarkForm.setLabelCode(bookmark.getLabelCode());
			bookmarkForm.setEnableNotification(bookmark.getEnableNotification());
			bookmarkForm.setNotes(bookmark.getNotes());
			bookmarkForm.setHorseCname(bookmark.getHorseCname());
			horsePastmarkDialog.setBookmark(bookmarkForm,
					new BookmarkDialogListener());
			horsePastmarkDialog.show();

		}
	};

	/**
	 * HorseBookmarkDialog calls this after a change. The posted task re-reads the bookmark from
	 * the cache and redraws the labels, checkbox and notes. All five labels are first reset to
	 * corner_mark size, then the label matching the code is enlarged to track_up_color_height, so
	 * an unknown code leaves all five small. With no bookmark, the labels are small, the box is
	 * unchecked and the notes are empty.
	 */
	public class BookmarkDialogListener implements HorseBookmarkDialog.BookmarkListener {

		@Override
		public void onChanged() {
			taskRunner.post(new Runnable() {
				@Override
				public void run() {
					if (horseBean == null) {
						return;
					}
					String horseCode = horseBean.getHorseCode();
					HorseBookmark bookmark = (HorseBookmark) MangoPROApplication.dataCache.horseBookmarks
							.get(horseCode);
					if (bookmark != null) {
						int markHeight = (int) getResources().getDimension(
								R.dimen.track_up_color_height);
						// These local params shadow the markLayoutParams field, so the field that
						// updateHorseDetail reuses is left untouched.
						LinearLayout.LayoutParams markLayoutParams = new LinearLayout.LayoutParams(
								markHeight, markHeight);
						int track_up_color_margin_right = (int) getResources()
								.getDimension(R.dimen.track_up_color_margin_right);
						markLayoutParams.leftMargin = track_up_color_margin_right;
						int cornerHeight = (int) getResources().getDimension(R.dimen.corner_mark);
						LinearLayout.LayoutParams cornerLayoutParams = new LinearLayout.LayoutParams(
								cornerHeight, cornerHeight);
						cornerLayoutParams.leftMargin = track_up_color_margin_right;
						// One params object is shared by all five views and is not changed
						// afterwards.
						for (TextView labelView : labelViews) {
							labelView.setLayoutParams(cornerLayoutParams);
						}

						if ("RE".equals(bookmark
								.getLabelCode())) {
							labelViews[0].setLayoutParams(markLayoutParams);
						} else if ("OR"
								.equals(bookmark.getLabelCode())) {
							labelViews[1].setLayoutParams(markLayoutParams);
						} else if ("YE"
								.equals(bookmark.getLabelCode())) {
							labelViews[2].setLayoutParams(markLayoutParams);
						} else if ("GR"
								.equals(bookmark.getLabelCode())) {
							labelViews[3].setLayoutParams(markLayoutParams);
						} else if ("GY"
								.equals(bookmark.getLabelCode())) {
							labelViews[4].setLayoutParams(markLayoutParams);
						}
						// Any value other than "0" counts as enabled, the same rule the click
						// listener uses.
						notificationCheckBox.setChecked(!"0".equals(bookmark.getEnableNotification()));
						notesText.setText(bookmark.getNotes());
					} else {
						int markHeight = (int) getResources().getDimension(
								R.dimen.corner_mark);
						LinearLayout.LayoutParams markLayoutParams = new LinearLayout.LayoutParams(
								markHeight, markHeight);
						int track_up_color_margin_right = (int) getResources()
								.getDimension(R.dimen.track_up_color_margin_right);
						markLayoutParams.leftMargin = track_up_color_margin_right;
						labelViews[0].setLayoutParams(markLayoutParams);

						labelViews[1].setLayoutParams(markLayoutParams);

						labelViews[2].setLayoutParams(markLayoutParams);

						labelViews[3].setLayoutParams(markLayoutParams);

						labelViews[4].setLayoutParams(markLayoutParams);
						notificationCheckBox.setChecked(false);
						notesText.setText("");
					}

				}
			}, handler);

		}
	}

	/**
	 * Receives the search dialog's events. A submitted query is run through taskRunner: mode 1
	 * calls queryHorseSuggestions and any other mode calls querySuggestions, and both refresh the
	 * dialog's list. Picking an item loads that horse's detail. Both paths skip a name equal to
	 * the horse already shown.
	 */
	public class HorseSuggestionListener implements
			ListSearchDialog.SelectionListener {
		public HorseSuggestionListener() {
		}

		@Override
		public void onSubmit(final String horseName, final int searchMode) {
			Runnable newTask = new Runnable() {
				@Override
				public void run() {
					if (horseBean != null
							&& horseName.equals(horseBean.getHorseNameTc())) {
						return;
					}
					if (searchMode == 1) {
						queryHorseSuggestions(horseName);
					} else {
						querySuggestions(horseName);
					}
				}
			};
			taskRunner.post(newTask, handler);
		}

		@Override
		public void onItemSelected(String horseName) {
			if (horseBean != null
					&& TextUtils.equals(horseBean.getHorseNameTc(), horseName)) {
				return;
			}
			// Stored before the request, so a resume while it is pending queries this horse as
			// well.
			currentHorseName = horseName;
			queryHorseDetail(horseName);

		}
	}

	/**
	 * Searches through getHorseSearchUrl. On success the response's list becomes horseNameList and
	 * is handed to the dialog with a new listener; an error code shows the server message, if
	 * there is one.
	 */
	public final void querySuggestions(String string) {

	    if (AppLifecycle.getInstance().isLoading()) {
            return;
        }
		String url = HorseApi.getInstance()
				.getHorseSearchUrl(string);

		HttpXmlInfoLoader httpXmlLoader = new HttpXmlInfoLoader(HorsePastmarkActivity.this);
		httpXmlLoader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorsePastMarkSearchBean>() {
			@Override
			public void onResult(ApiClient.ApiResponse meta, HorsePastMarkSearchBean data) {
				Logger2.debug(HorsePastmarkActivity.this.logTag, "onResponse: " + meta + ", " + data);
				HorsePastmarkActivity.this.dismissLoading();
				if (resumed) {
					if ("0".equals(meta.getCode())) {
						if (horseNameList != null && horseNameList.size() > 0) {
							horseNameList.clear();
						}
						horseNameList = data.getHorseNameList();

						listSearchDialog.setSelectionData(new HorseSuggestionListener(), data.getHorseNameList());
					} else {
						if (meta.getMessage() != null) {
							HorsePastmarkActivity.this.showMessage(meta.getMessage());

						}

					}

				}

			}
		});
	}

	/**
	 * Same flow as querySuggestions, but the URL comes from getHorseNameSearchUrl, the same one
	 * queryHorseByName uses.
	 */
	public final void queryHorseSuggestions(String keyword) {

	    if (AppLifecycle.getInstance().isLoading()) {
            return;
        }
		String url = HorseApi.getInstance()
				.getHorseNameSearchUrl(keyword);

		HttpXmlInfoLoader httpXmlLoader = new HttpXmlInfoLoader(HorsePastmarkActivity.this);
		httpXmlLoader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorsePastMarkSearchBean>() {
			@Override
			public void onResult(ApiClient.ApiResponse meta, HorsePastMarkSearchBean data) {
				Logger2.debug(HorsePastmarkActivity.this.logTag, "onResponse: " + meta + ", " + data);
				HorsePastmarkActivity.this.dismissLoading();
				if (resumed) {
					if ("0".equals(meta.getCode())) {
						if (horseNameList != null && horseNameList.size() > 0) {
							horseNameList.clear();
						}
						horseNameList = data.getHorseNameList();

						listSearchDialog.setSelectionData(new HorseSuggestionListener(), data.getHorseNameList());
					} else {
						if (meta.getMessage() != null) {
							HorsePastmarkActivity.this.showMessage(meta.getMessage());

						}

					}

				}

			}
		});
	}

	/**
	 * Checks a name against the name search before loading its detail. Any non-empty result loads
	 * the detail for the name passed in, not for one of the result entries. An empty or missing
	 * result hides the history and shows the empty-record text.
	 */
	public final void queryHorseByName(String name) {

	    if (AppLifecycle.getInstance().isLoading()) {
            return;
        }
		String url = HorseApi.getInstance()
				.getHorseNameSearchUrl(name);

		HttpXmlInfoLoader httpXmlLoader = new HttpXmlInfoLoader(HorsePastmarkActivity.this);
		httpXmlLoader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorsePastMarkSearchBean>() {
			@Override
			public void onResult(ApiClient.ApiResponse meta, HorsePastMarkSearchBean data) {
				Logger2.debug(HorsePastmarkActivity.this.logTag, "onResponse: " + meta + ", " + data);
				HorsePastmarkActivity.this.dismissLoading();
				if (resumed) {
					if ("0".equals(meta.getCode())) {
						if (data != null && data.getHorseNameList() != null && data.getHorseNameList().size()!= 0) {
							// Keeps the name that resolved, so later resumes use the field instead
							// of falling back to the intent.
							if (currentHorseName == null || currentHorseName.isEmpty()) {
								currentHorseName = name;
								Logger2.debug(HorsePastmarkActivity.this.logTag, "保存Intent傳入的馬名: " + currentHorseName);
							}
							queryHorseDetail(name);
						} else {
							historyLayout.setVisibility(View.GONE);
							emptyText.setVisibility(View.VISIBLE);
						}
					} else {
						if (meta.getMessage() != null) {
							HorsePastmarkActivity.this.showMessage(meta.getMessage());

						}

					}

				}

			}
		});
	}


	/**
	 * Loads one horse's profile. horseBean is set to a blank bean before the request, so while it
	 * is pending the bookmark listener and onResume's popup check both see a bean. On an error
	 * code or null data the blank bean stays. On success it reveals the detail parts, stores the
	 * bean and name, fills the views and chains to queryHistory.
	 */
	public final void queryHorseDetail(String name) {

	    if (AppLifecycle.getInstance().isLoading()) {
            return;
        }
		horseBean = new HorsePastMarkBean();
		String url = HorseApi.getInstance()
				.getHorseDetailUrl(name);

		HttpXmlInfoLoader httpXmlLoader = new HttpXmlInfoLoader(HorsePastmarkActivity.this);
		httpXmlLoader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorsePastMarkBean>() {
			@Override
			public void onResult(ApiClient.ApiResponse meta, HorsePastMarkBean data) {
				Logger2.debug(HorsePastmarkActivity.this.logTag, "onResponse: " + meta + ", " + data);
				HorsePastmarkActivity.this.dismissLoading();
				if (resumed) {
					if ("0".equals(meta.getCode())) {
						if (data != null){
							showHorseListOnResume = false;
							historyLayout.setVisibility(View.VISIBLE);
							emptyText.setVisibility(View.GONE);
							detailLayout.setVisibility(View.VISIBLE);
							findViewById(R.id.historyTrack_row).setVisibility(View.VISIBLE);
							bookmarkLayout.setVisibility(View.VISIBLE);

							horseBean = data;
							currentHorseName = name;
							updateSearchActionVisibility();
							updateHorseDetail(data);
							queryHistory(name);
						} else {
							historyLayout.setVisibility(View.GONE);
							emptyText.setVisibility(View.VISIBLE);
						}
					} else {
						if (meta.getMessage() != null) {
							HorsePastmarkActivity.this.showMessage(meta.getMessage());

						}

					}

				}

			}
		});
	}

	/**
	 * Empties the rows and hides the table before the request, so an error or empty response shows
	 * no rows from the previous horse. With data, it builds a new HistoryAdapter, records the rows
	 * in historyList for sorting and the header tags, and then fetches the video links.
	 */
	public final void queryHistory(String name) {

	    if (AppLifecycle.getInstance().isLoading()) {
            return;
        }
	    historyList.clear();
	    historyRecycler.setVisibility(View.GONE);

		String url = HorseApi.getInstance()
				.getHorseHistoryUrl(name);

		HttpXmlInfoLoader httpXmlLoader = new HttpXmlInfoLoader(HorsePastmarkActivity.this);
		httpXmlLoader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorsePastMarkHistoryBean>() {
			@Override
			public void onResult(ApiClient.ApiResponse meta, HorsePastMarkHistoryBean data) {
				Logger2.debug(HorsePastmarkActivity.this.logTag, "onResponse: " + meta + ", " + data);
				HorsePastmarkActivity.this.dismissLoading();

				if (resumed) {
					if ("0".equals(meta.getCode())) {
						if ( data != null && data.getHorseHistory() != null && data.getHorseHistory().size()!= 0) {
							historyLayout.setVisibility(View.VISIBLE);
							emptyText.setVisibility(View.GONE);
							historyRecycler.setVisibility(View.VISIBLE);
							// The first row's horse name becomes the name that bindHistoryRow
							// highlights among the placed horses.
							historyAdapter = new HistoryAdapter(HorsePastmarkActivity.this, data.getHorseHistory(), ((HorseHistory) data.getHorseHistory().get(0)).getHorseName());
							historyRecycler.setAdapter(historyAdapter);
							historyList = data.getHorseHistory();
							loadVideoLinks();
						} else {
							historyRecycler.setVisibility(View.GONE);
						}
					} else {
						if (meta.getMessage() != null) {
							HorsePastmarkActivity.this.showMessage(meta.getMessage());

						}

					}

				}

			}
		});
	}

    /**
     * 33 view ids that HistoryViewHolder reads by index, not in field order. Indexes 13 to 16 fill
     * horse_Pos6 down to horse_Pos3, 31 and 32 fill horse_Pos2 and horse_Pos1, and 17 to 30 fill
     * the result columns. Reordering the array changes which cell shows what.
     */
    public Integer rowViewIds[] = { R.id.index, R.id.date, R.id.track, R.id.dist,
			R.id.goingName, R.id.gradeName, R.id.pla, R.id.jockey, R.id.trainer,
			R.id.age, R.id.rating, R.id.netLoad, R.id.bus, R.id.record_tr1,
			R.id.record_tr2, R.id.record_tr3, R.id.record_tr4, R.id.horse_pos,
			R.id.lose, R.id.rp_time, R.id.win_time, R.id.pos, R.id.horse_Pos2,
			R.id.horse_Pos3, R.id.horse_Pos4, R.id.horse_ow, R.id.horse_wo,
			R.id.horse_sect1, R.id.horse_sect2, R.id.horse_sect3,
            R.id.horse_sect4, R.id.thPos, R.id.sePos };
    /**
     * Created on the first video request and reused afterwards; resetHorseView dismisses it but
     * keeps the instance.
     */
    public RaceVideoDialog raceVideoDialog = null;
    /**
     * VideoLink entries filled by loadVideoLinks and read by loadVideoItems; resetHorseView clears
     * them.
     */
    public List videoLinks = new ArrayList();

	/**
	 * Returns the screen to its no-horse state. It clears the bean, rows, suggestions and links,
	 * hides the detail, history row, bookmark and table, and resets the sort key to "0".
	 * historyLayout stays visible with the empty text hidden, so the area is blank rather than
	 * showing no record. With the flag set, currentHorseName is also cleared, leaving only the
	 * intent extra to resolve a name.
	 */
	public final void resetHorseView(boolean includeCurrentHorseName) {
	    horseBean = null;
	    historyList.clear();
	    if (horseNameList != null) {
	        horseNameList.clear();
	    }
	    if (videoLinks != null) {
	        videoLinks.clear();
	    }

	    detailLayout.setVisibility(View.GONE);
		findViewById(R.id.historyTrack_row).setVisibility(View.GONE);
		bookmarkLayout.setVisibility(View.GONE);
	    historyRecycler.setVisibility(View.GONE);
		historyLayout.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);

	    selectedIndex = "0";

	    if (historyAdapter != null) {
			historyAdapter = null;
	    }

		if (raceVideoDialog != null && raceVideoDialog.isShowing()) {
	        raceVideoDialog.dismiss();
	    }

	    if (includeCurrentHorseName) {
	        currentHorseName = null;
			Logger2.debug(logTag, "清除原始馬名");
	    }
	}

	/**
	 * Renders one hr_earnings_detail row per HorseHistory in the list given at construction. Its
	 * currentHorseName is the adapter's own copy, the name highlighted among the placed horses,
	 * and it shadows the activity field of the same name.
	 */
	public class HistoryAdapter extends RecyclerView.Adapter {

		public LayoutInflater inflater;
		public List items;
		public String currentHorseName;

		public HistoryAdapter(final Context context, List horseHistory, final String inputHorseName) {
			this.inflater = LayoutInflater.from(context);
			this.items = horseHistory;
			this.currentHorseName = inputHorseName;
		}

		@Override
		public HistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
			View view = inflater.inflate(R.layout.hr_earnings_detail, parent, false);
			return new HistoryAdapter.HistoryViewHolder(view);
		}

		@Override
		public int getItemCount() {
			// A null list counts as empty.
			return (items != null && items.size() > 0) ? items.size() : 0;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			bindHistoryRow((HistoryAdapter.HistoryViewHolder) holder, position);
		}

		public void bindHistoryRow(HistoryAdapter.HistoryViewHolder holder, int position) {
			final HorseHistory history = (HorseHistory) items.get(position);

			String index = FormatUtils.formatText(history.getRaceIndex());
			String date = FormatUtils.formatText(history.getRacingDate());
			holder.index.setText(index);
			holder.date.setText(date);
			// TagClickListener reads this tag to open the race video; it joins the formatted index
			// and date with the raw race number.
			holder.index.setTag(index + "_" + date + "_" + history.getRaceNo());

			String track = FormatUtils.formatText(history.getTrackType());
			String course = FormatUtils.formatText(history.getCourse());
			holder.track.setText(track + " " + course);
			String dist = FormatUtils.formatText(history.getDistance());
			holder.dist.setText(dist);
			String goingName = FormatUtils.formatText(history.getGoing());
			holder.goingName.setText(goingName);
			String gradeName = FormatUtils.formatText(history.getClass1());
			holder.gradeName.setText(gradeName);
			String pla = FormatUtils.formatText(history.getBarrierDraw());
			holder.pla.setText(pla);
			String jockey = FormatUtils.formatText(history.getJockeyName());
			holder.jockey.setText(jockey);
			String trainer = FormatUtils.formatText(history.getTrainerName());
			holder.trainer.setText(trainer);
			String age = FormatUtils.formatText(history.getAge());
			holder.age.setText(age);
			String rating = FormatUtils.formatText(history.getRating());
			holder.rating.setText(rating);
			String netLoad = FormatUtils.formatText(history.getNetload());
			holder.netLoad.setText(netLoad);
			String bus = FormatUtils.formatText(history.getBodyweight());
			holder.bus.setText(bus);

			String poses = history.getRacePos();
			poses = FormatUtils.formatRacePos(poses);
			// The string is split on single spaces and read from the end. For example, "5 3 1"
			// gives {"1","3","5","--","--","--"}, and with more than six entries only the last six
			// are shown.
			String[] positions_data = poses.split(" ");
			int length = positions_data.length;
			String[] positions = new String[6];
			// newest position first; missing ones shown as "--"
			for(int i = 0; i < positions.length; i++) {
				if(i < length) {
					positions[i] = positions_data [length - 1 - i];
				}
				else {
					positions[i] = "--";
				}
			}
			holder.horse_Pos3.setText(positions[2]);
			holder.horse_Pos4.setText(positions[3]);
			holder.horse_Pos5.setText(positions[4]);
			holder.horse_Pos6.setText(positions[5]);

			holder.horse_Pos2.setText(positions[1]);
			holder.horse_Pos1.setText(positions[0]);

			String pos = FormatUtils.formatText(history.getFinalPos());
			holder.pos.setText(pos);
			// The colour is reset first because row views are recycled. Finishing positions 1 to 4
			// get 0xfff4502f; anything else stays black.
			holder.pos.setTextColor(Color.BLACK);
			if(pos.equals("1") || pos.equals("2") || pos.equals("3")
					|| pos.equals("4")) {
				holder.pos.setTextColor(0xfff4502f);

			}
			String horseLose = FormatUtils.formatText(history.getBehindWinner());
			holder.horseLose.setText(horseLose);
			String rpTime = FormatUtils.formatText(history.getTime());
			holder.rpTime.setText(rpTime);
			String horseWTime = FormatUtils.formatText(history.getWintime());
			holder.horseWTime.setText(horseWTime);
			String horsingName = FormatUtils.formatText(FormatUtils.formatText(history.getWinner()));
			// Colour and typeface are reset before highlightHorseName for the same recycling
			// reason, so a highlight from an earlier row does not carry over.
			holder.horsingName.setTextColor(Color.BLACK);
			holder.horsingName.setTypeface(null, Typeface.NORMAL);
			FormatUtils.highlightHorseName(horsingName, currentHorseName, holder.horsingName);

			String horseOw = FormatUtils.formatText(history.getSecondPlace());
			holder.horseOw.setTextColor(Color.BLACK);
			holder.horseOw.setTypeface(null, Typeface.NORMAL);
			FormatUtils.highlightHorseName(horseOw, currentHorseName, holder.horseOw);

			String horseWo = FormatUtils.formatText(history.getThirdPlace());
			holder.horseWo.setTextColor(Color.BLACK);
			holder.horseWo.setTypeface(null, Typeface.NORMAL);
			FormatUtils.highlightHorseName(horseWo, currentHorseName, holder.horseWo);

			String horseWt = FormatUtils.formatText(history.getFourthPlace());
			holder.horseWt.setTextColor(Color.BLACK);
			holder.horseWt.setTypeface(null, Typeface.NORMAL);
			FormatUtils.highlightHorseName(horseWt, currentHorseName, holder.horseWt);

			String seOdds = FormatUtils.formatText(history.getFinalOdds());
			holder.seOdds.setText(seOdds);

			String plOdds = FormatUtils.formatText(history.getPresellOdds());
			holder.plOdds.setText(plOdds);

			String[] sectTimeData = new String[] {history.getSecttime1(), history.getSecttime2(), history.getSecttime3(), history.getSecttime4(), history.getSecttime5(), history.getSecttime6()};
			// Only the first four formatted section times are shown, and a null entry shows "---".
			String[] sectTimes = FormatUtils.formatSectionTimes(sectTimeData);
			holder.sect1.setText(sectTimes[0] == null ? "---" : sectTimes[0]);
			holder.sect2.setText(sectTimes[1] == null ? "---" : sectTimes[1]);
			holder.sect3.setText(sectTimes[2] == null ? "---" : sectTimes[2]);
			holder.sect4.setText(sectTimes[3] == null ? "---" : sectTimes[3]);
			// Rows alternate by position: even rows use history_row1 and detail_history_bg, odd
			// rows use history_row2 and detail_history_bg_2. After a sort the colours stay with
			// positions, not with records.
			if(position % 2 == 0) {
				holder.itemView.setBackgroundResource(R.color.history_row1);
			 	holder.index.setBackgroundResource(R.drawable.detail_history_bg);
			} else {
				holder.itemView.setBackgroundResource(R.color.history_row2);
				holder.index.setBackgroundResource(R.drawable.detail_history_bg_2);
			}

			// Runs on every bind and re-wires the nine sortable headers, which are looked up in
			// the shared history row container rather than in the row. The list order, not the
			// variable names, gives each header its key: dateHeader 0, indexHeader 1, courseHeader
			// 2, jockeyHeader 3, timeHeader 4, winTimeHeader 5, winnerHeader 6, secondPlaceHeader
			// 7, thirdPlaceHeader 8.
			if(historyList != null && historyList.size() > 0){

				View innerView = findViewById(R.id.historyTrack_row);

				TextView jockeyHeader = innerView.findViewById(2131297245);
				TextView dateHeader = innerView.findViewById(2131297244);
				TextView courseHeader = innerView.findViewById(2131297246);
				TextView secondPlaceHeader = innerView.findViewById(2131297298);
				TextView timeHeader = innerView.findViewById(2131297295);
				TextView winTimeHeader = innerView.findViewById(2131297294);
				TextView thirdPlaceHeader = innerView.findViewById(2131297297);
				TextView winnerHeader = innerView.findViewById(2131297299);
				TextView indexHeader = innerView.findViewById(2131297296);

				ArrayList indexesList = new ArrayList();
				indexesList.add(dateHeader);
				indexesList.add(indexHeader);
				indexesList.add(courseHeader);
				indexesList.add(jockeyHeader);
				indexesList.add(timeHeader);
				indexesList.add(winTimeHeader);
				indexesList.add(winnerHeader);
				indexesList.add(secondPlaceHeader);
				indexesList.add(thirdPlaceHeader);

				// each header's position in the list is its sort key
				TextView indexObject;
				for(int j = 0; j < indexesList.size(); j++) {
					indexObject = (TextView) indexesList.get(j);
					String label = "" + j;
					// Every header is reset to the outline marker first, then the one matching
					// selectedIndex gets the filled marker; with the default "0" that is
					// dateHeader.
					indexObject.setCompoundDrawables (null, null, defaultDrawable, null);
					if(selectedIndex.equals(label)) {
						indexObject.setCompoundDrawables (null, null, selectedDrawable, null);
					}
					indexObject.setContentDescription(label);
					// The tag is the current historyList, which sortClickListener sorts in place.
					indexObject.setTag(historyList);
					indexObject.setOnClickListener(sortClickListener);
				}

			}
		}

		/**
		 * Finds the row's cells through rowViewIds and attaches TagClickListener to the index
		 * cell.
		 */
		public class HistoryViewHolder extends RecyclerView.ViewHolder {

			public TextView index, date, track, dist, goingName, gradeName, pla, jockey, trainer, age, rating, netLoad, bus,
					pos, horseLose, rpTime, horseWTime, horsingName, horseOw, horseWo, horseWt, seOdds, plOdds, sect1, sect2,
					sect3, sect4, horse_Pos1, horse_Pos2, horse_Pos3, horse_Pos4, horse_Pos5, horse_Pos6;

			public HistoryViewHolder(final View view) {
				super(view);

				index = (TextView) view.findViewById(rowViewIds[0]);
				index.setOnClickListener(new TagClickListener());
				date = (TextView) view.findViewById(rowViewIds[1]);
				track = (TextView) view.findViewById(rowViewIds[2]);
				dist = (TextView) view.findViewById(rowViewIds[3]);
				goingName = (TextView) view.findViewById(rowViewIds[4]);
				gradeName = (TextView) view.findViewById(rowViewIds[5]);
				pla = (TextView) view.findViewById(rowViewIds[6]);
				jockey = (TextView) view.findViewById(rowViewIds[7]);
				trainer = (TextView) view.findViewById(rowViewIds[8]);
				age = (TextView) view.findViewById(rowViewIds[9]);
				rating = (TextView) view.findViewById(rowViewIds[10]);
				netLoad = (TextView) view.findViewById(rowViewIds[11]);
				bus = (TextView) view.findViewById(rowViewIds[12]);

				horse_Pos6 = (TextView) view.findViewById(rowViewIds[13]);
				horse_Pos5 = view.findViewById(rowViewIds[14]);
				horse_Pos4 = view.findViewById(rowViewIds[15]);
				horse_Pos3 = view.findViewById(rowViewIds[16]);
				horse_Pos2 = view.findViewById(rowViewIds[31]);
				horse_Pos1 = view.findViewById(rowViewIds[32]);

				pos = (TextView) view.findViewById(rowViewIds[17]);
				horseLose = (TextView) view.findViewById(rowViewIds[18]);
				rpTime = (TextView) view.findViewById(rowViewIds[19]);
				horseWTime = (TextView) view.findViewById(rowViewIds[20]);
				horsingName = (TextView) view.findViewById(rowViewIds[21]);
				horseOw = (TextView) view.findViewById(rowViewIds[22]);
				horseWo = (TextView) view.findViewById(rowViewIds[23]);
				horseWt = (TextView) view.findViewById(rowViewIds[24]);
				seOdds = (TextView) view.findViewById(rowViewIds[25]);
				plOdds = (TextView) view.findViewById(rowViewIds[26]);
				sect1 = view.findViewById(rowViewIds[27]);
				sect2 = view.findViewById(rowViewIds[28]);
				sect3 = view.findViewById(rowViewIds[29]);
				sect4 = view.findViewById(rowViewIds[30]);

				// The marker drawables are loaded once per activity, by whichever holder is
				// created first. Bounds are set here because setCompoundDrawables draws with a
				// drawable's existing bounds, which start empty.
				if(selectedDrawable == null) {
					selectedDrawable = getResources().getDrawable(R.drawable.radio_circle_btn);
					selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
				}
				if(defaultDrawable == null) {
					defaultDrawable = getResources().getDrawable(R.drawable.radio_circle_btn_outline);
					defaultDrawable.setBounds(0, 0, defaultDrawable.getMinimumWidth(), defaultDrawable.getMinimumHeight());
				}
			}
		}
	}

	/**
	 * Copies the profile into the header views, starts the horse image load and draws the bookmark
	 * state. The start-of-season rating gets a leading slash, so a value of 48 shows as "/48"
	 * beside the current rating.
	 */
	public final void updateHorseDetail(HorsePastMarkBean bean) {

		horseNameText.setText(bean.getHorseNameTc());
		trainerNameText.setText(bean.getTrainerNameTc());
		currentRatingText.setText(bean.getCurrentRating());
		startOfSeasonRatingText.setText("/"	+ bean.getStartOfSeasonRating());
		horseCodeText.setText(bean.getHorseCode());
		ageText.setText(bean.getAge());
		sexText.setText(bean.getSex());
		countryText.setText(bean.getCountry());
		colourText.setText(bean.getColour());
		noOfStartsInPastText.setText(bean.getNoOfStartsInPast());
		noOfStartsText.setText(bean.getNoOfStarts());
		totalStakesText.setText(bean.getTotalStakes());
		seasonStakesText.setText(bean.getSeasonStakes());
		sireText.setText(bean.getSire());
		damText.setText(bean.getDam());
		sameSireText.setText(bean.getSameSire());
		ownerText.setText(bean.getOwner());

		// Makes sure horseImages has an entry for this code, null if it is new, before
		// ClothImageLoader runs; imageLoadCallback then reads the entry for horseBean's code.
		if(!MangoPROApplication.dataCache.horseImages
				.containsKey(bean.getHorseCode())) {
			MangoPROApplication.dataCache.horseImages.put(bean.getHorseCode(), null);
		}

		new ClothImageLoader(getDialogContext(), false, imageLoadCallback)
				.execute();

		// The field is built once and its leftMargin is set for each bookmark. It is separate from
		// the local params in the else branch and in BookmarkDialogListener.
		if (markLayoutParams == null) {
			int markHeight = (int) getResources().getDimension(
					R.dimen.track_up_color_height);
			markLayoutParams = new LinearLayout.LayoutParams(markHeight,
					markHeight);
		}

		HorseBookmark bookmark = (HorseBookmark) MangoPROApplication.dataCache.horseBookmarks.get(bean.getHorseCode());
		// With a bookmark, only the matching label receives the large params; the other four keep
		// whatever params they already had.
		if (bookmark != null) {
			markLayoutParams.leftMargin = markLeftMargin;
			if ("RE".equals(bookmark
					.getLabelCode())) {
				labelViews[0].setLayoutParams(markLayoutParams);
			} else if ("OR".equals(bookmark
					.getLabelCode())) {
				labelViews[1].setLayoutParams(markLayoutParams);
			} else if ("YE".equals(bookmark
					.getLabelCode())) {
				labelViews[2].setLayoutParams(markLayoutParams);
			} else if ("GR".equals(bookmark
					.getLabelCode())) {
				labelViews[3].setLayoutParams(markLayoutParams);
			} else if ("GY".equals(bookmark
					.getLabelCode())) {
				labelViews[4].setLayoutParams(markLayoutParams);
			}

			notificationCheckBox
					.setChecked(!"0"
							.equals(bookmark.getEnableNotification()));
			notesText.setText(bookmark.getNotes());
		} else {
			// With no bookmark, all five labels share one corner_mark-sized params object, the
			// checkbox is cleared and the notes are emptied.
			int markHeight = (int) getResources().getDimension(
					R.dimen.corner_mark);
			LinearLayout.LayoutParams markLayoutParams = new LinearLayout.LayoutParams(
					markHeight, markHeight);
			int track_up_color_margin_right = (int) getResources().getDimension(
					R.dimen.track_up_color_margin_right);
			markLayoutParams.leftMargin = track_up_color_margin_right;
			labelViews[0].setLayoutParams(markLayoutParams);

			labelViews[1].setLayoutParams(markLayoutParams);

			labelViews[2].setLayoutParams(markLayoutParams);

			labelViews[3].setLayoutParams(markLayoutParams);

			labelViews[4].setLayoutParams(markLayoutParams);
			notificationCheckBox.setChecked(false);
			notesText.setText("");
		}
	}

	/**
	 * Reads horseBean's code, so it needs a loaded bean; a null cache entry leaves the current
	 * image in place.
	 */
	public final void setHorseImageFromCache() {
		Drawable drawable = (Drawable) MangoPROApplication.dataCache.horseImages.get(horseBean.getHorseCode());
		if (drawable != null) {
			horseImage.setImageDrawable(drawable);
		}
	}

	/**
	 * Passed to each ClothImageLoader that updateHorseDetail starts; when loading finishes it
	 * applies the cached image.
	 */
	public ClothImageLoader.Callback imageLoadCallback = new ClothImageLoader.Callback() {
		@Override
		public void onFinished() {
			setHorseImageFromCache();
		}
	};

}
