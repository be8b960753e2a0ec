/*
 * Keeps the full list of big-rise rows for one screen and pushes a filtered copy to the view along
 * with two paging flags. Rows arrive two ways: pages of HTTP beans are parsed and appended at the
 * end by appendHttpRows, while Lightstreamer updates are parsed by parseBigRiseRow, checked for
 * duplicates and inserted at the front by onLSBigRiseUpdate. The runner array given to setRunners
 * feeds every parse, and the current filter decides what publishRows and
 * shouldLoadMoreForCurrentFilter see. Changes reach the view either through publishRows, which
 * redraws the whole filtered list, or, for a single new streamed row, through prependRow.
 */
package unnamed;

import cc.quarovo.MangoPro.horserace.investments.bigpegasus.BigPegasusView;
import cc.quarovo.MangoPro.horserace.investments.model.HorseBigPegasusBean;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;
import cc.quarovo.MangoPro.football.matches.utilities.Logger;

import com.lightstreamer.client.ItemUpdate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class BigRiseController {
    public final BigPegasusView view;
    /**
     * Unfiltered store of BigRiseRow objects in display order: streamed rows go in at index 0 and
     * HTTP pages are appended after them; the filter is applied only when publishing.
     */
    public final List rows = new ArrayList();

    /**
     * Forwarded to the view on every publish and prepend; appendHttpRows clears it, and
     * setLoadingMore, resetPaging and clearAndReload set it.
     */
    public boolean loadingMore;

    /**
     * Set true by beginLoad and clearAndReload, and false by resetPaging, by each new streamed
     * row, and by appendHttpRows when its argument is false.
     */
    public boolean allLoaded;

    public RowFilter filter;

    /**
     * Null until setRunners is called; it is passed to the parser for each row, and changing it
     * does not re-parse rows already stored.
     */
    public RunnerInfo[] runners;

    public BigRiseController(BigPegasusView view) {
        this.view = view;
        this.filter = new RowFilter(null, 0, 0.0, 7, null);
    }


    public final void appendHttpRows(List rows, boolean loadFirstPage, boolean loadNextPage, boolean allLoaded) {
        try {
            // With neither flag set the page replaces the stored rows; with either flag it is
            // appended after them.
            if (!loadFirstPage && !loadNextPage) {
                this.rows.clear();
            }

            // Rows are parsed into a separate list first, so an exception while parsing adds none
            // of this page's rows; beans for which the parser returns null are dropped.
            List httprows = new ArrayList();
            Iterator iterator = rows.iterator();

            while(iterator.hasNext()) {
                Object element = iterator.next();
                HorseBigPegasusBean.TotalInvestBigrise httpBigpegasus = (HorseBigPegasusBean.TotalInvestBigrise)element;
                BigRiseRow row = BigRiseParser.INSTANCE.parseBigRise(httpBigpegasus, this.runners);
                if (row != null) {
                    httprows.add(row);
                }
            }
            iterator = httprows.iterator();

            while(iterator.hasNext()) {
                Object element = iterator.next();
                BigRiseRow httpRow = (BigRiseRow)element;
                List target = this.rows;
                target.add(httpRow);
            }
            this.loadingMore = false;
            // Only a false argument changes the field; true leaves its current value.
            if (!allLoaded) {
                this.allLoaded = false;
            }

            this.publishRows();
        } catch (Exception e) {
            Logger2.error("Controller", "appendHttpRows exception=" + e.getMessage(), e);
        }

    }

    public final boolean setFilter(RowFilter newFilter) {
        // areEqual is null-safe and uses equals, so setting an equal filter returns false without
        // republishing.
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.filter, newFilter)) {
            return false;
        } else {
            this.filter = newFilter;
            this.publishRows();
            return true;
        }
    }

    public final void beginLoad() {
        this.allLoaded = true;
        this.publishRows();
    }

    /**
     * Returns whether any row was replaced and does not publish, so the caller must;
     * onLSBigRiseUpdate does so when this returns true. A horse number of zero or below returns
     * false without scanning.
     */
    public final boolean clearHorseHotFav(int horseNo) {
        if (horseNo <= 0) {
            return false;
        } else {
            boolean changed = false;
            int index = 0;

            for(int size = this.rows.size(); index < size; ++index) {
                BigRiseRow row = (BigRiseRow)this.rows.get(index);
                if (row.isHotFavStyle() && row.getHorseNo() == horseNo && row.isActive()) {
                    // The matching row is replaced in place by a copyWithDefaults copy, with false
                    // passed for the two trailing boolean arguments.
                    this.rows.set(index, BigRiseRow.copyWithDefaults(row, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, false, false, 262143, null));
                    changed = true;
                }
            }

            return changed;
        }
    }


    public final void resetPaging() {
        this.allLoaded = false;
        this.loadingMore = false;
        this.publishRows();
    }

    public final RowFilter getFilter() {
        return this.filter;
    }

    /**
     * A duplicate has the same selection key, bet type and horse key, each compared null-safely;
     * the scan covers every stored row, whether or not it passes the filter.
     */
    public final boolean isDuplicateLsRow(BigRiseRow row) {
        Iterable iterable = (Iterable)this.rows;
        if (Objects.nonNull(this.rows) && this.rows.isEmpty()) return false;
        Iterator iterator = iterable.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            BigRiseRow current = (BigRiseRow)item;
            if (kotlin.jvm.internal.Intrinsics.areEqual(current.getSelectionKey(), row.getSelectionKey()) && kotlin.jvm.internal.Intrinsics.areEqual(current.getBetType(), row.getBetType()) && kotlin.jvm.internal.Intrinsics.areEqual(current.getHorseKey(), row.getHorseKey())) {
                return true;
            }
        }

        return false;
    }

    public final boolean isHotFavStyle(BigRiseRow row) {
      // True only for bet type exactly "WIN", a positive horse number, and a trimmed hot-fav equal
      // to that number in decimal: horse 5 with hot-fav " 5 " qualifies, while "05" or "" does
      // not.
      return kotlin.jvm.internal.Intrinsics.areEqual(row.getBetType(), "WIN") && row.getHorseNo() > 0 && StringsKt.trim((CharSequence)row.getHotFav()).toString().length() != 0 && kotlin.jvm.internal.Intrinsics.areEqual(StringsKt.trim((CharSequence)row.getHotFav()).toString(), String.valueOf(row.getHorseNo()));
    }

    public final void onLSBigRiseUpdate(ItemUpdate update) {
        try {
            Logger2.debug("BigPegasusHotFav",
                    "LS raw HotFav='" + update.getValue("HotFav") + "' BetType=" + update.getValue("BetType")
                    + " SelectionNo=" + update.getValue("SelectionNo") + " Odds=" + update.getValue("Odds"));
            // parseBigRiseRow returns null on any failure, which ends the update here.
            BigRiseRow row = this.parseBigRiseRow(update);
            Logger logger = Logger.INSTANCE;
            logger.d("onUpdate BigRise row: " + row);
            if (row != null) {
                String rowId = row.getRowId();
                // A missing or blank row id drops the update.
                if (rowId != null && !StringsKt.isBlank(rowId)) {
                    logger.d("onUpdate BigRise isDuplicateLsRow(row): " + this.isDuplicateLsRow(row));
                    if (!this.isDuplicateLsRow(row)) {
                        // Older hot-fav rows of the same horse are cleared before the new row is
                        // inserted, so the new row itself is never reset by this call.
                        boolean clearedSameHorse = this.clearHorseHotFav(row.getHorseNo());
                        boolean showHotFavStyle = this.isHotFavStyle(row);
                        Logger2.debug("BigPegasusHotFav",
                                "LS parsed HotFav='" + row.getHotFav() + "' horseNo=" + row.getHorseNo() + " betType=" + row.getBetType()
                                + " odds=" + row.getOdds() + " showHotFavStyle=" + showHotFavStyle + " clearedSameHorse=" + clearedSameHorse);
                        // The stored copy gets true and the computed hot-fav style for its two
                        // trailing boolean arguments.
                        BigRiseRow styledRow = BigRiseRow.copyWithDefaults(row, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, true, showHotFavStyle, 131071, null);
                        this.rows.add(0, styledRow);
                        this.allLoaded = false;
                        // Older rows of the same horse changed style, so the whole list is published again
                        if (clearedSameHorse) {
                            this.publishRows();
                            return;
                        }
                        // Without a full republish only the new row goes to the view, and only if
                        // it passes the filter; a row that fails still stays in rows and shows
                        // once the filter changes.
                        if (this.filter.matches(styledRow)) {
                            this.view.prependRow(styledRow, this.loadingMore, this.allLoaded);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("Controller", "onLSBigRiseUpdate exception=" + e.getMessage(), e);
        }
    }

    public final void publishRows() {
        try {
            // A new list is collected on each call, so the view never receives the controller's
            // own rows list.
            List filtered = (List) rows.stream()
                    .filter(row -> filter.matches((BigRiseRow) row))
                    .collect(Collectors.toList());
            view.updateRows(filtered, loadingMore, allLoaded);
        } catch (Exception e) {
            Logger2.error("Controller", "publishRows exception=" + e.getMessage(), e);
        }
    }

    public final BigRiseRow parseBigRiseRow(ItemUpdate getValueAsString) {
        try {
            // Each missing field becomes an empty string before parsing; any exception is logged
            // and null is returned.
            String betType = getValueAsString.getValue("BetType");
            if (betType == null) {
                betType = "";
            }
            String selectionNo = getValueAsString.getValue("SelectionNo");
            if (selectionNo == null) {
                selectionNo = "";
            }
            String invest = getValueAsString.getValue("Invest");
            if (invest == null) {
                invest = "";
            }
            String diff = getValueAsString.getValue("Diff");
            if (diff == null) {
                diff = "";
            }
            String percent = getValueAsString.getValue("Percent");
            if (percent == null) {
                percent = "";
            }
            String updatedAt = getValueAsString.getValue("UpdatedAt");
            if (updatedAt == null) {
                updatedAt = "";
            }
            String odds = getValueAsString.getValue("Odds");
            if (odds == null) {
                odds = "";
            }
            String hotFav = getValueAsString.getValue("HotFav");
            // Only hot-fav is trimmed here; the other raw values reach the parser as received.
            String hotFavText = hotFav != null ? StringsKt.trim((CharSequence)hotFav).toString() : null;
            if (hotFavText == null) {
                hotFavText = "";
            }
            Pair horse = BigRiseParser.INSTANCE.parseHorse(selectionNo, runners);
            int horseNo = ((Number)horse.getFirst()).intValue();
            String horseName = (String)horse.getSecond();
            String selectionName = BigRiseParser.INSTANCE.parseSelection(betType, selectionNo, runners);
            Triple riders = BigRiseParser.INSTANCE.parseRunnerDetails(betType, selectionNo, runners);
            String jockeyName = (String) riders.getFirst();
            String trainerName = (String) riders.getSecond();
            String weightPound = (String) riders.getThird();

            String formattedInvest = BadgeCountKt.formatCount(invest);
            String formattedDiff = BadgeCountKt.formatCount(diff);
            // Bet type is trimmed and upper-cased with Locale.ROOT, so " win" becomes "WIN"
            // whatever the device locale and can match isHotFavStyle; the formatted diff fills two
            // consecutive constructor slots.
            return new BigRiseRow(
                    BigRiseParser.INSTANCE.parseRaceDate(updatedAt),
                    BigRiseParser.INSTANCE.parseDateText(updatedAt),
                    BigRiseParser.INSTANCE.parseTimeText(updatedAt),
                    StringsKt.trim((CharSequence) betType).toString().toUpperCase(Locale.ROOT),
                    horseNo,
                    horseName,
                    selectionName,

                    BigRiseParser.INSTANCE.parseBetTypeLabel(betType),
                    formattedInvest,
                    formattedDiff,
                    formattedDiff,
                    BigRiseParser.INSTANCE.parsePercent(percent),
                    BigRiseParser.INSTANCE.parseOdds(odds),
                    jockeyName,
                    trainerName,
                    weightPound,
                    hotFavText,
                    true,
                    false
            );
        } catch (Exception e) {
            Logger2.error("Controller", "parseBigRiseRow exception=" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Compares selection keys of the last row of the given list and of the stored list.
     */
    public final boolean isSameTopRow(List rows) {
        // Both lists must be non-empty, because last throws on an empty list;
        // shouldLoadMoreForCurrentFilter calls this only after checking both.
        BigRiseRow current = (BigRiseRow)CollectionsKt.last(this.rows);
        return kotlin.jvm.internal.Intrinsics.areEqual(((BigRiseRow)CollectionsKt.last(rows)).getSelectionKey(), current.getSelectionKey());
    }

    public final void setRunners(RunnerInfo[] runners) {
        // Only parses made after this call use the new array.
        this.runners = runners;
    }



    public final void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        this.publishRows();
    }

    public final boolean shouldLoadMoreForCurrentFilter() {
        try {
            boolean result;
            // An empty store answers false, and so does any exception below.
            if (this.rows.isEmpty()) {
                result = false;
            } else {
                Iterable source = (Iterable)this.rows;
                Collection matching = new ArrayList();
                Iterator iterator = source.iterator();

                while(iterator.hasNext()) {
                    Object element = iterator.next();
                    BigRiseRow it = (BigRiseRow)element;
                    boolean matches = this.filter.matches(it);
                    if (matches) {
                        matching.add(element);
                    }
                }

                List filtered = (List)matching;
                // If no stored row passes the filter, more pages are needed before anything can
                // show.
                if (filtered.isEmpty()) {
                    return true;
                }

                // With no filter criteria, a last filtered row whose selection key equals that of
                // the last stored row also asks for more.
                if (!this.filter.hasCriteria() && this.isSameTopRow(filtered)) {
                    return true;
                }

                // Otherwise more are loaded only when the view reports the last filtered row as
                // fully visible.
                result = this.view.isLastFilteredRowFullyVisible((BigRiseRow)CollectionsKt.last(filtered));
            }

            return result;
        } catch (Exception e) {
            Logger2.error("Controller", "shouldLoadMoreForCurrentFilter exception=" + e.getMessage(), e);
            return false;
        }
    }

    public final void clearAndReload() {
        // Unlike resetPaging, this empties the store and marks everything loaded, so the view
        // receives an empty list with loading off.
        this.rows.clear();
        this.loadingMore = false;
        this.allLoaded = true;
        this.publishRows();
    }

   }
