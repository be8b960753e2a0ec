/*
 * Binds six-column fixture rows for a list: each element's texts and tags are copied into a
 * recycled row view, and then text size, colour, visibility and background are adjusted per row.
 * Font sizes in dip come from string resources, while the default pixel sizes, date colours and
 * date gravity are captured from each newly inflated row and used to restore recycled rows. A row
 * whose date text starts with a fixed prefix collapses into one full-width centred entry. The
 * centered flag decides how ordinary rows align their date and home columns.
 */
package unnamed;

import android.content.res.ColorStateList;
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

import cc.quarovo.MangoPro.R;

import java.util.List;

/**
 * Adapter for six-column fixture rows. Each list item must be a MatchRowHolder whose views carry
 * the text and Boolean tags copied into the recycled row view.
 */
public class RowListAdapter extends BaseAdapter {

    public List items;
    public LayoutInflater inflater;
    /**
     * Dip size applied to long names, long scores and the date column; replaced from resources
     * when Resources is given.
     */
    public float textSize = 16F;
    /**
     * Dip size of the date text on collapsed full-width rows.
     */
    public float highlightTextSize = 20F;
    public final boolean centered;
    /**
     * Captured in pixels from a freshly inflated row and shared across rows, so a recycled view
     * that was enlarged can be set back with COMPLEX_UNIT_PX.
     */
    private float homeDefaultTextSizePx;
    private float awayDefaultTextSizePx;
    private float scoreDefaultTextSizePx;
    private ColorStateList dateDefaultTextColors;
    private int dateDefaultGravity;



