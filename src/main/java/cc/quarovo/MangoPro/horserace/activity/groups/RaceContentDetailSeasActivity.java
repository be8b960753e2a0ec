/*
 * Shows the runners of one finished race as swipeable pages in a ViewPager2, one page per runner,
 * each with main fields and a scrollable detail section. On resume the pager is hidden.
 * LoadRunnersTask runs first only when the cached runner list is empty, and it then starts
 * LoadHistoryTask. LoadHistoryTask fetches overseas history, stores it in detailsByKey on the UI
 * thread and calls populateTabs, which sets the adapter and shows the pager. The static
 * selectedIndex, the single tabExpanded flag and detailsByKey are shared by every page. A layout
 * listener per page and adjustCurrentTabHeight fix row heights when little of the detail content
 * is visible.
 */
package cc.quarovo.MangoPro.horserace.activity.groups;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.OserHistoryDetails;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

import java.util.HashMap;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.BaseFrameActivity;
import unnamed.BaseLoadingTask;
import unnamed.Logger2;
import unnamed.RaceBaseActivity;
import unnamed.RaceDataLoader;
import unnamed.ScrollFitHelper;

/**
 * Race Over Detail Page
 */
public class RaceContentDetailSeasActivity extends BaseFrameActivity {

	/**
	 * Log tag returned by getTag and used in the error logs below.
	 */
	public static String TAG3 = "RaceContentDetailSeasActivity";

	/**
	 * Static, so the chosen page outlives this activity instance: onPageSelected writes it and
	 * syncPagerSelection reads it back after the pages are rebuilt.
	 */
	public static int selectedIndex = 0;

	public ViewPager2 pager;
	/**
	 * Stays null until populateTabs first runs, so syncPagerSelection and adjustCurrentTabHeight
	 * return early before then.
	 */
	public RunnerAdapter adapter;
	/**
	 * Maps "starterNo-horseIndex" to OserHistoryDetails. storeRunnerHistory fills it, bindRunner
	 * reads it and the header back button clears it. It is a raw map, so values are cast on read.
	 */
	public HashMap detailsByKey = new HashMap();


	/**
	 * bindTabButtons tags the first button with 1 and disables and greys the other three.
	 */
	public Button tabButtonFirst;
	public Button tabButtonSecond;
	public Button tabButtonThird;
	public Button tabButtonFourth;

	// Whether the detail rows are currently expanded because little of the content is visible
	public boolean tabExpanded = false;


	/**
	 * Text views inside one page's detail ScrollView, found through scrollHolder.container rather
	 * than the row container.
	 */
	public class DetailViews{

		public TextView trainerText;
		public TextView equipmentText;
		public TextView countryText;
		public TextView ageText;
		public TextView sexText;
		public TextView colourText;
		public TextView startsText;
		public TextView stakesWonText;
		public TextView sireText;
		public TextView damText;
		public TextView ownerText;

    }

	/**
	 * Views of one page's main section, found through RowHolder.container.
	 */
	public class MainViews{

		public TextView starterNoText;
		public TextView horseNameText;
		public TextView jockeyNameText;
		public ImageView silkImage;
		public TextView barrierText;
		public TextView ratingText;
		public TextView handicapText;
		public TextView handicapDiffText;
		public TextView horseWeightText;
		public TextView horseIndexText;
    }

	/**
	 * Per-page bundle of views. The RunnerViewHolder constructor must assign container, mainViews,
	 * detailViews and scrollHolder before calling the find methods, or they dereference null.
	 */
	public class RowHolder {

		public MainViews mainViews = null;
		public DetailViews detailViews = null;
		public ViewGroup container = null;
		public ScrollHolder scrollHolder = null;

