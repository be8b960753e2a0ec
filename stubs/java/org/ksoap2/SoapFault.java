// Stand-in for org.ksoap2.SoapFault (ksoap2-android, not served by Maven Central): only the members this app calls.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A SOAP Fault answer; thrown by the transport when the server reports one. */
public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;

    /**
     * Also takes SOAP 1.2's Code and Text into faultcode and faultstring, and skips any other
     * element, such as detail, which ksoap2's own SoapFault keeps in a detail field.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("faultcode".equals(name) || "Code".equals(name)) {
                    faultcode = readText(parser);
                } else if ("faultstring".equals(name) || "Text".equals(name)) {
                    faultstring = readText(parser);
                } else if ("faultactor".equals(name)) {
                    faultactor = readText(parser);
                } else {
                    depth++;
                }
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                return;
            }
        }
    }

    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder sb = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.TEXT) {
                sb.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
        return sb.toString().trim();
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "' faultactor: '" + faultactor + "'";
    }
}
