package SASKernel.LibraryAPI.StoreLib;

/** The GUIDs of the foreign configurations on the controller's drives. */
public class MR_FOREIGN_CFG_GUIDS
{
	private int count;

	private String[] ddf;

	public MR_FOREIGN_CFG_GUIDS(String[] ddf)
	{
		this.count = ddf.length;
		this.ddf = ddf;
	}

	public int getcount()
	{
		return count;
	}

	public String[] getddf()
	{
		return ddf;
	}
}
