/*
 * View binding for a layout whose root is a RelativeLayout. It holds typed references to three
 * image buttons, a confirm button, a table, six text views and a nested binding for an included
 * header. bind looks up each child by resource id in a fixed order and keeps in id the id of the
 * lookup in progress. The first lookup that returns null ends the chain, and the resource name of
 * that id goes to Log2.throwNullPointer. The root is stored twice, as rootView and rootview.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

public final class ItemBinding implements ViewBinding {
    public final Button confirmBtn;
    public final TextView fiveHundredText;
    public final ImageButton firstBtn;
    public final TextView fourHundredText;
    public final IncludedViewBinding headerLayout;
    public RelativeLayout historyLayout;
    public final TableLayout numLayout;
    public final TextView oneHundredText;
    public final TextView priceText;
    public final ImageButton secondBtn;
    public final TextView threeHundredText;
    public final ImageButton thridBtn;
    public final TextView titleText;
    public final RelativeLayout rootView;
    public final RelativeLayout rootview;

    public ItemBinding(RelativeLayout rootView, RelativeLayout relativeLayout, Button button, ImageButton imageButton, ImageButton imageButton2, TableLayout tableLayout, ImageButton imageButton3, IncludedViewBinding includedViewBinding, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = rootView;
        this.rootview = relativeLayout;
        this.confirmBtn = button;
        this.firstBtn = imageButton;
        this.secondBtn = imageButton2;
        this.numLayout = tableLayout;
        this.thridBtn = imageButton3;
        this.headerLayout = includedViewBinding;
        this.titleText = textView;
        this.priceText = textView2;
        this.oneHundredText = textView3;
        this.threeHundredText = textView4;
        this.fourHundredText = textView5;
        this.fiveHundredText = textView6;
    }

    public static ItemBinding bind(View rootView) {
        // id starts at the first lookup's id. It is updated before or after each lookup so that it
        // always names the view that came back null.
        int id = 2131296441;
        // The passed view itself is cast, so bind needs the root to be a RelativeLayout.
        RelativeLayout rootveR = (RelativeLayout) rootView;
        // Each result is cast before its null check, so a view of the wrong type fails with a
        // ClassCastException instead of the missing-view message.
        Button button = (Button) ViewFinder.findRequiredView(rootView, 2131296441);
        if (button != null) {
            ImageButton imageButton = (ImageButton) ViewFinder.findRequiredView(rootView, 2131296411);
            if (imageButton != null) {
                ImageButton imageButton2 = (ImageButton) ViewFinder.findRequiredView(rootView, 2131296481);
                if (imageButton2 != null) {
                    id = 2131298389;
                    TableLayout numLayout = (TableLayout) ViewFinder.findRequiredView(rootView, 2131298389);
                    if (numLayout != null) {
                        ImageButton imageButton3 = (ImageButton) ViewFinder.findRequiredView(rootView, 2131298403);
                        if (imageButton3 != null) {
                            id = 2131298409;
                            // The header is looked up as a plain View and passed to
                            // IncludedViewBinding.bind, which binds its children.
                            View headerLayout = ViewFinder.findRequiredView(rootView, 2131298409);
                            if (headerLayout != null) {
                                IncludedViewBinding bind = IncludedViewBinding.bind(headerLayout);
                                TextView textView = (TextView) ViewFinder.findRequiredView(rootView, 2131298469);
                                if (textView != null) {
                                    TextView textView2 = (TextView) ViewFinder.findRequiredView(rootView, 2131298478);
                                    if (textView2 != null) {
                                        TextView textView3 = (TextView) ViewFinder.findRequiredView(rootView, 2131298481);
                                        if (textView3 != null) {
                                            TextView textView4 = (TextView) ViewFinder.findRequiredView(rootView, 2131298485);
                                            if (textView4 != null) {
                                                TextView textView5 = (TextView) ViewFinder.findRequiredView(rootView, 2131298497);
                                                if (textView5 != null) {
                                                    TextView textView6 = (TextView) ViewFinder.findRequiredView(rootView, 2131298508);
                                                    if (textView6 != null) {
                                                        // Reached only when every lookup succeeded; the root
                                                        // is passed for both root fields.
                                                        return new ItemBinding(rootveR, rootveR, button, imageButton, imageButton2, numLayout, imageButton3, bind, textView, textView2, textView3, textView4, textView5, textView6);
                                                    }
                                                    id = 2131298508;
                                                } else {
                                                    id = 2131298497;
                                                }
                                            } else {
                                                id = 2131298485;
                                            }
                                        } else {
                                            id = 2131298481;
                                        }
                                    } else {
                                        id = 2131298478;
                                    }
                                } else {
                                    id = 2131298469;
                                }
                            }
                        } else {
                            id = 2131298403;
                        }
                    }
                } else {
                    id = 2131296481;
                }
            } else {
                id = 2131296411;
            }
        }
        // Reached only after a failed lookup. For example, if the price text lookup returns null,
        // its else branch has set id to that lookup's id, and the message names that resource. The
        // return after this line runs only if throwNullPointer returns.
        Log2.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    @Override // unnamed.ViewBinding
    public final RelativeLayout getRoot() {
        // Returns rootView; bind sets rootview to the same view.
        return this.rootView;
    }
}
