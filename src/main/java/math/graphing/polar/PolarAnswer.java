/*
 * Paints a small boxed readout of an area and a length at fixed pixel positions; both are kept as
 * preformatted strings that the setters replace.
 */
package math.graphing.polar;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.DecimalFormat;

import javax.swing.JComponent;

public final class PolarAnswer extends JComponent
{
  private String area;
  private String length;

  public final static Font font = new Font(null, Font.PLAIN, 9);

  /**
   * Both start as "0.00"; length gets four decimals only after setLength.
   */
  public PolarAnswer()
  { area = length = convert(0);
  }

  public void paintComponent(Graphics g)
  {
    g.setColor(Color.lightGray);
    g.fillRect(11,11,69,25);
    g.setColor(Color.black);
    g.drawRect(10,10,70,26);
    g.setFont(PolarAnswer.font);
    g.drawString("Area: " + area, 15, 20);
    g.drawString("Length: " + length, 15, 30);
  }

  private String convert(double val)
  {
    // NaN is shown as n/a instead of a number.
    if (Double.isNaN(val)) return "n/a";
    return (new DecimalFormat("0.00")).format(val);
  }

  private String convert2(double val)
  {
    if (Double.isNaN(val)) return "n/a";
    return (new DecimalFormat("0.0000")).format(val);
  }

  public void setArea(double a)
  { area = convert(a); }

  public void setLength(double l)
  { length = convert2(l); }
}
