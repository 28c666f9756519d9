/*
 * Shows modal JOptionPane boxes for information, yes/no confirmation, a confirmation that also
 * needs a ticked check box, and errors. All but the two-argument constructor are owned by
 * VivaldiStartupDialog.mainScreen, so they are ownerless while it is null. Titles and labels come
 * from Resource with English defaults, and the wizard tests find the boxes by those defaults:
 * "Information", "Confirm" and "Error".
 */
package Utils;

import GUI.VivaldiStartupDialog;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

/** The program's message and confirmation boxes. */
public class CustomMsgBox
{
	public CustomMsgBox(String message)
	{
		this(VivaldiStartupDialog.mainScreen, message);
	}

	public CustomMsgBox(Component parent, String message)
	{
		JOptionPane.showMessageDialog(parent, message,
				Resource.getString("TITLE_INFORMATION", "Information"), JOptionPane.INFORMATION_MESSAGE);
	}

	public static boolean confirm(String message)
	{
		return JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, message,
				Resource.getString("TITLE_CONFIRM", "Confirm"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/** True only for Yes with the "Confirm" box ticked. */
	public static boolean confirmWithCheck(String message)
	{
		// The check box sits in the message array, so JOptionPane lays it out under the text; its
		// state is read only after the modal box has returned.
		JCheckBox check = new JCheckBox(Resource.getString("LABEL_CONFIRM", "Confirm"));
		return JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, new Object[] { message, check },
				Resource.getString("TITLE_CONFIRM", "Confirm"), JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION && check.isSelected();
	}

	public static void errorMsg(Exception e)
	{
		JOptionPane.showMessageDialog(VivaldiStartupDialog.mainScreen, e.getMessage(),
				Resource.getString("TITLE_ERROR", "Error"), JOptionPane.ERROR_MESSAGE);
	}
}
