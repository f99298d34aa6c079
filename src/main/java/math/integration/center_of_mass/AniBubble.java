/*
 * Runs a balancing demonstration over a plotted curve (a wire) or region (an area). While aiming,
 * a bubble-level dial shows how far the plot point under the cursor lies from the centroid (cX,
 * cY). A click rotates the plot about that point and tips it over. The mouse handlers, registered
 * on the Plot3DPanel, record the cursor and switch modes through whatToDo, balanceGo and
 * cleanSlate. paintComponent draws the current state and calls repaint() on every pass, so it runs
 * as a frame loop. A Swing Timer with no listener only decides whether the frame counters
 * lightCounter and whiper advance; these step through a start-light sequence, the fall, and a wipe
 * that returns to aiming.
 */
package math.integration.center_of_mass;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;

import mvt.MVT;
import mvt.graphics.Plot3DPanel;

class AniBubble extends JPanel implements MouseListener, MouseMotionListener, ComponentListener
{
   // Graphics additions.
   public int X, Y;
   public int frameNumber = -1;
   public int Mx, My;
   int width, height, mx, my;
   boolean isButtonPressed = false;
   /**
    * Mode switch. It is 0 while aiming, when the hover readouts and level dial draw. It is 1 from
    * the first click in the body until the wipe finishes, when the pivot, lights and fall draw.
    */
   private int whatToDo;
   /**
    * Horizontal offset of the wipe bar from x = 30. It grows on the outward sweep and shrinks on
    * the return.
    */
   private int whiper;
   private int targetRate;
   private int actualRate;
   private JButton balance;
   private JButton spinner;
   private Frame Ops;
   public Plot3DPanel currentPlot;
   public Plot3DPanel currentPlotReset;
   public Function elfunction, eldensity;
   /**
    * F and D cache the last results of funcEval and densEval. rotLimit is the tilt applied so far
    * in the fall, in radians, and View again turns the plot back by it.
    */
   private double F, D, graphDense, graphY, newDense, counter, meterPercent, percent, xTiltTotal, yTiltTotal, rot;
   private Variable xvar;
   private Point3D newXY, bPoint, E, H, clickedPoint, center;
   private DecimalFormat deciFormat, percentFormat;                               //Decimals formating...
   /**
    * lightCounter counts painted frames while the timer runs and stages the lights and the fall.
    * gravityStrength is the gravity slider's y position in pixels.
    */
   public int delay, dcount, lightCounter, gravityStrength;                          //Counters and strengths...
   private Timer timer;                                                       //Timer...
   private boolean frozen = false;
   private JLabel label;
   public double cX, cY, gravPercent;                                            //Center X and Center Y
   /**
    * balanceGo turns true when the fall ends and stays true until View again or Reset is clicked.
    * While it is true the result menu draws and clicks go to its buttons.
    */
   private boolean balanceGo = false, stable = false;
   private Polygon[] polyMass1, polyMass2;                                    //Area tracking Polygon arrays...
   private Color one, two, three, startC, doneC, startTC, doneTC;             //Colors for buttons...
   /**
    * xline and yline hold the 31 shifted wire points from wirePoints. polyColor, Xlist and Ylist
    * come from the caller and drive the hover preview.
    */
   private int[] xline, yline, polyColor, Xlist, Ylist;                              //Line coordinate arrays...
   /**
    * hypot is the distance from the clicked point to the centroid in plot units. fallRate is the
    * per-frame fall factor, and fallRateReset keeps its starting value for View again. time holds
    * the fall's start, then its length.
    */
   private double rotLimit, hypot, hyp, fallRate, fallRateReset, time, relativeHyp;                //Calculation containers...
   /**
    * bOne, bTwo and bThree mark which result button the cursor last hovered. cleanSlate runs the
    * wipe, and end marks its return sweep.
    */
   private boolean bOne, bTwo, bThree, isArea, cleanSlate, end;                         //Clustered booleans for button dynamics...
   private String type;
   public AniBubble(Dimension size, Plot3DPanel currentPlot, Variable xvar, Function elfunction, Function eldensity, double cX, double cY, boolean isArea, Polygon[] polyMass2, int[] polyColor, int[] xList, int[] yList)
   {
      // These locals shadow the width and height fields, which stay 0; X and Y carry the size.
      double width = size.getWidth();
      double height = size.getHeight();
      newXY = new Point3D(0, 0, 0);
      E = new Point3D(0, 0, 0);
      H = new Point3D(0, 0, 0);
      (this).isArea = isArea;
      X = (int) width;
      Y = (int) height;
      (this).cX = cX;
      (this).cY = cY;
      mx = this.X / 2;
      my = this.Y / 2;
      // The final values put the cursor at 0,0, outside the bubble body, so nothing hover-related
      // draws before the first mouse move.
      my = 0;
      mx = 0;
      bOne = false;
      bTwo = false;
      bThree = false;
      cleanSlate = false;
      end = false;
      whiper = 0;
      whatToDo = 0;
      counter = 0;
      percent = 0;
      actualRate = 1000;
      targetRate = 1000;
      (this).currentPlot = currentPlot;
      (this).elfunction = elfunction;
      (this).eldensity = eldensity;
      (this).xvar = xvar;
      rotLimit = 0;
      hypot = 0;
      xTiltTotal = 0;
      yTiltTotal = 0;
      // Matches the slider's top end in paintComponent, which reads 100% like gravPercent. With
      // Y = 400 it is 3285 / 11 - 100 = 298 - 100 = 198.
      gravityStrength = ((this.Y - 35) * 9) / 11 - 100;
      gravPercent = 100;
      // Listeners go on the plot panel, so mx and my are in the plot's pixel coordinates.
      this.currentPlot.addComponentListener(this);      //Mouse Graphics information...
      this.currentPlot.addMouseListener(this);
      this.currentPlot.addMouseMotionListener(this);
      deciFormat = (DecimalFormat) NumberFormat.getInstance();  //Formatting for contained decimals...
      // DecimalFormat drops integer digits beyond this limit, so it is set high enough for any
      // value. The cast assumes the default locale's NumberFormat is a DecimalFormat.
      deciFormat.setMaximumIntegerDigits(Integer.MAX_VALUE);
      percentFormat = (DecimalFormat) NumberFormat.getInstance();
      percentFormat.setMaximumIntegerDigits(3);
      (this).polyMass2 = polyMass2;
      (this).polyColor = polyColor;
      this.Xlist = xList;
      this.Ylist = yList;
      double xMin = (this).currentPlot.getXMin();
      double yMin = (this).currentPlot.getYMin();
      double xMax = (this).currentPlot.getXMax();
      double yMax = (this).currentPlot.getYMax();
      // relativeHyp is the largest gap from the centroid to any edge of the plot range, one axis
      // at a time. For example, x from -2 to 6 with cX = 1 and y from -1 to 1 with cY = 0 give
      // gaps 3, 5, 1 and 1, so 5. It scales the dial bubble and the level window.
      double x = Math.abs(cX - xMin);
      double y1 = Math.abs(cX - xMax);
      double y2 = Math.abs(cY - yMin);
      double y3 = Math.abs(cY - yMax);
      relativeHyp = Math.max(Math.max(x, y1), Math.max(y2, y3));
   }

