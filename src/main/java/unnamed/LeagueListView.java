/*
 * A list component that takes a content callback and reports its count and builder settings.
 */
package unnamed;

public interface LeagueListView extends ListComponent {

    void setCallback(ContentCallback c);

    int getCount();

    ListComponentBuilder getSettings();
}
