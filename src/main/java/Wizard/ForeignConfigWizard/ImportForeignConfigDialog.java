/*
 * Does all its work in the constructor. It fires operation 6 with the GUID index as a Short, then
 * shows an information box on success or, on failure, the exception's message in an error box. It
 * then disposes itself before the constructor returns.
 */
package Wizard.ForeignConfigWizard;

import KernelExceptions.VKOperationFailedException;

import SASKernel.Operations.OperationDetails;
import SASKernel.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.Resource;

/** Imports one foreign configuration, or all for 0xFF, and reports the result. */
public class ImportForeignConfigDialog extends BaseForeignConfigDialog
{
	public ImportForeignConfigDialog(SASAdapter adapter, int guid)
	{
		super(adapter);
		try
		{
			adapter.fireConfigOperation(new OperationDetails(6, new Short((short) guid)));
			new CustomMsgBox(Resource.getString("MSG_FOREIGN_CONFIG_IMPORTED",
					"The foreign configuration was imported successfully."));
		}
		catch (VKOperationFailedException e)
		{
			CustomMsgBox.errorMsg(e);
		}
		dispose();
	}
}
