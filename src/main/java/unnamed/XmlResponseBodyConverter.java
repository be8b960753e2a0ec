/*
 * Turns an OkHttp response body into an object of the given type with a Simple XML Serializer. It
 * reads the body's character stream using the configured strict flag.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

public final class XmlResponseBodyConverter implements BodyConverter {
    public final Class type;
    public final Serializer serializer;
    public final boolean strict;

    public XmlResponseBodyConverter(Class type, Serializer serializer, boolean strict) {
        this.type = type;
        this.serializer = serializer;
        this.strict = strict;
    }

    @Override
    public Object convert(Object value) throws IOException {
        return readBody((ResponseBody) value);
    }

    public Object readBody(ResponseBody responseBody) throws IOException {
        try {
            Object readResponse = this.serializer.read(this.type, responseBody.charStream(), this.strict);
            if (readResponse != null) {
                return readResponse;
            }
            // A null result is treated as an error rather than returned.
            throw new IllegalStateException("Could not deserialize body as " + this.type);
        } catch (RuntimeException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Other checked exceptions are wrapped, because convert declares only IOException.
            throw new RuntimeException(e);
        } finally {
            // Runs on every path, so the body is closed whether reading succeeds or fails.
            responseBody.close();
        }

    }
}
