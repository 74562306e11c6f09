package graphics.shape;

/**
 * The base of the shapes a spectrum draw task keeps per band (points, rects, strokes).
 */
public abstract class GraphicElement {
}
