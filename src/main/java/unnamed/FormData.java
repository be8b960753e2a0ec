/*
 * Serializable holder of request data: string params and headers, plus ordered lists of Entry and
 * Section objects that each keep their own string values. Every put method stores the value's
 * toString(), so a null value throws NullPointerException. Entry also gathers named string lists
 * through addToList.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormData
	implements Serializable {

	/**
	 * Raw-typed collections; the getters hand out these live objects rather than copies.
	 */
	public Map               params   = new HashMap<>();
	public List              entries  = new ArrayList<>();
	public List              sections = new ArrayList<>();
	public Map               headers  = new HashMap<>();

	/**
	 * @return the entries
	 */
	public List getEntries() {
		return entries;
	}

	/**
	 * @return the params
	 */
	public Map getParams() {
		return params;
	}

	public void putParam(final String p_name, final Object p_value) {
		this.params.put(p_name, p_value.toString());
	}

	public void putHeader(final String p_name, final Object p_value) {
		this.headers.put(p_name, p_value.toString());
	}

	public void addEntry(final Entry p_entry) {
		this.entries.add(p_entry);
	}

	public void addSection(final Section p_section) {
		this.sections.add(p_section);
	}

	/**
	 * A non-static inner class, so each Section needs an enclosing FormData, and serializing a
	 * Section also serializes that FormData.
	 */
	public class Section implements Serializable {

		public Map values  = new HashMap<>();

		public void putValue(final String p_name, final Object p_value) {
			this.values.put(p_name, p_value.toString());
		}
	}

	public class Entry implements Serializable {

		public Map values  = new HashMap<>();
		public Map lists   = new HashMap<>();

		/**
		 * @return the values
		 */
		public Map getValues() {
			return values;
		}

		public void putValue(final String p_name, final Object p_value) {
			this.values.put(p_name, p_value.toString());
		}

		public void addToList(final String p_name, final String p_value) {
			// The first use of a name creates a new list and stores it. For an existing name, the
			// put stores the same list back.
			List list = lists.get(p_name) == null ? new ArrayList<>() : (List) lists.get(p_name);
			list.add(p_value);
			lists.put(p_name, list);
		}
	}
}
