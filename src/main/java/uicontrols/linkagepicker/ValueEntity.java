package uicontrols.linkagepicker;

import java.util.List;

/**
 * One entry of a linkage picker: key, shown value, and the entries of the next level (null or empty
 * for a leaf).
 */
public interface ValueEntity {
    String getKey();

    String getValue();

    void setKey(Object key);

    void setValue(Object value);

    List getChildList();
}
