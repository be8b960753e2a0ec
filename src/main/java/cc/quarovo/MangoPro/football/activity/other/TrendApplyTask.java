/*
 * Applies one finished odds-history reply to the trend screen. run takes the activity and bet type
 * from its callback, then branches. HAD, FHA and HHAD clear their row list and rebuild their own
 * list view at once. HDC, HIL and ODD_EVEN store the list in the activity's static cache and are
 * drawn only if their tab is selected. Each branch then notifies the matching adapter of the
 * current adapterSet.
 */
package cc.quarovo.MangoPro.football.activity.other;

import cc.quarovo.MangoPro.Http.bean.FootballTrendDetailsBean;
import cc.quarovo.MangoPro.Http.bean.dto.OddsHistory;

import java.util.List;

public class  TrendApplyTask implements Runnable {

	/**
	 * Supplies both the target activity and the bet type code that decides which branch run takes.
	 */
	public final TrendLoadCallback loadCallback;
	/**
	 * Parsed reply body; run treats null as an empty result.
	 */
	public final FootballTrendDetailsBean resultBean;

	public TrendApplyTask(TrendLoadCallback loadCallback, FootballTrendDetailsBean resultBean) {
		this.loadCallback = loadCallback;
		this.resultBean = resultBean;
	}

	@Override
	public void run() {
		// A null body empties only the main list: ODD_EVEN falls into the non-primary branch of
		// showEmptyForType, so the HAD, FHA and HHAD views are left as they were.
		if (resultBean == null) {
			TrendDetailsActivity.showEmptyState( loadCallback.activity, TrendDetailsActivity.OddsType.ODD_EVEN );
			return;
		}
		List<OddsHistory> oddsHistory = resultBean.getOddsHistory();

		if ("HAD".equals( loadCallback.betType )) {
			// The apply methods only append rows, so the old rows are cleared first; without this,
			// a second load of the same type would show every row twice.
			if ( TrendDetailsActivity.getHadRows( loadCallback.activity ) != null && !TrendDetailsActivity.getHadRows( loadCallback.activity ).isEmpty() ) {
				TrendDetailsActivity.getHadRows( loadCallback.activity ).clear();
			}
			TrendDetailsActivity.setHadResults(loadCallback.activity, oddsHistory);
			// createTabAdapter replaces adapterSet inside the apply call, so this notifies the set
			// just built, or the earlier set when the apply took the empty path.
			if ( TrendDetailsActivity.getAdapterSet( loadCallback.activity ) != null && TrendDetailsActivity.getAdapterSet( loadCallback.activity ).detailAdapter != null ) {
				TrendDetailsActivity.getAdapterSet( loadCallback.activity ).detailAdapter.notifyDataSetChanged();
			}

		} else if ("FHA".equals( loadCallback.betType )) {
			if ( TrendDetailsActivity.getFhaRows( loadCallback.activity ) != null && !TrendDetailsActivity.getFhaRows( loadCallback.activity ).isEmpty() ) {
				TrendDetailsActivity.getFhaRows( loadCallback.activity ).clear();
			}
			TrendDetailsActivity.setFhaResults(loadCallback.activity, oddsHistory);
			if ( TrendDetailsActivity.getAdapterSet( loadCallback.activity ) != null && TrendDetailsActivity.getAdapterSet( loadCallback.activity ).detailAdapter != null ) {
				TrendDetailsActivity.getAdapterSet( loadCallback.activity ).detailAdapter.notifyDataSetChanged();
			}

		} else if ("HHAD".equals( loadCallback.betType )) {
			if (TrendDetailsActivity.getHhadRows( loadCallback.activity ) != null && !TrendDetailsActivity.getHhadRows( loadCallback.activity ).isEmpty() ) {
				TrendDetailsActivity.getHhadRows( loadCallback.activity ).clear();
			}
			TrendDetailsActivity.setHhadResults(loadCallback.activity, oddsHistory);
			if ( TrendDetailsActivity.getAdapterSet( loadCallback.activity ) != null && TrendDetailsActivity.getAdapterSet( loadCallback.activity ).detailAdapter != null ) {
				TrendDetailsActivity.getAdapterSet( loadCallback.activity ).detailAdapter.notifyDataSetChanged();
			}

		} else {
			// The data is cached before the tab check so a later tab click can redraw it from
			// hdcData, hilData or oddEvenData without a new request.
			if ("HDC".equals(loadCallback.betType)) {
				TrendDetailsActivity.setHdcData( oddsHistory );
				if ( TrendDetailsActivity.getAdapterSet( loadCallback.activity ) != null && TrendDetailsActivity.getAdapterSet( loadCallback.activity ).tabAdapter != null ) {
					TrendDetailsActivity.getAdapterSet( loadCallback.activity ).tabAdapter.notifyDataSetChanged();
				}

			} else if ("HIL".equals( loadCallback.betType )) {
				TrendDetailsActivity.setHilData( oddsHistory );
				if ( TrendDetailsActivity.getAdapterSet( loadCallback.activity ) != null && TrendDetailsActivity.getAdapterSet( loadCallback.activity ).compactAdapter != null ) {
					TrendDetailsActivity.getAdapterSet( loadCallback.activity ).compactAdapter.notifyDataSetChanged();
				}

			} else if ("ODD_EVEN".equals( loadCallback.betType )) {
				TrendDetailsActivity.setOddEvenData( oddsHistory );
				if ( TrendDetailsActivity.getAdapterSet( loadCallback.activity ) != null && TrendDetailsActivity.getAdapterSet( loadCallback.activity ).rowAdapter != null ) {
					TrendDetailsActivity.getAdapterSet( loadCallback.activity ).rowAdapter.notifyDataSetChanged();
				}
			}
			// Drawn only while this betType's tab is open (tabs 1-3 show codes 3-5); otherwise the
			// cached data is drawn when that tab is revisited.
			if ( loadCallback.betType.equals( TrendDetailsActivity.getBetTypeCodes()[TrendDetailsActivity.selectedTab + 2] ) ) {
				TrendDetailsActivity.applyOddEvenResults( loadCallback.activity, oddsHistory );
			}
		}
	}
}
