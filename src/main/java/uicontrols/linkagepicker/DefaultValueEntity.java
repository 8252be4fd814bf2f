/*
 * A simple ValueEntity holding key and value as text, plus a child list for the next level.
 */
package uicontrols.linkagepicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain key/value entry whose child list (next level) starts empty and can be filled.
 */
public class DefaultValueEntity<T> implements ValueEntity {
    private String key;
    private String value;
    /**
     * Final and returned as is, so callers fill the next level by adding to getChildList().
     */
    private final List<T> childList = new ArrayList<>();

    public DefaultValueEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setKey(Object key) {
        // Any object is stored as its toString() text; null stays null.
        this.key = key == null ? null : key.toString();
    }

    @Override
    public void setValue(Object value) {
        this.value = value == null ? null : value.toString();
    }

    @Override
    public List<T> getChildList() {
        return childList;
    }
}
