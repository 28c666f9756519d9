/*
 * Gives the foreign configuration dialogs their shared steps: reading the GUID list, reading a
 * configuration as it would look after import, checking that it has content, and turning it into a
 * preview tree. Each read wraps an operation code and, where needed, a Short GUID index in
 * OperationDetails, fires it at the SASAdapter and casts the param that comes back. The tree nodes
 * hold GUIData objects whose flag carries the warning codes listed below.
 */
package Wizard.ForeignConfigWizard;

import KernelExceptions.VKOperationFailedException;

import SASKernel.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import SASKernel.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import SASKernel.LibraryAPI.StoreLib.MR_LD_CONFIG;
import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import Utils.Resource;

import Wizard.BaseWizardDialog;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Base of the foreign configuration dialogs: reads the GUIDs and the configurations, and builds the
 * preview tree. Tree flags: 6 a virtual drive whose drive group misses a drive, 9 a missing drive,
 * 13 an orphaned drive, 14 the "Orphaned Drives" node, 0 the rest.
 */
public class BaseForeignConfigDialog extends BaseWizardDialog
{
	protected SASAdapter adapter;

	protected MR_FOREIGN_CFG_GUIDS guidList = null;

	protected DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();

	public BaseForeignConfigDialog(SASAdapter adapter)
	{
		super(Resource.getString("TITLE_FOREIGN_CONFIG_PREVIEW", "Foreign Configuration Preview"));
		this.adapter = adapter;
	}

	/** Reads the foreign configuration GUIDs into guidList; null if the read fails. */
	protected void getGUIDList()
	{
		OperationDetails operationDetails = new OperationDetails(3, null);
		try
		{
			adapter.fireConfigOperation(operationDetails);
			// The cast holds because operation 3 replaces the null param with an
			// MR_FOREIGN_CFG_GUIDS.
			guidList = (MR_FOREIGN_CFG_GUIDS) operationDetails.getParam();
		}
		catch (VKOperationFailedException e)
		{
			// Callers tell a failed read from an empty list by this null.
			guidList = null;
		}
	}

	/** Reads a configuration, or all merged for 0xFF, as it will be after import. */
	protected MR_CONFIG_DATA readConfigAfterImport(int guid) throws VKOperationFailedException
	{
		// The index must be a Short: fireConfigOperation reads the index only from a Short param
		// and uses 0 for any other type. (short) 0xFF is still 255 once widened back, so "all"
		// survives.
		OperationDetails operationDetails = new OperationDetails(5, new Short((short) guid));
		adapter.fireConfigOperation(operationDetails);
		return (MR_CONFIG_DATA) operationDetails.getParam();
	}

	protected boolean validMergedData(MR_CONFIG_DATA data)
	{
		// Content means at least one drive group, hot spare or orphan; virtual drives are not
		// counted, so data with only ld entries is rejected.
		return data != null
				&& data.getarray().size() + data.getspare().size() + data.getorphan().size() > 0;
	}

	protected DefaultMutableTreeNode createTreeStructure(MR_CONFIG_DATA data)
	{
		DefaultMutableTreeNode root = node(Resource.getString("TREE_CONFIGURATION", "Configuration"), 0);
		String drive = Resource.getString("TREE_DRIVE", "Drive") + " ";
		for (int group = 0; group < data.getarray().size(); group++)
		{
			int[] drives = data.getarray().get(group);
			// missing has to be known before the virtual drives are added, since it decides
			// whether each of them gets flag 6.
			boolean missing = false;
			DefaultMutableTreeNode groupNode = node(Resource.getString("TREE_DRIVE_GROUP", "Drive Group") + " " + group, 0);
			root.add(groupNode);
			for (int id : drives)
				missing |= id == MR_CONFIG_DATA.MISSING_DRIVE;
			// Virtual drives are matched to the group by arrayRef, the group's index in getarray.
			// For merged data StoreLib has already shifted these: with the test data, B's virtual
			// drive 1 has arrayRef 0 in B, becomes 1 after A's one group, and so appears under
			// "Drive Group 1".
			for (MR_LD_CONFIG ld : data.getld())
				if (ld.getarrayRef() == group)
					groupNode.add(node(Resource.getString("TREE_VIRTUAL_DRIVE", "Virtual Drive") + " "
							+ ld.gettargetId() + ": RAID " + ld.getraidLevel(), missing ? 6 : 0));
			// Drives come after the group's virtual drives; a MISSING_DRIVE id becomes a "Missing
			// Drive" node with flag 9 instead of a numbered drive.
			for (int id : drives)
				groupNode.add(id == MR_CONFIG_DATA.MISSING_DRIVE
						? node(Resource.getString("TREE_MISSING_DRIVE", "Missing Drive"), 9)
						: node(drive + id, 0));
		}
		for (int id : data.getspare())
			root.add(node(Resource.getString("TREE_HOT_SPARE", "Hot Spare") + ": " + drive + id, 0));
		// The "Orphaned Drives" node is added only when there is at least one orphan, so a
		// configuration without orphans gets no empty node.
		if (!data.getorphan().isEmpty())
		{
			DefaultMutableTreeNode orphans = node(Resource.getString("TREE_ORPHANED_DRIVES", "Orphaned Drives"), 14);
			root.add(orphans);
			for (int id : data.getorphan())
				orphans.add(node(drive + id, 13));
		}
		return root;
	}

	private static DefaultMutableTreeNode node(String name, int flag)
	{
		return new DefaultMutableTreeNode(new GUIData(name, flag));
	}
}
