/*
 * Feeds a RecyclerView with one row per RacingHistoryBean, showing the last entry of the list
 * first. onCreateViewHolder inflates a row layout, and ViewHolder looks up 33 TextViews through
 * the ids in pastmark_id, keeps them in a PastMarkViewHolder and attaches the two click listeners
 * given to the constructor. onBindViewHolder formats the record's fields through FormatUtils into
 * those views. It also splits the race position string into up to six trailing places, colours the
 * final position and alternates backgrounds by position parity. The list and s_number can be
 * replaced later, but setList, setS_number and setRunningNumber only assign fields and call no
 * notify method.
 */
package cc.quarovo.MangoPro.horserace.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.horserace.model.RacingHistoryBean;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import unnamed.FormatUtils;

public final class PastMarkAdapter extends RecyclerView.Adapter<PastMarkAdapter.ViewHolder> {
   /**
    * Backing records. getItemCount reports their count and onBindViewHolder indexes them from the
    * end, so a size change that is not announced to the RecyclerView can produce an out-of-range
    * index; that exception is caught and logged inside onBindViewHolder.
    */
   private List<RacingHistoryBean> list;
   private final LayoutInflater mInflater;
   /**
    * Set on t1 of every row in ViewHolder. At bind time t1 also gets a tag made of raceIndex,
    * racingDate and racingRace, which the listener can read with getTag on the clicked view.
    */
   private View.OnClickListener onClickVideoListener;
   /**
    * Set on t22 to t25 in ViewHolder, and also passed again to FormatUtils.bindHorseName for those
    * same four views on each bind.
    */
   private View.OnClickListener onClickHorseNameListener;
   /**
    * Handed to FormatUtils.bindHorseName together with every placed horse name. Calling
    * setS_number or setRunningNumber replaces it, and both have the same effect.
    */
   private String s_number;

   /**
    * pastmark_id is filled here, before RecyclerView can request any ViewHolder. That order
    * matters because the inner ViewHolder reads the array through the outer instance as soon as it
    * is built.
    */
   public PastMarkAdapter(Context context, List<RacingHistoryBean> list, String s_number, View.OnClickListener onClickVideoListener, View.OnClickListener onClickHorseNameListener) {
      super();
      this.list = list;
      this.s_number = s_number;
      LayoutInflater from = LayoutInflater.from(context);
      this.mInflater = from;
      // The ids are not in ascending order, and index i is bound to field t(i+1). For example,
      // pastmark_id[1], the second entry, becomes t2 and is filled with racingDate. Reordering
      // entries therefore moves data between views.
      this.pastmark_id = new Integer[]{2131298323, 2131298334, 2131298345, 2131298350, 2131298351, 2131298352, 2131298353, 2131298354, 2131298355, 2131298324, 2131298325, 2131298326, 2131298327, 2131298328, 2131298329, 2131298330, 2131298331, 2131298332, 2131298333, 2131298335, 2131298336, 2131298337, 2131298338, 2131298339, 2131298340, 2131298341, 2131298342, 2131298343, 2131298344, 2131298346, 2131298347, 2131298348, 2131298349};
      this.onClickVideoListener = onClickVideoListener;
      this.onClickHorseNameListener = onClickHorseNameListener;
   }

   /**
    * Holds exactly 33 ids, one for each of t1 to t33. ViewHolder reads indices 0 to 32, so
    * removing an entry would throw ArrayIndexOutOfBoundsException when a row is created.
    */
   private final Integer[] pastmark_id;

   /**
    * Plain container of 33 view references. Any of them is null when findViewById finds no match
    * in the inflated row, which is why every use in onBindViewHolder checks for null first.
    */
   public final class PastMarkViewHolder {
      private TextView t1;
      private TextView t2;
      private TextView t3;
      private TextView t4;
      private TextView t5;
      private TextView t6;
      private TextView t7;
      private TextView t8;
      private TextView t9;
      private TextView t10;
      private TextView t11;
      private TextView t12;
      private TextView t13;
      private TextView t14;
      private TextView t15;
      private TextView t16;
      private TextView t17;
      private TextView t18;
      private TextView t19;
      private TextView t20;
      private TextView t21;
      private TextView t22;
      private TextView t23;
      private TextView t24;
      private TextView t25;
      private TextView t26;
      private TextView t27;
      private TextView t28;
      private TextView t29;
      private TextView t30;
      private TextView t31;
      private TextView t32;
      private TextView t33;

