/*
 * Serializable track record for the radio service: an int id, a display title and a path that
 * NativeRadioService passes to MediaPlayer as its data source.
 */
package general.smart.uicompotent.radioservice;

import java.io.Serializable;

public class Audio implements Serializable {
    private int id;
    private String title;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
