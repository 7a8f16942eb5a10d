package entity;

/**
 * A sent picture (a row of the BitmapEntity table): the name of its saved file and its kind.
 */
public class BitmapEntity {
    public int id;
    public String filename;
    public int type;

    public BitmapEntity(String filename, int type) {
        this.filename = filename;
        this.type = type;
    }
}
