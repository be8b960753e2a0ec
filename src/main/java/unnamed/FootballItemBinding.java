/*
 * Binds the inflated football item layout to typed fields. inflate creates the layout view and
 * hands it to bind, which finds each required child by resource id and builds the binding. The
 * root ConstraintLayout fills both rootView and contentLayout, so both fields refer to the same
 * view. Lookups run in a fixed order, and the first child that is not found ends the chain.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FootballItemBinding implements ViewBinding {
 /**
  * This is the same object as rootView, because bind passes the cast root for both.
  */
 public final ConstraintLayout contentLayout;

 public final View itemView1;

 public final View itemView2;

 public final View itemView3;

 public final View itemView4;

 public final View itemView5;

 public final View itemView6;

 public final AppCompatTextView textView1;

 public final AppCompatTextView textView2;

 public final AppCompatTextView textView3;

 public final AppCompatTextView textView4;

 public final AppCompatTextView textView5;

 public final AppCompatTextView textView6;

 public final AppCompatTextView textView7;

 public final ConstraintLayout rootView;

 public FootballItemBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, View itemView1, View itemView2, View itemView3, View itemView4, View itemView5, View itemView6, AppCompatTextView textView1, AppCompatTextView textView2, AppCompatTextView textView3, AppCompatTextView textView4, AppCompatTextView textView5, AppCompatTextView textView6, AppCompatTextView textView7) {
  this.rootView = rootView;
  this.contentLayout = contentLayout;
  this.itemView1 = itemView1;
  this.itemView2 = itemView2;
  this.itemView3 = itemView3;
  this.itemView4 = itemView4;
  this.itemView5 = itemView5;
  this.itemView6 = itemView6;
  this.textView1 = textView1;
  this.textView2 = textView2;
  this.textView3 = textView3;
  this.textView4 = textView4;
  this.textView5 = textView5;
  this.textView6 = textView6;
  this.textView7 = textView7;
}

 public static FootballItemBinding bind(View view) {
  // The cast comes first, so a root of any other type throws ClassCastException before any child
  // lookup.
  ConstraintLayout constraintLayout=(ConstraintLayout)view;
  // id of the view being looked up, reported when it is missing
  int id = 2131297544;
  View itemView1 = ViewBindings.findChildViewById(view, 2131297544);
  if (itemView1 != null) {
    // Each id is stored before its lookup, so when a lookup returns null, id still holds that
    // child's id for the error message. For example, if the fourth view is missing, id keeps the
    // fourth id and no later lookup runs.
    id = 2131297546;
    View itemView2 = ViewBindings.findChildViewById(view, 2131297546);
    if (itemView2 != null) {
      id = 2131297547;
      View itemView3 = ViewBindings.findChildViewById(view, 2131297547);
      if (itemView3 != null) {
        id = 2131297548;
        View itemView4 = ViewBindings.findChildViewById(view, 2131297548);
        if (itemView4 != null) {
          id = 2131297549;
          View itemView5 = ViewBindings.findChildViewById(view, 2131297549);
          if (itemView5 != null) {
            id = 2131297550;
            View itemView6 = ViewBindings.findChildViewById(view, 2131297550);
            if (itemView6 != null) {
              id = 2131298471;
              // The casts to AppCompatTextView throw ClassCastException if a found child has
              // another type. A null result passes the cast and is caught by the check that
              // follows.
              AppCompatTextView textView1 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131298471);
              if (textView1 != null) {
                id = 2131298472;
                AppCompatTextView textView2 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131298472);
                if (textView2 != null) {
                  id = 2131298473;
                  AppCompatTextView textView3 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131298473);
                  if (textView3 != null) {
                    id = 2131298474;
                    AppCompatTextView textView4 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131298474);
                    if (textView4 != null) {
                      id = 2131298475;
                      AppCompatTextView textView5 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131298475);
                      if (textView5 != null) {
                        id = 2131298476;
                        AppCompatTextView textView6 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131298476);
                        if (textView6 != null) {
                          id = 2131298477;
                          AppCompatTextView textView7 = (AppCompatTextView)ViewBindings.findChildViewById(view, 2131298477);
                          // A binding is returned only when all thirteen children are found; every
                          // other path falls through to the error call.
                          if (textView7 != null)
                            return new FootballItemBinding((ConstraintLayout)view, constraintLayout, itemView1, itemView2, itemView3, itemView4, itemView5, itemView6, textView1, textView2, textView3, textView4, textView5, textView6, textView7);
                        } 
                      } 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
  } 
  // This is reached when any lookup returned null. getResourceName turns the stored id into its
  // resource name for the message given to NullChecks.throwNullPointer, and the null return is
  // reached only if that call returns.
  NullChecks.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  return null;
}

 public static FootballItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
  // Inflating with attachToParent false applies the parent's layout params without attaching. The
  // view is then added by hand when asked, so bind always receives the inflated root rather than
  // the parent.
  View view = inflater.inflate(2131493048, parent, false);
  if (attachToParent)
    parent.addView(view); 
  return bind(view);
}

 @Override
 public ConstraintLayout getRoot() {
  return this.rootView;
}
}
