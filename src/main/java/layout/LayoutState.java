/*
 * Holds layout state: a list of elements, a stack of states, alignments, row and column counts,
 * and an origin and scale for turning coordinates into pixels. The three template elements and the
 * matrix are created once per new state. The copy constructor and copyFrom share references, so
 * copies see the same list, stack and element objects.
 */
package layout;

import geometry.ImageSize;
import graphics.Direction;

import java.util.ArrayList;
import java.util.Stack;

public class LayoutState {

	public ArrayList<Element> elements;

	public Stack<LayoutState> stack;

	public int columnCount, rowCount;

	public Direction leftAlignment, rightAlignment;
	
	public LayoutState() {
		super();

		stack = new Stack();
		elements = new ArrayList();

		matrix = new ImageSize(0, 0, 1, null);
		
		leftAlignment = Direction.LEFT;
		rightAlignment = Direction.RIGHT;
		
		columnCount = 2;
		rowCount = 1;
		
		spanCount = 1;

		rowElement = new ImageElement();
		textElement = new TextElement();
		cellElement = new CellElement();				
	}
	
	/**
	 * Copy constructor. All fields are copied.
	 */
	public LayoutState(LayoutState s1) {
		// The list, stack, matrix and element objects become shared with s1, not duplicated.
		copyFrom(s1);
	}
	
	/**
	 * Fills the first null slot before appending; [a, null, b] plus c gives [a, c, b].
	 */
	public void addElement(Element newElem) {
		for(int i = 0; i < elements.size(); i++) {
			if(elements.get(i) == null) {
				elements.set(i, newElem);
				return;
			}
		}
		elements.add(newElem);
	}
	
	public ImageSize matrix;
	
	public ImageElement rowElement;
	
	public TextElement textElement;
	
	public CellElement cellElement;
	
	public int currentX;

	public int spanCount;
	
	/**
	 * The constructor sets spanCount to 1, so a new state is not hidden.
	 */
	public boolean isHidden() {
		return spanCount == 0;
	}
	
	public int originX, originY;
	public int scaleX, scaleY;
	
	public float pixelsPerX, pixelsPerY;

	/**
	 * With originX 10, pixelsPerX 100 and scaleX 50, x = 35 gives 25·100/50 = 50. The division is
	 * float division, so a scaleX of 0 gives Infinity or NaN, not an exception.
	 */
	public float toPixelX(int x) {
		return ((float) x - originX) * pixelsPerX / scaleX;
	}

	/**
	 * Flips Y: y = originY gives pixelsPerY, and y = originY + scaleY gives 0.
	 */
	public float toPixelY(int y) {
		return (1 - ((float) y - originY) / scaleY) * pixelsPerY;
	}
	
	public void copyFrom(LayoutState s1) {
		this.stack = s1.stack;
		this.elements = s1.elements;
		this.matrix = s1.matrix;
		this.rowElement = s1.rowElement;
		this.textElement = s1.textElement;
		this.cellElement = s1.cellElement;
		this.leftAlignment = s1.leftAlignment;
		this.rightAlignment = s1.rightAlignment;
		this.columnCount = s1.columnCount;
		this.rowCount = s1.rowCount;
		this.currentX = s1.currentX;
		this.spanCount = s1.spanCount;
		this.originX = s1.originX;
		this.originY = s1.originY;
		this.scaleX = s1.scaleX;
		this.scaleY = s1.scaleY;
		this.pixelsPerX = s1.pixelsPerX;
		this.pixelsPerY = s1.pixelsPerY;
	}
	
}
