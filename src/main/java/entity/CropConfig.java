/*
 * Keeps one saved device's details in public, changeable fields. The constructor sets all of them
 * except id, which stays 0 until code outside this class assigns it.
 */
package entity;

/**
 * A stored device (a row of the Product table).
 */
public class CropConfig {
    public int id;
    public String name;
    public String mac;
    public int type;
    public int model;
    public int width;
    public int height;
    public boolean isAutoConnected;

    public CropConfig(String name, String mac, int type, int model, int width, int height, boolean isAutoConnected) {
        this.name = name;
        this.mac = mac;
        this.type = type;
        this.model = model;
        this.width = width;
        this.height = height;
        this.isAutoConnected = isAutoConnected;
    }
}
