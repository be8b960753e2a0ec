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
        Long x = numberOf(a);
        Long y = numberOf(b);
        if (x != null && y != null) {
            return Long.compare(x, y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Long numberOf(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