      public final TextView getT1() {
         return this.t1;
      }

      public final void setT1(TextView t1) {
         this.t1 = t1;
      }

      public final TextView getT2() {
         return this.t2;
      }

      public final void setT2(TextView t2) {
         this.t2 = t2;
      }

      public final TextView getT3() {
         return this.t3;
      }

      public final void setT3(TextView t3) {
         this.t3 = t3;
      }

      public final TextView getT4() {
         return this.t4;
      }

      public final void setT4(TextView t4) {
         this.t4 = t4;
      }

      public final TextView getT5() {
         return this.t5;
      }

      public final void setT5(TextView t5) {
         this.t5 = t5;
      }

      public final TextView getT6() {
         return this.t6;
      }

      public final void setT6(TextView t6) {
         this.t6 = t6;
      }

      public final TextView getT7() {
         return this.t7;
      }

      public final void setT7(TextView t7) {
         this.t7 = t7;
      }

      public final TextView getT8() {
         return this.t8;
      }

      public final void setT8(TextView t8) {
         this.t8 = t8;
      }

      public final TextView getT9() {
         return this.t9;
      }

      public final void setT9(TextView t9) {
         this.t9 = t9;
      }

      public final TextView getT10() {
         return this.t10;
      }

      public final void setT10(TextView t10) {
         this.t10 = t10;
      }

      public final TextView getT11() {
         return this.t11;
      }

      public final void setT11(TextView t11) {
         this.t11 = t11;
      }

      public final TextView getT12() {
         return this.t12;
      }

      public final void setT12(TextView t12) {
         this.t12 = t12;
      }

      public final TextView getT13() {
         return this.t13;
      }

      public final void setT13(TextView t13) {
         this.t13 = t13;
      }

      public final TextView getT14() {
         return this.t14;
      }

      public final void setT14(TextView t14) {
         this.t14 = t14;
      }

      public final TextView getT15() {
         return this.t15;
      }

      public final void setT15(TextView t15) {
         this.t15 = t15;
      }

      public final TextView getT16() {
         return this.t16;
      }

      public final void setT16(TextView t16) {
         this.t16 = t16;
      }

      public final TextView getT17() {
         return this.t17;
      }

      public final void setT17(TextView t17) {
         this.t17 = t17;
      }

      public final TextView getT18() {
         return this.t18;
      }

      public final void setT18(TextView t18) {
         this.t18 = t18;
      }

      public final TextView getT19() {
         return this.t19;
      }

      public final void setT19(TextView t19) {
         this.t19 = t19;
      }

      public final TextView getT20() {
         return this.t20;
      }

      public final void setT20(TextView t20) {
         this.t20 = t20;
      }

      public final TextView getT21() {
         return this.t21;
      }

      public final void setT21(TextView t21) {
         this.t21 = t21;
      }

      public final TextView getT22() {
         return this.t22;
      }

      public final void setT22(TextView t22) {
         this.t22 = t22;
      }

      public final TextView getT23() {
         return this.t23;
      }

      public final void setT23(TextView t23) {
         this.t23 = t23;
      }

      public final TextView getT24() {
         return this.t24;
      }

      public final void setT24(TextView t24) {
         this.t24 = t24;
      }

      public final TextView getT25() {
         return this.t25;
      }

      public final void setT25(TextView t25) {
         this.t25 = t25;
      }

      public final TextView getT26() {
         return this.t26;
      }

      public final void setT26(TextView t26) {
         this.t26 = t26;
      }

      public final TextView getT27() {
         return this.t27;
      }

      public final void setT27(TextView t27) {
         this.t27 = t27;
      }

      public final TextView getT28() {
         return this.t28;
      }

      public final void setT28(TextView t28) {
         this.t28 = t28;
      }

      public final TextView getT29() {
         return this.t29;
      }

