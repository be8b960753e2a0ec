package cc.quarovo.MangoPro.football.matches.ui

import com.lightstreamer.client.ItemUpdate
import unnamed.ItemListener
import unnamed.ItemSubscription
import unnamed.StreamingApplication

/**
 * Keeps the match list's streaming subscriptions: the tab and match keys last subscribed, and the
 * subscription ids made for them. Held in an object, so it outlives a fragment instance.
 */
object SubscriptionManager {

    enum class Result {
        /** Nothing is subscribed yet. */
        SUBSCRIBE,
        /** Another tab or other keys are subscribed: those are released first. */
        RESUBSCRIBE,
        /** This tab and these keys are already subscribed. */
        NO_OP
    }

    private val matchListFields = arrayOf("LsKey", "Istatus")
    private val goalFields = arrayOf(
        "LsKey", "ChostGoal", "CguestGoal", "ChostHt_Goal", "CguestHt_Goal", "TotalCorner",
        "Cstatus", "ItmOfGm", "CwOdds", "CdOdds", "ClOdds"
    )
    private val cornerFields = arrayOf("LsKey", "TotalCorner", "Ccomment")
    private val hadFields = arrayOf("LsKey", "CwOdds", "CdOdds", "ClOdds")

    private var subscribedTab: Int? = null
    private var subscribedKeys: List<String> = emptyList()
    private var clientId: String? = null
    private val subscribedIds = ArrayList<String>()

    fun resolveAction(tabIndex: Int, keys: List<String>): Result = when {
        subscribedTab == null -> Result.SUBSCRIBE
        subscribedTab == tabIndex && subscribedKeys == keys -> Result.NO_OP
        else -> Result.RESUBSCRIBE
    }

    /**
     * Subscribes the match status, goal and corner items of the keys, plus the HAD odds on the
     * HAD tab (2), under ids made of the prefix and "_matchlist", "_goal", "_corner" and "_had".
     * Each update goes to onUpdate with the id it came under. The ids made are handed to
     * onSubscribed, and onRefresh runs once they are subscribed.
     */
    fun subscribe(
        result: Result,
        tabIndex: Int,
        keys: List<String>,
        prefix: () -> String,
        onUpdate: (String, ItemUpdate) -> Unit,
        onSubscribed: (List<String>) -> Unit,
        onRelease: () -> Unit,
        onRefresh: (() -> Unit)?
    ) {
        if (result == Result.NO_OP) return
        if (result == Result.RESUBSCRIBE) {
            release()
            onRelease()
        }
        val app = StreamingApplication.getInstance() ?: return
        val base = prefix()
        val items = keys.toTypedArray()
        val requests = linkedMapOf(
            base + "_matchlist" to itemSubscription("SPORTSMATCHLIST", items, matchListFields),
            base + "_goal" to itemSubscription("SPORTSGOALINFO", items, goalFields),
            base + "_corner" to itemSubscription("SPORTSCORNER", items, cornerFields)
        )
        if (tabIndex == 2) {
            requests[base + "_had"] = itemSubscription("SPORTSHADODDS", items, hadFields)
        }
        val listener = object : ItemListener {
            override fun onItemUpdate(itemName: String?, itemPos: Int, fieldName: String?, update: ItemUpdate?) {
                if (itemName != null && update != null) onUpdate(itemName, update)
            }
        }
        for ((id, subscription) in requests) {
            app.subscribeItem(base, id, subscription, listener)
            subscribedIds.add(id)
        }
        clientId = base
        subscribedTab = tabIndex
        subscribedKeys = keys.toList()
        onSubscribed(subscribedIds.toList())
        onRefresh?.invoke()
    }

    /** Releases every subscription made here and forgets the tab and keys. */
    fun release() {
        val app = StreamingApplication.getInstance()
        val id = clientId
        if (app != null && id != null) {
            for (item in subscribedIds) {
                app.unsubscribeItem(id, item)
            }
        }
        subscribedIds.clear()
        clientId = null
        subscribedTab = null
        subscribedKeys = emptyList()
    }

    private fun itemSubscription(adapter: String, items: Array<String>, fields: Array<String>): ItemSubscription {
        val subscription = ItemSubscription(adapter)
        for (item in items) {
            subscription.addItem(item)
        }
        subscription.setFields(fields)
        return subscription
    }
}

/**
 * Hands one streaming update to the match list, with the subscription id it came under and the
 * server item (the match's lsKey) it is about.
 */
fun update(listenerName: String, update: ItemUpdate, fragment: MatchEventListFragment) {
    fragment.onSubscriptionUpdate(listenerName, update.itemPos, update.itemName, update)
}
