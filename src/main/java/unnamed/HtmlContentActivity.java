package unnamed;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

/**
 * A football screen made of one HTML page (news, broadcasts, referral and selection texts): the
 * page is built from htmlHeader, the content and "</body></html>", and shown with showHtml.
 */
public abstract class HtmlContentActivity extends FootballBaseActivity {

    /** Opens a page in UTF-8; the content and the closing tags follow it. */
    public String htmlHeader = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/></head><body>";

    public WebView contentView;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.football_html_page);
        homeButton = findViewById(R.id.HomeButton);
        titleText = findViewById(R.id.tv_event_name);
        contentView = findViewById(R.id.html_content);
        emptyView = findViewById(R.id.empty_view);
    }

    public void showHtml(String html) {
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        contentView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** Shows the empty text in place of the page. */
    public void showEmptyState() {
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
