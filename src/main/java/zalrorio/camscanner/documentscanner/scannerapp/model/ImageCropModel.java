/*
 * Mutable holder that pairs an image path with an array of Point corners and a rotation angle;
 * nothing is set or checked at construction.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

import android.graphics.Point;

public final class ImageCropModel {
    private String path;
    private Point[] points;
    private float rotationAngle;

    public final String getPath() {
        return this.path;
    }

    public final Point[] getPoints() {
        return this.points;
    }

    public final float getRotationAngle() {
        return this.rotationAngle;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    /**
     * The array reference is stored as given, so later element changes made by the caller show
     * through getPoints.
     */
    public final void setPoints(Point[] points) {
        this.points = points;
    }

    public final void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }
}
