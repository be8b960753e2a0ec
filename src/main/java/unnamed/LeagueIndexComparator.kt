/*
 * Orders league names by their codes from getLeagueCodes, highest first.
 */
package unnamed

class LeagueIndexComparator(private val viewModel: MatchListViewModel) : Comparator<String> {
    override fun compare(first: String, second: String): Int {
        // A name missing from the map gets a null code, and compareValues ranks null lowest, so
        // that name sorts last.
        val codes = viewModel.getLeagueCodes()
        // Descending by league code
        return compareValues(codes[second], codes[first])
    }
}
