/*
 * Lists the foreign configurations on a SAS adapter, previews the chosen one as a tree, and lets
 * the user import or clear it. The constructor reads the GUID list through the inherited
 * getGUIDList; with none it shows a message and disposes, otherwise it fills the combo box, lays
 * out the dialog and wires the buttons. Each combo entry is a GUIData whose flag is either a GUID
 * position or 0xFF for the merged "All" entry, and that flag is what refreshTree, the clear and
 * the import pass to the adapter. Preview trees are cached per entry in treeCache, which is
 * emptied after a clear or import. A tree listener shows warning text for flagged nodes.
 */
package Wizard.ForeignConfigWizard;

import KernelExceptions.VKOperationFailedException;

import SASKernel.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.HelpContextResourse;
import Utils.Resource;

import Wizard.BaseWizardDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class FoundForeignConfig extends BaseForeignConfigDialog
{
	private JSplitPane split;

	private JPanel bottomPanel = new JPanel();

	/**
	 * Backs the combo box: entry 0 is "All" when scanForMergedConfig adds it, followed by one
	 * GUIData per GUID in list order.
	 */
	private DefaultComboBoxModel listModel = new DefaultComboBoxModel();

	/** Tree model that contains GUI data */
	private DefaultTreeModel treeModel = new DefaultTreeModel(null);

	/** Tree object */
	private JTree tree = new JTree();

	private JLabel comboLabel = new JLabel();

	private JLabel treeLabel = new JLabel();

	private JComboBox list = new JComboBox(listModel);

	private JButton clearConfig = new JButton();

	private JButton importConfig = new JButton();

	private JButton cancelButton = new JButton();

	private JPanel buttonPan = new JPanel();
	
	private JLabel descLabel = new JLabel();
	
	private JTextArea desc_area = new JTextArea();

	private GridBagConstraints constr = new GridBagConstraints();

	private GridBagLayout layout = new GridBagLayout();

	private JPanel centerPane = new JPanel();

	/** Hashtable for caching created tree */
	private Hashtable treeCache = new Hashtable();

	/** Data for merged foreign configurations */
	private MR_CONFIG_DATA mergedForeignConfigData = null;

	/** Index used while filling the combo box */
	private int guiIdIndex;
	
	/**
	 * The tree listener picks messages by position, using index 0 and index 4, so the order of
	 * this array must be kept.
	 */
	private String[] allDetailMsg = {
			Resource.getString("NOIMPORTABLE_VD_MSG_1","Cannot import virtual disk:\nOne or more drives are missing.\nInsert the missing drives and re-try the operation."),
			Resource.getString("NOIMPORTABLE_VD_MSG_2","Cannot import virtual disk:\nOne or more spans are missing.\nInsert the missing drives and re-try the operation."),
			Resource.getString("NOIMPORTABLE_VD_MSG_3","Cannot import virtual disk:\nStale drives.\nWhat is the solution for this one?"),
			Resource.getString("NOIMPORTABLE_VD_MSG_4","Cannot import virtual disk:\nExceeded number of virtual drives allowed.\nRemove some of the existing virtual disks and re-try the operation."),
			Resource.getString("NOIMPORTABLE_VD_MSG_5","Cannot import physical drive: Orphaned drive.\nThe drive\u2019s place in the configuration was taken by another drive.\nYou must clear the configuration on this drive.")
			}; 
	
	public FoundForeignConfig(SASAdapter adapter)
	{
		super(adapter);

		GUIData.setSASAdapter(adapter); 

		contentPane.add(centerPane, BorderLayout.CENTER);

		centerPane.setLayout(layout);

		// Fills the inherited guidList; the whole dialog below is built only when it holds at
		// least one GUID.
		getGUIDList();

		if (guidList != null && guidList.getcount() > 0)
		{
			// More than 8 GUIDs only brings up a notice; the dialog is still built and refreshList
			// adds an entry for every GUID counted.
			if (guidList.getcount() > 8)
			{
				new CustomMsgBox(
						Resource
								.getString(
										"FOREIGN_CONFIG_MAX_LIMIT_EXIT_MSG",
										"<html>The number of foreign configurations detected exceeds the number that can be displayed.<br> "
												+ "Import or clear the configurations that are displayed <br>and then scan for foreign configurations again.</html>"));
			}

			// Fills the combo before its action listener is attached, so adding entries here does
			// not run refreshTree.
			refreshList();

			list.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent ev)
				{
					refreshTree();
				}
			});
			
			String[] mnemonics = Resource
			.getResourceMnemonic(Resource
							.getString("FOREIGN_CFG_GUID_COMBO_LABEL",
									"Select Configuration"));
			
			comboLabel.setText(mnemonics[0]);

			// The length check lets a resource string with no marked mnemonic leave the label
			// without one.
			if(mnemonics.length ==2){
				comboLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
			}
			comboLabel.setLabelFor(list);
			
			mnemonics = Resource
			.getResourceMnemonic(Resource
					.getString("FOREIGN_CFG_GUID_TREE_LABEL",
							"Configuration Preview"));
			
			treeLabel.setText(mnemonics[0] );
			if(mnemonics.length ==2){
				treeLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
			}
			treeLabel.setLabelFor(tree);

			mnemonics = Resource.getResourceMnemonic(Resource
			.getString("BUTTON_CLEAR_CONFIG", "Clear"));

			clearConfig.setText(mnemonics[0]);
			if(mnemonics.length ==2){
				clearConfig.setMnemonic(mnemonics[1].charAt(0));
			}
			clearConfig.setToolTipText(Resource
					.getString("BUTTON_CLEAR_CONFIG_DSC", "Clear"));

			mnemonics = Resource.getResourceMnemonic(Resource
			.getString("BUTTON_IMPORT_CONFIG", "Import"));
			importConfig.setText(mnemonics[0]);
			if(mnemonics.length ==2){
				importConfig.setMnemonic(mnemonics[1].charAt(0));
			}
			importConfig.setToolTipText(Resource
					.getString("BUTTON_IMPORT_CONFIG_DSC", "Import"));

			mnemonics = Resource.getResourceMnemonic(Resource
			.getString("BUTTON_CANCEL_FOREIGN_CONFIG", "Close"));
			cancelButton.setText(mnemonics[0]);
			
			if(mnemonics.length ==2){
				cancelButton.setMnemonic(mnemonics[1].charAt(0));
			}
			
			cancelButton.setToolTipText(Resource
					.getString("BUTTON_CANCEL_FOREIGN_CONFIG_DSC", "Close"));

			// Selects the first entry, which is the merged "All" entry when it was added, with the
			// combo's listener already attached.
			list.setSelectedIndex(0);
			tree.setCellRenderer(renderer);
			tree.setModel(treeModel);

			constr.insets = new Insets(0,5,5,0);
			
			constr.gridx = GridBagConstraints.RELATIVE;
			constr.gridy = 0;
			constr.anchor = GridBagConstraints.WEST;
			
			centerPane.add(comboLabel, constr);

			constr.gridy = 1;
			// ipadx widens only the combo box by 100 pixels and is set back to 0 for the next
			// component, because all components share one constraints object.
			constr.ipadx = 100;
			
			centerPane.add(list, constr);
			
			
			constr.insets = new Insets(10,5,5,0);
			constr.gridy = 2;
			constr.ipadx = 0;
			
			centerPane.add(treeLabel, constr);
						
			constr.insets = new Insets(0,5,5,10);
			constr.gridy = 3;
			// Only the tree's row gets weight, so the preview takes all extra space on resize; the
			// rows below set both weights back to 0.
			constr.weightx = 1;
			constr.weighty = 1;
			
			constr.fill = GridBagConstraints.BOTH;
			constr.gridwidth = GridBagConstraints.REMAINDER;
			
			JScrollPane scrollPane = new JScrollPane(tree);
									
			centerPane.add(scrollPane, constr);
			
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			ForeignConfigSelectionListener fcsl = new ForeignConfigSelectionListener();
			// One listener serves both events: selection changes reach valueChanged, and a click
			// on a node that is already selected, which fires no selection event, still reaches
			// mouseClicked.
			tree.addMouseListener(fcsl);
			tree.addTreeSelectionListener(fcsl);
			
			mnemonics = Resource.getResourceMnemonic(Resource
			.getString("FOREIGN_CFG_LABEL_WARNINGS", "(W)arnings"));
			descLabel.setText(mnemonics[0]);
			if(mnemonics.length ==2){
				descLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));				
			}
			
			descLabel.setLabelFor(desc_area);
			constr.gridy = 4;
						
			constr.fill = GridBagConstraints.HORIZONTAL;
			constr.weightx = 0;
			constr.weighty = 0;
			centerPane.add(descLabel, constr);
			
			constr.gridy = 5;
			JScrollPane jPane = new JScrollPane(desc_area,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jPane.setMinimumSize(new Dimension(100,50));
			centerPane.add(jPane, constr);

			constr.weightx = 0;
			constr.weighty=0;
			constr.gridheight = GridBagConstraints.REMAINDER;
			constr.gridy=GridBagConstraints.RELATIVE;
			
			constr.fill = GridBagConstraints.BOTH;
			constr.anchor = GridBagConstraints.PAGE_END;
			
			buttonPan.setLayout(new FlowLayout(FlowLayout.RIGHT));			
			centerPane.add(buttonPan,constr);
			
			
			// Read-only; only the tree listener writes text into it.
			desc_area.setEditable(false);
			
			clearConfig.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent e)
				{
					clearSelectedForeignConfig();
				}
			});

			importConfig.addActionListener(new ActionListener()
			{

				public void actionPerformed(ActionEvent e)
				{
					// The dialog closes first; the combo box still holds its selection, which
					// importSelectedForeignConfig reads to get the flag.
					FoundForeignConfig.this.dispose();
					importSelectedForeignConfig();
				}
			});

			cancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Declining leaves the dialog open and changes nothing.
					if (CustomMsgBox.confirm(Resource
							.getString("MSG_IGNORE_FOREIGN_CONFIG",
									"Do you want to ignore the foreign configuration ?")))
					{
						FoundForeignConfig.this.dispose();
					}
				}
			});

			buttonPan.add(importConfig);
			buttonPan.add(clearConfig);
			buttonPan.add(cancelButton);
			buttonPan.setAlignmentX(2.0F);
			
			show();
		}
		else
		{
			// With no GUIDs none of the components above are built; the message is shown and the
			// dialog is disposed.
			new CustomMsgBox(
					Resource
							.getString("MSG_NO_FOREIGN_CONFIG", "No Foreign Configuration is found !"));
			dispose();
		}
	}

	/**
	 * Adds an "All" entry to the combo box when the controller supports
	 * enhanced foreign import and the merged foreign configuration is valid.
	 * 
	 * @return always false
	 */
	public boolean scanForMergedConfig()
	{
		
		// Only controllers whose info reports nonzero support for enhanced foreign import can get
		// the merged entry.
		if (adapter.getInformation().getadapterOperations_MR_CTRL_INFO()
				.getsupportEnhForeignImport() != 0)
		{
			// Any failure, including one thrown by readConfigAfterImport, is caught and simply
			// leaves "All" out of the list.
			try
			{
				// 0xFF is also the flag of the "All" entry, so selecting it makes refreshTree read
				// the same merged data.
				mergedForeignConfigData = readConfigAfterImport(0xFF);

				if (validMergedData(mergedForeignConfigData))
				{
					listModel.addElement(new GUIData(Resource.getString(
							"TEXT_GUID_ALL", "All"), 0xFF));
				}
				
			}
			catch (Exception e)
			{
				
			}

		}
		return false;
		
	}

	/**
	 * Refresh combo box
	 */
	private void refreshList()
	{
		// Emptying the model first keeps repeated calls, such as the one after a clear, from
		// duplicating entries.
		listModel.removeAllElements();
		scanForMergedConfig();
		
		// Each entry's flag is its position in guidList: with 3 GUIDs and "All" present, the combo
		// holds All (0xFF) and then flags 0, 1, 2 at combo indexes 1 to 3.
		for (guiIdIndex = 0; guiIdIndex < guidList.getcount(); guiIdIndex++)
		{
			listModel.addElement(new GUIData(guidList.getddf()[guiIdIndex],
					guiIdIndex));
		}

		list.repaint();
	}

	/**
	 * Refresh tree
	 */
	private void refreshTree()
	{
		// In case no item is selected or clear was pressed.
		if (list.getSelectedIndex() < 0 || list.getSelectedItem() == null)
		{
			return;
		}

		GUIData selectedGUIData = (GUIData) list.getSelectedItem();

		// If the data is not cached yet.
		if (!treeCache.containsKey(selectedGUIData))
		{
			// Only successful reads are cached. A failed or invalid read returns before the put,
			// so selecting the entry again retries the read. The tree is emptied first, so a failed
			// read shows no earlier configuration's preview.
			treeModel = new DefaultTreeModel(null);
			tree.setModel(treeModel);

			try
			{
				// Read config data after import
				MR_CONFIG_DATA configData = readConfigAfterImport(selectedGUIData.flag);

				if (configData == null)
				{
					return;
				}

				if (!validMergedData(configData))
				{
					return;
				}

				// Creates the tree
				DefaultMutableTreeNode root = createTreeStructure(configData);

				treeModel = new DefaultTreeModel(root);

				// Put the tree into the hashtable for fast access.
				treeCache.put(selectedGUIData, treeModel);

			}
			catch (VKOperationFailedException e)
			{
				// The two catches differ only in their message: a failed controller operation
				// points the user to the warnings, and anything else reports that the
				// configuration cannot be read.
				e.printStackTrace();
				new CustomMsgBox(this, Resource.getString("MSG_INCOMPLETE_FOREIGNCFG", "Imcomplete Foreign Config, Please see the warnings !"));
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				new CustomMsgBox(this, Resource.getString("MSG_FAILED_FOREIGNCFG", "Can not read Foreign Config !"));
				return;
			}
		}
		else
		{
			// Get the tree for the 'guid'
			treeModel = (DefaultTreeModel) treeCache.get(selectedGUIData);

		}

		// Reached both for a cached entry and after a successful read; every failure path above
		// returns before this point.
		tree.setModel(treeModel);
		BaseWizardDialog.expandTree(tree);
		tree.repaint();

	}
	
	

	/**
	 * Read foreign config
	 * 
	 * @param guid
	 *            guid id of foreign config to read
	 * @return MR_CONFIG_DATA object of foreign config
	 * @throws Exception
	 *             if anything goes wrong
	 */
	private MR_CONFIG_DATA readForeignConfig(int guid) throws Exception
	{
		// Read foreign configuration operation
		OperationDetails operationDetails = new OperationDetails(
				4,
				new Short((short) guid));

		// The adapter leaves the result in the same OperationDetails, read back through getParam;
		// the cast to short keeps values up to 0xFF unchanged.
		adapter.fireConfigOperation(operationDetails);

		return (MR_CONFIG_DATA) operationDetails.getParam();
	}

	/**
	 * Clear selected foreign configuration
	 */
	private void clearSelectedForeignConfig()
	{

		// Returns with nothing sent if the user does not confirm.
		if (CustomMsgBox
				.confirmWithCheck(
					Resource
							.getString(
								"MSG_CLEAR_FOREIGN_CONFIG",
								"<html>This operation will remove the foreign configuration.<br> Are you sure you want to continue? </html>"))==false)
					return;

		// The selected entry's flag is sent as it is, so choosing "All" passes 0xFF, the same
		// value ForeignConfigDetectedDialog sends for its clear.
		int guid = ((GUIData) list.getSelectedItem()).flag;

		// Send operation details to clear foreign configuration.
		OperationDetails operationDetails = new OperationDetails(
				7, new Short(
						(short) guid));

		try
		{

			// Send operation request
			adapter.fireConfigOperation(operationDetails);

			// Remove data from cache
			treeCache.clear();

			// Re-read the foreign configuration GUIDs
			getGUIDList();

			// When no configuration remains the dialog disposes instead of showing an empty list;
			// otherwise refreshList renumbers the entries from the new list, and since flags are
			// positions the cache had to be emptied first.
			if (guidList == null || guidList.getcount() <= 0)
			{
				new CustomMsgBox(
						Resource
								.getString(
										"MSG_CLEAR_FOREIGN_CONFIG_SUCCESS",
										"Foreign Configuration Cleared Successfully !"));
				dispose();
				return;
			}
			
			refreshList();

		}
		catch (VKOperationFailedException e)
		{
			e.printStackTrace();
			CustomMsgBox.errorMsg(e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new CustomMsgBox(this, Resource.getString("MSG_CLEAR_FOREIGN_FAILED", "Clear Foreign Config failed !"));
			return;
		}
	}

	/**
	 * Import selected foreign configuration
	 */
	private void importSelectedForeignConfig()
	{
		// ImportForeignConfigDialog object helps do the import operation
		new ImportForeignConfigDialog(adapter, ((GUIData) list
				.getSelectedItem()).flag);

		// Remove the cached data
		treeCache.clear();
	}

	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName("HELP_PAGE_FOREIGN_CONFIG_DIALOG");
	}


