package Utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The program's texts: a key's translation where a "Resource" bundle is installed, else its default. */
public class Resource
{
	private static ResourceBundle m_bundle = null;

	static
	{
		try
		{
			m_bundle = ResourceBundle.getBundle("Resource");
		}
		catch (MissingResourceException e)
		{
		}
	}

	public static String getString(String key, String defaultText)
	{
		return m_bundle != null && m_bundle.containsKey(key) ? m_bundle.getString(key) : defaultText;
	}

	/** "I(m)port" gives {"Import", "m"}; a text without a one-letter "(x)" gives {text}. */
	public static String[] getResourceMnemonic(String text)
	{
		Matcher matcher = Pattern.compile("\\((\\w)\\)").matcher(text);
		if (!matcher.find())
			return new String[] { text };
		return new String[] {
				text.substring(0, matcher.start()) + matcher.group(1) + text.substring(matcher.end()),
				matcher.group(1) };
	}
}
