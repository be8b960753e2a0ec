/*
 * Pairs a Lightstreamer ItemUpdate with a string identifier so both travel as one value.
 */
package cc.quarovo.MangoPro.football.matches.model.details

import com.lightstreamer.client.ItemUpdate

data class LsUpdateEvent(val identifier: String, val itemUpdate: ItemUpdate)