      public final void setT29(TextView t29) {
         this.t29 = t29;
      }

      public final TextView getT30() {
         return this.t30;
      }

      public final void setT30(TextView t30) {
         this.t30 = t30;
      }

      public final TextView getT31() {
         return this.t31;
      }

      public final void setT31(TextView t31) {
         this.t31 = t31;
      }

      public final TextView getT32() {
         return this.t32;
      }

      public final void setT32(TextView t32) {
         this.t32 = t32;
      }

      public final TextView getT33() {
         return this.t33;
      }

      public final void setT33(TextView t33) {
         this.t33 = t33;
      }
   }

   public final class ViewHolder extends RecyclerView.ViewHolder {
      private PastMarkAdapter.PastMarkViewHolder holder;

      /**
       * Resolves all row views once per inflated layout, so later binds of a recycled row reuse
       * the references instead of searching the view tree again.
       */
      public ViewHolder(View view) {
         super(view);
         this.holder = new PastMarkAdapter.PastMarkViewHolder();
         // t1 is looked up and given the video listener before the other lookups. Its text is the
         // race index and its tag identifies the race.
         this.holder.setT1((TextView)view.findViewById(pastmark_id[0]));
         TextView t1 = this.holder.getT1();
         if(t1 != null) {
            t1.setOnClickListener(onClickVideoListener);
         }

         this.holder.setT2((TextView)view.findViewById(pastmark_id[1]));
         this.holder.setT3((TextView)view.findViewById(pastmark_id[2]));
         this.holder.setT4((TextView)view.findViewById(pastmark_id[3]));
         this.holder.setT5((TextView)view.findViewById(pastmark_id[4]));
         this.holder.setT6((TextView)view.findViewById(pastmark_id[5]));
         this.holder.setT7((TextView)view.findViewById(pastmark_id[6]));
         this.holder.setT8((TextView)view.findViewById(pastmark_id[7]));
         this.holder.setT9((TextView)view.findViewById(pastmark_id[8]));
         this.holder.setT10((TextView)view.findViewById(pastmark_id[9]));
         this.holder.setT11((TextView)view.findViewById(pastmark_id[10]));
         this.holder.setT12((TextView)view.findViewById(pastmark_id[11]));
         this.holder.setT13((TextView)view.findViewById(pastmark_id[12]));
         this.holder.setT14((TextView)view.findViewById(pastmark_id[13]));
         this.holder.setT15((TextView)view.findViewById(pastmark_id[14]));
         this.holder.setT16((TextView)view.findViewById(pastmark_id[15]));
         this.holder.setT17((TextView)view.findViewById(pastmark_id[16]));
         this.holder.setT18((TextView)view.findViewById(pastmark_id[17]));
         this.holder.setT19((TextView)view.findViewById(pastmark_id[18]));
         this.holder.setT20((TextView)view.findViewById(pastmark_id[19]));
         this.holder.setT21((TextView)view.findViewById(pastmark_id[20]));
         this.holder.setT22((TextView)view.findViewById(pastmark_id[21]));
         this.holder.setT23((TextView)view.findViewById(pastmark_id[22]));
         this.holder.setT24((TextView)view.findViewById(pastmark_id[23]));
         this.holder.setT25((TextView)view.findViewById(pastmark_id[24]));
         this.holder.setT26((TextView)view.findViewById(pastmark_id[25]));
         this.holder.setT27((TextView)view.findViewById(pastmark_id[26]));
         this.holder.setT28((TextView)view.findViewById(pastmark_id[27]));
         this.holder.setT29((TextView)view.findViewById(pastmark_id[28]));
         this.holder.setT30((TextView)view.findViewById(pastmark_id[29]));
         this.holder.setT31((TextView)view.findViewById(pastmark_id[30]));
         this.holder.setT32((TextView)view.findViewById(pastmark_id[31]));
         this.holder.setT33((TextView)view.findViewById(pastmark_id[32]));
         // t22 to t25 share the horse-name listener. These are the same four views that
         // onBindViewHolder fills with the first four placed horses and styles with the
         // alternating backgrounds.
         TextView horseNameView;
         horseNameView = this.holder.getT22();
         if(horseNameView != null) {
            horseNameView.setOnClickListener(onClickHorseNameListener);
         }

         horseNameView = this.holder.getT23();
         if(horseNameView != null) {
            horseNameView.setOnClickListener(onClickHorseNameListener);
         }

         horseNameView = this.holder.getT24();
         if(horseNameView != null) {
            horseNameView.setOnClickListener(onClickHorseNameListener);
         }

         horseNameView = this.holder.getT25();
         if(horseNameView != null) {
            horseNameView.setOnClickListener(onClickHorseNameListener);
         }

      }

