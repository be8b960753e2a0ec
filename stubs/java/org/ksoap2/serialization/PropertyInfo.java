// Stand-in for org.ksoap2.serialization.PropertyInfo (ksoap2-android, not served by Maven Central): only the members this app calls.
package org.ksoap2.serialization;

/** One named property of a SoapObject. */
public class PropertyInfo {
    public String name;
    public String namespace;
    public Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