		/**
		 * bindRunner sets these views without null checks, so each id here must exist under
		 * detail_fragment_container in the inflated layout.
		 */
		public void findMainViews() {
			// Main views:
			mainViews.starterNoText = container.findViewById(R.id.txtStarterNo);
			mainViews.horseIndexText = container.findViewById(R.id.txtHorseIndex);
			mainViews.horseNameText = container.findViewById(R.id.txtHorseName);
			mainViews.jockeyNameText = container.findViewById(R.id.txtJockey);
			mainViews.silkImage = container.findViewById(R.id.imgSilk);
			mainViews.barrierText = container.findViewById(R.id.txtBarrier);
			mainViews.ratingText = container.findViewById(R.id.txtRating);
			mainViews.handicapText = container.findViewById(R.id.txtHandicap);
			mainViews.handicapDiffText = container.findViewById(R.id.txtHandicapDiff);
			mainViews.horseWeightText = container.findViewById(R.id.txtHorseWeight);
		}

		/**
		 * Searches the detail ScrollView rather than container, so these ids must sit inside
		 * srlDetailScroll.
		 */
		public void findDetailViews() {
			detailViews.trainerText = this.scrollHolder.container.findViewById(R.id.txtTrainer);
			detailViews.equipmentText = this.scrollHolder.container.findViewById(R.id.txtEquipment);
			detailViews.countryText = this.scrollHolder.container.findViewById(R.id.txtCountry);
			detailViews.ageText = this.scrollHolder.container.findViewById(R.id.txtAge);
			detailViews.sexText = this.scrollHolder.container.findViewById(R.id.txtSex);
			detailViews.colourText = this.scrollHolder.container.findViewById(R.id.txtColour);
			detailViews.startsText = this.scrollHolder.container.findViewById(R.id.txtStarts);
			detailViews.stakesWonText = this.scrollHolder.container.findViewById(R.id.txtStakesWon);
			detailViews.sireText = this.scrollHolder.container.findViewById(R.id.txtSire);
			detailViews.damText = this.scrollHolder.container.findViewById(R.id.txtDam);
			detailViews.ownerText = this.scrollHolder.container.findViewById(R.id.txtOwner);
		}

		/**
		 * The silk image is not cleared here; bindRunner always sets it, to null when no drawable
		 * is cached.
		 */
		public void clearMainViews() {
			// Clear contain first:
			clearTextView(mainViews.starterNoText);
			clearTextView(mainViews.horseIndexText);
			clearTextView(mainViews.horseNameText);
			clearTextView(mainViews.jockeyNameText);
			clearTextView(mainViews.barrierText);
			clearTextView(mainViews.ratingText);
			clearTextView(mainViews.handicapText);
			clearTextView(mainViews.handicapDiffText);
			clearTextView(mainViews.horseWeightText);
		}

		/**
		 * Needed because the history fields are only set when a matching entry exists. Without
		 * this, a recycled page would keep the previous runner's country, sire and owner.
		 */
		public void clearDetailViews() {
			clearTextView(detailViews.trainerText);
			clearTextView(detailViews.equipmentText);
			clearTextView(detailViews.countryText);
			clearTextView(detailViews.ageText);
			clearTextView(detailViews.sexText);
			clearTextView(detailViews.colourText);
			clearTextView(detailViews.startsText);
			clearTextView(detailViews.stakesWonText);
			clearTextView(detailViews.sireText);
			clearTextView(detailViews.damText);
			clearTextView(detailViews.ownerText);
		}

    }

	/**
	 * Tolerates views missing from the layout.
	 */
	public final void clearTextView(TextView textView) {
		if(textView!=null) textView.setText("");
	}

	/**
	 * Holds the runner list by reference, and populateTabs passes dataCache.selectedRunners.
	 * setRunners with that same list still rebinds every page through notifyDataSetChanged.
	 */
	public class RunnerAdapter extends RecyclerView.Adapter<RunnerAdapter.RunnerViewHolder> {

		public LayoutInflater inflater;
		public Context context;
		public List runners;

		public RunnerAdapter(Context context, List runners) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.runners = runners;
		}

		@Override
		public void onBindViewHolder(RunnerViewHolder holder, int position) {
			bindRunner(holder, position);
		}

