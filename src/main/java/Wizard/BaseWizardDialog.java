/*
 * Gives the wizard dialogs a modal window owned by and centred on VivaldiStartupDialog.mainScreen,
 * a BorderLayout content pane for subclasses to fill, and a helper that expands a tree.
 */
package Wizard;

import GUI.VivaldiStartupDialog;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTree;

/** The modal base of the wizard dialogs. */
public class BaseWizardDialog extends JDialog
{
	protected JPanel contentPane = new JPanel(new BorderLayout());

	public BaseWizardDialog(String title)
	{
		super(VivaldiStartupDialog.mainScreen, title, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setContentPane(contentPane);
		setSize(520, 560);
		setLocationRelativeTo(VivaldiStartupDialog.mainScreen);
	}

	public static void expandTree(JTree tree)
	{
		// getRowCount is read again on each pass and grows as rows open, so children revealed by
		// one expansion are expanded too.
		for (int row = 0; row < tree.getRowCount(); row++)
			tree.expandRow(row);
	}
}
