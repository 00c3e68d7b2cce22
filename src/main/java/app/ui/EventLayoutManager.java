/*
 * Positions calendar events, given as GraphNodes that cover time slots posX to posY inclusive, as
 * CalendarEventView rectangles. layoutEvents first collects the nodes in each slot so every node
 * learns which others share its slots, and lets each node compute its component. It then places
 * nodes in list order, taking the width from the node's level and the top and height from its
 * slots, and shifting right past overlapping frames. Events that no longer fit go into a strip of
 * rightMargin width on the right, or become dependents of the last overflowing node.
 */
package app.ui;

import android.content.Context;

import cn.brinelin.msm.view.CalendarEventView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventLayoutManager {

	private Context context;
	private int columnCount;
	private int width;
	private int maxSlots;
	private float unitHeight;
	private int rightMargin;
	private int gap = 10;
	private int minWidth;

	public EventLayoutManager(Context context, int columnCount, int width,
			int maxSlots, float unitHeight, int rightMargin) {
		this.context = context;
		this.columnCount = columnCount;
		this.width = width;
		this.maxSlots = maxSlots;
		this.unitHeight = unitHeight;
		this.rightMargin = rightMargin;

		// Narrowest frame allowed: width 300, rightMargin 40 and maxSlots 4 give 260/4 - 10 = 55;
		// maxSlots must be positive.
		minWidth = (width - rightMargin) / maxSlots - gap;

	}

	/**
	 * Adds the node to every slot list from posX to posY; columnCount must exceed the largest
	 * posY, or get throws IndexOutOfBoundsException.
	 */
	private void addToColumns(GraphNode node, List<List<GraphNode>> columns) {
		int start = node.getPosX();
		int end = node.getPosY() + 1;

		for (int i = start; i < end; i++) {
			List<GraphNode> nodes = columns.get(i);
			nodes.add(node);
		}
	}

	/**
	 * Each node in a slot receives all nodes of that slot, itself included, and an index equal to
	 * the slot's count; a node spanning several slots receives this for each slot, and the last
	 * slot processed sets its index.
	 */
	private void layoutGroup(List<GraphNode> nodes) {
		if (nodes.size() > 0) {
			Iterator<GraphNode> iter = nodes.iterator();
			while (iter.hasNext()) {
				GraphNode node = iter.next();
				node.addChildren(nodes);
				node.setIndex(nodes.size());
			}
		}
	}

	private boolean overlaps(Frame border, List<Frame> borders) {
		Iterator<Frame> iter = borders.iterator();
		while (iter.hasNext()) {
			Frame f = iter.next();
			if (f.intersects(border)) {
				return true;
			}
		}
		return false;
	}

	private void addEventView(GraphNode node, Frame border,
			List<CalendarEventView> views, boolean fillAhead) {
		CalendarEventView cev = new CalendarEventView(context, node, 14.0F, 12.0F,
				border, fillAhead);
		views.add(cev);
	}

	public List<CalendarEventView> layoutEvents(List<GraphNode> nodes) {
		List<CalendarEventView> cevs = new ArrayList<CalendarEventView>();

		List<List<GraphNode>> columns = new ArrayList<List<GraphNode>>();
		for (int i = 0; i < columnCount; i++) {
			columns.add(new ArrayList<GraphNode>());
		}

		Iterator<GraphNode> iter = nodes.iterator();
		while (iter.hasNext()) {
			GraphNode node = iter.next();
			addToColumns(node, columns);
		}

		Iterator<List<GraphNode>> cols = columns.iterator();
		while (cols.hasNext()) {
			List<GraphNode> group = cols.next();
			layoutGroup(group);
		}

		iter = nodes.iterator();
		while (iter.hasNext()) {
			GraphNode node = iter.next();
			node.layoutComponent();
		}

		List<Frame> borders = new ArrayList<Frame>();
		boolean m = false;

		GraphNode last = null;
		for (int i = 0; i < nodes.size(); i++) {
			Frame border = new Frame(0, 0, 0, 0);
			GraphNode currentnode = nodes.get(i);
			// Level 0 takes the full width less margin and gap, while level n shares it n ways, so
			// 260/2 - 10 = 120.
			if (currentnode.getLevel() == 0) {
				border.width = width - rightMargin - gap;
			} else {
				border.width = (width - rightMargin) / currentnode.getLevel() - gap;
			}
			if (border.width < minWidth)
				border.width = minWidth;
			// posX 2, posY 4 and unitHeight 30 give top 60 and height 90.
			border.height = (int) ((currentnode.getPosY() - currentnode.getPosX() + 1)
					* unitHeight);
			border.top = (int) (currentnode.getPosX() * unitHeight);

			// Position horizontally
			for (int j = 0; j < maxSlots + 1; j++) {
				// Slides the frame right by its width plus gap until it overlaps no placed frame,
				// giving up after maxSlots + 1 tries.
				boolean over = overlaps(border, borders);
				if (over) {
					border.left = border.left + border.width + gap;
				} else {
					break;
				}
			}

			// A normal placement leaves last unchanged, so last keeps pointing at the most recent
			// overflowing node, or null.
			if (border.left + border.width + gap <= width) {
				addEventView(currentnode, border, cevs, false);
				borders.add(border);
				currentnode = last;
			} else {
				// The first event that does not fit goes into the right margin strip with
				// fillAhead set and lists itself as a dependent; m records that the strip is in
				// use.
				if (!m) {
					border.left = width - rightMargin;
					border.width = rightMargin;
					currentnode.setDirty(true);
					currentnode.addDependent(currentnode);

					addEventView(currentnode, border, cevs, true);
					borders.add(border);
					m = true;
				} else {
					// Later overflows found in last's component are folded into last as dependents
					// with no view of their own; the others get their own strip view.
					if (last != null) {
						int posh = last.getComponent().indexOf(currentnode);
						// 不在上一节点的组件中时单独显示，否则作为上一节点的dependent
						if (posh == -1) {
							border.left = width - rightMargin;
							border.width = rightMargin;
							currentnode.setDirty(true);
							currentnode.addDependent(currentnode);

							addEventView(currentnode, border, cevs, true);
							borders.add(border);
							m = true;
						} else {
							last.addDependent(currentnode);
							currentnode = last;

						}
					}
				}
			}
			last = currentnode;
		}

		return cevs;
	}

}
