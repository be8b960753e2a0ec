package unnamed;

/**
 * What to subscribe on the streaming server: the data adapter, its items and their fields, and an
 * optional selector.
 */
public class ItemSubscription {
	public String adapterName;
	public String selector;
	public FieldSchema items = new FieldSchema();
	public FieldSchema fields = new FieldSchema();
	/** A permanent item stays subscribed while its screen is suspended */
	public boolean permanent;

	public ItemSubscription(String adapterName) {
		this.adapterName = adapterName;
	}

	public String getAdapterName() {
		return adapterName;
	}

	public String getDataAdapter() {
		return adapterName;
	}

	public void setDataAdapter(String adapterName) {
		this.adapterName = adapterName;
	}

	public void setSelector(String selector) {
		this.selector = selector;
	}

	public String getSelector() {
		return selector;
	}

	public void addItem(String item) {
		items.add(item);
	}

	/** Replaces the items with this one */
	public void setItem(String item) {
		items.clear();
		items.add(item);
	}

	/** Replaces the items with these */
	public void setItems(String[] items) {
		this.items = new FieldSchema(items);
	}

	public void setItemName(String item) {
		setItem(item);
	}

	public boolean isPermanent() {
		return permanent;
	}

	public FieldSchema getItems() {
		return items;
	}

	public FieldSchema getItemSchema() {
		return items;
	}

	public void addField(String field) {
		fields.add(field);
	}

	public void setFields(FieldSchema fields) {
		this.fields = fields == null ? new FieldSchema() : fields;
	}

	public void setFields(String[] fields) {
		this.fields = new FieldSchema(fields);
	}

	public FieldSchema getFields() {
		return fields;
	}

	public FieldSchema getSchema() {
		return fields;
	}

	public FieldSchema getFieldSchema() {
		return fields;
	}

	@Override
	public String toString() {
		return adapterName + " " + items + " " + fields;
	}
}