      /**
       * Returns the holder filled in the constructor. onBindViewHolder reads every view through
       * it.
       */
      public final PastMarkAdapter.PastMarkViewHolder getHolder() {
         return this.holder;
      }

      /**
       * A holder set here replaces the one built in the constructor. It gets none of the listener
       * wiring done there unless the caller repeats it.
       */
      public final void setHolder(PastMarkAdapter.PastMarkViewHolder holder) {
         this.holder = holder;
      }
   }

   /**
    * Inflates with attachToRoot false, so the RecyclerView attaches the row itself while the
    * parent still supplies the layout parameters. viewType is ignored, so every row uses one
    * layout.
    */
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = this.mInflater.inflate(2131493119, parent, false);
      return new ViewHolder(view);
   }

   /**
    * Work is split into two try blocks. If anything in the first block fails, the error is logged
    * and the method returns before backgrounds and horse names are set, so those parts keep
    * whatever the recycled view last showed. A failure in the second block is only logged.
    */
   public void onBindViewHolder(PastMarkAdapter.ViewHolder holder, int position) {
      PastMarkViewHolder itemHolder;
      RacingHistoryBean data;
      int parity;
      try {
         itemHolder = holder.getHolder();
         // items are shown in reverse list order
         data = (RacingHistoryBean)this.list.get(this.list.size() - 1 - position);
         String raceIndex = FormatUtils.formatText(data.getRaceIndex());
         String racingDate = FormatUtils.formatText(data.getRacingDate());
         TextView textView = itemHolder.getT1();
         if(textView != null) {
            textView.setText((CharSequence)raceIndex);
         }

         textView = itemHolder.getT2();
         if(textView != null) {
            textView.setText((CharSequence)racingDate);
         }

         textView = itemHolder.getT1();
         if(textView != null) {
            // Example: raceIndex "A", racingDate "B" and racingRace 7 give the tag "A_B_7".
            // getRacingRace is not passed through formatText, so a null value appears as the text
            // null in the tag.
            textView.setTag(raceIndex + "_" + racingDate + "_" + data.getRacingRace());
         }

         String trackType = FormatUtils.formatText(data.getTrackType());
         String course = FormatUtils.formatText(data.getCourse());
         textView = itemHolder.getT3();
         if(textView != null) {
            textView.setText((CharSequence)(trackType + " " + course));
         }

         textView = itemHolder.getT4();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getProcessedDistance()));
         }

         textView = itemHolder.getT5();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getProcessedGoing()));
         }

         textView = itemHolder.getT6();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getProcessedClass()));
         }

         textView = itemHolder.getT7();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getProcessedBarrierDraw()));
         }

         textView = itemHolder.getT8();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getProcessedJockeyName()));
         }

         textView = itemHolder.getT9();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getTrainerName()));
         }

         textView = itemHolder.getT10();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getAge()));
         }

         textView = itemHolder.getT11();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getRating()));
         }

         textView = itemHolder.getT12();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getNetload()));
         }

         textView = itemHolder.getT13();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getProcessedBodyweight()));
         }

         // Kotlin's Regex.split with limit 0 does not limit the number of parts and keeps empty
         // strings. Leading spaces, doubled spaces and trailing spaces therefore all yield empty
         // parts. For example, "3 5 2 " becomes ["3","5","2",""].
         String racePos = FormatUtils.formatRacePos(data.getRacePos());
         List parts = new Regex(" ").split(racePos, 0);
         Collection trimmed;
         // drop trailing empty parts
         dropTrailingEmpty: {
            if(!parts.isEmpty()) {
               // Walks backwards from the end and stops at the first non-empty part.
               ListIterator iterator = parts.listIterator(parts.size());
               while(iterator.hasPrevious()) {
                  if(((String)iterator.previous()).length() != 0) {
                     // After previous(), nextIndex() equals the index of the element just
                     // returned, so take keeps everything up to and including it. Example:
                     // ["3","5",""] returns "" at index 2, then "5" at index 1, so take(2) gives
                     // ["3","5"].
                     trimmed = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                     break dropTrailingEmpty;
                  }
               }
            }
            // Reached when every part is empty, as for an empty racePos that splits to [""]. The
            // list then becomes empty and all six slots fall back to "--".
            trimmed = CollectionsKt.emptyList();
         }

         String[] positions = (String[])trimmed.toArray(new String[0]);
         int count = positions.length;
         // the last six positions, last one first; missing ones are "--"
         String[] lastPositions = new String[6];
         for(int index = 0; index < 6; ++index) {
            if(index < count) {
               // Example: positions ["3","5","2"] give ["2","5","3","--","--","--"]. Then t33
               // shows "2", t32 "5", t17 "3" and t14 to t16 show "--". Read in the order t14, t15,
               // t16, t17, t32, t33, the original order is kept and the padding sits at the front.
               // Empty parts in the middle stay and show as blank text.
               lastPositions[index] = positions[count - 1 - index];
            } else {
               lastPositions[index] = "--";
            }
         }

         textView = itemHolder.getT17();
         if(textView != null) {
            textView.setText((CharSequence)lastPositions[2]);
         }

         textView = itemHolder.getT16();
         if(textView != null) {
            textView.setText((CharSequence)lastPositions[3]);
         }

         textView = itemHolder.getT15();
         if(textView != null) {
            textView.setText((CharSequence)lastPositions[4]);
         }

         textView = itemHolder.getT14();
         if(textView != null) {
            textView.setText((CharSequence)lastPositions[5]);
         }

         textView = itemHolder.getT32();
         if(textView != null) {
            textView.setText((CharSequence)lastPositions[1]);
         }

         textView = itemHolder.getT33();
         if(textView != null) {
            textView.setText((CharSequence)lastPositions[0]);
         }

         String finalPos = FormatUtils.formatText(data.getProcessedFinalPos());
         textView = itemHolder.getT18();
         if(textView != null) {
            textView.setText((CharSequence)finalPos);
         }

         // The colour is reset to black on every bind because rows are recycled. Without the
         // reset, a view that last showed a highlighted place would keep that colour for a later
         // row that is not in places 1 to 4.
         textView = itemHolder.getT18();
         if(textView != null) {
            textView.setTextColor(Color.BLACK);
         }

         // places 1 to 4 are highlighted
         if(finalPos != null) {
            switch(finalPos) {
            case "1":
            case "2":
            case "3":
            case "4":
               textView = itemHolder.getT18();
               if(textView != null) {
                  textView.setTextColor(-765905);
               }
               break;
            default:
               break;
            }
         }

         textView = itemHolder.getT19();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getBehindWinner()));
         }

         textView = itemHolder.getT20();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getTime()));
         }

         textView = itemHolder.getT21();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getWintime()));
         }

         textView = itemHolder.getT26();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getFinalOdds()));
         }

         textView = itemHolder.getT27();
         if(textView != null) {
            textView.setText((CharSequence)FormatUtils.formatText(data.getPresellOdds()));
         }

         // The six section times are formatted together, and this row displays entries 0 to 3 of
         // the result. Each null entry is shown as "---". A result with fewer than four entries
         // throws, and that exception takes the first catch path and skips the rest of the bind.
         String[] sectionTimes = FormatUtils.formatSectionTimes(new String[]{data.getSecttime1(), data.getSecttime2(), data.getSecttime3(), data.getSecttime4(), data.getSecttime5(), data.getSecttime6()});
         textView = itemHolder.getT28();
         if(textView != null) {
            textView.setText((CharSequence)(sectionTimes[0] == null ? "---" : sectionTimes[0]));
         }

         textView = itemHolder.getT29();
         if(textView != null) {
            textView.setText((CharSequence)(sectionTimes[1] == null ? "---" : sectionTimes[1]));
         }

         textView = itemHolder.getT30();
         if(textView != null) {
            textView.setText((CharSequence)(sectionTimes[2] == null ? "---" : sectionTimes[2]));
         }

         textView = itemHolder.getT31();
         if(textView != null) {
            textView.setText((CharSequence)(sectionTimes[3] == null ? "---" : sectionTimes[3]));
         }

         // Computed as the last step of the first block, so the second block runs only when all
         // text fields were bound without error. Rows alternate between the two background sets,
         // starting with the first set at position 0.
         parity = position % 2;
      } catch (Exception e) {
         e.printStackTrace();
         return;
      }

      try {
         // alternate row backgrounds
         if(parity == 0) {
            // Both branches set the row background and the same five views (t1 and t22 to t25).
            // Because each bind overwrites all of them, a recycled row never keeps the background
            // of the other parity.
            holder.itemView.setBackgroundResource(2131099664);
            TextView textView = itemHolder.getT1();
            if(textView != null) {
               textView.setBackgroundResource(2131231129);
            }

            textView = itemHolder.getT22();
            if(textView != null) {
               textView.setBackgroundResource(2131231129);
            }

            textView = itemHolder.getT23();
            if(textView != null) {
               textView.setBackgroundResource(2131231129);
            }

            textView = itemHolder.getT24();
            if(textView != null) {
               textView.setBackgroundResource(2131231129);
            }

            textView = itemHolder.getT25();
            if(textView != null) {
               textView.setBackgroundResource(2131231129);
            }
         } else {
            holder.itemView.setBackgroundResource(2131099820);
            TextView textView = itemHolder.getT1();
            if(textView != null) {
               textView.setBackgroundResource(2131231128);
            }

            textView = itemHolder.getT22();
            if(textView != null) {
               textView.setBackgroundResource(2131231128);
            }

            textView = itemHolder.getT23();
            if(textView != null) {
               textView.setBackgroundResource(2131231128);
            }

            textView = itemHolder.getT24();
            if(textView != null) {
               textView.setBackgroundResource(2131231128);
            }

            textView = itemHolder.getT25();
            if(textView != null) {
               textView.setBackgroundResource(2131231128);
            }
         }

         // Each of the four placed names is formatted and passed to bindHorseName with s_number,
         // the matching view from t22 to t25 and the horse-name listener. The order maps winner,
         // second, third and fourth place to t22, t23, t24 and t25.
         String winner = FormatUtils.formatText(FormatUtils.formatText(data.getWinner()));
         FormatUtils.bindHorseName(winner, this.s_number, itemHolder.getT22(), this.onClickHorseNameListener);
         String secondPlace = FormatUtils.formatText(data.getSecondPlace());
         FormatUtils.bindHorseName(secondPlace, this.s_number, itemHolder.getT23(), this.onClickHorseNameListener);
         String thirdPlace = FormatUtils.formatText(data.getThirdPlace());
         FormatUtils.bindHorseName(thirdPlace, this.s_number, itemHolder.getT24(), this.onClickHorseNameListener);
         String forthPlace = FormatUtils.formatText(data.getForthPlace());
         FormatUtils.bindHorseName(forthPlace, this.s_number, itemHolder.getT25(), this.onClickHorseNameListener);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Row count equals the size of the same list that onBindViewHolder indexes in reverse. An empty
    * list gives no rows, so no bind runs.
    */
   public int getItemCount() {
      return this.list.size();
   }

   public final List<RacingHistoryBean> getList() {
      return this.list;
   }

   public final String getS_number() {
      return this.s_number;
   }

   /**
    * Only swaps the reference. The caller must notify the adapter, or getItemCount and the rows
    * already on screen fall out of step with the new list.
    */
   public final void setList(List<RacingHistoryBean> list) {
      this.list = list;
   }

   /**
    * Assigns the same field as setS_number. The new value is used from the next bind onward.
    */
   public final void setRunningNumber(String runningNumber) {
      this.s_number = runningNumber;
   }

   public final void setS_number(String s_number) {
      this.s_number = s_number;
   }
}
