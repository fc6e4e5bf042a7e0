package unnamed;

/** Told the hex code of the colour picked in a ColorAdapter row. */
public interface ColorPickListener {
    void onColorSelected(String colorCode);
}
