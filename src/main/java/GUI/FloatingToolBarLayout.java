/*
 * Lays out a container like a border layout but keeps a list of components per edge, while a
 * single center component fills what is left. Adding a component files it under the edge its
 * constraint names, or makes it the center for any other constraint. Sizing sums each edge's
 * visible components, and layout places them in list order: first the north and south strips, then
 * the west and east columns between them. The four edge lists and the center field are the shared
 * state, read and changed under the AWT tree lock.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

/**
 * A BorderLayout that keeps several components on each edge, side by side,
 * so that several tool bars can be docked to the same edge. The CENTER
 * component takes the remaining space.
 */

public class FloatingToolBarLayout extends BorderLayout {
    /**
     * Order matters: an edge's index here is also its slot in edgeComponents (0 north, 1 south, 2
     * west, 3 east), as layoutSize and layoutContainer assume.
     */
    private static final String[] EDGES = {NORTH, SOUTH, WEST, EAST};
    private Vector[] edgeComponents = {new Vector(), new Vector(), new Vector(), new Vector()};
    private Component center;

    /**
     * Returns -1 for CENTER, null or any unknown string, and addLayoutComponent treats all of
     * these as the center.
     */
    private int edgeIndex(Object constraints) {
        for (int i = 0; i < EDGES.length; i++)
            if (EDGES[i].equals(constraints)) return i;
        return -1;
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        synchronized (comp.getTreeLock()) {
            // Removing first means re-adding a component moves it instead of listing it twice,
            // e.g. a tool bar added again with EAST leaves the north list.
            removeLayoutComponent(comp);
            int edge = edgeIndex(constraints);
            // Replaces any earlier center component, which then stops being sized or placed.
            if (edge < 0) center = comp;
            else edgeComponents[edge].add(comp);
        }
    }

    public void removeLayoutComponent(Component comp) {
        synchronized (comp.getTreeLock()) {
            if (comp == center) center = null;
            for (int i = 0; i < EDGES.length; i++)
                edgeComponents[i].remove(comp);
        }
    }

    public Object getConstraints(Component comp) {
        // The null check keeps a null argument from matching an empty center.
        if (comp != null && comp == center) return CENTER;
        for (int i = 0; i < EDGES.length; i++)
            if (edgeComponents[i].contains(comp)) return EDGES[i];
        return null;
    }

    /** Returns the first component on the given edge, or the center one */
    public Component getLayoutComponent(Object constraints) {
        int edge = edgeIndex(constraints);
        // Unknown constraints give null here rather than the center.
        if (edge < 0) return CENTER.equals(constraints) ? center : null;
        // The earliest added component on that edge is the one returned.
        return edgeComponents[edge].isEmpty() ? null : (Component) edgeComponents[edge].get(0);
    }

    /** An edge is never full, so only the center can block a docking tool bar */
    public Component getLayoutComponent(Container target, Object constraints) {
        return CENTER.equals(constraints) ? center : null;
    }

    // Sum of the visible components' widths (horizontal) or heights, and the largest other side
    private Dimension rowSize(Vector comps, boolean horizontal, boolean preferred) {
        Dimension size = new Dimension(0, 0);
        for (int i = 0; i < comps.size(); i++) {
            Component c = (Component) comps.get(i);
            // Hidden components take no space, so hiding a tool bar closes its gap.
            if (!c.isVisible()) continue;
            Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
            if (horizontal) {
                size.width += d.width;
                size.height = Math.max(size.height, d.height);
            } else {
                size.width = Math.max(size.width, d.width);
                size.height += d.height;
            }
        }
        return size;
    }

    private Dimension layoutSize(Container target, boolean preferred) {
        synchronized (target.getTreeLock()) {
            Dimension north = rowSize(edgeComponents[0], true, preferred);
            Dimension south = rowSize(edgeComponents[1], true, preferred);
            // West and east also sum widths, because their components stand side by side as
            // columns, each as tall as the space between north and south.
            Dimension west = rowSize(edgeComponents[2], true, preferred);
            Dimension east = rowSize(edgeComponents[3], true, preferred);
            Dimension middle = new Dimension(0, 0);
            if (center != null && center.isVisible())
                middle = preferred ? center.getPreferredSize() : center.getMinimumSize();
            Insets insets = target.getInsets();
            // Example: north 200x30, south 150x20, west 40x100, center 300x200 and east 50x80 give
            // width max(200, 150, 40+300+50) = 390 and height 30+20+max(200, 100, 80) = 250,
            // before insets.
            int width = Math.max(Math.max(north.width, south.width), west.width + middle.width + east.width);
            int height = north.height + south.height + Math.max(middle.height, Math.max(west.height, east.height));
            return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
        }
    }

    public Dimension preferredLayoutSize(Container target) {
        return layoutSize(target, true);
    }

    public Dimension minimumLayoutSize(Container target) {
        return layoutSize(target, false);
    }

    public void layoutContainer(Container target) {
        synchronized (target.getTreeLock()) {
            Insets insets = target.getInsets();
            int top = insets.top;
            int bottom = target.getHeight() - insets.bottom;
            int left = insets.left;
            int right = target.getWidth() - insets.right;

            // Every north component gets the tallest north height so the strip is even; widths are
            // preferred and run from the left without being clipped at the right edge.
            int northHeight = rowSize(edgeComponents[0], true, true).height;
            int x = left;
            for (int i = 0; i < edgeComponents[0].size(); i++) {
                Component c = (Component) edgeComponents[0].get(i);
                if (!c.isVisible()) continue;
                int w = c.getPreferredSize().width;
                c.setBounds(x, top, w, northHeight);
                x += w;
            }
            top += northHeight;

            int southHeight = rowSize(edgeComponents[1], true, true).height;
            x = left;
            for (int i = 0; i < edgeComponents[1].size(); i++) {
                Component c = (Component) edgeComponents[1].get(i);
                if (!c.isVisible()) continue;
                int w = c.getPreferredSize().width;
                // South components sit flush against the bottom inset, all with the tallest south
                // height.
                c.setBounds(x, bottom - southHeight, w, southHeight);
                x += w;
            }
            bottom -= southHeight;

            for (int i = 0; i < edgeComponents[2].size(); i++) {
                Component c = (Component) edgeComponents[2].get(i);
                if (!c.isVisible()) continue;
                int w = c.getPreferredSize().width;
                // Each west column spans the height left between the north and south strips and
                // pushes the left boundary inward.
                c.setBounds(left, top, w, bottom - top);
                left += w;
            }
            for (int i = 0; i < edgeComponents[3].size(); i++) {
                Component c = (Component) edgeComponents[3].get(i);
                if (!c.isVisible()) continue;
                int w = c.getPreferredSize().width;
                // East components are placed from the right edge inward, so the first one added is
                // outermost.
                right -= w;
                c.setBounds(right, top, w, bottom - top);
            }
            if (center != null)
                center.setBounds(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
        }
    }
}
