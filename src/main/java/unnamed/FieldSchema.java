package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of names (item names or field names) of a streaming subscription.
 */
public class FieldSchema {
	public final List<String> names = new ArrayList<String>();

	public FieldSchema() {
	}

	public FieldSchema(String... values) {
		for (String v : values)
			names.add(v);
	}

	public void add(String name) {
		names.add(name);
	}

	public void clear() {
		names.clear();
	}

	public boolean contains(String name) {
		return names.contains(name);
	}

	public boolean isEmpty() {
		return names.isEmpty();
	}

	public int size() {
		return names.size();
	}

	public int getFieldCount() {
		return names.size();
	}

	/** The name at index (0 based) */
	public String getField(int index) {
		return names.get(index);
	}

	public String getFieldName(int index) {
		return getField(index);
	}

	public String[] getValues() {
		return names.toArray(new String[0]);
	}

	@Override
	public String toString() {
		return names.toString();
	}
}
