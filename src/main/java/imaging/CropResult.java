package imaging;

/**
 * What the crop screen's result stream carries; the view model posts none yet.
 */
public final class CropResult {
}
