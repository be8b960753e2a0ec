/*
 * Shows a list of Trackwork records in a RecyclerView, one row per record with its work date, work
 * type, track, workouts and gear as text. The constructor keeps the list and makes a
 * LayoutInflater from the context. onCreateViewHolder inflates a row, and its ViewHolder looks up
 * the five TextViews once, storing them in a MorningExerciseViewHolder. onBindViewHolder later
 * fills those stored views from the record at the row's position. getItemCount and
 * onBindViewHolder both read the same list field, which the setter can replace.
 */
package cc.quarovo.MangoPro.horserace.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.horserace.service.wsdl.model.Trackwork;

import cc.quarovo.MangoPro.R;

import java.util.List;

import unnamed.FormatUtils;

public final class MorningexerciseAdapter extends RecyclerView.Adapter<MorningexerciseAdapter.ViewHolder> {
   /**
    * Stored as given, not copied, so changes the caller makes to the list show up in later counts
    * and binds.
    */
   private List<? extends Trackwork> list_data_track;
   private LayoutInflater mInflater;

   public MorningexerciseAdapter(Context context, List<? extends Trackwork> list_data_track) {
      super();
      this.list_data_track = list_data_track;
      LayoutInflater inflater = LayoutInflater.from(context);
      this.mInflater = inflater;
   }

   @Override
   public int getItemCount() {
      // The list must not be null, because size is read here without a check.
      return this.list_data_track.size();
   }

   @SuppressWarnings("unchecked")
   public final List<Trackwork> getList_data_track() {
      // Returns the stored list itself under a wider element type; the unchecked cast does not
      // copy it.
      return (List<Trackwork>) this.list_data_track;
   }

   public final LayoutInflater getMInflater() {
      return this.mInflater;
   }

   @Override
   public void onBindViewHolder(MorningexerciseAdapter.ViewHolder holder, int position) {
      TextView workDate;
      TextView workType;
      TextView track;
      TextView workouts;
      TextView gear;
      Trackwork trackwork;
      // Alternate row backgrounds for even and odd positions
      if (position % 2 == 0) {
         try {
            holder.itemView.setBackgroundResource(2131099664);
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      } else {
         try {
            holder.itemView.setBackgroundResource(2131099820);
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      }

      try {
         // A position outside the list throws here; the outer catch prints the trace and leaves
         // the row's views as they were.
         trackwork = this.list_data_track.get(position);
         // Rows whose item or horse code is null are cleared, so a recycled holder does not keep
         // the previous row's text.
         if (trackwork != null && trackwork.getHorse_code() != null) {
            MorningexerciseAdapter.MorningExerciseViewHolder fields = holder.getHolder();
            workDate = fields.getWorkDate();
            if (workDate != null) {
               // The raw work date is passed through FormatUtils.formatDateSlashes before display;
               // the other four fields are shown as stored.
               workDate.setText(FormatUtils.formatDateSlashes(trackwork.getWork_date()));
            }
            workType = fields.getWorkType();
            if (workType != null) {
               workType.setText(trackwork.getWork_type());
            }
            track = fields.getTrack();
            if (track != null) {
               track.setText(trackwork.getRacecourse_track());
            }
            workouts = fields.getWorkouts();
            if (workouts != null) {
               workouts.setText(trackwork.getWorkouts());
            }
            gear = fields.getGear();
            if (gear != null) {
               gear.setText(trackwork.getGear());
            }
         } else {
            MorningexerciseAdapter.MorningExerciseViewHolder fields = holder.getHolder();
            // Uses the same five views, checked one by one for null, that the filled branch
            // writes.
            for (TextView view : new TextView[]{fields.getWorkDate(), fields.getWorkType(),
                  fields.getTrack(), fields.getWorkouts(), fields.getGear()}) {
               if (view != null) {
                  view.setText("");
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public MorningexerciseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Passing the parent with attachToRoot false lets the inflater use the parent's layout
      // parameters while leaving it to the RecyclerView to attach the row.
      View view = this.mInflater.inflate(2131493116, parent, false);
      return new MorningexerciseAdapter.ViewHolder(view);
   }

   /**
    * Only swaps the reference; getItemCount and onBindViewHolder read the new list when they are
    * next called, and nothing here notifies the RecyclerView.
    */
   public final void setList_data_track(List<? extends Trackwork> list_data_track) {
      this.list_data_track = list_data_track;
   }

   public final void setMInflater(LayoutInflater mInflater) {
      this.mInflater = mInflater;
   }

   /**
    * Plain container for a row's five TextViews. Any of them can be null when the row has no view
    * with that id, which is why every bind checks each one.
    */
   public final class MorningExerciseViewHolder {
      private TextView workDate;
      private TextView workType;
      private TextView track;
      private TextView workouts;
      private TextView gear;

      public final TextView getWorkDate() {
         return this.workDate;
      }

      public final TextView getWorkType() {
         return this.workType;
      }

      public final TextView getTrack() {
         return this.track;
      }

      public final TextView getWorkouts() {
         return this.workouts;
      }

      public final TextView getGear() {
         return this.gear;
      }

      public final void setWorkDate(TextView workDate) {
         this.workDate = workDate;
      }

      public final void setWorkType(TextView workType) {
         this.workType = workType;
      }

      public final void setTrack(TextView track) {
         this.track = track;
      }

      public final void setWorkouts(TextView workouts) {
         this.workouts = workouts;
      }

      public final void setGear(TextView gear) {
         this.gear = gear;
      }
   }

   public final class ViewHolder extends RecyclerView.ViewHolder {
      private MorningexerciseAdapter.MorningExerciseViewHolder holder;

      /**
       * Each row's lookups run once here, when the holder is created, so binding never searches
       * the view tree again.
       */
      public ViewHolder(View itemView) {
         super(itemView);
         MorningexerciseAdapter.MorningExerciseViewHolder fields = new MorningexerciseAdapter.MorningExerciseViewHolder();
         this.holder = fields;
         // The ids text1 to text5 fill workDate, workType, track, workouts and gear in order.
         View view = itemView.findViewById(R.id.text1);
         // findViewById returns null when the id is absent, and casting null succeeds, so such a
         // field simply stays null.
         fields.setWorkDate((TextView) view);
         // Re-reading this.holder yields the same object created above, so all five setters fill
         // one container.
         fields = this.holder;
         view = itemView.findViewById(R.id.text2);
         fields.setWorkType((TextView) view);
         fields = this.holder;
         view = itemView.findViewById(R.id.text3);
         fields.setTrack((TextView) view);
         fields = this.holder;
         view = itemView.findViewById(R.id.text4);
         fields.setWorkouts((TextView) view);
         fields = this.holder;
         view = itemView.findViewById(R.id.text5);
         fields.setGear((TextView) view);
      }

      public final MorningexerciseAdapter.MorningExerciseViewHolder getHolder() {
         return this.holder;
      }

      public final void setHolder(MorningexerciseAdapter.MorningExerciseViewHolder holder) {
         this.holder = holder;
      }
   }
}
