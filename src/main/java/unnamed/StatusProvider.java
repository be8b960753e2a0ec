/*
 * Reports an active flag, a count and a LeagueListView status.
 */
package unnamed;

public interface StatusProvider {
    boolean isActive();

    LeagueListView getStatus();

    int getCount();
}
