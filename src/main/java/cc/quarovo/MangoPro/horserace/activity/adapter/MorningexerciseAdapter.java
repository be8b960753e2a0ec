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
   private List<? extends Trackwork> list_data_track;
   private LayoutInflater mInflater;

   public MorningexerciseAdapter(Context context, List<? extends Trackwork> list_data_track) {
      super();
      // The list is kept by reference, so changes the caller makes to it show up in getItemCount.
      this.list_data_track = list_data_track;
      LayoutInflater inflater = LayoutInflater.from(context);
      this.mInflater = inflater;
   }

   @Override
   public int getItemCount() {
      // The list must be non-null, or this throws.
      return this.list_data_track.size();
   }

   @SuppressWarnings("unchecked")
   public final List<Trackwork> getList_data_track() {
      // This returns the same list instance the adapter renders, not a copy.
      return (List<Trackwork>) this.list_data_track;
   }

   public final LayoutInflater getMInflater() {
      return this.mInflater;
   }

   @Override
   public void onBindViewHolder(MorningexerciseAdapter.ViewHolder holder, int position) {
      TextView t1;
      TextView t2;
      TextView t3;
      TextView t4;
      TextView t5;
      Trackwork trackwork;
      // Alternate row backgrounds for even and odd positions
      if (position % 2 == 0) {
         try {
            holder.itemView.setBackgroundResource(2131099664);
         } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips all text binding, so a recycled row would show stale data.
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
         trackwork = this.list_data_track.get(position);
         // Rows whose item or horse code is null are cleared, so a recycled holder does not keep
         // the previous row's text.
         if (trackwork != null && trackwork.getHorse_code() != null) {
            MorningexerciseAdapter.MorningExerciseViewHolder fields = holder.getHolder();
            t1 = fields.getT1();
            // The view lookups in ViewHolder may return null if the layout lacks an id, so each
            // field is checked before use.
            if (t1 != null) {
               t1.setText(FormatUtils.formatDateSlashes(trackwork.getWork_date()));
            }
            t2 = fields.getT2();
            if (t2 != null) {
               t2.setText(trackwork.getWork_type());
            }
            t3 = fields.getT3();
            if (t3 != null) {
               t3.setText(trackwork.getRacecourse_track());
            }
            t4 = fields.getT4();
            if (t4 != null) {
               t4.setText(trackwork.getWorkouts());
            }
            t5 = fields.getT5();
            if (t5 != null) {
               t5.setText(trackwork.getGear());
            }
         } else {
            MorningexerciseAdapter.MorningExerciseViewHolder fields = holder.getHolder();
            t1 = fields.getT1();
            if (t1 != null) {
               t1.setText("");
            }
            t2 = fields.getT2();
            if (t2 != null) {
               t2.setText("");
            }
            t3 = fields.getT3();
            if (t3 != null) {
               t3.setText("");
            }
            t4 = fields.getT4();
            if (t4 != null) {
               t4.setText("");
            }
            t5 = fields.getT5();
            if (t5 != null) {
               t5.setText("");
            }
         }
      } catch (Exception e) {
         // A failure partway through leaves the earlier fields set and the later ones stale.
         e.printStackTrace();
      }

   }

   @Override
   public MorningexerciseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Passing false leaves attaching the view to RecyclerView, which adds it itself.
      View view = this.mInflater.inflate(2131493116, parent, false);
      return new MorningexerciseAdapter.ViewHolder(view);
   }

   /**
    * This does not notify the adapter, so callers must refresh the view after replacing the list.
    */
   public final void setList_data_track(List<? extends Trackwork> list_data_track) {
      this.list_data_track = list_data_track;
   }

   public final void setMInflater(LayoutInflater mInflater) {
      this.mInflater = mInflater;
   }

   public final class MorningExerciseViewHolder {
      private TextView t1;
      private TextView t2;
      private TextView t3;
      private TextView t4;
      private TextView t5;

      public final TextView getT1() {
         return this.t1;
      }

      public final TextView getT2() {
         return this.t2;
      }

      public final TextView getT3() {
         return this.t3;
      }

      public final TextView getT4() {
         return this.t4;
      }

      public final TextView getT5() {
         return this.t5;
      }

      public final void setT1(TextView t1) {
         this.t1 = t1;
      }

      public final void setT2(TextView t2) {
         this.t2 = t2;
      }

      public final void setT3(TextView t3) {
         this.t3 = t3;
      }

      public final void setT4(TextView t4) {
         this.t4 = t4;
      }

      public final void setT5(TextView t5) {
         this.t5 = t5;
      }
   }

   public final class ViewHolder extends RecyclerView.ViewHolder {
      private MorningexerciseAdapter.MorningExerciseViewHolder holder;

      public ViewHolder(View itemView) {
         super(itemView);
         MorningexerciseAdapter.MorningExerciseViewHolder fields = new MorningexerciseAdapter.MorningExerciseViewHolder();
         this.holder = fields;
         // The ids text1 to text5 fill t1 to t5 in order, which onBindViewHolder fills with date,
         // work type, track, workouts and gear.
         View view = itemView.findViewById(R.id.text1);
         fields.setT1((TextView) view);
         fields = this.holder;
         view = itemView.findViewById(R.id.text2);
         fields.setT2((TextView) view);
         fields = this.holder;
         view = itemView.findViewById(R.id.text3);
         fields.setT3((TextView) view);
         fields = this.holder;
         view = itemView.findViewById(R.id.text4);
         fields.setT4((TextView) view);
         fields = this.holder;
         view = itemView.findViewById(R.id.text5);
         fields.setT5((TextView) view);
      }

      public final MorningexerciseAdapter.MorningExerciseViewHolder getHolder() {
         return this.holder;
      }

      public final void setHolder(MorningexerciseAdapter.MorningExerciseViewHolder holder) {
         this.holder = holder;
      }
   }
}
