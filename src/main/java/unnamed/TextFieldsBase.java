package unnamed;

public abstract class TextFieldsBase implements ServiceRequest.EntryListener{
    /**
     * Fields start as empty strings, not null.
     */
    public String value = "";
    public String key = "";
    public String trimmed = "";
    @Override
    public void setEntry(String key, String base) {
        this.value = base;
        this.key = key;
    }
    /**
     * Null stays null; otherwise surrounding whitespace is removed.
     */
    public void setTrimmed(String trimmed) {
        this.trimmed = trimmed!=null?trimmed.trim() : trimmed;
    }
}
