/*
 * Draws the region under a function, shades it by a density function and marks its center of mass;
 * it also measures solids of revolution by disks or shells. createGraphicsComponent reads the
 * inputs through setFunction and samples the curve with getLines, which also sets yMin and yMax.
 * In function mode it builds shaded strips (areaStrips) or wire points (multiWire), adds the curve
 * and a radius outline, and places the centroid. In volume mode it returns only a volume to the
 * answer panel. The strip methods fill polyMass, polyColor, xlist and ylist, which BalanceON hands
 * to the bubble, so paintPlotUpdate must run before the bubble is built.
 */
package math.integration.center_of_mass;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.List;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;

import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.graphics.Plot3DPanel;
import mvt.tools.plot.Plot3DTool;

public class CoMPanel extends Plot3DTool
    implements
        MouseListener,
        ComponentListener,
        ActionListener {
    public static final int CIRCLE_SLICES = 16;

    /**
     * Set together by setFunction from the verified input; all three become null when verification
     * throws.
     */
    private Function function,
        density;
    private Variable xVar;
    /**
     * Curve samples from the last getLines call, read later by the shell outline, the volume
     * methods and manyMinMax.
     */
    private Point3D[] functionPoints;
    private Point3D[] densityPoints;
    private boolean drawFunction;
    /**
     * Running y extremes of the sampled curve, written only by getLines and used by
     * calculateSDLine as the top and bottom boundaries.
     */
    private double yMin, yMax;

    private CoMInput inputPanel;
    private CoMOptions optionsPanel;
    public Plot3DPanel plotPanel, cPanel;
    public JPanel square1;

    /**
     * xincrement is one thirtieth of the plotted x range and is the strip or wire spacing.
     */
    public double xincrement, funcy;
    public Line goManGo;
    public LineList list;
    /**
     * Number of equal intervals getLines samples first: 201 intervals give 202 points.
     */
    public int totalindex = 201;

    public Point3D func, fillPoint;
    public double Funcy;
    /**
     * Y and D hold the most recent function and density values; when an evaluation throws they
     * keep their previous value, or 0 before any evaluation.
     */
    public double cX,
        cY, 
        Y, 
        D;
    /**
     * Dmin and Dmax bound the absolute density over the samples; standardD is their difference and
     * Ddiff is -Dmin, and both feed the shade formulas.
     */
    public double Dmin, Dmax, standardD, Ddiff, six;
    public double beginY, finY;
    /**
     * Strip outlines from areaStrips, shared with the bubble.
     */
    public Polygon[] polyMass;
    public boolean integType;
    private int[] polyColor, xlist, ylist;
    public CoMAnswer answer;
    public JFrame options;

    /**
     * Saved by BalanceON and read at index 0 by BalanceOFF, so BalanceON must run first.
     */
    private Component[] oldComponents;

    public CoMPanel(CoMAnswer answer) {
        this(answer, new CoMInput(), new CoMOptions());
    }

    /**
     * Casts the panels created by the superclass back to their concrete types so they can call
     * back into this tool through setOwner.
     */
    public CoMPanel(CoMAnswer answer, CoMInput input, CoMOptions options) {
        super("Center of Mass Applet", input, options);
        useDynamicMesh(false);
        inputPanel = (CoMInput) getInputPanel();
        inputPanel.setOwner(this);
        this.answer = answer;

        // Make the options panel know that it's used by CoM applet.
        optionsPanel = (CoMOptions) getOptionsPanel();
        optionsPanel.setOwner(this);

        plotPanel = (Plot3DPanel) getPlotPanel();
        plotPanel.resetScreenBasis(1);

        // Removes every JSlider from the plot panel's first child container; the loop walks a
        // snapshot array, so removals don't disturb it.
        Component[] com = ((Container) plotPanel.getComponent(0))
            .getComponents();

        for (int row = 0; row < com.length; row++) {
            if (com[row] instanceof JSlider) {
                ((Container) plotPanel.getComponent(0)).remove(com[row]);
            }
        }

        plotPanel.addMouseListener(this);
        plotPanel.addComponentListener(this);

        // Start in flat function mode with strips as the mass type.
        integType = true;
        drawFunction = true;

        // One slot per strip or wire point (counter 0 to 30 in areaStrips and multiWire). The same
        // arrays are handed to AniBubble.
        polyColor = new int[31];
        xlist = new int[31];
        ylist = new int[31];
    }

    /**
     * Turns on the balancing bubble.
     */
    public void BalanceON() {

        // Detaches the mouse and resize handlers so they don't redraw the strips over the bubble
        // view.
        plotPanel.removeMouseListener(this);
        plotPanel.removeComponentListener(this);
        oldComponents = plotPanel.getComponents();

        plotPanel.removeAll();
        answer.setVisible(false);
        // The FlowLayout is replaced at once by a one-cell GridLayout, so the bubble fills the
        // whole panel.
        plotPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        plotPanel.setLayout(new GridLayout(1, 1));

        Dimension d = plotPanel.getSize();
        int dWidth = (int) d.getWidth();
        int dHeight = (int) d.getHeight();
        // For a 600 by 400 panel this gives (600 - 80 + 125) / 2 = 322 and (400 - 60 + 125) / 2 =
        // 232 in integer division.
        int dX = (dWidth - 80 + 125) / 2;
        int dY = (dHeight - 60 + 125) / 2;

        Point p = new Point(dX, dY);
        plotPanel.setCenter(p);
        plotPanel.resetScreenBasis(1);
        
        // Rebuilds the strips or wires so that polyMass and the color and position arrays are
        // current before the bubble copies their references.
        paintPlotUpdate();

        square1 = new AniBubble(d, plotPanel, xVar, function, density,
            inputPanel.getCentroidX(), inputPanel.getCentroidY(), integType,
            polyMass, polyColor, xlist, ylist);
        square1.setOpaque(false);
        square1.setVisible(true);
        plotPanel.add(square1);

        updateUI();
    }

    /**
     * Turns off the balancing bubble.
     */
    public void BalanceOFF() {
        // Reattaches the handlers removed in BalanceON and restores the first saved component on
        // the east side.
        plotPanel.addMouseListener(this);
        plotPanel.addComponentListener(this);

        plotPanel.remove(square1);
        plotPanel.setLayout(new BorderLayout());

        if (oldComponents[0] != null) {
            plotPanel.add(oldComponents[0], BorderLayout.EAST);
        }

        // Add filler to vertical box.
        Box rightSide = Box.createVerticalBox();
        // Glue in a vertical box takes up the spare height in the restored side panel.
        rightSide.add(Box.createVerticalGlue());
        ((Container) plotPanel.getComponent(0)).add(rightSide);

        plotPanel.setCenter(null);
        plotPanel.resetScreenBasis(1);
        plotPanel.setAxesVisible(true);
        plotFunction();
        answer.setVisible(true);

        updateUI();
    }

    /**
     * Switches to volume mode and updates the plot.
     */
    public void rotateFunction() {
        // With drawFunction false, createGraphicsComponent computes the volume and returns no
        // graphics.
        drawFunction = false;
        updatePlot();
    }

    /**
     * Draws only the function in the x-y plane.
     */
    public void plotFunction() {

        drawFunction = true;
        // Limits the answer overlay to the plot width minus 105 pixels and the full plot height;
        // componentResized applies the same limits.
        answer.setClipWidth(plotPanel.getWidth() - 105);
        answer.setClipHeight(plotPanel.getHeight());
        updatePlot();

    }

    /**
     * Creates CoM point for 3D graph
     */
    public void COMDraw() {

        // These locals shadow the cX and cY fields; the centroid comes from the input panel and is
        // mapped to screen coordinates before the answer panel gets it.
        double cX = inputPanel.getCentroidX();
        double cY = inputPanel.getCentroidY();
        Point3D coord = new Point3D(cX, cY, 0);
        Point3D p = plotPanel.convertPoint(coord);
        answer.setCentroid(p);

    }

    /**
     * Builds a red two-point line from (x1, y1, z1) to (x2, y2, z2).
     */
    public Line getCent(double x1,
        double x2,
        double y1,
        double y2,
        double z1,
        double z2) {
        Point3D[] cLine = new Point3D[2];
        cLine[0] = new Point3D(x1, y1, z1);
        cLine[1] = new Point3D(x2, y2, z2);
        Line comLine = new Line(cLine, plotPanel, Color.red);

        return comLine;
    }

    /**
     * Makes three passes over the x range: the function's extremes set the y range, the absolute
     * density's extremes set the shade scale, and 31 samples record screen points and shades for
     * the answer panel and the bubble.
     */
    public void multiWire() {

        int[] list = new int[31];
        int[] x1list = new int[31];
        int[] y1list = new int[31];
        int counter = -1;

        double xMax = plotPanel.getXMax();
        double xMin = plotPanel.getXMin();
        // A range of -5 to 5 gives 10 / 30, about 0.333 per step.
        xincrement = (xMax - xMin) / 30;

        // Starts one step early so the first increment lands exactly on xMin.
        double xpos = xMin - xincrement;

        // Calculate max and mins
        finY = -1E6;
        Dmax = -1E6;
        beginY = 1E6;
        Dmin = 1E6;

        setFunction();

        do {
            xpos += xincrement;
            // A failed evaluation is ignored and the previous Y is reused in the extremes.
            try {
                Y = function.evaluate(xVar, xpos);
            }
            catch (Exception exc) {}
            finY = Math.max(Y, finY);
            beginY = Math.min(Y, beginY);
        }
        while (xpos <= xMax);

        // The y range always includes 0, so the strips' base at y = 0 stays inside the plot.
        plotPanel.setYMax(Math.max(finY, 0));
        plotPanel.setYMin(Math.min(beginY, 0));

        xpos = xMin - xincrement;

        do {
            xpos += xincrement;
            try {
                D = density.evaluate(xVar, xpos);
            }
            catch (Exception exc) {}
            Dmax = Math.max(Math.abs(D), Dmax);
            Dmin = Math.min(Math.abs(D), Dmin);
        }
        while (xpos <= xMax);

        // Because Dmin is the smallest absolute density, Math.abs(Ddiff) equals Dmin in the shade
        // formulas.
        standardD = Dmax - Dmin;
        Ddiff = 0 - Dmin;

        // counter runs from 0 to 30, so 31 samples fill the 31-slot arrays; xMin is a local here,
        // so stepping it leaves the plot range unchanged.
        do {
            counter++;

            Point3D f = new Point3D(0, 0, 0);
            fillPoint = getFillLine(function, xVar, xMin);
            f = new Point3D(fillPoint.x, fillPoint.y, 0);
            f = plotPanel.convertPoint(f);

            // The shade is the z value that getFillLine returns, truncated to an int.
            int color = (int) fillPoint.z;

            xMin += xincrement;
            list[counter] = color;
            x1list[counter] = (int) f.x;
            y1list[counter] = (int) f.y;
            polyColor[counter] = color;
            xlist[counter] = (int) f.x;
            ylist[counter] = (int) f.y;
        }
        while (counter < 30);
        answer.addWirePoint(x1list, y1list, list);
    }

    /**
     * Evaluates the function and the density field (not a parameter) at xpos and stores them in Y
     * and D. The shade scales absolute density into 0 to 255: with density spanning 1 to 3 and D =
     * 2, (2 - 1) / 2 * 255 gives 127, and z = 255 - 127 = 128. A constant density (standardD 0)
     * gives 125.
     */
    public Point3D getFillLine(Function function, Variable xVar, double xpos) {

        int color = 0;

        try {
            Y = function.evaluate(xVar, xpos);
            D = density.evaluate(xVar, xpos);
        }
        catch (Exception exc) {}

        if (standardD != 0) {
            color = (int) ((Math.abs(D) - Math.abs(Ddiff)) / (standardD) * 255);
        }
        if (standardD == 0) {
            color = 125;
        }
        return (new Point3D(xpos, Y, 255 - Math.abs(color)));
    }

    /**
     * Creates CoM polygons
     */
    public void areaStrips() {
        // Each strip is a quadrilateral from the base at y = 0 up to the curve between x and x +
        // xincrement, closed by repeating its first vertex.
        Polygon[] list = new Polygon[31];
        Polygon list2 = new Polygon();

        int[] list3 = new int[31];

        polyMass = new Polygon[31];
        Polygon list4 = new Polygon();

        int counter = -1;

        double xMax = plotPanel.getXMax();
        double xMin = plotPanel.getXMin();
        xincrement = (xMax - xMin) / 30;

        // x2 is the strip's right edge and stays one step ahead of xMin.
        double x2 = xMin + xincrement;
        double xpos = xMin - xincrement;

        // Calculate max and mins
        finY = -1E6;
        Dmax = -1E6;
        beginY = 1E6;
        Dmin = 1E6;

        setFunction();

        do {
            xpos += xincrement;
            try {
                Y = function.evaluate(xVar, xpos);
            }
            catch (Exception exc) {}
            finY = Math.max(Y, finY);
            beginY = Math.min(Y, beginY);
        }
        while (xpos <= xMax);

        plotPanel.setYMax(Math.max(finY, 0));
        plotPanel.setYMin(Math.min(beginY, 0));

        xpos = xMin - xincrement;

        do {
            xpos += xincrement;
            try {
                D = density.evaluate(xVar, xpos);
            }
            catch (Exception exc) {}
            Dmax = Math.max(Math.abs(D), Dmax);
            Dmin = Math.min(Math.abs(D), Dmin);
        }
        while (xpos <= xMax);

        standardD = Dmax - Dmin;
        Ddiff = 0 - Dmin;

        do {
            counter++;

            Point3D base1 = new Point3D(0, 0, 0);
            Point3D base2 = base1;
            Point3D top1 = base1;
            Point3D top2 = base1;
            Point3D screenBase1 = base1;
            Point3D screenTop1 = base1;
            Point3D screenBase2 = base1;
            Point3D screenTop2 = base1;
            base1 = new Point3D(xMin, 0, 0);
            base2 = new Point3D(x2, 0, 0);
            fillPoint = getFillArea(function, xVar, xMin);
            top1 = new Point3D(fillPoint.x, fillPoint.y, 0);
            // fillPoint is overwritten here, so each strip's shade comes from its right edge.
            fillPoint = getFillArea(function, xVar, x2);
            top2 = new Point3D(fillPoint.x, fillPoint.y, 0);

            screenBase1 = plotPanel.convertPoint(base1);
            screenTop1 = plotPanel.convertPoint(top1);
            screenBase2 = plotPanel.convertPoint(base2);
            screenTop2 = plotPanel.convertPoint(top2);

            // rect goes to the answer panel for all 31 strips; the last one runs from xMax to xMax
            // + xincrement.
            Polygon rect = new Polygon();
            Polygon rect2 = new Polygon();
            int color = (int) fillPoint.z;

            rect.addPoint((int) screenBase1.x, (int) screenBase1.y);
            rect.addPoint((int) screenTop1.x, (int) screenTop1.y);
            rect.addPoint((int) screenTop2.x, (int) screenTop2.y);
            rect.addPoint((int) screenBase2.x, (int) screenBase2.y);
            rect.addPoint((int) screenBase1.x, (int) screenBase1.y);

            // Only the first 30 strips get a copy in polyMass and a polyColor entry, so
            // polyMass[30] stays an empty polygon.
            if (counter < 30) {
                rect2.addPoint((int) screenBase1.x, (int) screenBase1.y);
                rect2.addPoint((int) screenTop1.x, (int) screenTop1.y);
                rect2.addPoint((int) screenTop2.x, (int) screenTop2.y);
                rect2.addPoint((int) screenBase2.x, (int) screenBase2.y);
                rect2.addPoint((int) screenBase1.x, (int) screenBase1.y);

                polyColor[counter] = color;
            }

            xMin += xincrement;
            x2 += xincrement;
            list3[counter] = color;
            list[counter] = rect;
            polyMass[counter] = rect2;
        }
        while (counter < 30);
        answer.addFillPoint(list, list3);
    }

    /**
     * Same as getFillLine except that the shade uses signed D. The absolute value in the returned
     * z folds negative results back into range.
     */
    public Point3D getFillArea(Function function, Variable xVar, double xpos) {

        int color = 0;

        try {
            Y = function.evaluate(xVar, xpos);
            D = density.evaluate(xVar, xpos);
        }
        catch (Exception exc) {}

        // For density 1 to 3 and D = 3, (3 - 1) / 2 * 255 gives 255 and z = 0; for D = 1, z = 255.
        if (standardD != 0) {
            color = (int) ((D - Math.abs(Ddiff)) / (standardD) * 255);
        }
        if (standardD == 0) {
            color = 125;
        }
        return (new Point3D(xpos, Y, 255 - Math.abs(color)));
    }

    /**
     * Gets model radius
     */
    public Line getRadius() {
        // Disks give a red line along y = 0; shells give a green outline of one shell.
        if (inputPanel.isDisksMethod()) {
            return getDisksRadius();
        }
        else {
            return getShellsRadius();
        }
    }

    /**
     * Places points at each integer x from the truncated xMin to the truncated xMax; a range of
     * -5.5 to 5.5 gives -5 to 5, 11 points.
     */
    private Line getDisksRadius() {
        int start = (int) plotPanel.getXMin();
        int end = (int) plotPanel.getXMax();

        int numberOfPoints = end - start + 1;

        Point3D[] rLine = new Point3D[numberOfPoints];
        int counter = -1;

        do {
            counter++;
            rLine[counter] = new Point3D(start + counter, 0, 0);

        }
        while (counter < numberOfPoints - 1);

        return new Line(rLine, plotPanel, Color.red);
    }

    /**
     * Builds the outline of one shell at a fixed sample of the function and
     * reports its radius and height.
     */
    private Line getShellsRadius() {
        Point3D[] shell = new Point3D[5];
        // Uses the fixed samples at indices 5 and 6, so functionPoints must already hold at least
        // seven points; createGraphicsComponent sets it before calling getRadius.
        int index = 5;
        Point3D first = functionPoints[index];
        Point3D second = functionPoints[index + 1];
        double farX;
        double nearX;
        double nearY;
        double farY;

        // When the rotation is not around x, the far edge is a vertical line x = SDLine, the
        // radius is the y distance to the rotation value and the height is the x distance to that
        // line; the other branch swaps the roles of x and y.
        if (!inputPanel.revolveAroundX()) {
            nearX = farX = calculateSDLine(functionPoints, index);
            nearY = first.y;
            farY = second.y;
            answer.setRadius(Math.abs(first.y - inputPanel.getRotatingValue()));
            answer.setHeight(Math.abs(first.x - nearX));
        }
        else {
            nearY = farY = calculateSDLine(functionPoints, index);
            nearX = first.x;
            farX = second.x;
            answer.setRadius(Math.abs(first.x - inputPanel.getRotatingValue()));
            answer.setHeight(Math.abs(first.y - nearY));
        }

        // The five vertices go from the first sample to the far line, across to the second sample
        // and back, closing the outline.
        shell[0] = first;
        shell[4] = first;
        shell[1] = new Point3D(nearX, nearY, 0);
        shell[3] = second;
        shell[2] = new Point3D(farX, farY, 0);

        return new Line(shell, plotPanel, Color.green);
    }

    /**
     * Returns null when the input gives no function or the curve cannot be sampled. In function
     * mode it returns a LineList, and in volume mode it returns null after setting the volume.
     */
    public GraphicsComponent createGraphicsComponent() {

        setFunction();
        if (function == null) {
            return null;
        }

        plotPanel.resetScreenBasis(1);

        double axisValue = inputPanel.getRotatingValue();

        double domainStart = plotPanel.getXMin();
        double domainEnd = plotPanel.getXMax();

        functionPoints = getLines(function, xVar, domainStart, domainEnd);
        // getLines gives null when the function cannot be evaluated; there is nothing to draw.
        if (functionPoints == null) {
            return null;
        }

        // Warning messages.
        final boolean ROTATE_AROUND_X = inputPanel.revolveAroundX();
        final boolean DISKS_METHOD = inputPanel.isDisksMethod();

        // The warnings only inform; drawing continues afterward.
        if (ROTATE_AROUND_X && DISKS_METHOD && manyMinMax()) {
            errorMessage("Can't use the Disks method rotating around x,\nin the current interval.\n\nThe calculations maybe incorrect");
        }

        if (!ROTATE_AROUND_X && !DISKS_METHOD && manyMinMax()) {
            errorMessage("Can't use the Shells method rotating around f(x),\nin the current interval."
                + "\n\nThe calculations maybe incorrect");
        }

        if (drawFunction) {
            getPlot3DPanel().setXLabel("x");
            getPlot3DPanel().setYLabel("y");
            getPlot3DPanel().setZLabel("z");
            list = new LineList();
            List list2 = new List();

            // The strips or wires and the curve are added only when getMass differs from this
            // constant, while the radius line is added in every case; typeBox index 0 selects
            // strips and index 1 selects wires.
            if (inputPanel.getMass() != -999.357) {
                if (inputPanel.typeBox.getSelectedIndex() == 0) {
                    areaStrips();
                    integType = true;
                }
                if (inputPanel.typeBox.getSelectedIndex() == 1) {
                    multiWire();
                    integType = false;
                }

                list.add(new Line(functionPoints, plotPanel, Color.BLUE));
            }

            list.add(getRadius());
          
            // NaN marks that no volume applies in function mode.
            answer.setVolume(Double.NaN);
            COMDraw();

            return list;

        }
        else {
            // calculateVolume uses the functionPoints that getLines set earlier in this same call.
            double volume = calculateVolume();

            answer.setVolume(volume);
            return null;
        }
    }

    /**
     * Widens the domain so that value sits at its center: domain 0 to 4 with value 1 gives range
     * max(1, 3) = 3, so -2 to 4. A value at or beyond an end is mirrored instead, for example
     * value -1 gives -1 - 5 = -6 to 4.
     */
    private double[] computeNewDomainRange(double domainStart,
        double domainEnd,
        double value) {
        double[] dom = new double[2];

        double domainMin, domainMax;

        if (value <= domainStart) {
            domainMin = value - Math.abs(domainEnd - value);
            domainMax = domainEnd;
        }
        else if (value >= domainEnd) {
            domainMax = value + Math.abs(domainStart - value);
            domainMin = domainStart;
        }

        else {
            double range = Math.max(Math.abs(domainStart - value),
                Math.abs(domainEnd - value));

            domainMin = value - range;
            domainMax = value + range;
        }

        dom[0] = domainMin;
        dom[1] = domainMax;

        return dom;
    }

    /**
     * Set's private variables function, density & xVar.
     */
    private void setFunction() {

        // Reads the values under the keys FUNCTION, DENSITY and IND_VARIABLE1 from verifyInput;
        // any exception clears all three.
        try {

            Map responses = super.verifyInput();

            function = (Function) responses.get("FUNCTION");
            density = (Function) responses.get("DENSITY");
            xVar = (Variable) responses.get("IND_VARIABLE1");
        }
        catch (Exception exc) {
            function = null;
            density = null;
            xVar = null;
        }
    }

    /**
     * Calculates the volume; used when drawFunction == false.
     */
    public double calculateVolume() {

        // Picks the method from the input panel's disks setting and applies it to the last sampled
        // curve.
        double volume;

        if (inputPanel.isDisksMethod()) {
            volume = calculateDisksVolume(functionPoints);
        }
        else {
            volume = calculateShellsVolume(functionPoints);
        }

        return volume;
    }

    /**
     * Adds up frustums between neighboring samples, each radius measured from the rotation value.
     * For radii 1 and 2 with width 1, the sum gets 1 * (4 + 1 + 2) = 7, and 7 * pi / 3 is about
     * 7.33. The first sample must exist, since it seeds r.
     */
    public double calculateDisksVolume(Point3D[] f) {
        double volume = 0.0;

        final boolean ROTATE_AROUND_X = inputPanel.revolveAroundX();
        final double ROTATION_VALUE = inputPanel.getRotatingValue();

        // Let R = large radius, r = small radius, w = width of one disk; then V = (pi * w) / 3 * (R2 + Rr + r2)
        double r = ROTATE_AROUND_X ? Math.abs(f[0].x - ROTATION_VALUE) : Math
            .abs(f[0].y - ROTATION_VALUE);
        double R = 0.0;
        double w = 0.0;

        // Each step reuses the previous R as the next small radius, so every sample is measured
        // once.
        for (int x = 1; x < f.length; ++x) {
            R = ROTATE_AROUND_X ? Math.abs(f[x].x - ROTATION_VALUE) : Math
                .abs(f[x].y - ROTATION_VALUE);
            w = ROTATE_AROUND_X ? Math.abs(f[x].y - f[x - 1].y) : Math
                .abs(f[x].x - f[x - 1].x);

            volume += w * (R * R + r * r + R * r);
            r = R;
        }

        // The pi / 3 factor is applied once to the whole sum instead of to each frustum.
        volume *= (Math.PI / 3.0);

        return volume;
    }

    /**
     * Chooses the boundary line on the side of the region away from the curve: yMin or yMax when
     * revolving around x, otherwise domainStart or domainEnd. For example, around x with the axis
     * at or left of domainStart and f[0].y nearer yMax, the result is yMin.
     */
    private double calculateSDLine(Point3D[] f, int t) {
        double SDLine = 0.0;

        double domainStart = plotPanel.getXMin();
        double domainEnd = plotPanel.getXMax();

        double axisValue = inputPanel.getRotatingValue();

        if (inputPanel.revolveAroundX()) {
            double distToTop = yMax - f[0].y;
            double distToBottom = f[0].y - yMin;

            if (axisValue <= domainStart) {
                SDLine = (distToTop < distToBottom) ? yMin : yMax;
            }
            else if (axisValue >= domainEnd) {
                SDLine = (distToTop < distToBottom) ? yMax : yMin;
            }
            else {
                // With the axis inside the domain, a sample left of the axis is tested against the
                // first point, and otherwise against the last point of the curve.
                if (f[t].x < axisValue) {
                    SDLine = (distToTop < distToBottom) ? yMax : yMin;
                }
                else {
                    double furthestPointY = f[f.length - 1].y;
                    SDLine = (yMax - furthestPointY < furthestPointY - yMin) ? yMax
                        : yMin;
                }
            }
        }
        else {

            // This branch tests x distances against the y extremes, mirroring the branch above.
            double distToRight = domainEnd - f[0].x;
            double distToLeft = f[0].x - domainStart;

            if (axisValue <= yMin) {
                SDLine = (distToRight < distToLeft) ? domainStart : domainEnd;
            }
            else if (axisValue >= yMax) {
                SDLine = (distToRight < distToLeft) ? domainEnd : domainStart;
            }
            else {
                if (f[t].y < axisValue) {
                    SDLine = (distToRight < distToLeft) ? domainEnd
                        : domainStart;
                }
                else {
                    double furthestPointX = f[f.length - 1].x;
                    SDLine = (domainEnd - furthestPointX < furthestPointX
                        - domainStart) ? domainEnd : domainStart;
                }
            }
        }

        return SDLine;
    }

    private double getXOrYValue(Point3D p, boolean forX) {
        return forX ? p.x : p.y;
    }

    public double calculateShellsVolume(Point3D[] f) {
        double volume = 0.0;

        // The shell volume is not computed; the result is always 0.
        double ROTATE_VALUE = inputPanel.getRotatingValue();
        // calculateSDLine still reads f[0] and the last element, so f must not be empty.
        double SPECIAL_LINE = calculateSDLine(f, 0);

        final boolean ROTATE_AROUND_X = inputPanel.revolveAroundX();

        double domainStart = plotPanel.getXMin();
        double domainEnd = plotPanel.getXMax();

        return volume;
    }

    /**
     * If function.evaluate() with no variable bound succeeds, the method returns true at once; the
     * direction count runs only when that call throws VariableUndefinedException. It then counts
     * rising and falling runs and reports true when either count exceeds one: samples y = 0, 1, 0,
     * 1, 0 end with two minima and one maximum, so the result is true.
     */
    private boolean manyMinMax() {
        // Ignore the case of vertical asymptotes at end points
        int numberOfMax = 0,
            numberOfMin = 0;
        int start = 0,
            end = functionPoints.length - 2;
        int index = start;
        boolean functionIncreasing = false;
        boolean evaluateOK = true;

        try {
            function.evaluate();
        }
        catch (VariableUndefinedException exc) {
            evaluateOK = false;
        }

        if (evaluateOK) {
            return true;
        }

        // Skip consecutive intervals with equal y-values
        while (index < end
            && functionPoints[index].y == functionPoints[index + 1].y) {
            ++index;
        }

        // The first non-flat step counts as a starting minimum when rising or a starting maximum
        // when falling.
        if (functionPoints[index].y < functionPoints[index + 1].y) {
            functionIncreasing = true;
            ++numberOfMin;
        }
        else {
            functionIncreasing = false;
            ++numberOfMax;
        }

        // Each pass climbs or descends to the next turn and counts it; the loop's own increment
        // then steps one more point.
        for (; index < end; ++index) {
            if (functionIncreasing) {
                while (index < end
                    && functionPoints[index].y <= functionPoints[index + 1].y) {
                    ++index;
                }
                
                functionIncreasing = false;
                ++numberOfMax;
            }

            else {
                while (index < end
                    && functionPoints[index].y >= functionPoints[index + 1].y) {
                    ++index;
                }

                functionIncreasing = true;
                ++numberOfMin;
            }
        }

        // A single minimum and maximum, at most, means the curve turns no more than once in the
        // interval.
        if (numberOfMin <= 1 && numberOfMax <= 1) {
            return false;
        }
        else {
            return true;
        }
    }

    public void showOptions() {
        options.setVisible(true);
    }

    public void closeOptions() {
        options.setVisible(false);
    }

    /**
     * Samples the function over the domain, adding extra points where the curve bends, and updates yMin and yMax.
     * 
     * @param functionx the function being sampled.
     * @return the sampled points, or null if the function cannot be evaluated.
     */
    public Point3D[] getLines(Function functionx,
        Variable independentVar,
        double domainStart,
        double domainEnd) {

        Function derivative = null;
        final double ACCURACY = 1e-7;

        // The first pass samples Xcounter + 1 evenly spaced points, so both domain ends are
        // included.
        int Xcounter = totalindex;
        LinkedList tempPoints = new LinkedList();

        try {

            derivative = functionx.differentiate(independentVar);

            for (int xIndex = 0; xIndex <= Xcounter; ++xIndex) {

                double t1 = (double) xIndex / Xcounter;
                double tempX = domainStart + t1 * (domainEnd - domainStart);

                double tempy1 = functionx.evaluate(independentVar, tempX);

                // Initialize
                if (xIndex == 0) {
                    // The first sample seeds the extremes, so earlier values of yMin and yMax
                    // never leak in.
                    yMin = tempy1;
                    yMax = tempy1;
                }

                yMin = (tempy1 < yMin) ? tempy1 : yMin;
                yMax = (tempy1 > yMax) ? tempy1 : yMax;

                tempPoints.add(new Point3D(tempX, tempy1, 0));
            }

            // Refinement passes compare the three-point slope estimate with the symbolic
            // derivative at each interior sample.
            boolean againCheck = true;

            do {

                int addCount = 0;
                Point3D j;

                for (int index = 1; index < tempPoints.size() - 1; ++index) {

                    j = (Point3D) tempPoints.get(index - 1);
                    double x1 = j.x;
                    double y1 = j.y;

                    j = (Point3D) tempPoints.get(index);
                    double x2 = j.x;
                    double y2 = j.y;

                    j = (Point3D) tempPoints.get(index + 1);
                    double x3 = j.x;
                    double y3 = j.y;

                    // Estimate the derivative at x2 from the Lagrange interpolation of the three points.
                    double estimate = ((x2 - x3) / ((x1 - x2) * (x1 - x3)) * y1)
                        + ((-x3 + (2 * x2) - x1) / ((x2 - x1) * (x2 - x3)) * y2)
                        + ((x2 - x1)
                            / ((x3 - x1) * (x3 - x2)) * y3);

                    double derivativeY = derivative.evaluate(
                        independentVar, x2);
                    double difference = Math.abs(derivativeY - estimate);

                    // Splits only where the estimate misses by more than 1e-7 and the three points
                    // span more than one base step, (domainEnd - domainStart) / 201. Triples made
                    // from new midpoints span one base step, and that stops further splitting
                    // there.
                    if ((difference > ACCURACY)
                        && (x3 - x1 > (domainEnd - domainStart) / Xcounter)) {
                        double newX1 = .5 * (x2 + x1);
                        double tempy2 = functionx.evaluate(independentVar, newX1);

                        yMin = (tempy2 < yMin) ? tempy2 : yMin;
                        yMax = (tempy2 > yMax) ? tempy2 : yMax;
                        // Inserting at index pushes x2 to index + 1, so the second midpoint, at
                        // index + 2, lands between x2 and x3.
                        tempPoints.add(index, new Point3D(newX1, tempy2, 0));

                        double newX2 = .5 * (x2 + x3);
                        double tempy3 = functionx.evaluate(independentVar, newX2);

                        yMin = (tempy3 < yMin) ? tempy3 : yMin;
                        yMax = (tempy3 > yMax) ? tempy3 : yMax;
                        tempPoints.add(index + 2, new Point3D(newX2, tempy3, 0));
                        // Jumps past the points just inserted so the same region is not split
                        // again in this pass.
                        index += 4;
                        addCount += 2;
                    }
                }

                // Passes repeat until one adds no points.
                againCheck = (addCount == 0) ? false : true;
            }
            while (againCheck);

            Point3D[] points = new Point3D[tempPoints.size()];
            for (int x = 0; x < points.length; ++x) {
                points[x] = (Point3D) tempPoints.get(x);
            }

            return points;
        }
        catch (Exception exc) {
            // Any failure in differentiating or evaluating returns null, which
            // createGraphicsComponent treats as nothing to draw.
            return null;
        }
    }

    /*
     * Event Listeners
     */

    public Dimension getPlotSize() {
        return plotPanel.getSize();
    }

    /**
     * Replaces square1 with a new bubble built from the current plot size, the cX and cY fields
     * and the shared strip arrays.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        square1 = new AniBubble(getPlotSize(), plotPanel, xVar, function,
            density, cX, cY, integType, polyMass, polyColor, xlist, ylist);
    }

    /**
     * While pressed, the centroid is set to the fixed point (5000, 5000, 5000) in place of the
     * computed one; mouseReleased calls paintPlotUpdate, which puts the computed centroid back
     * through COMDraw.
     */
    public void mousePressed(MouseEvent me) {
        answer.setVisComponents(true, false, false, false);

        Point3D p = new Point3D(5000, 5000, 5000);
        answer.setCentroid(p);
        me.consume();
    }

    public void mouseReleased(MouseEvent me) {
        paintPlotUpdate();
        me.consume();

    }

    public void mouseClicked(MouseEvent me) {
        paintPlotUpdate();
        me.consume();
    }

    /**
     * The answer overlay is fully opaque while the pointer is over the plot and drops to 0.3 when
     * it leaves.
     */
    public void mouseEntered(MouseEvent me) {
        answer.setOpaqueLevel(1.0);
        paintPlotUpdate();

    }

    public void mouseExited(MouseEvent me) {
        answer.setOpaqueLevel(0.3);

    }

    public void mouseMoved(MouseEvent me) {
        me.consume();

    }

    public void mouseDragged(MouseEvent me) {
        answer.setVisComponents(true, false, false, false);

        me.consume();

    }

    public void actionPerformed(ActionEvent evt) {
        System.out.println("ActionEvent");
    }

    /**
     * Keeps the answer clip in step with the new panel size, then rebuilds the strips and centroid
     * for the new scale.
     */
    public void componentResized(ComponentEvent e) {
        System.out.println("RESIZE");
        answer.setClipWidth(plotPanel.getWidth() - 105);
        answer.setClipHeight(plotPanel.getHeight());
        paintPlotUpdate();

    }

    public void componentMoved(ComponentEvent e) {
        System.out.println("ACTION");

    }

    public void componentHidden(ComponentEvent e) {
        System.out.println("ACTION");
    }

    public void componentShown(ComponentEvent e) {
        System.out.println("ACTION");
    }

    /**
     * Rebuilds the shading for the selected mass type and then places the centroid; the third and
     * fourth visibility flags and the mass type tell the answer panel strips from wires.
     */
    public void paintPlotUpdate() {

        if (inputPanel.typeBox.getSelectedIndex() == 0) {

            areaStrips();
            COMDraw();
            answer.setVisComponents(true, true, true, false);
            answer.setMassType(true);

        }
        if (inputPanel.typeBox.getSelectedIndex() == 1) {

            multiWire();
            COMDraw();
            answer.setVisComponents(true, true, false, true);
            answer.setMassType(false);

        }
    }

}
