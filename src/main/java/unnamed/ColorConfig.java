package unnamed;

/**
 * Colours of the no-fly boxes drawn on the map (ARGB).
 */
public class ColorConfig {
    /**
     * Alpha 0x40 makes the fill about a quarter opaque; the stroke's 0xcc is about 80%.
     */
    public static final int POLYGON_FILL_COLOR = 0x40ff0000;
    public static final int POLYGON_STROKE_COLOR = 0xccff0000;
}
