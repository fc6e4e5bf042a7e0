/*
 * Element of kind 1 with a width, height and scale direction, which default to 0, 1 and RIGHT.
 */
package layout;

import graphics.Direction;

public class ImageElement extends Element {
	
	public int width, height;
	public Direction scaleMode;
	
	public ImageElement() {
		super();
		width = 0;
		height = 1;
		scaleMode = Direction.RIGHT;
		kind = 1;
	}
	
}
