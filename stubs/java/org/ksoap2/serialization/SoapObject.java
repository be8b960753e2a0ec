// Stand-in for org.ksoap2.serialization.SoapObject (ksoap2-android, not served by Maven Central): only the members this app calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A SOAP element with named properties in order. A property value is a SoapObject (an element
 * with children), a SoapPrimitive (a text element) or, for requests, any object written by its
 * toString().
 */
public class SoapObject {
    public String namespace;
    public String name;
    public List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.value = value;
        properties.add(info);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    public Object getProperty(String name) {
        for (PropertyInfo info : properties) {
            if (info.name.equals(name)) {
                return info.value;
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public boolean hasProperty(String name) {
        for (PropertyInfo info : properties) {
            if (info.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public String getPropertyAsString(String name) {
        Object value = getProperty(name);
        return value != null ? value.toString() : null;
    }

    public void getPropertyInfo(int index, PropertyInfo propertyInfo) {
        PropertyInfo info = properties.get(index);
        propertyInfo.name = info.name;
        propertyInfo.namespace = info.namespace;
        propertyInfo.value = info.value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append("{");
        for (PropertyInfo info : properties) {
            sb.append(info.name).append("=").append(info.value).append("; ");
        }
        return sb.append("}").toString();
    }
}
