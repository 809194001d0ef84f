package org.zennebex.job11;

/**
 * One business row: its name, image URL and id.
 */
public class itemjob {
    private String title, image, theid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTheid() {
        return theid;
    }

    public void setTheid(String theid) {
        this.theid = theid;
    }
}