		@Override
		public RunnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because the RecyclerView inside ViewPager2 attaches the page
			// itself.
			View view = inflater.inflate(R.layout.racetab_main_content_section, parent,
					false);
			return new RunnerViewHolder(view);

		}

		/**
		 * Clears the page, fills main and detail fields from the RunnerInfo, adds history fields
		 * when a matching entry exists, then re-registers the page's layout listener.
		 */
		public void bindRunner(RunnerViewHolder holder, int position) {
			RowHolder rowHolder = holder.rows;
			// With a null or empty list the page is neither cleared nor filled, and no listener is
			// registered.
			if (runners == null || runners.size() < 1)
				return;
			MainViews mainViews = rowHolder.mainViews;
			DetailViews detailViews = rowHolder.detailViews;

			// Clear contain first:
			rowHolder.clearMainViews();
			rowHolder.clearDetailViews();


			// An out-of-range position is logged and skipped, and the scroll listener below is
			// still registered for the page.
			try {
				RunnerInfo hri = (RunnerInfo) this.runners.get(position);

				// Main views:
				mainViews.starterNoText.setText(hri.getStarter_no());
				mainViews.horseIndexText.setText(hri.getHorse_index());
				mainViews.horseNameText.setText(hri.getHorse_cname());
				mainViews.jockeyNameText.setText(hri.getJockey_cname());

				// Silks are looked up by graphic key in the application cache. A miss sets null,
				// so a recycled page does not show the previous runner's silk.
				Drawable background = (Drawable) MangoPROApplication.dataCache.silkDrawables.get(hri.getSilk_graphic());
				if (background != null)
					mainViews.silkImage.setImageDrawable(background);
				else
					mainViews.silkImage.setImageDrawable(null);
				mainViews.barrierText.setText(hri.getBarrier_draw());
				mainViews.ratingText.setText(hri.getRating());
				mainViews.handicapText.setText(hri.getHandicap_weight());
				// Handles null text and the highlight colour; see setHandicapDiffText.
				setHandicapDiffText(hri.getHandicap_weight_diff(), mainViews.handicapDiffText);
				mainViews.horseWeightText.setText(hri.getHorse_weight());

				// detail
				detailViews.trainerText.setText(hri.getTrainer_cname());
				detailViews.equipmentText.setText(hri.getEquipment());
				detailViews.ageText.setText(hri.getAge());

				// overseas history, keyed by starter number and horse index
				String mapKey = hri.getStarter_no() + "-" + hri.getHorse_index();
				// With no history stored, the history fields keep the empty text set by
				// clearDetailViews.
				if (detailsByKey != null && detailsByKey.size() > 0) {
					OserHistoryDetails ohd = (OserHistoryDetails) getDetailsByKey().get(mapKey);
					if (ohd != null) {
						detailViews.countryText.setText(ohd.getCountry());
						detailViews.sexText.setText(ohd.getSex());
						detailViews.colourText.setText(ohd.getColour());
						detailViews.startsText.setText(ohd.getNo_of_1_2_3_starts());
						detailViews.stakesWonText.setText(ohd.getStakes_won());
						detailViews.sireText.setText(ohd.getSire());
						detailViews.damText.setText(ohd.getDam());
						detailViews.ownerText.setText(ohd.getOwner());
					}
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}

			// setupScrollListener removes the listener stored on this page's layout before adding
			// a new one, so rebinding the same page does not stack listeners.
			setupScrollListener(rowHolder.scrollHolder.container);


		}


		@Override
		public int getItemCount() {
			return runners.size();
		}

		/**
		 * Rebinds every page; populateTabs uses this on later loads instead of creating a new
		 * adapter.
		 */
		public void setRunners(List runners) {
			this.runners = runners;
			notifyDataSetChanged();
		}


		/**
		 * Builds one RowHolder per inflated page and resolves all its views once, so binding only
		 * sets values.
		 */
		public class RunnerViewHolder extends RecyclerView.ViewHolder {
			public RowHolder rows;

			public RunnerViewHolder(View itemView) {
				super(itemView);
				rows = new RowHolder();
				rows.container = itemView.findViewById(R.id.detail_fragment_container);
				rows.mainViews = new MainViews();
				rows.detailViews = new DetailViews();
				rows.scrollHolder = new ScrollHolder();
				// setupScrollListener later casts this same view to ScrollView, so srlDetailScroll
				// must be a ScrollView.
				rows.scrollHolder.container = (ViewGroup) itemView.findViewById(R.id.srlDetailScroll);
				rows.findMainViews();
				rows.findDetailViews();
			}
		}

	}

	// Holds the detail ScrollView
	public class ScrollHolder {
		public ViewGroup container;
	}


	/**
	 * Loads runners through BaseLoadingTask, then flattens the grouped result into the shared
	 * runner cache and chains LoadHistoryTask.
	 */
	public class LoadRunnersTask extends BaseLoadingTask {

		public LoadRunnersTask(Context context) {
			super(context);
		}

		@Override
		public Void doInBackground(String... params) {
			return super.doInBackground(params);
		}

		@Override
		public void onBack() {
			if (getStatus() == AsyncTask.Status.RUNNING) {
				cancel(true);
			}
			RaceContentDetailSeasActivity.this.onBackPressed();
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);

			// fillRunnerGaps yields a list of runner lists. Null is treated as a failure: a
			// message is shown, no history load starts and the pager stays hidden.
			List list = fillRunnerGaps();
			if(list==null){
				showMessage(getString(R.string.raceover_msg_getrunners_error));

			}else{
				// Each group is appended to the shared cache. For example, groups of 6 and 8
				// runners give 14 pages. A later resume finds the cache non-empty and skips this
				// task.
				int count = list.size();
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						List subList = (List) list.get(i);
						MangoPROApplication.dataCache.selectedRunners.addAll(subList);
					}
				}
				// The history load is chained only after the runners are cached, so populateTabs
				// sees the full list.
				new LoadHistoryTask(getActivityContext()).execute();

			}


		}



	}


	public class LoadHistoryTask extends BaseLoadingTask {

		/**
		 * Written on the background thread in doInBackground and read in onPostExecute on the UI
		 * thread.
		 */
		private List historyList;

		@Override
		public Void doInBackground(String... params) {
			// Request parameters come from application-wide meeting state, not from this activity.
			HashMap paramMap = new HashMap();

			paramMap.put("MeetingDate", MangoPROApplication.meetingDate);
			paramMap.put("RaceNo", MangoPROApplication.dataCache.raceNo);
			paramMap.put("Venue", MangoPROApplication.dataCache.venue);

			historyList = RaceDataLoader.loadOserHistory(paramMap);

			// History is stored by onPostExecute on the UI thread before it builds the pages
			// from it.

			return super.doInBackground(params);
		}


		public LoadHistoryTask(Context context) {
			super(context);

		}

		@Override
		public void onBack() {
			if (getStatus() == AsyncTask.Status.RUNNING) {
				cancel(true);
			}
			RaceContentDetailSeasActivity.this.onBackPressed();
		}

		@Override
		public void onPostExecute(Void result) {
			// History must be stored before populateTabs, because populating triggers bindRunner,
			// which reads detailsByKey.
			super.onPostExecute(result);

			storeRunnerHistory(historyList);
			populateTabs();
		}

	}

	/**
	 * Store the runner's history into the map
	 * 
	 * @param list
	 *            history details
	 */
	public final void storeRunnerHistory(List list) {
		// A null or empty list leaves the existing map untouched. Otherwise the map is rebuilt,
		// and for a duplicate key the later entry wins.
		if (list != null && list.size() > 0) {
			detailsByKey.clear();
			for (OserHistoryDetails ohd : (List<OserHistoryDetails>) list) {
				detailsByKey.put(ohd.getStarter_no() + "-" + ohd.getHorse_index(), ohd);
			}
		}
	}

	/**
	 * Set handicap diff color and text
	 * 
	 * @param text
	 *            handicap diff
	 * @param txtHcDiff
	 *            target view
	 */
	public final void setHandicapDiffText(String text, TextView txtHcDiff) {
		// Null becomes empty text. "0" becomes "-0", so a zero difference also gets the highlight,
		// while "+2" or "" keeps the original colours.
		if (text == null)
			text = "";
		else if (text.equals("0")) {
			text = "-0";
		}
		// Only text of at least two characters starting with '-' gets the highlight colour, so
		// "-0" does but a lone "-" or "" does not. Other text gets the view's original colours.
		if (txtHcDiff.getTag(R.id.txtHandicapDiff) == null)
			txtHcDiff.setTag(R.id.txtHandicapDiff, txtHcDiff.getTextColors());
		if (!"".equals(text) && text.length() >= 2 && text.charAt(0) == '-') {
			txtHcDiff.setTextColor(-14054392);
		} else {
			// These colours were cached in the view's tag on its first call, before any highlight,
			// so a recycled view can be restored.
			txtHcDiff.setTextColor((ColorStateList) txtHcDiff.getTag(R.id.txtHandicapDiff));
		}
		txtHcDiff.setText(text);

	}

	/**
	 * Registers a layout listener on the detail content that locks the
	 * ScrollView and expands the rows when little of the content is visible,
	 * and reverts it otherwise.
	 * 
	 * @param container
	 *            the detail ScrollView
	 */

	public final void setupScrollListener(final View container) {
		// A null container returns without resetting tabExpanded.
		if (container == null){
			return;
		}else {
			// Resets the shared flag so the next layout pass on this page can expand it, even if
			// another page left it true.
			tabExpanded = false;
			final ScrollView view = (ScrollView) container;
			final LinearLayout layout = container.findViewById(R.id.detailContent);
			if (layout != null) {
				// The previous listener is kept in the layout's tag, so each detail layout holds
				// at most one listener across rebinds.
				Object previous = layout.getTag(R.id.detailContent);
				if (previous instanceof ViewTreeObserver.OnGlobalLayoutListener)
					layout.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) previous);
				ViewTreeObserver.OnGlobalLayoutListener listener =
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								// Posting runs the check after the current layout pass, when the
								// visible rect is measured.
								layout.post(new Runnable() {
									public void run() {
										Rect rec = new Rect();
										layout.getGlobalVisibleRect(rec);
										// The visible rect is in pixels. For example, 900 px
										// counts as small and the rows expand to 40 dp; 1200 px
										// collapses them again if expanded.
										boolean lowerPhoneType = rec.height() < 1100  ;
										// The flag stops each pass from reapplying the change. New
										// layout params trigger another layout pass, and the check
										// then does nothing.
										if (lowerPhoneType && !tabExpanded) {
											ScrollFitHelper.lockScroll(view);
											expandTabRows(layout, 40);

											tabExpanded = true;
										} else if ( !lowerPhoneType && tabExpanded) {
											ScrollFitHelper.unlockScroll(view);
											collapseTabRows(layout);
											tabExpanded = false;
										}
									}
								});
							}
						};
				// Stored so the next call for this layout can remove it.
				layout.setTag(R.id.detailContent, listener);
				layout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
			}

		}




	}

	/**
	 * Expands or collapses the rows of the current page depending on how much
	 * of its detail content is visible.
	 */
	public final void adjustCurrentTabHeight() {
		// Runs for the newly selected page after a swipe; see onPageSelected.
		tabExpanded = false;
		try {
			if (pager == null) return;
			if(adapter==null)return;

			int position = pager.getCurrentItem();
			// ViewPager2 keeps its pages in an internal RecyclerView as its first child.
			RecyclerView recycler = (RecyclerView) pager.getChildAt(0);
			if (recycler == null) return;
			// Returns when the page is not laid out yet; the page's own layout listener handles it
			// later.
			View view = recycler.getLayoutManager().findViewByPosition(position);
			if (view == null) return;

			LinearLayout detailContainer = view.findViewById(R.id.detailContent);
			if (detailContainer == null) return;

			Rect rect = new Rect();
			detailContainer.getGlobalVisibleRect(rect);

			// Same 1100-pixel threshold and 40 dp row height as the listener in
			// setupScrollListener.
			final boolean tabHeightAdjust = rect.height() < 1100;
			if (tabHeightAdjust && !tabExpanded) {
				ScrollView scrollLayout = view.findViewById(R.id.srlDetailScroll);
				ScrollFitHelper.lockScroll(scrollLayout);
				expandTabRows(detailContainer, 40);
				tabExpanded = true;
			} else if (!tabHeightAdjust && tabExpanded) {
				ScrollView scrollLayout = view.findViewById(R.id.srlDetailScroll);
				ScrollFitHelper.unlockScroll(scrollLayout);
				collapseTabRows(detailContainer);
				tabExpanded = false;
			}

		} catch (Exception e) {
			Logger2.error(TAG3, "forceAdjustCurrentTab1ItemHeight error: " + e.getMessage());
		}


	}

	/**
	 * An index past the end is ignored. For example, selectedIndex 4 with 3 runners leaves the
	 * pager where it is. The jump is not animated.
	 */
	public final void syncPagerSelection() {
		try {

			if(adapter==null)return;
			if (selectedIndex < adapter.getItemCount()) {
				if (pager.getCurrentItem() != selectedIndex)
					pager.setCurrentItem(selectedIndex, false);
			}
		} catch (Exception e) {
			Logger2.error(TAG3, "selection="+selectedIndex  +e.toString());
		}

	}

	/**
	 * Only the first tab stays enabled; the other three are disabled and drawn in the grey text
	 * colour.
	 */
	public final void bindTabButtons(){
		tabButtonFirst = findViewById(R.id.btn_display_odds);
		tabButtonSecond = findViewById(R.id.btn_display_market);
		tabButtonThird = findViewById(R.id.btn_display_mark6);
		tabButtonFourth = findViewById(R.id.btn_display_pool);

		tabButtonFirst.setTag(1);
		tabButtonSecond.setEnabled(false);
		tabButtonThird.setEnabled(false);
		tabButtonFourth.setEnabled(false);
		tabButtonSecond.setTextColor(getResources().getColor(R.color.text_button_grey));
		tabButtonThird.setTextColor(getResources().getColor(R.color.text_button_grey));
		tabButtonFourth.setTextColor(getResources().getColor(R.color.text_button_grey));
	}


	/**
	 * Restores the rows of the detail content to wrap their content
	 * 
	 * @param layout
	 *            detail content
	 */
	public final void collapseTabRows(LinearLayout layout) {
		// Set HeadRow:
		int rowIDS[] = { R.id.txtStarterNoHead, R.id.txtHorseIndexHead, R.id.txtHorseNameHead,
				R.id.txtJockeyHead, R.id.txtBarrierHead, R.id.txtRatingHead, R.id.txtAgeHead};

		// Only ids that resolve to a LinearLayout with LinearLayout params are changed; the others
		// are skipped.
		for (int i = 0; i < rowIDS.length; ++i) {
			View v = layout.findViewById(rowIDS[i]);
			if (v instanceof LinearLayout) {
				LinearLayout ll = (LinearLayout) v;
				LinearLayout.LayoutParams myParam= (LinearLayout.LayoutParams)ll.getLayoutParams();

				if (myParam != null) {
					myParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					ll.setLayoutParams(myParam);
				}
			}
		}

	}

	/**
	 * Sets the rows of the detail content to a fixed height
	 * 
	 * @param layout
	 *            detail content
	 * @param rowHeight
	 *            row height in dp
	 */
	public final void expandTabRows(LinearLayout layout, int rowHeight) {
		
		// Set HeadRow:
		int rowIDS[] = { R.id.txtStarterNoHead, R.id.txtHorseIndexHead, R.id.txtHorseNameHead,
				R.id.txtJockeyHead, R.id.txtBarrierHead, R.id.txtRatingHead, R.id.txtAgeHead};
		// Converts dp to pixels by screen density. For example, 40 dp at density 2.75 gives 110
		// px, truncated by the int cast.
		final float scale = layout.getResources().getDisplayMetrics().density;
		int pixels = (int) (rowHeight * scale);



		for (int i = 0; i < rowIDS.length; ++i) {
			View v = layout.findViewById(rowIDS[i]);
			// Views that are not LinearLayouts are skipped, as in collapseTabRows.
			if (v instanceof LinearLayout) {
				LinearLayout ll = (LinearLayout) v;
				LinearLayout.LayoutParams myParam= (LinearLayout.LayoutParams)ll.getLayoutParams();

				if (myParam != null) {
					myParam.height = pixels;
					ll.setLayoutParams(myParam);
				}
			}
		}

	}


	@Override
	public boolean usesCustomFrame() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.horse_race_over_detail_page);

		bindHeaderViews();


		pager = findViewById(R.id.main_pager);

		// Records the new page in the static selectedIndex and re-evaluates that page's row
		// height.
		pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				if (RaceBaseActivity.debugEnabled) {
					Logger2.debug(getTag(), "itemselected position=" + position);
				}
				// Selecting the page already recorded, as syncPagerSelection does, skips the
				// height adjustment.
				if (position == selectedIndex) return;
				selectedIndex = position;

				// Posted so the newly selected page has been laid out before its views are
				// measured.
				getPager().post(new Runnable() {
					@Override
					public void run() {
						adjustCurrentTabHeight();

					}
				});
			}
		});




		this.findViewById(R.id.ibtCurrW).setVisibility(View.GONE);
		this.findViewById(R.id.txtCountDown).setVisibility(View.GONE);

		ImageButton hbackBtn = this.findViewById(R.id.ibtBack);
		hbackBtn.setVisibility(View.VISIBLE);
		hbackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the header back button clears the history map; onBackPressed itself leaves
				// it.
				detailsByKey.clear();
				onBackPressed();
			}
		});

		bindTabButtons();

	}



	@Override
	public void onResume() {

		checkOnResume = false;
		super.onResume();

		// Loading starts only when hasActiveHelper() returns false.
		if(!hasActiveHelper()) {
		
			// Hidden until populateTabs shows it, so the user never sees the old pages while data
			// reloads.
			pager.setVisibility(View.INVISIBLE);
			syncPagerSelection();

			// A filled runner cache skips straight to the history load; an empty one runs the full
			// runner-then-history chain.
			if (MangoPROApplication.dataCache.selectedRunners.isEmpty())
				new LoadRunnersTask(getDialogContext()).execute();
			else
				new LoadHistoryTask(getDialogContext()).execute();



		}
	}

	@Override
	public void onFirstLoad(boolean fromIntro) {
	}

	/**
	 * Shows the runners once all data is in the local cache.
	 */
	private void populateTabs() {

		// The first call creates and sets the adapter; later calls swap its list and rebind.
		if(adapter==null){
			adapter = new RunnerAdapter(this, MangoPROApplication.dataCache.selectedRunners);
			pager.setAdapter(adapter);
		} else {
			adapter.setRunners(MangoPROApplication.dataCache.selectedRunners);
		}
		// The selection is restored before the pager is shown, so the stored page appears first.
		syncPagerSelection();
		pager.setVisibility(View.VISIBLE);


	}

	@Override
	public void onBackPressed() {
		// Does not call super. It forwards to one of two activities depending on defaultEnabled,
		// reordering an existing instance to the front.
		Intent nextScreen;
		if(MangoPROApplication.defaultEnabled) {
			nextScreen = new Intent(this, HorseRaceOverSeasActivity.class);
			nextScreen.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			forwardActivity(HorseRaceOverSeasActivity.class, nextScreen);
		}else{
			nextScreen = new Intent(this, HorseRaceOverSeasLandScapeActivity.class);
			nextScreen.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			forwardActivity(HorseRaceOverSeasLandScapeActivity.class, nextScreen);
		}
	}



	/**
	 * Used by LoadRunnersTask to start LoadHistoryTask with this activity's dialog context.
	 */
	public Context getActivityContext() {
		return RaceContentDetailSeasActivity.this.getDialogContext()  ;
	}

	@Override
	public ActivitySwitcher createNavigator() {
		return RaceGroup.getCachedHolder();
	}

	private static String getTag() {
		return TAG3;
	}

	private ViewPager2 getPager() {
		return pager;
	}

	private HashMap getDetailsByKey() {
		return detailsByKey;
	}


}
