/*
 * Element of kind 2 whose line count starts at 0 and whose alignment is LEFT.
 */
package layout;

import graphics.Direction;

public class TextElement extends Element {
	
	public int lineCount;
	public Direction alignment;
	
	public TextElement() {
		super();
		lineCount = 0;
		alignment = Direction.LEFT;
		kind = 2;
	}
	
}
