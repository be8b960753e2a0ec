/*
 * Static networking helpers: substring lookups in XML text, reading whole streams into buffers,
 * classifying connectivity, serializing DOM documents and opening HTTP or HTTPS connections. The
 * XML lookups use indexOf instead of a parser, so each finds only the first occurrence of its
 * markers. The stream readers and the serializer log failures and return a value instead of
 * throwing.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

import unnamed.NetworkMonitor.NetworkType;

public abstract class NetworkUtils
{
	/**
	 * Returns the text between the first attrName=" and the first quote followed by attrEnding.
	 * For name id, ending a space and xml <x id="7" y="1">, the quote and space after 7 is the
	 * first end marker, so the result is 7.
	 */
	public static String getAttribute(StringBuffer xml, String attrName, String attrEnding)
	{
		final String startOfStartTag = attrName + "=\"";
		final String endTag = "\"" + attrEnding;
		
		final int startTagLength = startOfStartTag.length();
		
		final int startTagIndex = xml.indexOf(startOfStartTag);
		// The end marker is searched from the start of the buffer, not after the start marker, so
		// an earlier matching sequence leaves the result empty.
		final int endTagIndex = xml.indexOf(endTag);
		
		// Returns "" when either marker is absent or the end marker does not come after the start marker.
		if(startTagIndex >= 0 && endTagIndex > startTagIndex)
			return xml.substring(startTagIndex + startTagLength, endTagIndex);
		
		return "";
	}
	
	/**
	 * Matches only a bare opening tag, so an element written with attributes is not found; for
	 * <a><b>x</b></a> and name b the result is x.
	 */
	public static String getElementText(StringBuffer xml, String elementName)
	{
		final String startTag = "<" + elementName + ">";
		final String endTag = "</" + elementName + ">";
		
		final int startTagLength = startTag.length();
		
		final int startTagIndex = xml.indexOf(startTag);
		final int endTagIndex = xml.indexOf(endTag);
		
		if(startTagIndex >= 0 && endTagIndex > startTagIndex)
			return xml.substring(startTagIndex + startTagLength, endTagIndex);
		
		return "";
	}
	
	public static String getElementTextWithAttributes(StringBuffer xml, String elementName, String[] attributeNames, String[] attributeValues)
	{
		// Rebuilds the opening tag exactly, with attributes in array order, one space before each
		// and double quotes, so the text must use the same order and spacing. attributeValues
		// needs at least as many entries as attributeNames. For element e, names {k} and values
		// {v}, the tag is <e k="v">.
		String startTag = "<" + elementName;
		
		for(int i = 0; i < attributeNames.length; ++i)
			startTag += " " + attributeNames[i] + "=\"" + attributeValues[i] + "\"";
		
		startTag += ">";
		
		final String endTag = "</" + elementName + ">";
		
		final int startTagLength = startTag.length();
		
		final int startTagIndex = xml.indexOf(startTag);
		final int endTagIndex = xml.indexOf(endTag);
		
		if(startTagIndex >= 0 && endTagIndex > startTagIndex)
			return xml.substring(startTagIndex + startTagLength, endTagIndex);
		
		return "";
	}
	
	public static NetworkType getNetworkType(Context context)
	{
		// A null context or a missing connectivity service both report no network instead of
		// failing.
		if(context == null)
			return NetworkType.NONE;
		
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if(connectivityManager == null)
			return NetworkType.NONE;

		NetworkType activeNetworkType = NetworkType.NONE;

		NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();

		if(infos == null)
			return activeNetworkType;
		
		// A connected Wi-Fi network wins; otherwise mobile data, then a detached GPRS link
		for(NetworkInfo info : infos)
		{
			if(info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected())
			{
				activeNetworkType = NetworkType.WIFI;
				break;
			}
			else
			if(info.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				// The mobile branch keeps scanning, so a later Wi-Fi entry still replaces it. A
				// connected mobile entry overrides a GPRS result, and GPRS is chosen only while
				// nothing has been found.
				if(info.isConnected())
					activeNetworkType = NetworkType.MOBILE_DATA;  
				else
				if(activeNetworkType == NetworkType.NONE && info.getReason() != null && info.getReason().equals("gprsDetached"))
					activeNetworkType = NetworkType.GRPS_DATA;
			}
		}

		return activeNetworkType;        
	}

	/**
	 * Reads with the platform default charset, line by line, adding a newline after every line
	 * including the last. Input a\r\nb therefore comes back as a\nb\n, and a read error returns
	 * the text gathered so far.
	 */
	public static StringBuffer readResponse(InputStream responseStream)
	{
		StringBuffer xml = new StringBuffer("");

		InputStreamReader isr = null;
		BufferedReader br = null;

		try
		{
			isr = new InputStreamReader(responseStream);
			br = new BufferedReader(isr);

			String line;
			while((line = br.readLine()) != null)
			{
				xml.append(line);
				xml.append("\n");
			}

		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			Logger2.logError("CommunicTools", "GetWebResponseInStringBuffer=>Open Fail: " + e.toString());
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Logger2.logError("CommunicTools", "GetWebResponseInStringBuffer=>Open Fail: " + e.toString());
		}
		finally
		{
			try
			{
				// Closing the BufferedReader also closes the wrapped reader and the caller's
				// stream, so the stream cannot be reused afterwards.
				if(br != null)
					br.close();
				if(isr != null)
					isr.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				Logger2.logError("CommunicTools", "GetWebResponseInStringBuffer=>Close Fail: " + e.toString());
			}
		}

		return xml;
	}
	
	/**
	 * Same reading and newline handling as readResponse; only the logged messages differ.
	 */
	public static StringBuffer inputStreamToStringBuffer(InputStream responseStream)
	{
		StringBuffer xml = new StringBuffer("");

		InputStreamReader isr = null;
		BufferedReader br = null;

		try
		{
			isr = new InputStreamReader(responseStream);
			br = new BufferedReader(isr);

			String line;
			while((line = br.readLine()) != null)
			{
				xml.append(line);
				xml.append("\n");
			}

		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			Logger2.logError("CommunicTools", "InputStreamToStringBuffer=>Open Fail: " + e.toString());
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Logger2.logError("CommunicTools", "InputStreamToStringBuffer=>Open Fail: " + e.toString());
		}
		finally
		{
			try
			{
				if(br != null)
					br.close();
				if(isr != null)
					isr.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				Logger2.logError("CommunicTools", "GetWebResponseInStringBuffer=>Close Fail: " + e.toString());
			}
		}

		return xml;
	}
	
	public static boolean isNetworkAvailable(Context context)
	{
		NetworkType networkType = NetworkUtils.getNetworkType(context);
		return networkType != NetworkType.NONE;
	}
	
	public static String documentToString(String xmlName, Document messageXml)
	{	
		String xmlStr = "";
		try
		{
			TransformerFactory transFact = TransformerFactory.newInstance();
			Transformer trans = transFact.newTransformer();
			trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			trans.transform(new DOMSource(messageXml), new StreamResult(byteArrayOutputStream));
			xmlStr = byteArrayOutputStream.toString("UTF-8");

			Logger2.logInfo("DEBUG", "XML Print: " + xmlName + ", \n Result: " + xmlStr);

		}
		catch (Exception e)
		{
			Log.e("DEBUG","docString error: " + e.getMessage(),e);
			// On any failure the exception message, which may be null, is returned in place of XML
			// text.
			return e.getMessage();
		}
		
		return xmlStr;
	}
	
	public static HttpURLConnection openGetConnection(String webAddress) throws IOException
	{
		return NetworkUtils.openConnection(webAddress, "GET");
	}
	
	public static boolean isAscii(String uri)
	{
		if(uri == null || uri.length() == 0)
			return false;
		
		// With Android's UTF-8 default, any non-ASCII character becomes bytes above 127, which the
		// fresh decoder reports as malformed, so abc gives true and é gives false.
		byte[] bytes = uri.getBytes();

		CharsetDecoder charsetDecoder = Charset.forName("US-ASCII").newDecoder();
		try
		{
			charsetDecoder.decode(ByteBuffer.wrap(bytes)).toString();
		}
		catch(CharacterCodingException e)
		{
			return false;
		}
		return true;
	}
	
	public static HttpURLConnection openConnection(String webAddress, String method) throws IOException
	{
		// A malformed address or unknown protocol fails here with MalformedURLException, an
		// IOException subclass. The https check below only chooses the cast.
		URL url = new URL(webAddress);

		HttpURLConnection connection;

		if (url.getProtocol().toLowerCase().equals("https"))
			connection = (HttpsURLConnection)url.openConnection();
		else
			connection = (HttpURLConnection)url.openConnection();

		// Connecting and reading each wait at most 30 seconds before a timeout exception.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		connection.setRequestMethod(method);
		connection.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.1.2) Gecko/20090729 Firefox/3.5.2");
		// Output is enabled for every method except GET, so other methods can write a request
		// body; the connection is returned still unconnected.
		connection.setDoOutput(!"GET".equals(method));
		connection.setDoInput(true);
		return connection;
	}
}
