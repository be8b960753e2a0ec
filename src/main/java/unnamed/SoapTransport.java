/*
 * Sends SOAP requests built from ksoap2 envelopes by HTTP POST, either through ksoap2's
 * HttpTransportSE or, when useLegacyTls is set, through its own HttpURLConnection wrapper. The own
 * path serializes the envelope to bytes, sets the SOAP headers and any caller headers, and posts
 * the body. It then parses the response, or on an HTTP error the error stream, back into the same
 * envelope. The result therefore arrives by mutation of the envelope, and the own path also
 * returns the response headers. HttpConnection builds its TLS context from the platform's default
 * trust managers before opening the connection.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapTransport {
  /**
   * The endpoint used by both paths, which HttpConnection reads through getUrl.
   */
  public String url;
  /**
   * In milliseconds: used as both connect and read timeout on the own path, and passed to
   * HttpTransportSE otherwise.
   */
  public int timeout;
  /**
   * Makes call2 use invokeSoap instead of HttpTransportSE, and is false unless set after
   * construction.
   */
  public boolean useLegacyTls = false;
  public final String tag = "SoapTransport";
  public final boolean debug = false;
  public final int bufferSize = 8192;
  public Context context;
  public int pendingCount = 0;


      public SoapTransport(Context context, String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
        useLegacyTls = false;
        this.context = context;
        this.pendingCount = 0;
      }

  public void call2(String soapAction, SoapSerializationEnvelope soapEnvelope) throws IOException, XmlPullParserException {

    // The response headers from invokeSoap are dropped here, so callers read the result from
    // soapEnvelope.
    if (this.useLegacyTls) {
      invokeSoap(soapAction, soapEnvelope, null);
    }
    else {
      HttpTransportSE androidHttpTransportSE = new HttpTransportSE(this.url, this.timeout);
      androidHttpTransportSE.call(soapAction, soapEnvelope);
    }
  }

  public final List invokeSoap(String soapAction, SoapEnvelope soapEnvelope, List headers) throws IOException, XmlPullParserException  {
    List ret = null;
    HttpConnection connection = null;

    if (soapAction == null) {
      // A null action becomes two quote characters, which is an empty quoted SOAPAction value.
      soapAction = "\"\"";
    }

    // Serialized before connecting so the Content-Length header can be set from the byte count.
    byte[] requestData = serialize(soapEnvelope);

    InputStream is;

    try {
      connection = new HttpConnection(url, this.timeout);
    }
    catch (Exception e) {

      Logger2.error("TAG", "callLSoap: " + e.getMessage());
      e.printStackTrace();

      throw new IOException("callLSoap: " + e.getMessage(), e);
    }

    connection.setRequestHeader("User-Agent", "kSOAP/2.0");
    // SOAP 1.2 envelopes, version 120, carry no SOAPAction header, while older versions need one.
    if(soapEnvelope.version != 120) {
      connection.setRequestHeader("SOAPAction", soapAction);
    }

    connection.setRequestHeader("Content-Type", "text/xml");
    connection.setRequestHeader("Connection", "keep-alive");
    connection.setRequestHeader("Content-Length", "" + requestData.length);

    // Pass headers before we connect to actualy open the socket.
    if (headers != null) {
      // Caller headers are set after the defaults, so a caller header with the same name, such as
      // Content-Type, replaces the default.
      for (int i = 0; i < headers.size(); i++) {
        HeaderProperty hp = (HeaderProperty) headers.get(i);
        connection.setRequestHeader(hp.getName(), hp.getValue());
      }
    }

    connection.setRequestMethod("POST");
    // Once the connection is open, the later connect call after the body is written is ignored by
    // HttpURLConnection.
    connection.connect();

    OutputStream os = connection.getOutputStream();
    os.write(requestData, 0, requestData.length);
    os.flush();
    // Closing the output stream completes the request body before the response is read.
    os.close();

    try  {
      connection.connect();
      is = connection.getInputStream();
      ret = connection.getResponseHeaders();
    }
    catch(IOException e) {

      is = connection.getErrorStream();
      // A fault body arrives on the error stream and is parsed like a normal response, and only
      // when no body exists is the original error rethrown, with headers left null.
      if(is == null) {
        connection.disconnect();
        throw (e);
      }
    }

    try {
      // parseResponse fills the envelope in place, and the stream and connection are closed even
      // if parsing throws.
      parseResponse(soapEnvelope, is);
    }
    finally {
      is.close();
      connection.disconnect();
    }
    // Null when the server answered with an error status.
    return ret;
  }

  public final byte[] serialize(SoapEnvelope soapEnvelope) throws IOException {

    ByteArrayOutputStream bos = serializeToStream(soapEnvelope);
    return bos.toByteArray();
  }

  public final ByteArrayOutputStream serializeToStream(SoapEnvelope envelope) throws IOException {

    // The envelope is written with the platform XML serializer, with no encoding named so the
    // serializer's default applies, and is followed by CRLF.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    bos.write("".getBytes());

    XmlSerializer xw = Xml.newSerializer();
    xw.setOutput(bos, null);
    envelope.write(xw);
    xw.flush();

    bos.write('\r');
    bos.write('\n');
    bos.flush();
    return bos;
  }

  public final void parseResponse(SoapEnvelope envelope, InputStream is) throws IOException, XmlPullParserException {

    XmlPullParser xp = Xml.newPullParser();
    // Namespace processing lets the envelope match SOAP elements by namespace rather than by
    // prefix.
    xp.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
    xp.setInput(is, null);
    envelope.parse(xp);
  }

  public static String getUrl(SoapTransport transport) {
    return transport.url;
  }

  /**
   * A non-static inner class, so each instance needs an enclosing SoapTransport.
   */
  public class HeaderProperty {

    public String name;
    public String value;

    public HeaderProperty(final String name, final String value) {
      this.name = name;
      this.value = value;
    }

    public String getName() {
      return this.name;
    }

    public String getValue() {
      return this.value;
    }
  }

  public class HttpConnection {

    public HttpURLConnection connection;
    /**
     * Set before the constructor body runs so the TLS setup sees it, and a null array makes
     * SSLContext.init fall back to the installed default trust managers.
     */
    public TrustManager[] trustManagers = platformTrustManagers();

    private TrustManager[] platformTrustManagers() {
      try {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        tmf.init((KeyStore) null);
        return tmf.getTrustManagers();
      } catch (GeneralSecurityException e) {
        return null;
      }
    }

    public HttpConnection(String url, int timeOutInMilliseconds) throws IOException {

      SSLContext sc = null;
      try {
        sc = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is presented.
        sc.init(null, trustManagers, new SecureRandom());
        if(sc.getSocketFactory() != null) {
          // This replaces the process-wide default factory for every later HttpsURLConnection, not
          // just this one.
          HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }

      } catch(Exception e) {

        // A TLS setup failure is only logged, and the connection then uses whatever default
        // factory is already in place.
        Logger2.error(SoapTransport.this.tag, "ServiceConnection=>Open Socket Fail: " + e.toString());
        e.getMessage();
      }

      URL obj = new URL(SoapTransport.getUrl(SoapTransport.this));
      // The scheme is compared in lower case, so an HTTPS URL also takes the https branch.
      String protocol = obj.getProtocol().toLowerCase();
      if(protocol.equals("https")) {
        connection = (HttpsURLConnection) obj.openConnection();
        HttpsURLConnection httpsConnection = (HttpsURLConnection)connection;
        httpsConnection.setHostnameVerifier(new HostnameVerifier() {
          @Override
          public boolean verify(String hostname, SSLSession session) {
            // Any other hostname is rejected, and this one is still checked by the default
            // verifier.
            if(hostname.equals("service.example")) {
              return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
            return false;
          }
        });
      }
      else {
        this.connection = (HttpURLConnection) obj.openConnection();
      }

      // Caching is off and both directions are enabled, because each call posts a body and reads a
      // reply.
      this.connection.setUseCaches(false);
      this.connection.setDoOutput(true);
      this.connection.setDoInput(true);

      // Set timeouts in milliseconds
      this.connection.setConnectTimeout(timeOutInMilliseconds);
      this.connection.setReadTimeout(timeOutInMilliseconds);
    }

    public void connect() throws IOException {
      connection.connect();
    }

    public void disconnect() {
      connection.disconnect();
    }

    public InputStream getErrorStream() {
      return connection.getErrorStream();
    }

    public List getResponseHeaders() {

      // On HttpURLConnection the status line appears under a null key, so one HeaderProperty may
      // have a null name.
      Map<String, List<String>> map = connection.getHeaderFields();
      Set<String> keys = map.keySet();
      List ret = new LinkedList();

      for (String key : keys) {
        List<String> lst = map.get(key);
        // Each value of a repeated header becomes its own HeaderProperty, so two Set-Cookie lines
        // give two entries.
        for (int i = 0; i < lst.size(); i++) {
          HeaderProperty hp = new HeaderProperty(key, lst.get(i));
          ret.add(hp);
        }
      }

      return ret;
    }

    public InputStream getInputStream() throws IOException {
      return connection.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
      return connection.getOutputStream();
    }

    public void setRequestMethod(String method) throws ProtocolException {
      connection.setRequestMethod(method);
    }

    public void setRequestHeader(final String key, final String value) {
      connection.setRequestProperty(key, value);
    }
  }
}
