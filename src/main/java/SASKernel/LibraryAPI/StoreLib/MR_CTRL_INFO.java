/*
 * Holds the controller's supportEnhForeignImport value as given; StoreLib takes it from the data
 * file's enhancedImport line.
 */
package SASKernel.LibraryAPI.StoreLib;

public class MR_CTRL_INFO
{
	private int supportEnhForeignImport;

	public MR_CTRL_INFO(int supportEnhForeignImport)
	{
		this.supportEnhForeignImport = supportEnhForeignImport;
	}

	public int getsupportEnhForeignImport()
	{
		return supportEnhForeignImport;
	}
}
