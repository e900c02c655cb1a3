/*
 * Stand-in for the platform's DynamicObject, which no registry serves: the data of one bill, held
 * as a map from property name to value.
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

    private final Map<String, Object> values = new HashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    /** True once the property has been set, even to null. */
    public boolean containsProperty(String name) {
        return values.containsKey(name);
    }
}
