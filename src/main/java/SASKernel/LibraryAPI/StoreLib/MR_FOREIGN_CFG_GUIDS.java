package SASKernel.LibraryAPI.StoreLib;

/** The GUIDs of the foreign configurations on the controller's drives. */
public class MR_FOREIGN_CFG_GUIDS
{
	private String[] ddf;

	public MR_FOREIGN_CFG_GUIDS(String[] ddf)
	{
		this.ddf = ddf;
	}

	public int getcount()
	{
		return ddf.length;
	}

	public String[] getddf()
	{
		return ddf;
	}
}
