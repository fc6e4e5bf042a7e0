package unnamed;

/** One colour of a colour row (draw and watermark screens): its hex code and whether it is picked. */
public final class ColorItem {
    public String hex;
    public boolean selected;
}
