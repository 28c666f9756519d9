package SASKernel.SASAdapter;

import KernelExceptions.VKOperationFailedException;

import SASKernel.LibraryAPI.StoreLib.StoreLib;
import SASKernel.Operations.OperationDetails;

import Utils.Resource;

/** One controller, reached through its storage library. */
public class SASAdapter
{
	private StoreLib m_storeLib;

	private AdapterInformation m_information;

	public SASAdapter(StoreLib storeLib)
	{
		m_storeLib = storeLib;
		m_information = new AdapterInformation(storeLib.getCtrlInfo());
	}

	public AdapterInformation getInformation()
	{
		return m_information;
	}

	/**
	 * Sends a foreign configuration operation to the controller and puts its result into the
	 * details: 3 reads the GUIDs, 4 one configuration, 5 one (0xFF: all merged) as it will be after
	 * import; 6 imports and 7 clears the one whose GUID index is the param (0xFF: all).
	 */
	public void fireConfigOperation(OperationDetails operationDetails)
			throws VKOperationFailedException
	{
		Object param = operationDetails.getParam();
		int guid = param instanceof Short ? ((Short) param).intValue() : 0;
		Object result = null;

		switch (operationDetails.getOperation())
		{
		case 3:
			result = m_storeLib.scanForeignConfig();
			break;
		case 4:
			result = m_storeLib.readForeignConfig(guid);
			break;
		case 5:
			result = m_storeLib.readConfigAfterImport(guid);
			break;
		case 6:
			result = m_storeLib.importForeignConfig(guid) ? param : null;
			break;
		case 7:
			result = m_storeLib.clearForeignConfig(guid) ? param : null;
			break;
		}

		if (result == null)
		{
			throw new VKOperationFailedException(Resource.getString("MSG_CONFIG_OPERATION_FAILED",
					"The controller refused the operation: there is no such foreign configuration."));
		}
		operationDetails.setParam(result);
	}
}
