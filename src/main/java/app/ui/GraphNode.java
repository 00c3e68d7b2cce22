/*
 * A mutable node of a drawable graph that holds a screen position, a colour, a name and label, a
 * ScheduleEvent link, and lists of children and dependents. Layout code fills children with
 * addChildren and then calls layoutComponent on a node. That call walks the children depth first
 * using the shared visited flags, gathers every reached node into one component list, and gives
 * all of them the same level. The walk never clears visited, so each node must be reset before a
 * new layout pass, or nodes already visited are skipped.
 */
package app.ui;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class GraphNode {
	private int posX;
	private int posY;
	private boolean visited;
	private int level;
	private int index;
	private ScheduleEvent graph;
	private String tag;
	private String label = "";
	private String name = "";

	private int color = Color.LTGRAY;
	/**
	 * After layoutComponent, every reached node holds this same list object, so clearing it
	 * through reset on one node empties it for all of them.
	 */
	private List<GraphNode> component = new ArrayList<GraphNode>();
	private List<GraphNode> children = new ArrayList<GraphNode>();
	private List<GraphNode> dependents = new ArrayList<GraphNode>();
	private boolean dirty = false;

	public GraphNode() {
		super();
		children = new ArrayList<GraphNode>();
	}

	public List<GraphNode> getDependents() {
		return dependents;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getPosX() {
		return posX;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isVisited() {
		return visited;
	}

	public void setVisited(boolean visited) {
		this.visited = visited;
	}

	public List<GraphNode> getChildren() {
		// When children is null this returns a fresh empty list, so anything added to the result
		// is not kept.
		return children == null ? new ArrayList<GraphNode>() : children;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public List<GraphNode> getComponent() {
		return component == null ? new ArrayList<GraphNode>() : component;
	}

	public void setComponent(List<GraphNode> component) {
		this.component = component;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Depth-first collection: a node is added once, marked visited, then its children are
	 * followed. The visited check also stops cycles from recursing forever. Each membership test
	 * is a linear scan of the list.
	 */
	private void collectInto(GraphNode node, List<GraphNode> list) {
		if (!node.isVisited() && list.indexOf(node) == -1) {
			list.add(node);
			node.setVisited(true);
			if (node.getChildren().size() > 0) {
				for (GraphNode child : node.getChildren()) {
					collectInto(child, list);
				}
			}
		}
	}

	/**
	 * Takes the largest getIndex value, not the largest level, starting from zero. For indexes 2,
	 * 5 and 3 it returns 5; an empty list or all-negative indexes give 0.
	 */
	private int maxLevel(List<GraphNode> treeNodes) {
		int maxLevel = 0;
		for (GraphNode n : treeNodes) {
			maxLevel = (maxLevel < n.getIndex()) ? n.getIndex() : maxLevel;
		}
		return maxLevel;
	}

	/**
	 * The lists are cleared in place rather than replaced, so every node sharing this component
	 * list sees it emptied too.
	 */
	public void reset() {
		this.level = 0;
		if (this.component != null) {
			this.component.clear();
		}
		this.index = 0;
		if (this.children != null) {
			this.children.clear();
		}
		if (this.dependents != null) {
			this.dependents.clear();
		}
		this.dirty = false;
		this.visited = false;
	}

	/**
	 * Each given node is added unless it equals this node or is already present, so self-links and
	 * duplicates are dropped; nothing is added while children is null.
	 */
	public void addChildren(List<GraphNode> children2) {
		for (GraphNode node : children2) {
			if (!node.equals(this)) {
				if (this.children != null && children.indexOf(node) == -1) {
					if (children == null) {
						children = new ArrayList<GraphNode>();
					}
					this.children.add(node);
				}
			}
		}
	}

	/**
	 * Duplicates are detected with equals and skipped, so each dependent appears once.
	 */
	public void addDependent(GraphNode node) {
		if (dependents.indexOf(node) == -1) {
			dependents.add(node);
		}
	}

	/**
	 * This runs only on an unvisited node. It starts a fresh component holding itself, collects
	 * everything reachable through children, then stores the largest index as every member's
	 * level. Members other than this node are handed the same list, which this node already
	 * references through the assignment above.
	 */
	public void layoutComponent() {
		if (!visited) {
			component = new ArrayList<GraphNode>();

			visited = true;
			component.add(this);

			if (children != null && children.size() > 0) {
				for (GraphNode node : children) {
					collectInto(node, component);
				}
			}

			int maxLevel = maxLevel(component);
			for (GraphNode n : component) {
				n.setLevel(maxLevel);
				if (n != this) {
					n.setComponent(component);
				}
			}
		}
	}

	public void setGraph(ScheduleEvent graph) {
		this.graph = graph;
	}

	public ScheduleEvent getGraph() {
		return this.graph;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return this.tag;
	}
}
