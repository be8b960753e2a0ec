package cc.quarovo.MangoPro.horserace;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Dump {
    public static void dump(View v, String ind) {
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = "" + v.getId(); }
        System.out.println(ind + v.getClass().getSimpleName() + " #" + id + (v.getVisibility() != View.VISIBLE ? " (hidden)" : "")
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
