package entities;

/**
 * One choice of an option list: key, shown value, selection and an optional payload.
 */
public class OptionEntity {
    private String key;
    private String value;
    private boolean choice;
    private Object object;

    public OptionEntity(String key, String value) {
        this(key, value, false);
    }

    public OptionEntity(String key, String value, boolean choice) {
        this.key = key;
        this.value = value;
        this.choice = choice;
    }

    public String getKey() {
        return key;
    }

    /** The key as a number; 0 when it is not one. */
    public long getKeyLong() {
        try {
            return Long.parseLong(key.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getValue() {
        return value;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
