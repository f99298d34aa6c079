/*
 * Small overlay box that shows the radius, height and volume of a solid as text. Each value is
 * formatted to three places by MathHelp, or shown as n/a when it is NaN. The setters only replace
 * the stored strings, so new text appears on the next paint.
 */
package math.integration.volumes;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

import math.MathHelp;

public final class VolumesAnswer extends JComponent
   {
   public static final Font font = new Font (null, Font.PLAIN, 9);
   /**
    * Starting from NaN makes every line read n/a until a setter supplies a number.
    */
   private String volume = convert(Double.NaN);
   private String radius = convert(Double.NaN);
   private String height = convert(Double.NaN);

   public void paintComponent (Graphics graphics)
      {
      graphics.setColor (Color.lightGray);
      graphics.fillRect (11, 11, 104, 34);
      graphics.setColor (Color.black);
      graphics.drawRect (10, 10, 105, 35);
      graphics.setFont (font);
      graphics.drawString ("Radius: " + radius, 15, 20);
      graphics.drawString ("Height: " + height, 15, 30);
      graphics.drawString ("Volume: " + volume, 15, 40);
      }

   private String convert (double value)
      {
      if (Double.isNaN(value)) return "n/a";
      return MathHelp.formatDouble(value, 3);
      }
   
   public void setVolume (double value)
      {
      volume = convert(value);
      }
   
   public void setRadius (double value)
      {
      radius = convert(value);
      }
   
   public void setHeight (double value)
      {
      height = convert(value);
      }
   }
