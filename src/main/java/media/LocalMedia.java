package media;

/**
 * One picked picture: the path of its file on this device.
 */
public class LocalMedia {

    public String path;

    public LocalMedia(String path) {
        this.path = path;
    }
}
