package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for six-column fixture rows. Each list item must be a FixtureRowHolder whose views carry
 * the text and Boolean tags copied into the recycled row view.
 */
public class RowListAdapter extends BaseAdapter {

    public List items;
    public LayoutInflater inflater;
    public float textSize = 16F;
    public float highlightTextSize = 20F;
    public final boolean centered;



    public RowListAdapter(LayoutInflater inflater, List list, Resources re, boolean centered) {
        this.inflater = inflater;
        items = list;
        this.centered = centered;
        if (re !=null){
            // The sizes are string resources parsed as integers, so a non-integer value throws
            // NumberFormatException. Without resources the defaults are 16 and 20 dp.
            textSize = Integer.parseInt(re.getString(R.string.fixtures_item_default_textsize));
            highlightTextSize = Integer.parseInt(re.getString(R.string.fixtures_highlight_textsize));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing, but a negative position still
        // throws.
        if (position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FixtureRowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fixtures_item, null);
            holder = new FixtureRowHolder();

            holder.bottomLine = convertView
                    .findViewById(R.id.fixtures_item_line_b);
            holder.firstColumn = (TextView) convertView
                    .findViewById(R.id.fixtures_item_firstColumn);
            holder.secondColumn = (TextView) convertView
                    .findViewById(R.id.fixtures_item_secondColumn);
            holder.thirdColumn = (TextView) convertView
                    .findViewById(R.id.fixtures_item_thirdColumn);
            holder.fourthColumn = (TextView) convertView
                    .findViewById(R.id.fixtures_item_fourthColumn);
            holder.fifthColumn = (TextView) convertView
                    .findViewById(R.id.fixtures_item_fifthColumn);
            holder.sixthColumn = (TextView) convertView
                    .findViewById(R.id.fixtures_item_sixthColumn);
            convertView.setTag(holder);
        } else {
            holder = (FixtureRowHolder) convertView.getTag();
        }
        FixtureRowHolder info = (FixtureRowHolder) items.get(position);
        holder.firstColumn.setText(info.firstColumn.getText());
        holder.firstColumn.setTag(info.firstColumn.getTag());
        String secondColumnValue = info.secondColumn.getText().toString();
        holder.secondColumn.setText(secondColumnValue);
        // Only values longer than four characters get textSize: "12345" does, "1234" does not.
        if (secondColumnValue.length() > 4) {
            holder.secondColumn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        // The tag must be a non-null Boolean, because unboxing null throws NullPointerException.
        // True paints the text blue.
        boolean secondColumnHighlight = (Boolean) info.secondColumn.getTag();
        if (secondColumnHighlight) {
            holder.secondColumn.setTextColor(Color.BLUE);
        } else {
            holder.secondColumn.setTextColor(Color.BLACK);
        }
        String fourthStrs = info.fourthColumn.getText().toString();
        holder.fourthColumn.setText(fourthStrs);
        if (fourthStrs.length() > 4) {
            holder.fourthColumn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        boolean fourthColumnHighlight = (Boolean) info.fourthColumn.getTag();
        if (fourthColumnHighlight) {
            holder.fourthColumn.setTextColor(Color.BLUE);
        } else {
            holder.fourthColumn.setTextColor(Color.BLACK);
        }

        String fifthColumnValue = info.fifthColumn.getText().toString();
        holder.fifthColumn.setText(fifthColumnValue);
        if (fifthColumnValue.length() > 3)
            holder.fifthColumn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // Copied onto the row view because the highlight check below reads the tag from the
        // holder. It must be a Boolean.
        holder.fifthColumn.setTag(info.fifthColumn.getTag());
        String sixthColumnValue = info.sixthColumn.getText().toString();
        String sixthdNoComment = info.sixthColumnNote;
        // A first column starting with "下載" marks a single full-width row: the other columns are
        // hidden and the text is centred.
        boolean isDownloadRow = holder.firstColumn.getText().toString().startsWith("下載");
        if (isDownloadRow) {
            holder.secondColumn.setVisibility(View.GONE);
            holder.thirdColumn.setVisibility(View.GONE);
            holder.fourthColumn.setVisibility(View.GONE);
            holder.fifthColumn.setVisibility(View.GONE);
            holder.sixthColumn.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            holder.firstColumn.setLayoutParams(lp1);
            holder.firstColumn.setGravity(Gravity.CENTER);
            holder.firstColumn.setTextColor(Color.BLUE);
            holder.firstColumn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, highlightTextSize);
        } else {
            // Layout and visibility are reset here because a recycled view may come from a
            // download row.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            holder.firstColumn.setLayoutParams(lp2);
            if(centered)
            holder.firstColumn.setGravity(Gravity.CENTER);
            else holder.firstColumn.setTextColor(Color.RED);
            holder.firstColumn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            holder.secondColumn.setVisibility(View.VISIBLE);
            holder.thirdColumn.setVisibility(View.VISIBLE);
            holder.fourthColumn.setVisibility(View.VISIBLE);
            holder.fifthColumn.setVisibility(View.VISIBLE);
            holder.sixthColumn.setVisibility(View.VISIBLE);
            holder.sixthColumn.setGravity(Gravity.CENTER);
           if(centered) holder.secondColumn.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.END);
           else holder.secondColumn.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.START);
        }
        // "-1" means no value. Both "-1" gives an empty cell. A value of "-1" with a real note
        // shows the note in red on one line. Anything else shows the value in black.
        if ("-1".equals(sixthColumnValue) && "-1".equals(sixthdNoComment)) {
            holder.sixthColumn.setText("");
        } else if ("-1".equals(sixthColumnValue) && !"-1".equals(sixthdNoComment)) {
            holder.sixthColumn.setText(sixthdNoComment);
            holder.sixthColumn.setTextColor(Color.RED);
            holder.sixthColumn.setSingleLine(true);
        } else {

            holder.sixthColumn.setText(sixthColumnValue);
            holder.sixthColumn.setTextColor(Color.BLACK);
        }

        // The divider is hidden on the first row and when the list holds a single row.
        int visibility = (position == 0 || items.size() == 1) ? View.GONE : View.VISIBLE;
        holder.bottomLine.setVisibility(visibility);

        // Highlighted rows get a rounded top on the first row, a rounded bottom on the last, and a
        // flat highlight between. With one row, position 0 wins.
        boolean is14Checked = (Boolean) holder.fifthColumn.getTag();
        if (is14Checked) {
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.top_corner_round_shape);
            } else if (position == items.size() - 1) {
                convertView.setBackgroundResource(R.drawable.bottom_corner_round_shape);
            } else {
                convertView.setBackgroundResource(R.color.content_highlightfollow_bg);
            }
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

}
