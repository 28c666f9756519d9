package SASKernel.LibraryAPI.StoreLib;

/** A virtual drive: its target id, RAID level and the index of its drive group. */
public class MR_LD_CONFIG
{
	private int targetId;

	private int raidLevel;

	private int arrayRef;

	public MR_LD_CONFIG(int targetId, int raidLevel, int arrayRef)
	{
		this.targetId = targetId;
		this.raidLevel = raidLevel;
		this.arrayRef = arrayRef;
	}

	public int gettargetId()
	{
		return targetId;
	}

	public int getraidLevel()
	{
		return raidLevel;
	}

	public int getarrayRef()
	{
		return arrayRef;
	}
}
