/*
 * An empty package-private class with no fields or methods.
 */
package math.numerical.rootfinding;

class Plot2DZoomButton$1 {}
