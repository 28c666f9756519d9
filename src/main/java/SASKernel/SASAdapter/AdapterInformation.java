package SASKernel.SASAdapter;

import SASKernel.LibraryAPI.StoreLib.MR_CTRL_INFO;

/** What the adapter read of the controller when it was created. */
public class AdapterInformation
{
	private MR_CTRL_INFO m_ctrlInfo;

	public AdapterInformation(MR_CTRL_INFO ctrlInfo)
	{
		m_ctrlInfo = ctrlInfo;
	}

	public MR_CTRL_INFO getadapterOperations_MR_CTRL_INFO()
	{
		return m_ctrlInfo;
	}
}
