package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Base of the requests whose URLs carry the placeholders #FromServer#, #AccountNumber# and
 * #TokenKey#. buildUrl replaces them with the configured host and the credentials held here, so
 * a re-logon only has to update the credentials and rebuild the URL.
 */
public abstract class ServiceRequest {
    public static boolean debugEnabled = false;

    public static final String SERVER_PLACEHOLDER = "#FromServer#";
    public static final String ACCOUNT_PLACEHOLDER = "#AccountNumber#";
    public static final String TOKEN_PLACEHOLDER = "#TokenKey#";

    /** Receives a result code and its message. */
    public interface EntryListener {
        public void setEntry(String key, String value);
    }

    public Context context;
    /** The account number sent as #AccountNumber#. */
    public String userId = "";
    /** The session token sent as #TokenKey#. */
    public String sessionKey = "";
    public String tag = null;

    public ServiceRequest(Context context) {
        this.context = context;
    }

    public String getTag() {
        if (tag == null) {
            tag = getClass().getSimpleName();
        }
        return tag;
    }

    /** The message shown for a result code; the codes are those of ApiClient. */
    public static String getErrorMessage(String code) {
        return ApiClient.lookupErrorMessage(code);
    }

    public void setAccountAndToken(String account, String token) {
        this.userId = account;
        this.sessionKey = token;
    }

    /** Called after a re-logon with the new session key and user id. */
    public void setCredentials(String sessionKey, String userId) {
        this.sessionKey = sessionKey;
        this.userId = userId;
    }

    /** Fills the placeholders of the url; a null credential is sent as an empty string. */
    public String buildUrl(String url) {
        if (url == null) {
            return null;
        }
        String result = ServerConfig.local(url.replace(SERVER_PLACEHOLDER, ServerConfig.getTrialHost()));
        result = result.replace(ACCOUNT_PLACEHOLDER, userId == null ? "" : userId);
        result = result.replace(TOKEN_PLACEHOLDER, sessionKey == null ? "" : sessionKey);
        if (debugEnabled) {
            Logger2.logDebug(getTag(), "BuildUrl=> " + result);
        }
        return result;
    }

    /** Parses the stream into a document and always closes it; returns null on failure. */
    public Document parseDocument(InputStream stream) {
        Document doc = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            factory.setIgnoringElementContentWhitespace(true);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.parse(stream);
            doc.normalize();
        } catch (ParserConfigurationException e) {
            Logger2.logError(getTag(), "ParseDocument=>ParserConfigurationException: " + e.toString());
        } catch (SAXException e) {
            Logger2.logError(getTag(), "ParseDocument=>SAXException: " + e.toString());
        } catch (IOException e) {
            Logger2.logError(getTag(), "ParseDocument=>IOException: " + e.toString());
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return doc;
    }

    /** Copies the Status and ErrorMessage of an Authentication element into the result. */
    public EntryListener parseAuthentication(Element element, EntryListener result) {
        String status = getElementValue(element, "Status");
        String errorMessage = getElementValue(element, "ErrorMessage");
        Logger2.logInfo(getTag(), "Session Error: " + status + ", " + errorMessage);
        result.setEntry(status, errorMessage);
        return result;
    }

    /** A root element was found, so the request succeeded: the result gets code "0". */
    public EntryListener parseElement(Element root, EntryListener result, String url) {
        if (debugEnabled) {
            Logger2.logDebug(getTag(), "RootElement: " + root.getTagName() + ", " + url);
        }
        result.setEntry("0", getErrorMessage("0"));
        return result;
    }

    /** Text of the first child element with the given tag, or an empty string. */
    public String getElementValue(Element parent, String tagName) {
        NodeList nodes = parent.getElementsByTagName(tagName);
        if (nodes == null || nodes.getLength() == 0 || nodes.item(0).getFirstChild() == null) {
            return "";
        }
        String value = nodes.item(0).getFirstChild().getNodeValue();
        return value == null ? "" : value;
    }
}
