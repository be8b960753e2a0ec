// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android, not served by Maven Central): only the members this app calls.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes a SoapObject request as the Body and reads the answer's Body element into a tree of
 * SoapObject (elements with children) and SoapPrimitive (text elements).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the answer's body element, or null when there is none. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (bodyIn instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyIn;
            return body.getPropertyCount() == 0 ? null : body.getProperty(0);
        }
        return bodyIn;
    }

    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut instanceof SoapObject) {
            writeObject(writer, (SoapObject) bodyOut, ((SoapObject) bodyOut).getNamespace());
        }
    }

    private void writeObject(XmlSerializer writer, SoapObject obj, String namespace) throws IOException {
        writer.startTag(namespace, obj.getName());
        for (PropertyInfo info : obj.properties) {
            // .NET services read the parameters in the operation's namespace.
            String ns = dotNet ? namespace : "";
            if (info.value instanceof SoapObject) {
                writeObject(writer, (SoapObject) info.value, ns);
            } else {
                writer.startTag(ns, info.name);
                if (info.value == null) {
                    writer.attribute(xsi, "nil", "true");
                } else {
                    writer.text(info.value.toString());
                }
                writer.endTag(ns, info.name);
            }
        }
        writer.endTag(namespace, obj.getName());
    }

    @Override
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            return;
        }
        if ("Fault".equals(parser.getName())) {
            SoapFault fault = new SoapFault();
            fault.parse(parser);
            bodyIn = fault;
            return;
        }
        bodyIn = readElement(parser);
    }

    /** Reads the element the parser stands on; it ends on its END_TAG. */
    private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        SoapObject obj = null;
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if (obj == null) {
                    obj = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                obj.addProperty(childName, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        if (obj != null) {
            return obj;
        }
        return new SoapPrimitive(namespace, name, text.toString());
    }
}
