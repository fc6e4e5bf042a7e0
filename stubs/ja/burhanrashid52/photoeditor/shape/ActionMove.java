// Stand-in for PhotoEditor's stroke point (ja.burhanrashid52.photoeditor, not served).
package ja.burhanrashid52.photoeditor.shape;

public class ActionMove {
    public final float x;
    public final float y;

    public ActionMove(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
