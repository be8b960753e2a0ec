/*
 * Fetches an XML document over HTTP GET and turns it into a ResultData of rows, attributes,
 * metadata or FormData records, depending on configuration set before the call. Callers configure
 * tags with setRootConfig, setParseOptions, setValueAttributeNames and setFlatFields, then call
 * execute. execute creates a fresh static ConditionVariable and starts a RequestThread, which
 * builds the URL, calls sendData with retries and hands the result to the ResultCallback. sendData
 * checks the HTTP status, handles an Authentication element and requires the root tag before
 * parseResponse picks a parser by parserMode. The recursive parsers share the mutable
 * currentRecord and currentEntry fields, and records accumulate in the records list.
 */
package unnamed;

import android.content.Context;
import android.os.ConditionVariable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RecallInfoRequest extends ServiceRequest {
        
	/**
	 * RequestThread sets this through setRequestUrl from buildUrl and rebuilds it after a
	 * successful re-logon; sendData receives it as its tag argument.
	 */
	public String requestUrl;
	public String sourceId;
	/**
	 * When true, parseFlatFields is used, which stores values by child position; when false,
	 * parseFields is used, which stores them by index into tagNames.
	 */
	public boolean flatFields;
	/**
	 * The meaning depends on the parser. tagNames[0] is the record element for parseSpecial and
	 * parseSpecialList and the entry element in parseFieldRecords. tagNames[1] is the section or
	 * attribute element, and tagNames[2] is the value element in parseNestedRecords. In
	 * parseFields each element is a column name, and in parseUpdateNotice each names a header
	 * element.
	 */
	public String[] tagNames;
	public String[] valueAttributeNames;
	/**
	 * A comma-separated list of row element names for parseFields and parseFlatFields; parseHeard
	 * compares the whole string against child names.
	 */
	public String itemTag;
	public String[] headerTags;
	public ResultCallback callback;

	/**
	 * Shared by parseHeard, parseSpecial and parseSpecialList and never cleared here, so a second
	 * parse on one instance appends to the earlier records.
	 */
	public List records;
	/**
	 * Values met before any section or entry element land in the constructor's record, which is
	 * never added to records.
	 */
	public FormData currentRecord;

	/**
	 * The recursive parsers write into whichever entry was created last, so a value element
	 * attaches to the most recent entry element above it in document order.
	 */
	public FormData.Entry currentEntry;
	/**
	 * parseResponse compares this with equals, so it must not be null; the empty default falls
	 * through to the header-and-fields path.
	 */
	public String parserMode = "";
	public String[] attributeNames;
	public String[] subAttributeNames;
	/**
	 * When true, parseNestedValues appends repeated child values to a list through addToList
	 * instead of overwriting them with putValue.
	 */
	public boolean nestedValues = false;
	public String rootTag;
	
	/**
	 * Element names that parseFieldRecords treats as record headers; parseHeard rebuilds this map
	 * from headerTags only when headerTags is non-empty.
	 */
	public Map knownFields;
	/**
	 * Static, so all instances share one; execute replaces it on each call, and ReLogonListener
	 * opens whichever one is current.
	 */
	public static ConditionVariable syncLock;
	
    public RecallInfoRequest(Context context, String sourceId) {
	    super(context);

		this.records = new ArrayList();
		this.currentRecord = new FormData();
		this.currentEntry = currentRecord.new Entry();
		
		this.knownFields = new HashMap();
		this.callback = null;
		this.rootTag = null;
		this.tagNames = null;
		this.itemTag = null;
		this.headerTags = null;
		
		this.sourceId = sourceId;
		this.parserMode = "";
		this.nestedValues = false;
	}
    
    /**
     * setRows and setAttributes copy into the existing lists, while setMetadata and setItems clear
     * the old object and then adopt the caller's map or list as their own.
     */
    public class ResultData extends TextFieldsBase {
		public List items = new ArrayList();
		public Object[] values = new Object[0];
		public List entries = new ArrayList();
		public Map metadata = new HashMap();
		public List rows = new ArrayList();
		public List attributes = new ArrayList();

		public ResultData() {
			items = new ArrayList();
		}
		
		public void setAttributes(List attribute) {
			attributes.clear();
			attributes.addAll(attribute);
		}
		
		public void setRows(List row) {
			rows.clear();
			rows.addAll(row);
		}
		
		public void setMetadata(Map header) {
			metadata.clear();
			metadata = header;
		}
		
		public void setItems(List items) {
			this.items.clear();
			this.items = items;
		}
    }
    
    
    /**
     * Returns the named attribute's value, or an empty string when the attribute is absent; every
     * caller here passes element nodes, whose attribute map is available.
     */
    public static String getAttributeValue(Node node, String attr) {
		String value;
		if (node.getAttributes().getNamedItem(attr) == null) {
			value = "";
		} else {
			value = node.getAttributes().getNamedItem(attr).getNodeValue();
		}
		return value;
	}
    
    public interface ResultCallback {
    	public void onResult(ResultData result);
    }

    
    /**
     * Walks child elements recursively. A tagNames[1] element starts a new FormData appended to
     * records, with attributeNames copied as params. A tagNames[2] element starts a new Entry,
     * with subAttributeNames copied as values. Any other element becomes a value of the current
     * entry, keyed by its name, with trimmed first-child text. Example: <S id='1'><V
     * k='a'><n>x</n></V></S> with tagNames {_,S,V}, attributeNames {id} and subAttributeNames {k}
     * yields one record with param id=1 and one entry {k=a, n=x}.
     */
    public final void parseNestedRecords(Node node) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (Node.ELEMENT_NODE != child.getNodeType()) {
				continue;
			}
			if (child.getNodeName().equals(tagNames[1])) {			// Section
				currentRecord = new FormData();
				records.add(currentRecord);
				
				if (attributeNames != null) {
					for (String tag : attributeNames) {
						currentRecord.putParam(tag, getAttributeValue(child, tag));
					}
				}
				
				parseNestedRecords(child);
			} else if (child.getNodeName().equals(tagNames[2])) {	// Value (Attributes)
				currentEntry = currentRecord.new Entry();
				currentRecord.addEntry(currentEntry);
				
				if (subAttributeNames != null) {
					for (String tag : subAttributeNames) {
						currentEntry.putValue(tag, getAttributeValue(child, tag));
					}
				}
				
				parseNestedRecords(child);
			} else {
				if (child.getFirstChild() != null) {
					currentEntry.putValue(child.getNodeName(), child.getFirstChild().getNodeValue().trim());
				} else {
					// Empty elements are stored as empty strings so the key still exists in the
					// entry.
					currentEntry.putValue(child.getNodeName(), "");
				}
			}
		}
	}
	
	/**
	 * Does a one-level parse of an item element into currentRecord. Children named in knownFields
	 * become headers holding untrimmed text. A tagNames[0] child becomes a new Entry and a
	 * tagNames[1] child a new Section, each filled from its own element children keyed by name
	 * with trimmed text. Other children are ignored.
	 */
	public final void parseFieldRecords(Node node) {
		NodeList fields = node.getChildNodes();
		for (int f = 0; f < fields.getLength(); f++) {
			Node fnode = fields.item(f);
			if (Node.ELEMENT_NODE != fnode.getNodeType()) {
				continue;
			}

			if(knownFields != null && knownFields.get(fnode.getNodeName()) != null) {
				currentRecord.putHeader(fnode.getNodeName(), (fnode.getFirstChild() != null) ? fnode.getFirstChild().getNodeValue() : "");
			} else {			
				// The null and empty checks let a caller turn off the entry or section branch by
				// leaving that tagNames slot null or empty.
				if (tagNames[0] != null && !"".equals(tagNames[0]) && tagNames[0].equals(fnode.getNodeName())) {
					currentEntry = currentRecord.new Entry();
					currentRecord.addEntry(currentEntry);
					
					NodeList el = fnode.getChildNodes();
					
					for (int e = 0; e < el.getLength(); e++) {
						Node enode = el.item(e);
						if (Node.ELEMENT_NODE == enode.getNodeType()) {
							if (enode.getFirstChild() != null) {
								currentEntry.putValue(enode.getNodeName(), enode.getFirstChild().getNodeValue().trim());
							} else {
								currentEntry.putValue(enode.getNodeName(), "");
							}
						}
					}
				} else if (tagNames[1] != null && !"".equals(tagNames[1]) && tagNames[1].equals(fnode.getNodeName())) {
					FormData.Section section = currentRecord.new Section();
					currentRecord.addSection(section);
					
					NodeList el = fnode.getChildNodes();
					
					for (int e = 0; e < el.getLength(); e++) {
						Node enode = el.item(e);
						if (Node.ELEMENT_NODE == enode.getNodeType()) {
							if (enode.getFirstChild() != null) {
								section.putValue(enode.getNodeName(), enode.getFirstChild().getNodeValue().trim());
							} else {
								section.putValue(enode.getNodeName(), "");
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Recurses like parseNestedRecords but with one level fewer: a tagNames[1] element opens a new
	 * Entry on currentRecord, and every other element is stored into the current entry.
	 */
	public final void parseNestedValues(Node node) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (Node.ELEMENT_NODE != child.getNodeType()) {
				continue;
			}
			
			if (tagNames[1].equals(child.getNodeName())) {			// Attributes
				currentEntry = currentRecord.new Entry();
				currentRecord.addEntry(currentEntry);
				
				if (subAttributeNames != null) {
					for (String tag : subAttributeNames) {
						currentEntry.putValue(tag, getAttributeValue(child, tag));
					}
				}
				
				parseNestedValues(child);
			} else {								// Value(s)
				if (child.getFirstChild() != null) {
					if(nestedValues) {
						currentEntry.addToList(child.getNodeName(), child.getFirstChild().getNodeValue().trim());
					} else {
						// A first child with no node value, such as a nested element, is skipped
						// here rather than stored.
						if(child.getFirstChild().getNodeValue() != null)
							currentEntry.putValue(child.getNodeName(), child.getFirstChild().getNodeValue().trim());
					}
				} else {
					if(nestedValues) {
						currentEntry.addToList(child.getNodeName(), "");
					} else {
						currentEntry.putValue(child.getNodeName(), "");
					}
				}
			}
		}
	}
	
	
	/**
	 * Must run before execute when parserMode selects a special parser; parseUpdateNotice also
	 * reads attributeNames[0] as the attribute it copies into metadata.
	 */
	public void setParseOptions(String parserMode, String[] attributeNames, String[] subAttributeNames, boolean nestedValues) {
		
		this.attributeNames = attributeNames;
		this.subAttributeNames = subAttributeNames;
		
		this.parserMode = parserMode;
		this.nestedValues = nestedValues;
	}
	
	/**
	 * Dispatches by parserMode. The three Horse_special modes store the shared records list as
	 * items, update_notice builds rows from tagNames, and any other mode builds rows from
	 * headerTags followed by item rows. Example: headerTags {A,B} with <A>1</A> and no B gives a
	 * first row of {"1",""}.
	 */
	public final ResultData parseResponse(Document doc, ResultData result) {
		
		if (parserMode.equals("Horse_special")) {
			result.setItems(parseSpecial(doc));
			return result;
		} else if (parserMode.equals("Horse_special_list")) {
			result.setItems(parseSpecialList(doc));
			return result;
		} else if (parserMode.equals("Horse_special_heard")) {
			result.setItems(parseHeard(doc));
			return result;
		} else if (parserMode.equals("update_notice")) {
			return parseUpdateNotice(result, doc);
		} else {
			List rowList = new ArrayList();
			
			/*
			 * Get the rows for header fields 
			 */
			try {
				if (headerTags != null && headerTags.length >= 1) {
					String headerfields[] = new String[headerTags.length];
					String value = "";
					for (int i = 0; i < headerTags.length; i++) {
						try {
							Node hnode = doc.getElementsByTagName(headerTags[i]).item(0);
							// A matched element with no child throws at
							// getFirstChild().getNodeValue(); the inner catch turns that into an
							// empty value for this column only.
							value = (hnode == null) ? "" : hnode.getFirstChild().getNodeValue();
							if (value == null) {
								value = "";
							}
						} catch (Exception e) {
							Logger2.logError(this.getTag(), "XML-HeaderFieldValue Exception" + e.toString());
							value = "";
						}
						
						headerfields[i] = value;
						if (ServiceRequest.debugEnabled) {
							Logger2.logDebug(this.getTag(), "XML-HeaderFieldValue=> " + headerfields[i]);
						}
					}
					// When present, the header row is rowList's first element, ahead of the item
					// rows added below.
					rowList.add(headerfields);
				}
			} catch (Exception he) {
				Logger2.logError(this.getTag(), "H_RecallInfoParser>Header=>Exception: " + he.toString());
			}

			
			/*
			 * Get the rows for other fields
			 */
			try {
				List attributeList = new ArrayList();
				if (flatFields)
					parseFlatFields(doc, rowList, attributeList);
				else 
					parseFields(doc, rowList, attributeList);
		      
				result.setRows(rowList);
				result.setAttributes(attributeList);
				
			} catch (Exception e) {
				Logger2.logError(this.getTag(), "H_RecallInfoParser>TransactionInfoDecode=>Exception: " + e.toString());
				e.printStackTrace();
			}
		}
		
		if (ServiceRequest.debugEnabled)
			Logger2.logInfo(this.getTag(), "XMLInfo=>Error=" + result.code + "," + result.message);
		return result;
	}
	
	/**
	 * Each itemTag child of the first rootTag element becomes a new FormData parsed by
	 * parseFieldRecords; without headerTags, the existing knownFields map is kept.
	 */
	public final List parseHeard(Document doc) {
		if (headerTags != null && headerTags.length > 0) {
			knownFields = new HashMap();
			for (String tag : headerTags) {
				knownFields.put(tag, tag);
			}
		}
		
		// This runs only after sendData has confirmed at least one rootTag element, so item(0) is
		// present here.
		NodeList root = doc.getElementsByTagName(rootTag);
		if (root != null) {
			NodeList nl = root.item(0).getChildNodes();
			
			for (int i = 0; i < nl.getLength(); i++) {
				if (Node.ELEMENT_NODE != nl.item(i).getNodeType()) {
					continue;
				}

				if (!itemTag.equals(nl.item(i).getNodeName())) {
					continue;
				}				

				currentRecord = new FormData();
				records.add(currentRecord);
				parseFieldRecords(nl.item(i));
			}
		}
		
		return records;
	}
	
	/**
	 * Recurses with parseNestedRecords into each tagNames[0] child of the root; records are
	 * created only when tagNames[1] elements are found inside those children.
	 */
	public final List parseSpecial(Document doc) {
		NodeList root = doc.getElementsByTagName(rootTag);
		if (root != null) {
			NodeList nl = root.item(0).getChildNodes();
			
			for (int i = 0; i < nl.getLength(); i++) {
				if (Node.ELEMENT_NODE != nl.item(i).getNodeType()) {
					continue;
				}
				
				if (!tagNames[0].equals(nl.item(i).getNodeName())) {
					continue;
				}
				
				parseNestedRecords(nl.item(i));
			}
		}
		
		return records;
	}
	
	/**
	 * Each tagNames[0] child of the root becomes one FormData with attributeNames as params, and
	 * parseNestedValues reads its children.
	 */
	public final List parseSpecialList(Document doc) {
		NodeList root = doc.getElementsByTagName(rootTag);
		if (root != null) {
			NodeList nl = root.item(0).getChildNodes();
			
			for (int i = 0; i < nl.getLength(); i++) {
				if (Node.ELEMENT_NODE != nl.item(i).getNodeType()) {
					continue;
				}
				
				if (!tagNames[0].equals(nl.item(i).getNodeName())) {
					continue;
				}

				currentRecord = new FormData();
				records.add(currentRecord);
				
				if (attributeNames != null) {
					for (String tag : attributeNames) {
						currentRecord.putParam(tag, getAttributeValue(nl.item(i), tag));
					}
				}
				
				parseNestedValues(nl.item(i));
			}
		}

		return records;
	}

	/**
	 * Make the request and deal with the results.
	 * @param tag the request URL
	 * @return the parsed result, carrying an error entry on failure
	 */
	public final ResultData sendData(String tag) {
		HttpURLConnection			httpConnection = null;

		ResultData result = new ResultData();
		// The result is tagged with sourceId first so that every return path, errors included,
		// carries it.
		result.setTrimmed(sourceId);

		try {
			httpConnection = NetworkUtils.openGetConnection(tag);
			int responseCode = httpConnection.getResponseCode();
			Logger2.logDebug("TAG", "Response status: " + responseCode + "," + httpConnection.getResponseMessage());
		
			// Any status other than 200 or 304 returns the result without setting an error entry.
			if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
				httpConnection.getInputStream().close();
				return result;
			}
		
			Document doc = parseDocument(httpConnection.getInputStream());
			if (doc == null) {
				return result;
			}
			
			NetworkUtils.documentToString(tag, doc);
		
			/*
			 * Check authentication
			 */
			NodeList auth = doc.getElementsByTagName("Authentication");
			// An Authentication element bypasses normal parsing only when exactly one is present;
			// zero or several fall through to the root check.
			if (auth.getLength() == 1) {
				return (ResultData) parseAuthentication((Element) auth.item(0), result);
			}
			
			NodeList root = doc.getElementsByTagName(rootTag);
			if (root.getLength() < 1) {
				// The result is marked with error -9 when the configured root element is missing,
				// and the specific parsers are never reached.
				result.setEntry("-9", getErrorMessage("-9"));
				return result;
			}
		
			result = (ResultData) parseElement((Element) root.item(0), result, tag);
			
			// Header & Fields
			return parseResponse(doc, result);
		
		} catch (SocketTimeoutException e) {
			// Timeouts, other I/O failures and any parsing exception all end with the same -9
			// entry and differ only in the log message.
			Logger2.logError(this.getTag(), "SendDataSub=>SocketTimeoutException: " + e.toString());
			result.setEntry("-9", getErrorMessage("-9"));
		} catch (IOException e) {
			Logger2.logError(this.getTag(), "SendDataSub=>IOException: " + e.toString());
			result.setEntry("-9", getErrorMessage("-9"));
		} catch (Exception e) {
			Logger2.logError(this.getTag(), "SendDataSub=>Exception: " + e.toString());
			result.setEntry("-9", getErrorMessage("-9"));
		}
		
		// Return the result with the error entry
		return result;
	}

	
    /**
     * Must be set before execute: sendData looks up rootTag, and tagNames, itemTag and headerTags
     * drive the parsers. Null tagNames or itemTag makes parseFields and parseFlatFields add
     * nothing.
     */
    public void setRootConfig(String rootTag, String[] headerTags, String itemTag, String[] tagNames) {
    	this.rootTag = rootTag;
    	this.itemTag = itemTag;
    	this.tagNames = tagNames;
    	this.headerTags = headerTags;
    }
    
    /**
     * Gives one attribute name per column; parseFlatFields reads only the first, while parseFields
     * pairs valueAttributeNames[k] with tagNames[k].
     */
    public void setValueAttributeNames(String[] valueAttributeNames) {
    	this.valueAttributeNames = valueAttributeNames;
    }
    
    public void setFlatFields(boolean flatFields) {
    	this.flatFields = flatFields;
    }
    
    
    /**
     * Returns OK at once; the outcome, errors included, arrives later through the callback on the
     * RequestThread. Each call replaces the shared syncLock, so overlapping calls share the latest
     * one.
     */
    public ResultCode execute(final String tag, ResultCallback callback) {
		ResultCode status = ResultCode.OK;		// Return immediately
		syncLock = new ConditionVariable();

		this.callback = callback;
		new RequestThread(this, tag).start();
		
		return status;
	}
    
    /**
     * These static accessors let RequestThread reach this request's source id, URL, callback and
     * send method.
     */
    public static String getSourceId(RecallInfoRequest recallNotifier) {
        return recallNotifier.sourceId;
    }
    
    public static ResultData sendRequestFor(RecallInfoRequest recallNotifier, String tag) {
    	return recallNotifier.sendData(tag);
    }

    public static ResultCallback getCallback(RecallInfoRequest recallNotifier) {
    	return recallNotifier.callback;
    }

    public static String getRequestUrl(RecallInfoRequest recallNotifier) {
        return recallNotifier.requestUrl;
    }
    
    public static void setRequestUrl(RecallInfoRequest recallNotifier, String tag) {
    	recallNotifier.requestUrl = tag;
    }

    public static ConditionVariable getSyncLock() {
        return syncLock;
    }

	/**
	 * For each comma-separated item name, each matching element becomes a row sized to its
	 * child-node count, text nodes included. A value is stored at a child's position only when the
	 * child's name equals tagNames[0]. Example: <r>\n<v>5</v>\n</r> has three child nodes, so with
	 * tagNames {v} the row is {null,"5",null}.
	 */
	public final void parseFlatFields(Document doc, List rowList, List attributeList) {
		if (itemTag != null && tagNames != null && tagNames.length > 0) {
			String itemTags[] = itemTag.split(",");
			for (String itemName : itemTags) {
				NodeList items = doc.getElementsByTagName(itemName);
				int nl = items.getLength();
				
				long startTime = System.currentTimeMillis();
				
				if (ServiceRequest.debugEnabled) {
					String key = "XML-FieldName=> ";
					for (String tagName : tagNames) {
						key = key + tagName + ",";
					}
					Logger2.logDebug(this.getTag(), key);
				}
				
		      
				// For every row...
				for (int j = 0; j < nl; j++) {
					Element topUnit = (Element) items.item(j);
					NodeList nodes = topUnit.getChildNodes();
					
					String fields[] = null;
					String attributes[] = null;
					
					// For every field in the row... 
					for (int i = 0; i < nodes.getLength(); i++) {
						// Skip non-element nodes
						if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
							continue;
						}
						
						if (fields == null) {
							fields = new String[nodes.getLength()];
						}
						
						// The attribute array uses the same positional layout as fields, and only
						// valueAttributeNames[0] is read.
						if (valueAttributeNames != null && attributes == null) {
							attributes = new String[nodes.getLength()];
						}
						
						Node fieldN = nodes.item(i);
						if (fieldN == null) {
							continue;
						}
						
						try {
							if (tagNames[0].equals(fieldN.getNodeName())) {
								String value = fieldN.getFirstChild().getNodeValue();
								fields[i] = value;
								if (valueAttributeNames != null) {
				    				Attr attribute = (Attr) fieldN.getAttributes().getNamedItem(valueAttributeNames[0]);
				    				if (attributes != null && i < attributes.length) {
				    					attributes[i] = attribute.getValue();
				    				}
								}
			    			}
						} catch (Exception e) {
							Logger2.logError(this.getTag(), "Field Exception: " + e.toString());
						}
					}// for every field
					
					// Items with no element children add no row, so rowList can hold fewer rows
					// than there are item elements.
					if (fields != null) {
			    		rowList.add(fields);
					}
					
					if (valueAttributeNames != null && attributes != null) {
						attributeList.add(attributes);
					}
				}// for (int j = 0; j < nl; j++) 
				
				if (ServiceRequest.debugEnabled) {
					Logger2.logDebug(this.getTag(), "Doc UseTime:" + (System.currentTimeMillis() - startTime));
				}
			}
		}// if (itemTag != null)
	}
	
	/**
	 * Builds one row per item element, with one column per tagNames entry. Each element child
	 * fills the first column whose tag matches, so a repeated tag overwrites and missing tags stay
	 * null. Example: tagNames {id,name} and <r><name>B</name><id>7</id></r> give {"7","B"}.
	 */
	public final void parseFields(Document doc, List rowList, List attributeList) {
		if (itemTag != null && tagNames != null && tagNames.length > 0) {
			String itemTags[] = itemTag.split(",");
			
			for (String itemName : itemTags) {
				NodeList items = doc.getElementsByTagName(itemName);
				
				int nl = items.getLength();
				long startTime = System.currentTimeMillis();
				
				if (ServiceRequest.debugEnabled) {
					String key = "XML-FieldName=> ";
					for (String tagName : tagNames) {
						key = key + tagName + ",";
					}
					Logger2.logInfo(this.getTag(), key);
				}
				
		      
				// For every row...
				for (int j = 0; j < nl; j++) {
					Element topUnit = (Element) items.item(j);
					NodeList nodes = topUnit.getChildNodes();
					
					String fields[] = new String[tagNames.length];
					String attributes[] = null;
					
					if (valueAttributeNames != null)
						attributes = new String[valueAttributeNames.length];
					
					// For every field in the row... 
					for (int i = 0; i < nodes.getLength(); i++) {
						// Skip non-element nodes
						if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
							continue;
						}
						
						Node fieldN = nodes.item(i);
						if (fieldN == null) {
							continue;
						}
						
						for (int k = 0; k < tagNames.length; k++) {
							try {
								if (tagNames[k].equals(fieldN.getNodeName())) {
									String value = (fieldN.getFirstChild() != null) ? fieldN.getFirstChild().getNodeValue() : null;
									
									fields[k] = value;
									
									if (valueAttributeNames != null) {
					    				// valueAttributeNames[k] is indexed by column. A missing
					    				// attribute, or an array shorter than tagNames, raises an
					    				// exception that is caught and logged for this column
					    				// alone.
					    				Attr attribute = (Attr) fieldN.getAttributes().getNamedItem(valueAttributeNames[k]);
					    				if (attributes != null && k < attributes.length) {
					    					attributes[k] = attribute.getValue();
					    				}
									}
									
									// Stopping at the first match means a name repeated in
									// tagNames fills only its earliest column.
									break;
				    			}
							} catch (Exception e) {
								Logger2.logError(this.getTag(), "Field Exception: " + e.toString());
							}
						}
					}// for every field
					
		    		// Every item adds a row even when no child matched, keeping rowList in step
		    		// with the item elements.
		    		rowList.add(fields);
		    		
		    		if (attributes != null) {
		    			attributeList.add(attributes);
		    		}
				}// for (int j = 0; j < nl; j++) 
				
				if (ServiceRequest.debugEnabled) {
					Logger2.logDebug(this.getTag(), "Doc UseTime:" + (System.currentTimeMillis() - startTime));
				}
			}
		}// if (itemTag != null)
	}
	
	
	/**
	 * For each tagNames entry, takes the first element of that name. Its first-child text becomes
	 * the value, and its attributeNames[0] attribute goes into the metadata map under the tag
	 * name. Each element child becomes a notices array whose strings carry the parent's name and
	 * an underscore as a prefix.
	 */
	public final ResultData parseUpdateNotice(ResultData result, Document doc) {
		List rowList = new ArrayList();
		List attributeList = new ArrayList();
		
		String headerfields[] = new String[tagNames.length];
		String value = "";
		
		Attr attribute;
		
		Map headerMap = new HashMap();
		
		for (int i = 0; i < tagNames.length; i++) {
			try {
				Node hnode = doc.getElementsByTagName(tagNames[i]).item(0);
				value = (hnode == null) ? "" : hnode.getFirstChild().getNodeValue();
				if (value == null) {
					value = "";
				}
				
				// hnode is null when the tag is absent, so this throws; the catch below then gives
				// that column an empty value.
				if (hnode.getAttributes() != null && hnode.getAttributes().getLength() > 0) {
					attribute = (Attr) hnode.getAttributes().getNamedItem(attributeNames[0]);
					headerMap.put(tagNames[i], attribute.getValue());
				}
				
				// Get Notices
				if (hnode.getChildNodes().getLength() > 1) {
					String notices[];
					NodeList nodes = hnode.getChildNodes();
					for (int f = 0; f < nodes.getLength(); f++) {
						Node field = nodes.item(f);
						if (Node.ELEMENT_NODE != field.getNodeType()) {
							continue;
						}

						NodeList nl = field.getChildNodes();
						notices = new String[nl.getLength()];
						for (int n = 0; n < nl.getLength(); n++) {
							String notice = nl.item(n).getNodeValue();
							if (notice == null || notice.trim().equals("")) {
								notice = "";
							}
							// Example: a <News> element holding <item>Hi</item> adds {"News_Hi"},
							// and blank text nodes become "News_".
							notices[n] = field.getParentNode().getNodeName() + "_" + notice;
						}
						attributeList.add(notices);
					}
				}
				
			} catch (Exception e) {
				Logger2.logError(this.getTag(), "XML-HeaderFieldValue Exception" + e.toString());
				value = "";
			}
			
			headerfields[i] = value;
			if (ServiceRequest.debugEnabled) {
				Logger2.logDebug(this.getTag(), "XML-HeaderFieldValue=> " + headerfields[i]);
			}
			// The same headerfields array is added once per tag, so rowList holds tagNames.length
			// references to one array that ends up holding every value.
			rowList.add(headerfields);
		}

		result.setRows(rowList);
		result.setAttributes(attributeList);
		result.setMetadata(headerMap);
		return result;
	}
	
}