   // Converts a screen position into plot coordinates.
   public Point3D coordFinder(int x, int y)
   {
      double xMin = this.currentPlot.getXMin();
      double xMax = this.currentPlot.getXMax();
      double yMin = this.currentPlot.getYMin();
      double yMax = this.currentPlot.getYMax();

      double hAxis = xMax - xMin;
      double vAxis = yMax - yMin;

      Point3D tL = new Point3D(xMin, yMin, 0);
      Point3D bR = new Point3D(xMax, yMin, 0);
      Point3D tR = new Point3D(xMin, yMax, 0);
      Point3D bL = new Point3D(xMax, yMax, 0);
      // E and H keep the screen positions of the (xMin, yMin) and (xMax, yMax) corners for
      // paintComponent's hover test. tL and bR are reused to hold the screen points of (xMax,
      // yMin) and (xMin, yMax).
      E = this.currentPlot.convertPoint(tL);
      tL = this.currentPlot.convertPoint(bR);
      bR = this.currentPlot.convertPoint(tR);
      H = this.currentPlot.convertPoint(bL);

      double xRange = tL.x - E.x;
      double yRange = E.y - bR.y;

      // Linear map from pixels to plot units, assuming screen y grows as plot y falls. With xMin =
      // -2, xMax = 2 and those corners at screen x 100 and 300, hRatio = 4 / 200 = 0.02, so x =
      // 200 gives 0.02 * 100 - 2 = 0.
      double hRatio = hAxis / xRange;
      double vRatio = vAxis / yRange;

      double hP = x - E.x;
      double vP = bR.y - y;

      double xVal = hRatio * hP + xMin;
      // vP is measured from the top edge and is negative below it, so yVal counts down from yMax.
      double yVal = vRatio * vP + yMax;

      return new Point3D(xVal, yVal, 0);
   }

   /**
    * Evaluates elfunction at xVal and caches the result in F. Any exception yields 0, so a failed
    * evaluation draws as zero instead of stopping the paint.
    */
   public double funcEval(Variable varUsed, double xVal)
   {
      try
      {
         F = (elfunction).evaluate(varUsed, xVal);
         return F;
      } catch (Exception e)
      {
         F = 0;
         return F;
      }
   }

   /**
    * Same as funcEval but for the density function, cached in D.
    */
   public double densEval(Variable varUsed, double xVal)
   {
      try
      {
         D = (eldensity).evaluate(varUsed, xVal);
         return D;
      } catch (Exception e)
      {
         D = 0;
         return D;
      }
   }

