package Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Maps a dialog's help key to its help page, from HelpContext.properties. */
public class HelpContextResourse
{
	private static Properties m_pages = new Properties();

	static
	{
		try (InputStream in = HelpContextResourse.class.getResourceAsStream("/HelpContext.properties"))
		{
			m_pages.load(in);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static String getHelpPageName(String key)
	{
		return m_pages.getProperty(key);
	}
}
