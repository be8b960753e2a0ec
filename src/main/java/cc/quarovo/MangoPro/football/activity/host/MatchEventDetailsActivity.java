package cc.quarovo.MangoPro.football.activity.host;

import android.os.Bundle;

import cc.quarovo.MangoPro.football.matches.ui.MatchEventDetailsFragment;

import unnamed.HttpBaseActivity;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

/**
 * The match details of the older tab tree. The details themselves are MatchEventDetailsFragment,
 * hosted here; the opener's extras (ls_key, handler, ROW_ID, ...) become its arguments.
 */
public class MatchEventDetailsActivity extends HttpBaseActivity {

    @Override
    public ResultCode buildRequest() {
        return ResultCode.NONE;
    }

    @Override
    public void onResponse(RecallInfoRequest.ResultData resultData) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MatchEventDetailsFragment fragment = new MatchEventDetailsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
