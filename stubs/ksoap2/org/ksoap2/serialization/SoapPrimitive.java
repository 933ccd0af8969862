// Stand-in for ksoap2's SoapPrimitive (ksoap2 is served by no registry here): one text result of a
// reply, with the namespace and name of the element that held it.
package org.ksoap2.serialization;

public class SoapPrimitive {
    final String namespace;
    final String name;
    final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    /** The text of the result element. */
    @Override
    public String toString() {
        return value;
    }
}
