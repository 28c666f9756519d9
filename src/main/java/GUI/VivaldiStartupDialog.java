package GUI;

import javax.swing.JFrame;

public class VivaldiStartupDialog
{
	/** The main window; null while the wizard runs alone, and its dialogs are then ownerless. */
	public static JFrame mainScreen = null;
}
