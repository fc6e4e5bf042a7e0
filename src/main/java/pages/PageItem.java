package pages;

/**
 * One page file of a given kind.
 */
public final class PageItem {
    public final int kind;
    private String path;

    public PageItem(int kind) {
        this.kind = kind;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
