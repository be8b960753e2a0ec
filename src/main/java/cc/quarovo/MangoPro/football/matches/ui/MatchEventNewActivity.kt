package cc.quarovo.MangoPro.football.matches.ui

import android.os.Bundle
import unnamed.HttpBaseActivity
import unnamed.RecallInfoRequest
import unnamed.ResultCode

/**
 * The match list of the older tab tree (the root screen of MatchEventGroupHost). The list itself,
 * with its drawer, pages and subscriptions, is MatchEventListFragment, hosted here.
 */
class MatchEventNewActivity : HttpBaseActivity() {

    override fun buildRequest(): ResultCode = ResultCode.NONE

    override fun onResponse(resultData: RecallInfoRequest.ResultData) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MatchEventListFragment())
                .commit()
        }
    }

    /**
     * Back closes an open drawer first. Only a second press leaves for home.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? MatchEventListFragment
        if (fragment == null) {
            navigateToHome()
        } else if (!fragment.closeDrawerIfOpen()) {
            fragment.navigateToHome()
        }
    }
}
