package entities;

/**
 * A gallery picture: uri is what is shown, file the stored name sent to the server, key a
 * certification id when the picture stands for one ("" for an uploaded picture).
 */
public class PhotoEntity {
    private String uri;
    private String file;
    private String key = "";
    private boolean choice;

    public PhotoEntity(String uri) {
        this.uri = uri;
    }

    public PhotoEntity(String uri, String file) {
        this.uri = uri;
        this.file = file;
    }

    public PhotoEntity(String uri, boolean choice) {
        this.uri = uri;
        this.choice = choice;
    }

    public String getUri() {
        return uri;
    }

    public String getFile() {
        return file;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