/**
 * Inner class, so it reads the outer dialog's tree, desc_area and allDetailMsg directly.
 */
class ForeignConfigSelectionListener extends MouseAdapter implements
			TreeSelectionListener
	{

		public ForeignConfigSelectionListener()
		{
			
		}
		
		/**
		 * Shows the warning text for the selected tree node.
		 */
		public void valueChanged(TreeSelectionEvent treeSelectionEvent)
		{
			DefaultMutableTreeNode treeNode;

			treeNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

			if (treeNode == null)
				return;

			// Every node's user object must be a GUIData, or this cast throws.
			GUIData nodeObject = (GUIData) treeNode.getUserObject();
			
			// 13 and 14: orphaned drives; 6 and 9: missing drives
			if(nodeObject.flag==13 || nodeObject.flag==14)
							desc_area.setText(allDetailMsg[4]);
			else if(nodeObject.flag==6)
							desc_area.setText(allDetailMsg[0]);
			
			// Checked apart from the chain above; flag 9 gets the same text as flag 6, and a flag
			// matching none of these leaves the earlier text in the area.
			if(nodeObject.flag==9)
				desc_area.setText(allDetailMsg[0]);
			
			
		}


		/**
		 * Shows the warning text for the selected tree node on a mouse click.
		 * 
		 * @param me
		 *            The mouse event.
		 */
		public void mouseClicked(MouseEvent me)
		{

			DefaultMutableTreeNode treeNode;

			treeNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

			if (treeNode == null)
				return;

			GUIData nodeObject = (GUIData) treeNode.getUserObject();
			
			// Same mapping as valueChanged, so clicking a node that is already selected shows its
			// warning again.
			if(nodeObject.flag==13 || nodeObject.flag==14)
							desc_area.setText(allDetailMsg[4]);
			else if(nodeObject.flag==6)
							desc_area.setText(allDetailMsg[0]);
			
			if(nodeObject.flag==9)
				desc_area.setText(allDetailMsg[0]);

			
		}

		
	}
}
