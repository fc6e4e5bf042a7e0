package layout;

public class Element {
	
	/** Type of the element; subclasses set their own value. */
	public int kind;
	
	public Element() {
		super();
		// Zero marks a plain element; TextElement uses 2, ImageElement 1.
		kind = 0;
	}
	
}
