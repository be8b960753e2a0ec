package unnamed;

/**
 * Stores one entry's key as code and text as message.
 */
public abstract class TextFieldsBase implements ServiceRequest.EntryListener{
    public String message = "";
    public String code = "";
    /** The tag the request was sent with */
    public String tag = "";
    @Override
    public void setEntry(String key, String base) {
        this.message = base;
        this.code = key;
    }
    /**
     * Whitespace is trimmed from both ends; null is stored unchanged.
     */
    public void setTrimmed(String trimmed) {
        this.tag = trimmed!=null?trimmed.trim() : trimmed;
    }
}
