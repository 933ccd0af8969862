// Stand-in for ksoap2's PropertyInfo (ksoap2 is served by no registry here): one named value of a
// request, written by SoapSerializationEnvelope as a child element of the method element.
package org.ksoap2.serialization;

public class PropertyInfo {
    String namespace;
    Object type;
    String name;
    Object value;

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
