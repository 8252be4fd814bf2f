package entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures: its name and the absolute paths of its images.
 */
public class PhotoDirectory {
    private String directory;
    private List<String> photoes = new ArrayList<>();

    public PhotoDirectory(String directory) {
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }

    /** The image paths; add to this list to fill the folder. */
    public List<String> getPhotoes() {
        return photoes;
    }
}