    public RowListAdapter(LayoutInflater inflater, List list, Resources re, boolean centered) {
        this.inflater = inflater;
        items = list;
        this.centered = centered;
        if (re !=null){
            // Both resource strings must parse as integers, otherwise parseInt throws
            // NumberFormatException and construction fails; with null Resources the defaults 16
            // and 20 stay.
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
        MatchRowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fixtures_item, null);
            holder = new MatchRowHolder();

            holder.bottomLine = convertView
                    .findViewById(R.id.fixtures_item_line_b);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.fixtures_item_firstColumn);
            holder.homeView = (TextView) convertView
                    .findViewById(R.id.fixtures_item_secondColumn);
            holder.vsView = (TextView) convertView
                    .findViewById(R.id.fixtures_item_thirdColumn);
            holder.awayView = (TextView) convertView
                    .findViewById(R.id.fixtures_item_fourthColumn);
            holder.scoreView = (TextView) convertView
                    .findViewById(R.id.fixtures_item_fifthColumn);
            holder.noteView = (TextView) convertView
                    .findViewById(R.id.fixtures_item_sixthColumn);
            // Read before any size change touches this new view, so the values come from the
            // layout itself.
            homeDefaultTextSizePx = holder.homeView.getTextSize();
            awayDefaultTextSizePx = holder.awayView.getTextSize();
            scoreDefaultTextSizePx = holder.scoreView.getTextSize();
            dateDefaultTextColors = holder.dateView.getTextColors();
            dateDefaultGravity = holder.dateView.getGravity();
            convertView.setTag(holder);
        } else {
            holder = (MatchRowHolder) convertView.getTag();
        }
        MatchRowHolder info = (MatchRowHolder) items.get(position);
        holder.dateView.setText(info.dateView.getText());
        holder.dateView.setTag(info.dateView.getTag());
        String secondColumnValue = info.homeView.getText().toString();
        holder.homeView.setText(secondColumnValue);
        // Names longer than four characters switch to the fixed dip size: "Arsenal" (7) gets
        // textSize, while "Leed" (4) goes back to the layout default. Setting the size in both
        // branches keeps recycled rows consistent.
        if (secondColumnValue.length() > 4) {
            holder.homeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        } else {
            holder.homeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, homeDefaultTextSizePx);
        }
        // The element's home view must carry a Boolean tag, because a null or non-Boolean tag
        // fails the unboxing cast; true paints the name blue.
        boolean secondColumnHighlight = (Boolean) info.homeView.getTag();
        if (secondColumnHighlight) {
            holder.homeView.setTextColor(Color.BLUE);
        } else {
            holder.homeView.setTextColor(Color.BLACK);
        }
        String fourthStrs = info.awayView.getText().toString();
        holder.awayView.setText(fourthStrs);
        if (fourthStrs.length() > 4) {
            holder.awayView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        } else {
            holder.awayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, awayDefaultTextSizePx);
        }
        boolean fourthColumnHighlight = (Boolean) info.awayView.getTag();
        if (fourthColumnHighlight) {
            holder.awayView.setTextColor(Color.BLUE);
        } else {
            holder.awayView.setTextColor(Color.BLACK);
        }

        String fifthColumnValue = info.scoreView.getText().toString();
        holder.scoreView.setText(fifthColumnValue);
        // Scores longer than three characters, such as "10-2", use the dip size, while "1-0" keeps
        // the default.
        if (fifthColumnValue.length() > 3)
            holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        else
            holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreDefaultTextSizePx);
        // Copied so the background step below can read the highlight flag from the recycled row.
        holder.scoreView.setTag(info.scoreView.getTag());
        String sixthColumnValue = info.noteView.getText().toString();
        String sixthdNoComment = info.matchInfo;
        // Checked on the text just copied into the row; a match hides the other five columns and
        // lets the date span the full width in blue at highlightTextSize.
        boolean isDownloadRow = holder.dateView.getText().toString().startsWith("下載");
        if (isDownloadRow) {
            holder.homeView.setVisibility(View.GONE);
            holder.vsView.setVisibility(View.GONE);
            holder.awayView.setVisibility(View.GONE);
            holder.scoreView.setVisibility(View.GONE);
            holder.noteView.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            holder.dateView.setLayoutParams(lp1);
            holder.dateView.setGravity(Gravity.CENTER);
            holder.dateView.setTextColor(Color.BLUE);
            holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, highlightTextSize);
        } else {
            // Ordinary rows restore wrap-content width and all five columns, since the recycled
            // view may last have shown a collapsed row.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            holder.dateView.setLayoutParams(lp2);
            // Centered mode keeps the layout's date colours and centres the date; otherwise the
            // date turns red and keeps its layout gravity.
            if(centered) {
            holder.dateView.setGravity(Gravity.CENTER);
            holder.dateView.setTextColor(dateDefaultTextColors);
            } else {
            holder.dateView.setTextColor(Color.RED);
            holder.dateView.setGravity(dateDefaultGravity);
            }
            holder.dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            holder.homeView.setVisibility(View.VISIBLE);
            holder.vsView.setVisibility(View.VISIBLE);
            holder.awayView.setVisibility(View.VISIBLE);
            holder.scoreView.setVisibility(View.VISIBLE);
            holder.noteView.setVisibility(View.VISIBLE);
            holder.noteView.setGravity(Gravity.CENTER);
           if(centered) holder.homeView.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.END);
           else holder.homeView.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.START);
        }
        // A value of "-1" in the note column means no note. If matchInfo is also "-1", the note is
        // blank; otherwise matchInfo shows in red on one line. Any other note shows in black and
        // may wrap.
        if ("-1".equals(sixthColumnValue) && "-1".equals(sixthdNoComment)) {
            holder.noteView.setText("");
        } else if ("-1".equals(sixthColumnValue) && !"-1".equals(sixthdNoComment)) {
            holder.noteView.setText(sixthdNoComment);
            holder.noteView.setTextColor(Color.RED);
            holder.noteView.setSingleLine(true);
        } else {

            holder.noteView.setText(sixthColumnValue);
            holder.noteView.setTextColor(Color.BLACK);
            holder.noteView.setSingleLine(false);
        }

        // The bottom line is hidden on the first row and when the list has a single item.
        int visibility = (position == 0 || items.size() == 1) ? View.GONE : View.VISIBLE;
        holder.bottomLine.setVisibility(visibility);

        // Highlighted rows get rounded shapes at the list ends: with five items, position 0 takes
        // the top shape, position 4 the bottom shape, and positions 1 to 3 the flat highlight
        // colour. A single highlighted item takes the top shape, because position 0 is tested
        // first. Rows that are not highlighted get a white background.
        boolean is14Checked = (Boolean) holder.scoreView.getTag();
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
