package app.ui;

/**
 * A rectangle in pixels (left, top, width, height) used to lay out calendar events.
 */
public class Frame {

	public int left;
	public int top;
	public int width;
	public int height;

	public Frame(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * True when the two rectangles share some area; touching edges do not count.
	 */
	public boolean intersects(Frame other) {
		// Edges count as outside. A frame at left 0, width 10 and one at left 10 do not intersect,
		// because 10 < 10 is false.
		return left < other.left + other.width && other.left < left + width
				&& top < other.top + other.height && other.top < top + height;
	}
}
