package unnamed;

/** What a ShowcaseView shares with the showcases after it; the settings tab shows a single one. */
public final class ShowcaseHelper {
}
