/*
 * Asks the user, in a modal dialog, how to handle foreign drives found on a SAS adapter, offering
 * three mutually exclusive radio choices with Import preselected. buildUI lays out a message, a
 * prompt and the three buttons in one left-aligned column, then hands the panel to the base
 * dialog. onOkAction checks which button is selected and acts on it: Import opens
 * ImportForeignConfigDialog, Clear confirms and then runs a clear followed by a re-read of the
 * GUIDs on the adapter, and Advanced opens FoundForeignConfig for per-configuration preview. The
 * adapter always comes from the AdapterHelper given to the constructor.
 */
package Wizard.ForeignConfigWizard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import SASKernel.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import SASKernel.LibraryAPI.StoreLib.StoreLib;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

public class ForeignConfigDetectedDialog extends VivaldiBaseOptionDialog
{

	/**
	 * Puts the three radio buttons in one group so selecting one deselects the others; onOkAction
	 * takes the first selected button in the order Import, Clear, Advanced.
	 */
	private ButtonGroup m_buttonGroup = null;

	private JRadioButton m_rdBtnImport = null;

	private JRadioButton m_rdBtnClear = null;

	private JRadioButton m_rdBtnAdvanced = null;
	
	/**
	 * Source of the adapter; every branch of onOkAction casts its getDeviceObject result to
	 * SASAdapter.
	 */
	private AdapterHelper m_adapterHelper = null;
	
	public ForeignConfigDetectedDialog(AdapterHelper adapterHelper)
	{
		super(VivaldiStartupDialog.mainScreen);

		this.m_adapterHelper = adapterHelper;
		buildUI();
	}