   /**
    * Draws one frame from the mode flags: the aiming view when whatToDo is 0; the pivot, lights,
    * fall and result menu when it is 1; and the wipe while cleanSlate is set. The dial contents
    * come last because they transform g2D.
    */
   public void paintComponent(Graphics g)
   {
      Graphics2D g2D = (Graphics2D) g;
      g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      // The three images are fetched through the applet on every frame and drawn with no observer.
      g2D.drawImage(MVT.getApplet().getImage(MVT.getApplet().getCodeBase(), "duc/images/Bubblehtml.gif"), 5, 5, null);
      g2D.drawImage(MVT.getApplet().getImage(MVT.getApplet().getCodeBase(), "duc/images/bubbleHoriz.gif"), 90, 30, (X - 125), 22, null);
      Image bIm = MVT.getApplet().getImage(MVT.getApplet().getCodeBase(), "duc/images/bubbleVert.gif");
      if (!(cleanSlate))
         g2D.drawImage(bIm, 30, 90, 22, (Y - 125), null);
      // repaint() inside paint schedules another pass, so the panel repaints continuously. Each
      // pass is one frame, and the timer only decides whether the frame counters move.
      repaint();

      AlphaComposite a = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1));
      g2D.setComposite(a);

      // The bubble body spans x from 90 to X - 35 and y from 90 to Y - 35. With X = 500, x runs
      // from 90 to 465.
      if (whatToDo == 0 && mx > 90 && mx < (90 + (X - 125)) && (my > 90 && my < (90 + (Y - 125))))
      {
         setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
         g2D.setColor(Color.gray);
         g2D.fillRect(mx - 1, 90, 1, Y - 125);
         g2D.fillRect(90, my - 1, X - 125, 1);
         g2D.drawRect(mx - 6, my - 6, 10, 10);
         g2D.setColor(Color.gray);
         g2D.drawString("Coordinates: (" + deciFormat.format(newXY.x) + "," + deciFormat.format(newXY.y) + ")", 90 + (X - 125) / 2, 46);
         a = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.1);
         g2D.setComposite(a);
         g2D.setColor(Color.green);
         g2D.fillOval(9, 9, 66, 66);
         a = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 1);
         g2D.setComposite(a);
         g2D.setColor(Color.black);
         g2D.drawOval(9, 9, 66, 66);
         g2D.drawOval(22, 22, 40, 40);
         g2D.drawOval(10, 10, 65, 65);
         g2D.setColor(Color.black);
         g2D.drawLine(9, 42, 22, 42);
         g2D.drawLine(62, 42, 75, 42);
         g2D.drawLine(42, 9, 42, 22);
         g2D.drawLine(42, 62, 42, 75);
         a = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.5);
         g2D.setComposite(a);
         // The area preview needs 30 polygons and 30 colors. The wire branch reads Xlist and Ylist
         // up to index 30, so they need 31 points.
         if (isArea)
         {
            for (int i = 0; i < 30; i++)
            {
               g2D.setColor(new Color(0, polyColor[i], 255));
               g2D.fillPolygon(polyMass2[i]);
            }
         }
         if (!(isArea))
         {
            g2D.setStroke(new BasicStroke(4));
            for (int i = 0; i < 30; i++)
            {
               g2D.setColor(new Color(0, polyColor[i], polyColor[i]));
               g2D.drawLine(Xlist[i], Ylist[i], Xlist[i + 1], Ylist[i + 1]);
            }
         }
      }
      if (isButtonPressed == true)
      {
         g2D.setColor(Color.red);
      } else
      {
         g2D.setColor(Color.white);
      }
      if (whatToDo == 0)
      {
         Dimension d = currentPlot.getSize();
         int width = (int) d.getWidth();
         int height = (int) d.getHeight();
         // While aiming, the plot is centred at ((width + 45) / 2, (height + 65) / 2); a 500 by
         // 400 plot gives (272, 232).
         Point p = new Point((width - 80 + 125) / 2, (height - 60 + 125) / 2);
         currentPlot.setCenter(p);
         // E and H come from the last coordFinder call, so this tests whether the cursor lies
         // inside the plotted range before showing f(x) and density.
         if (mx > E.x && mx < H.x && my > H.y && my < E.y)
         {
            g2D.setColor(Color.black);
            g2D.drawString("f(x):............" + deciFormat.format(graphY), 94, 105);
            g2D.drawString("Density:..." + deciFormat.format(graphDense), 94, 120);
         }
         a = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.5);
         g2D.setComposite(a);
         g2D.drawImage(MVT.getApplet().getImage(MVT.getApplet().getCodeBase(), "duc/images/bubbleBody.gif"), 90, 90, (X - 125), (Y - 125), null);
      }
      if (whatToDo == 1)
      {
         AlphaComposite aC = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.4);
         g2D.setComposite(aC);
         a = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (0.3));
         g2D.setComposite(a);
         g2D.setColor(new Color(0, 200, 255));
         g2D.fillRect(90, 90, X - 125, Y - 125);
         a = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1));
         g2D.setComposite(a);
         Polygon levPoint = new Polygon();
         // The pivot is a black triangle with its tip on center, 20 pixels wide and 55 tall. The
         // small triangle drawn after it sits under the dial centre.
         levPoint.addPoint((int) center.x, (int) center.y);
         levPoint.addPoint((int) center.x - 10, (int) center.y + 55);
         levPoint.addPoint((int) center.x + 10, (int) center.y + 55);
         g2D.setColor(Color.black);
         g2D.fillPolygon(levPoint);
         levPoint = new Polygon();
         levPoint.addPoint(42, 42);
         levPoint.addPoint(40, 55);
         levPoint.addPoint(44, 55);
         g2D.setColor(Color.black);
         g2D.fillPolygon(levPoint);
         // Adds one per frame while the timer runs and no wipe is active. Outlines show past 4,
         // lights past 6, 11 and 16, START past 21, and the fall begins at 23.
         if (!(cleanSlate) && timer.isRunning())
            lightCounter++;
         if (lightCounter > 6)
         {
            one = Color.green;
            g2D.setColor(one);
            // Light x positions are fractions of the bubble width X - 125: 3/10, 4/10 and 5/10,
            // with START at 6/10 and DONE at 8/10. With X = 500 the first light sits at 375 * 3 /
            // 10 + 4 = 116.
            g2D.fillOval(((X - 125) * 3) / 10 + 4, 39, 7, 7);
         }
         if (lightCounter > 11)
         {
            two = Color.green;
            g2D.setColor(two);
            g2D.fillOval(((X - 125) * 4) / 10 + 2, 36, 11, 11);
         }
         if (lightCounter > 16)
         {
            three = Color.green;
            g2D.setColor(three);
            g2D.fillOval(((X - 125) * 5) / 10 + 2, 35, 13, 13);
         }
         if (lightCounter > 21)
         {
            startC = Color.yellow;
            g2D.setColor(startC);
            g2D.fillOval(((X - 125) * 6) / 10 - 8, 34, 55, 15);
            startTC = Color.black;
         }
         if (balanceGo == true)
         {
            doneC = Color.red;
            startTC = Color.gray;
            doneTC = Color.black;
            g2D.setColor(doneC);
            g2D.fillOval((((X - 125) * 8) / 10) - 16, 35, 55, 13);
         }
         if (lightCounter > 4)
         {
            g2D.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.7));
            g2D.setColor(Color.black);
            g2D.setStroke(new BasicStroke(2));
            g2D.drawOval(((X - 125) * 3) / 10 + 2, 37, 9, 9);
            g2D.drawOval(((X - 125) * 4) / 10 + 1, 35, 12, 12);
            g2D.drawOval(((X - 125) * 5) / 10 + 1, 34, 14, 14);
            g2D.drawOval(((X - 125) * 6) / 10 - 9, 33, 56, 16);
            g2D.drawOval(((((X - 125) * 8) / 10) - 17), 34, 56, 14);
            g2D.drawLine((((X - 125) * 3) / 10) + 13, 41, (((X - 125) * 4) / 10) - 1, 41);
            g2D.drawLine((((X - 125) * 4) / 10) + 14, 41, ((X - 125) * 5) / 10, 41);
            g2D.drawLine((((X - 125) * 5) / 10) + 16, 41, (((X - 125) * 6) / 10) - 10, 41);
            g2D.setColor(startTC);
            g2D.drawString("START", ((X - 125) * 6) / 10, 46);
            a = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1));
            g2D.setComposite(a);
            g2D.setColor(doneTC);
            g2D.drawString("DONE", ((((X - 125) * 8) / 10) - 6), 46);
         }
         if (lightCounter > 22)
         {
            Math.asin(2 / hypot);
            // The fall starts on this pass; time holds its start in milliseconds until DONE.
            if (lightCounter == 23)
               time = System.currentTimeMillis();
            // Each frame, fallRate grows by 15% and the tilt grows by a tenth of it, scaled by
            // gravPercent. From fallRate 0.8 at 100%, steps of 0.092, 0.106, 0.122 and so on give
            // rotLimit 1.018 after seven frames and 1.263 after eight, where the fall stops. With
            // fallRate or gravPercent at 0, each step is 0 and rotLimit stays below 1.1.
            if (rotLimit < 1.1)
            {
               fallRate = fallRate + 0.15 * (fallRate);
               rotLimit = rotLimit + 0.1 * (gravPercent / 100) * (fallRate);
               currentPlot.rotate(0.0, 0.1 * (gravPercent / 100) * (fallRate), 0.0);
            }
            if (rotLimit >= 1.1)
            {
               // The fall ends once the total tilt reaches 1.1 rad. lightCounter drops to 5 so
               // that only the light outlines (drawn above 4) remain, and with the timer stopped
               // it no longer climbs. time becomes the seconds from START to DONE.
               balanceGo = true;
               timer.stop();
               time = (System.currentTimeMillis() - time) / 1000;
               lightCounter = 5;
            }
         }
         if (isArea)
         {
            // areaPolygons stores one polygon object in slots 0 to 30, so slot 10 holds the whole
            // outline.
            polyMass1 = areaPolygons();
            g2D.setComposite(aC);
            g2D.setColor(Color.blue);
            g2D.fillPolygon(polyMass1[10]);
         }
         if (!(isArea))
         {
            wirePoints();
            g2D.setColor(Color.blue);
            for (int i = 0; i < 30; i++)
            {
               g2D.drawLine(xline[i], yline[i], xline[i + 1], yline[i + 1]);
            }
         }
         // The dot marks center, the screen point that the clicked plot point is shifted onto.
         g2D.setColor(Color.black);
         g2D.fillOval((int) (center.x - 3), (int) (center.y - 3), 6, 6);
         if (balanceGo == true)
         {
            g2D.setColor(doneC);
            g2D.fillOval((((X - 125) * 8) / 10) - 16, 35, 55, 13);
            g2D.setComposite(a);
            g2D.setColor(Color.black);

            // Menu rows sit at 5/11, 7/11 and 9/11 of Y - 35; with Y = 400 those are 165, 232 and
            // 298. The buttons are 76, 120 and 100 pixels wide and span from 8 above to 17 below
            // the row. mouseMoved and mouseClicked test the same boxes.
            g2D.drawOval(36, ((Y - 35) * 5) / 11, 10, 10);
            g2D.drawOval(36, ((Y - 35) * 7) / 11, 10, 10);
            g2D.drawOval(36, ((Y - 35) * 9) / 11, 10, 10);
            g2D.setColor(Color.lightGray);
            g2D.fillOval(37, (((Y - 35) * 5) / 11) + 1, 9, 9);
            g2D.fillOval(37, (((Y - 35) * 7) / 11) + 1, 9, 9);
            g2D.fillOval(37, (((Y - 35) * 9) / 11) + 1, 9, 9);

            AlphaComposite aB = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.85);
            g2D.setColor(Color.lightGray);
            g2D.setComposite(aB);

            g2D.fillRect(90, (((Y - 35) * 5) / 11) - 8, 76, 25);
            g2D.fillRect(90, (((Y - 35) * 7) / 11) - 8, 120, 25);
            g2D.fillRect(90, (((Y - 35) * 9) / 11) - 8, 100, 25);
            g2D.setColor(Color.gray);
            // The result panel runs from 9/10 of the bubble width to X - 36.
            g2D.fillRect(1 + (((X - 125) * 9) / 10), 90, (X - 36 - (((X - 125) * 9) / 10)), Y - 149);

            if (isArea)
            {
               type = new String("Mass");
            }
            if (!(isArea))
            {
               type = new String("Wire");
            }
            g2D.setColor(Color.white);
            // hypot is in plot units; percentFormat allows at most three integer digits.
            g2D.drawString("-Balance pivot was " + percentFormat.format(hypot), (((X - 125) * 9) / 10) + 3, 102);
            g2D.drawString("   point(s) from the", (((X - 125) * 9) / 10) + 3, 114);
            g2D.drawString("   centroid.", (((X - 125) * 9) / 10) + 3, 126);
            g2D.drawString("-" + type + " fell ", (((X - 125) * 9) / 10) + 3, 142);
            g2D.drawString("   " + percentFormat.format(rotLimit) + " radians, or ", (((X - 125) * 9) / 10) + 3, 154);
            // Converts radians to degrees using 3.142 for pi, so 1.263 rad reads about 72.35.
            g2D.drawString("   " + percentFormat.format((rotLimit * 180) / 3.142) + " degrees.", (((X - 125) * 9) / 10) + 3, 166);
            g2D.drawString("-" + type + " was balanced for", (((X - 125) * 9) / 10) + 3, 182);
            // time was turned into seconds when the fall ended; as a double, it keeps its
            // fraction.
            g2D.drawString("   " + percentFormat.format(time) + " seconds.", (((X - 125) * 9) / 10) + 3, 194);


            g2D.setStroke(new BasicStroke(1));
            g2D.setComposite(a);
            g2D.setColor(Color.black);
            g2D.drawLine(47, (((Y - 35) * 5) / 11) + 5, 89, (((Y - 35) * 5) / 11) + 5);
            g2D.drawLine(47, (((Y - 35) * 7) / 11) + 5, 89, (((Y - 35) * 7) / 11) + 5);
            g2D.drawLine(47, (((Y - 35) * 9) / 11) + 5, 89, (((Y - 35) * 9) / 11) + 5);

            g2D.drawLine((X - 125) * 8 / 10 + 39, 40, ((X - 125) * 9) / 10, 40);
            g2D.drawLine(((X - 125) * 9) / 10, 41, ((X - 125) * 9) / 10, (Y - 60));
            g2D.drawLine(((X - 125) * 9) / 10, 89, (X - 36), 89);

            g2D.drawLine(89, (((Y - 35) * 5) / 11) - 8, 89, (((Y - 35) * 5) / 11 + 17));
            g2D.drawLine(89, (((Y - 35) * 7) / 11) - 8, 89, (((Y - 35) * 7) / 11 + 17));
            g2D.drawLine(89, (((Y - 35) * 9) / 11) - 8, 89, (((Y - 35) * 9) / 11 + 17));

            g2D.drawLine(89, ((Y - 35) * 5) / 11 - 8, 89 + 76, ((Y - 35) * 5) / 11 - 8);
            g2D.drawLine(89, ((Y - 35) * 7) / 11 - 8, 89 + 120, ((Y - 35) * 7) / 11 - 8);
            g2D.drawLine(89, ((Y - 35) * 9) / 11 - 8, 89 + 100, ((Y - 35) * 9) / 11 - 8);

            // Hover highlights put a translucent cyan box and dot over whichever button the cursor
            // last touched.
            if (bOne)
            {
               g2D.setColor(Color.black);
               g2D.setComposite(a);
               g2D.setComposite(aC);
               g2D.setColor(Color.cyan);

               g2D.fillRect(90, (((Y - 35) * 5) / 11) - 8, 76, 25);
               g2D.fillOval(37, (((Y - 35) * 5) / 11) + 1, 9, 9);
            }
            if (bTwo)
            {
               g2D.setComposite(aC);
               g2D.setColor(Color.cyan);

               g2D.fillRect(90, (((Y - 35) * 7) / 11) - 8, 120, 25);
               g2D.fillOval(37, (((Y - 35) * 7) / 11) + 1, 9, 9);
               g2D.setColor(Color.black);
               g2D.setComposite(a);
            }
            // The gravity slider is a 105-pixel track at x 250 to 272, from 100 above the row to 5
            // below it, joined to the button by a bracket line.
            if (bThree)
            {
               g2D.setColor(Color.black);
               g2D.setComposite(aB);
               g2D.drawLine(189, (((Y - 35) * 9) / 11) - 8, 189, (((Y - 35) * 9) / 11 + 17));
               g2D.drawLine(189, (((Y - 35) * 9) / 11) + 17, 235, (((Y - 35) * 9) / 11 + 17));
               g2D.drawLine(235, ((Y - 35) * 9) / 11 + 17, 235, (((Y - 35) * 9) / 11 - 40));
               g2D.drawLine(235, (((Y - 35) * 9) / 11 - 40), 250, (((Y - 35) * 9) / 11 - 40));
               g2D.setStroke(new BasicStroke(2));
               g2D.drawLine(250, (((Y - 35) * 9) / 11 - 100), 250, (((Y - 35) * 9) / 11 + 5));
               g2D.drawLine(250, (((Y - 35) * 9) / 11 - 100), 272, (((Y - 35) * 9) / 11 - 100));
               g2D.drawLine(250, (((Y - 35) * 9) / 11 + 5), 272, (((Y - 35) * 9) / 11 + 5));
               // gravityStrength follows my only while the cursor is over the track. mouseDragged
               // also updates my, so dragging moves the slider too.
               if (my > (((Y - 35) * 9) / 11 - 100) && my < (((Y - 35) * 9) / 11 + 5) && mx > 250 && mx < 272)
                  gravityStrength = my;
               // Uses int arithmetic: the track top reads 100% and the bottom 0%. With Y = 400 the
               // top is 198 and the span is 105, so gravityStrength 250 gives 100 - 5200 / 105 =
               // 100 - 49 = 51.
               gravPercent = 100 - ((100 * (gravityStrength - ((((Y - 35) * 9) / 11) - 100))) / (((((Y - 35) * 9) / 11) + 5) - ((((Y - 35) * 9) / 11) - 100)));
               a = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 1);
               g2D.setComposite(a);
               g2D.setColor(Color.blue);
               // The blue bar fills from just below the top down to gravityStrength, so it
               // lengthens as the percentage drops. At the top its height is -1 and nothing is
               // drawn.
               g2D.fillRect(251, (((Y - 35) * 9) / 11 - 99), 22, gravityStrength - ((((Y - 35) * 9) / 11) - 99));
               g2D.setComposite(aC);
               g2D.setColor(Color.yellow);
               g2D.fillRect(251, (((Y - 35) * 9) / 11 - 99), 22, (((Y - 35) * 9) / 11 + 5) - ((((Y - 35) * 9) / 11) - 99));
               g2D.setComposite(aC);
               g2D.setColor(Color.cyan);
               g2D.fillRect(90, (((Y - 35) * 9) / 11) - 8, 100, 25);
               g2D.fillOval(37, (((Y - 35) * 9) / 11) + 1, 9, 9);
            }
            a = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1));
            g2D.setComposite(a);
            g2D.setColor(Color.white);
            g2D.drawString("View again...", 94, (((Y - 35) * 5) / 11) + 3);
            g2D.drawString("Reset for new point", 94, (((Y - 35) * 7) / 11) + 3);
            g2D.drawString("Gravity strength...", 94, (((Y - 35) * 9) / 11) + 3);
            g2D.setColor(Color.red);
            g2D.drawString(percentFormat.format(gravPercent) + "%", 127, (((Y - 35) * 9) / 11) + 15);
         }
      }
      if (cleanSlate)
      {
         a = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (1));
         g2D.setComposite(a);
         // The wipe moves right 45 pixels per running frame until whiper reaches X - 40, then back
         // 50 per frame while the white fill covers the panel. With X = 500 it stops at 495 after
         // eleven steps and returns in ten.
         if (end == false && whiper < X - 40)
         {
            if (timer.isRunning())
            {
               whiper = whiper + 45;
            }
            g2D.setColor(Color.white);
            g2D.fillRect(30, 90, 10 + whiper, (Y - 125));
            g2D.setColor(Color.lightGray);
            g2D.fillOval(30 + whiper, 90, 22, (Y - 125));
            g2D.setColor(Color.gray);
            g2D.drawOval(30 + whiper, 90, 22, (Y - 125));
         }
         if (whiper >= X - 40)
            end = true;
         if (end)
         {
            if (timer.isRunning())
            {
               whiper = whiper - 50;
            }
            g2D.setColor(Color.white);
            g2D.fillRect(30, 90, X - 10, Y - 10);
            g2D.setColor(Color.lightGray);
            g2D.fillOval(30 + whiper, 90, 22, (Y - 125));
            g2D.setColor(Color.gray);
            g2D.drawOval(30 + whiper, 90, 22, (Y - 125));
         }
         // Back at the left edge, the mode returns to aiming: the tilt is cleared, the timer
         // stopped, the plot basis reset and the axes shown.
         if (whiper <= 0)
         {
            rotLimit = 0;
            whiper = 0;
            end = false;
            whatToDo = 0;
            timer.stop();
            cleanSlate = false;
            currentPlot.resetScreenBasis(1);
            currentPlot.setAxesVisible(true);
         }
      }
      if (whatToDo == 0 && mx > 90 && mx < (90 + X - 125) && (my > 90 && my < (90 + Y - 125)))
      {
         boolean w = true;
         // The level window reaches 15% of relativeHyp, the bubble's scale, on either side of the
         // centroid, so it does not depend on where the origin lies.
         if (newXY.x > cX - .15 * relativeHyp && newXY.x < cX + .15 * relativeHyp && newXY.y > cY - .15 * relativeHyp && newXY.y < cY + .15 * relativeHyp)
         {
            g2D.setStroke(new BasicStroke(1));
            w = false;
            g2D.setColor(Color.yellow);
            g2D.fillOval(26, 26, 32, 32);
            g2D.setColor(Color.black);
            g2D.drawOval(26, 26, 32, 32);
         }
         if (w)
         {
            g2D.setStroke(new BasicStroke(1));
            // bubbleCalc is reached only outside the level window. g2D is then rotated about the
            // dial centre (42, 42) by the returned angle, so the bubble sits along that direction.
            Point3D polar = bubbleCalc(newXY.x, newXY.y);
            g2D.setColor(Color.yellow);
            g2D.transform(AffineTransform.getRotateInstance(polar.x, 42, 42));
            // The bubble's left edge is at scale + 11 and its size is scale + 10. Near the
            // centroid (scale near 15) it is larger and closer to the centre. Far away (scale 0)
            // it is a 10-pixel bubble at the rim. Scale 7 gives x 18 and size 17.
            g2D.fillOval((int) polar.y + 11, 37, (int) polar.y + 10, (int) polar.y + 10);
            g2D.setColor(Color.black);
            g2D.drawOval((int) polar.y + 11, 37, (int) polar.y + 10, (int) polar.y + 10);
         }
      }
      if (whatToDo == 1)
      {
         // Tilts the dial's line about (42, 42) by the latest fall step, 0.1 * gravPercent / 100 *
         // fallRate.
         g2D.transform(AffineTransform.getRotateInstance(0.1 * (gravPercent / 100) * (fallRate), 42, 42));
         g2D.drawLine(8, 42, 75, 42);
      }
   }

   public void mouseMoved(MouseEvent e)
   {
      mx = e.getX();
      my = e.getY();
      // Each move refreshes the plot point, f(x) and density, which the hover text, the dial and
      // the next click read.
      newXY = coordFinder(mx, my);
      graphY = funcEval(xvar, newXY.x);
      graphDense = densEval(xvar, newXY.x);
      if (balanceGo)
      {
         // Once the result menu is up, entering a button's box sets its flag and clears the
         // others. Leaving all boxes keeps the last flag.
         if (mx > 90 && mx < (166) && my > ((Y - 35) * 5) / 11 - 8 && my < (((Y - 35) * 5) / 11 + 17))
         {
            bOne = true;
            bTwo = false;
            bThree = false;
         }
         if (mx > 90 && mx < (210) && my > (((Y - 35) * 7) / 11) - 8 && my < (((Y - 35) * 7) / 11 + 17))
         {
            bOne = false;
            bTwo = true;
            bThree = false;
         }
         if (mx > 90 && mx < 190 && my > (((Y - 35) * 9) / 11 - 8) && my < (((Y - 35) * 9) / 11 + 17))
         {
            bOne = false;
            bTwo = false;
            bThree = true;
         }
      }
      repaint();
      e.consume();
   }

   public void mouseDragged(MouseEvent e)
   {
      // Drags update only the pixel position, leaving newXY, graphY and graphDense at their last
      // values.
      mx = e.getX();
      my = e.getY();
      repaint();
      e.consume();
   }

   public void mouseClicked(MouseEvent e)
   {
      // Before the fall ends, a click in the bubble body starts balancing. Only the first click
      // from aiming rotates the plot. A click during the fall just moves clickedPoint and restarts
      // the timer without resetting lightCounter.
      if (balanceGo == false)
      {
         isButtonPressed = true;
         if (mx > 90 && mx < (90 + X - 125) && (my > 90 && my < (90 + Y - 125)))
         {
            // Holds the same panel reference, not a copy.
            currentPlotReset = currentPlot;
            if (whatToDo == 0)
            {
               // BalanceSet reads newXY and sets hypot and fallRate before the plot is turned.
               rot = BalanceSet();
               currentPlot.setAxesVisible(false);
               currentPlot.rotate(rot, 0.0, 0.0);
               currentPlot.rotate(0.0, 45.8, 0.0);
            }
            whatToDo = 1;
            clickedPoint = newXY;
            // center is half the panel size, taken in ints, times 1.09; X = 500 and Y = 400 give
            // (272.5, 218).
            center = new Point3D((X / 2) * (1.09), (Y / 2) * (1.09), 0);
            currentPlot.setCenter(new Point(1000, 1000));
            timeKeeper();
         }
      }
      if (balanceGo == true)
      {
         // View again restores the starting fall rate, turns the plot back by rotLimit and
         // restarts the light sequence from 0.
         if (mx > 90 && mx < (166) && my > ((Y - 35) * 5) / 11 - 8 && my < (((Y - 35) * 5) / 11 + 17))
         {
            whatToDo = 1;
            fallRate = fallRateReset;
            bOne = false;
            balanceGo = false;
            lightCounter = 0;
            currentPlot.rotate(0.0, -rotLimit, 0.0);
            rotLimit = 0;
            timeKeeper();
         }
         // Reset for new point starts the wipe, which returns to aiming and resets the plot basis
         // when it ends.
         if (mx > 90 && mx < (210) && my > (((Y - 35) * 7) / 11) - 8 && my < (((Y - 35) * 7) / 11 + 17))
         {
            balanceGo = false;
            lightCounter = 0;
            timeKeeper();
            cleanSlate = true;
         }
      }
   }

   public void mousePressed(MouseEvent e)
   {
      isButtonPressed = true;
      repaint();
      e.consume();
   }

   public void mouseReleased(MouseEvent e)
   {
      isButtonPressed = false;
      repaint();
      e.consume();
   }

   public void mouseEntered(MouseEvent e)
   {
   }

   public void mouseExited(MouseEvent e)
   {
   }

   public void componentResized(ComponentEvent e)
   {
      // Keeps X and Y in step with the plot's size, since the listeners sit on the plot; the whole
      // layout derives from them.
      Dimension d = currentPlot.getSize();
      double width = d.getWidth();
      double height = d.getHeight();
      X = (int) width;
      Y = (int) height;
   }

   public void componentMoved(ComponentEvent e)
   {
      System.out.println("ACTION");
   }

   public void componentHidden(ComponentEvent e)
   {
      System.out.println("ACTION");
   }

   public void componentShown(ComponentEvent e)
   {
      System.out.println("ACTION");
   }

   /**
    * Returns the dial angle of (x, y) around the centroid in x and the bubble scale in y, and
    * keeps the distance in hyp. asin gives -pi/2 to pi/2; points right of cX are negated and
    * points left get 3.142 added. So (cX + 1, cY + 1) gives -0.785 and (cX - 1, cY + 1) gives
    * 3.927. Scale is 15 at the centroid and falls linearly to 0 at relativeHyp and beyond.
    */
   public Point3D bubbleCalc(double x, double y)
   {
      double angle = 0, dx, dy;
      dx = x - cX;
      dy = y - cY;
      hyp = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
      angle = Math.asin(dy / hyp);
      if (y > cY)
      {
         if (x > cX)
         {
            angle = angle * -1;
         }
         if (x < cX)
            angle = angle + 3.142;

      }
      if (y < cY)
      {
         if (x > cX)
            angle = angle * -1;
         if (x < cX)
            angle = angle + 3.142;
      }
      double scale = 15 * (1 - Math.min(Math.abs(hyp / relativeHyp), 1));
      return new Point3D(angle, scale, 0);
   }

   public void balanceTilter()
   {
      if (yTiltTotal < 6.0)
         currentPlot.rotate(0.0, 0.0, 0.0);
      if (xTiltTotal < 6.0)
         currentPlot.rotate(0.0, 0.0, 0.0);
      System.out.println("X will stop in " + (6.0 - yTiltTotal));
      System.out.println("Y will stop in " + (6.0 - xTiltTotal));
   }

   /**
    * Measures the pivot from newXY to the centroid and returns the x rotation for the plot. A
    * click at (cX + 3, cY + 4) has dx = -3 and dy = -4, so hypot = 5 and asin(-0.8) = -0.927 gives
    * rot = 0.927 - 4.713 = -3.786. A click with x equal to cX runs neither branch, so rot is 0 and
    * hypot keeps its last value.
    */
   public double BalanceSet()
   {
      double rot = 0, dx = 0, dy = 0;
      if (newXY.x > cX)
      {
         dx = cX - newXY.x;
         dy = cY - newXY.y;
         hypot = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
         rot = (-1 * (Math.asin(dy / hypot))) - 4.713;
      }
      if (newXY.x < cX)
      {
         dx = newXY.x - cX;
         dy = newXY.y - cY;
         hypot = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
         rot = (-1 * (Math.asin(dy / hypot))) - 1.571;
      }
      System.out.println("the hypotenuse is reading at " + hypot);
      double diag = Math.sqrt(Math.pow(cX, 2) + Math.pow(cY, 2));
      // fallRate compares hypot with diag, the centroid's distance from the origin. With the
      // centroid at (3, 4), diag = 5, so hypot 1 gives 0.8 and hypot 5 gives 0.
      fallRate = Math.abs(diag - hypot) / Math.abs(diag);
      fallRateReset = fallRate;
      System.out.println("HYPOT IS " + hypot);
      return rot;
   }

   /**
    * Returns 0 while aiming and 1 while balancing or wiping.
    */
   public int getwhatToDo()
   {
      return whatToDo;
   }

   /**
    * Zeroing lightCounter restarts the light sequence on the next running frame.
    */
   public void TimerReset()
   {
      counter = 0;
      lightCounter = 0;
   }

   /**
    * The timer has no listener. paintComponent only asks isRunning() to decide whether
    * lightCounter and whiper advance, so stopping the timer freezes those animations. Each call
    * stops the running timer, if any, and replaces the field with a fresh one.
    */
   public void timeKeeper()
   {
      delay = 0;
      if (timer != null)
         timer.stop();
      timer = new Timer(delay, null);
      timer.start();
   }

   /**
    * Builds the region outline in screen pixels, shifted like wirePoints so clickedPoint lands on
    * center. It starts at (xMax, f(xMax)), runs down to (xMax, 0) and along the axis to (xMin, 0),
    * then samples f from xMin in 29 more steps of (xMax - xMin) / 30. With x from -3 to 3 the
    * samples run -3, -2.8, ..., 2.8, and the polygon closes back to its first point.
    */
   public Polygon[] areaPolygons()
   {
      Polygon polyMass[] = new Polygon[33];
      Polygon polyMass1 = new Polygon();
      Point3D oG = new Point3D(0, 0, 0);
      int k = -1;
      double higher;
      double lower;
      double xStep;
      higher = currentPlot.getXMax();
      lower = currentPlot.getXMin();
      xStep = (higher - lower) / 30;
      bPoint = currentPlot.convertPoint(clickedPoint);
      double botX = (bPoint.x) - center.x;
      double botY = (bPoint.y) - center.y;
      double ix = funcEval(xvar, higher);
      oG = new Point3D(higher, ix, 0);
      oG = currentPlot.convertPoint(oG);
      polyMass1.addPoint((int) (oG.x - botX), (int) (oG.y - botY));
      oG = new Point3D(higher, 0, 0);
      oG = currentPlot.convertPoint(oG);
      polyMass1.addPoint((int) (oG.x - botX), (int) (oG.y - botY));
      oG = new Point3D(lower, 0, 0);
      oG = currentPlot.convertPoint(oG);
      polyMass1.addPoint((int) (oG.x - botX), (int) (oG.y - botY));

      // The loop runs k from 0 to 30. It adds a point only for k < 30 and stores the same polygon
      // in each of slots 0 to 30, while slots 31 and 32 stay null.
      do
      {
         k = k + 1;
         ix = funcEval(xvar, lower);
         oG = new Point3D(lower, ix, 0);
         oG = currentPlot.convertPoint(oG);
         if (k < 30)
            polyMass1.addPoint((int) (oG.x - botX), (int) (oG.y - botY));
         lower = lower + xStep;
         polyMass[k] = polyMass1;
      }
      while (k < 30);
      return polyMass;
   }

   /**
    * Samples 31 points, from xMin to about xMax, with the same pivot shift as areaPolygons. The draw
    * loop reads index i + 1 up to 30, so the arrays need 31 slots.
    */
   public void wirePoints()
   {
      int[] xline = new int[31];
      int[] yline = new int[31];
      int k = -1;
      double higher;
      double lower;
      double xStep;
      higher = currentPlot.getXMax();
      lower = currentPlot.getXMin();
      xStep = (higher - lower) / 30;
      bPoint = currentPlot.convertPoint(clickedPoint);
      // botX and botY are the pixel offset from center to the clicked point. Subtracting them from
      // every sample moves the clicked point onto center, the tip of the pivot triangle.
      double botX = (bPoint.x) - center.x;
      double botY = (bPoint.y) - center.y;
      do
      {
         k = k + 1;
         Point3D oG = new Point3D(0, 0, 0);
         double ix = funcEval(xvar, lower);
         oG = new Point3D(lower, ix, 0);
         oG = currentPlot.convertPoint(oG);
         lower = lower + xStep;
         xline[k] = (int) (oG.x - botX);
         yline[k] = (int) (oG.y - botY);
      }
      while (k < 30);
      this.xline = xline;
      this.yline = yline;
   }

}
