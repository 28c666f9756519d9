/*
 * Checks getResourceMnemonic: "(m)" is taken out of the text and returned as the mnemonic, and
 * text without such a group comes back whole.
 */
package Utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ResourceTest
{
	@Test
	public void mnemonicIsTakenOutOfTheText()
	{
		assertArrayEquals(new String[] { "Import: all", "m" }, Resource.getResourceMnemonic("I(m)port: all"));
		assertArrayEquals(new String[] { "Select Configuration" },
				Resource.getResourceMnemonic("Select Configuration"));
	}
}
