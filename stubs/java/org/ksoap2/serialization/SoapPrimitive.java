// Stand-in for org.ksoap2.serialization.SoapPrimitive (ksoap2-android, not served by Maven Central): only the members this app calls.
package org.ksoap2.serialization;

/** A text value of a SOAP answer; toString() gives the text. */
public class SoapPrimitive {
    public String namespace;
    public String name;
    public Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value != null ? value.toString() : null;
    }
}
