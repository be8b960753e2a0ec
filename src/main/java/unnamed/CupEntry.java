package unnamed;

/**
 * One row of a cup menu: row id, name and url type (column 2 of the row). The natural order is
 * by id: numeric ids by value, others by text.
 */
public class CupEntry implements Comparable<CupEntry> {
    private String id;
    private String name;
    private String urlType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    @Override
    public int compareTo(CupEntry other) {
        String a = id == null ? "" : id;
        String b = other.id == null ? "" : other.id;
        try {
            return Long.compare(Long.parseLong(a.trim()), Long.parseLong(b.trim()));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
