// Stand-in for org.ksoap2.transport.HttpTransportSE (ksoap2-android, not served by Maven Central): only the members this app calls.
package org.ksoap2.transport;

import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** POSTs a SOAP envelope over HttpURLConnection and parses the answer back into the envelope. */
public class HttpTransportSE {
    public String url;
    public int timeout;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        if (soapAction == null) {
            soapAction = "\"\"";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XmlSerializer writer = Xml.newSerializer();
        writer.setOutput(bos, "UTF-8");
        envelope.write(writer);
        writer.flush();
        byte[] requestData = bos.toByteArray();
        if (debug) {
            requestDump = new String(requestData, "UTF-8");
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        // Unlike ksoap2's transport, this stub never asks for Accept-Encoding gzip, and it reads
        // every answer as plain XML without unzipping it.
        connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
        if (envelope.version != SoapEnvelope.VER12) {
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        } else {
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
        }
        connection.setRequestProperty("Connection", "close");
        connection.setFixedLengthStreamingMode(requestData.length);

        try {
            OutputStream os = connection.getOutputStream();
            os.write(requestData, 0, requestData.length);
            os.flush();
            os.close();

            InputStream is;
            try {
                is = connection.getInputStream();
            } catch (IOException e) {
                // A SOAP fault comes with status 500; its body is still an envelope.
                is = connection.getErrorStream();
                if (is == null) {
                    throw e;
                }
            }
            if (debug) {
                ByteArrayOutputStream dump = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) > 0) {
                    dump.write(buf, 0, n);
                }
                is.close();
                responseDump = new String(dump.toByteArray(), "UTF-8");
                is = new java.io.ByteArrayInputStream(dump.toByteArray());
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(is, null);
            envelope.parse(parser);
            is.close();
        } finally {
            connection.disconnect();
        }
    }
}
