/*
 * Builds the applet: a RootFindingAnswer becomes the glass pane over the content pane, and the
 * RootFindingTool placed in the content pane is given that same panel.
 */
package math.numerical.rootfinding;

import javax.swing.JApplet;

public final class RootFindingApplet extends JApplet
{
    private RootFindingTool graphicsPanel;
    
    /**
       Called by the system when creating the applet.
    */
    public void init()
    {
	RootFindingAnswer answerPanel = new RootFindingAnswer();
        setGlassPane(answerPanel);

	graphicsPanel = new RootFindingTool(answerPanel);

        getContentPane().add(graphicsPanel);

	// A glass pane is hidden by default, so it must be made visible before the answer box can be
	// seen.
	answerPanel.setVisible(true);
	answerPanel.repaint();
    }
}