	public void buildUI()
	{
		String[] mnemonics;
		GridBagConstraints constraints;
		initUI(Resource
				.getString(
						"TITLE_FOREIGN_CONFIG_DETECTED",
						"Foreign Configuration Detected"),
				2, 1);
		setModalProperty(true);
		
		// The returned array holds the text to show at index 0, and index 1 begins with the
		// mnemonic character.
		mnemonics = Resource.getResourceMnemonic(Resource
				.getString(
					"BUTTON_IMPORT_LABEL",
					"I(m)port: Import logical configuration from all foreign drives."));
		m_rdBtnImport = new JRadioButton(mnemonics[0]);
		m_rdBtnImport.setMnemonic(mnemonics[1].charAt(0));
		// Import starts selected, so pressing OK without touching the buttons takes the import
		// branch.
		m_rdBtnImport.setSelected(true);
		
		
		mnemonics = Resource.getResourceMnemonic(Resource
						.getString(
							"BUTTON_CLEAR_LABEL",
							"(C)lear: Remove logical configuration from all foreign drives."));
		m_rdBtnClear = new JRadioButton(mnemonics[0]);
		m_rdBtnClear.setMnemonic(mnemonics[1].charAt(0));
		
		
		mnemonics = Resource.getResourceMnemonic(Resource
				.getString(
					"BUTTON_ADVANCED_LABEL",
					"(A)dvanced: Preview, import and clear specific foreign configurations."));
		m_rdBtnAdvanced = new JRadioButton(mnemonics[0]);
		m_rdBtnAdvanced.setMnemonic(mnemonics[1].charAt(0)
							);
		
		
		m_buttonGroup = new ButtonGroup();
		m_buttonGroup.add(m_rdBtnImport);
		m_buttonGroup.add(m_rdBtnClear);
		m_buttonGroup.add(m_rdBtnAdvanced);
				
		this.m_panel = new JPanel(new GridBagLayout());
		
		// One constraints object is reused: gridx stays 0 and only gridy advances, so each
		// component gets its own row, left-aligned, with 5 pixels above and below.
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(5,0,5,0);
		constraints.anchor = GridBagConstraints.WEST;
		
		m_panel.add(new JLabel(Resource
				.getString(
						"MESSAGE_FOREIGN_CONFIG_DETECTED",
						"<html>Foreign drives were detected. You must import or clear these<br>drives before they can be used.<br><br></html>")),constraints);
		constraints.gridy = 1;
		m_panel.add(new JLabel(Resource.getString("LABEL_CHOOSE_AN_OPTION", "Choose an option:")),constraints);
		constraints.gridy = 2;
		m_panel.add(m_rdBtnImport,constraints);
		constraints.gridy = 3;
		m_panel.add(m_rdBtnClear,constraints);
		constraints.gridy = 4;
		m_panel.add(m_rdBtnAdvanced,constraints);
		
		super.buildUI();
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(m_rdBtnImport))
		{
			
		}
		else if (e.getSource().equals(m_rdBtnClear))
		{
			
		}
		else if (e.getSource().equals(m_rdBtnAdvanced))
		{
		
		}
	}
	
	public void onOkAction()
	{
		super.onOkAction();
		// Passes 255, the same value as the 0xFF flag FoundForeignConfig gives its "All" combo
		// entry.
		if (m_rdBtnImport.isSelected())
		{
			
			new ImportForeignConfigDialog(
					(SASAdapter)m_adapterHelper.getDeviceObject(),255);
			
		}
		else if (m_rdBtnClear.isSelected())
		{
			
			// If the user does not confirm, the method returns before any operation reaches the
			// adapter.
			if(CustomMsgBox
				.confirmWithCheck(
					Resource
							.getString(
								"MSG_CLEAR_FOREIGN_CONFIG",
								"<html>This operation will remove the foreign configuration.<br>Are you sure you want to continue? </html>"))==false)
					return;
			
						// Clear all foreign configurations
						OperationDetails operationDetails = new OperationDetails(
								7,
								new Short((short) 0xFF));
						// Both operations go to the same adapter in order; the re-read leaves its
						// result in the OperationDetails object, which getParam then returns.
						try
						{
							((SASAdapter)m_adapterHelper.getDeviceObject()).fireConfigOperation(operationDetails);
							// Read the remaining foreign configuration GUIDs
							operationDetails = new OperationDetails(
									3,
									null);
							((SASAdapter)m_adapterHelper.getDeviceObject()).fireConfigOperation(operationDetails);

							MR_FOREIGN_CFG_GUIDS guidList = (MR_FOREIGN_CFG_GUIDS) operationDetails
									.getParam();
							if (guidList != null)
							{
								System.out.println("guidList.getcount(): " + guidList.getcount());
							}
							// Success is reported only when no GUIDs remain (null, or a count of
							// zero or less); if some are still present after the clear, the dialog
							// ends with no message.
							if (guidList == null || guidList.getcount() <= 0)
							{
								JOptionPane
										.showMessageDialog(
												VivaldiStartupDialog.mainScreen,
												Resource
														.getString(
																"MSG_FOREIGN_CONFIG_CLEARED",
																"The foreign configuration was cleared successfully."),
												Resource
														.getString(
																"TITLE_FOREIGN_CONFIG_CLEARED",
																"Clear Successful"),
												JOptionPane.INFORMATION_MESSAGE);
							}
						}
						catch (VKOperationFailedException e1)
						{
							// Failures reported by the controller show their own details through
							// errorMsg, while any other exception, such as a failed cast, gets the
							// generic text below.
							e1.printStackTrace();
							CustomMsgBox.errorMsg(e1);
						}
						catch (Exception e2)
						{
							e2.printStackTrace();
							new CustomMsgBox(Resource.getString("MSG_CLEAR_FOREIGN_FAILED", "Clear Foreign Config failed !"));
						}
		}
		else if (m_rdBtnAdvanced.isSelected())
		{
			// FoundForeignConfig reads and lists the configurations itself from the adapter it is
			// given.
			new FoundForeignConfig((SASAdapter)m_adapterHelper.getDeviceObject());
		}
	}
	
	/** args[0]: the stand-in controller's data file. */
	public static void main(String[] args) throws IOException {
        // If the Windows look and feel cannot be loaded, the exception is ignored and the default
        // look and feel stays.
        try {
           UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
           
        } catch (Exception e) {
        }
        // Builds the StoreLib, SASAdapter and AdapterHelper chain that onOkAction later unwraps
        // through getDeviceObject.
        new ForeignConfigDetectedDialog(new AdapterHelper(new SASAdapter(new StoreLib(args[0]))));
	}
}
