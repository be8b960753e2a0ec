/*
 * Stand-in for the racing SOAP web service (an ASP.NET .asmx service, SOAP 1.1, document/literal)
 * that unnamed.RaceDataLoader calls: endpoint path /HorseRaceService/Service.asmx, namespace
 * http://tempuri.org/, operations CurrentRaceInfoReq, RaceInfoReq, RunnerInfoReq, PlacingResultReq,
 * RaceResultReq, WinTotInvestReq, PlaTotInvestReq, TrackworkReq, HorseDetailInformationReq and
 * OserHistoryDetailsReq.
 * Neither the path, the namespace nor the operation names are known from the app's servers: they are
 * the ones RaceDataLoader uses, and this stand-in answers whatever operation it is sent.
 * HttpStandIn hands it every request for that path.
 *
 * Each operation is answered from a data file under <data>/HorseRaceService/Service.asmx/: the file
 * named by the operation and its parameters, sorted by name and URL-encoded
 * ("RunnerInfoReq?MeetingDate=01%2F05%2F2024&RaceNo=1&Venue=ST"), wins over the one named by the
 * operation alone ("RunnerInfoReq"). The file holds the content of the operation's result element
 * (its records, e.g. <RunnerInfo><horse_no>1</horse_no>...</RunnerInfo>), which the stand-in sends
 * back as <OpResponse><OpResult>file</OpResult></OpResponse> in a SOAP envelope, adding nothing.
 * With no file the answer is a 404, which the app takes as a failed call.
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

final class SoapStandIn {
    static final String PATH = "/HorseRaceService/Service.asmx";

    private SoapStandIn() {
    }

    /** The answer envelope for a request envelope, or null when there is no data file for it. */
    static String answer(File dataDir, String request) throws IOException {
        Element op;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element envelope = f.newDocumentBuilder().parse(new InputSource(new StringReader(request))).getDocumentElement();
            op = firstElement(firstElement(envelope, "Body"), null);
        } catch (Exception e) {
            return null;
        }
        if (op == null) return null;
        String name = op.getLocalName();
        Map<String, String> params = new TreeMap<>();
        for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) params.put(n.getLocalName(), n.getTextContent());
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&").append(p.getKey()).append('=')
                    .append(URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8));
        }
        File dir = new File(dataDir, PATH);
        File file = new File(dir, name + query);
        if (!file.isFile()) file = new File(dir, name);
        if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) return null;
        String ns = op.getNamespaceURI() == null ? "" : op.getNamespaceURI();
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + name + "Response xmlns=\"" + ns + "\"><" + name + "Result>"
                + Files.readString(file.toPath())
                + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
    }

    private static Element firstElement(Element parent, String localName) {
        if (parent == null) return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
        }
        return null;
    }
}
